/*
 * Declares the Dagger subcomponent that injects FirebaseNotificationService. NotifierModule
 * gathers nine notifiers into the Set<NotificationDispatcher<*>> that the service reads.
 * BindingModule registers this subcomponent's builder under the service class, so
 * AndroidInjection.inject on the service can find it.
 */
package com.branetra.streety.notification

import android.app.Service
import dagger.Binds
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.ServiceKey
import dagger.multibindings.IntoMap
import dagger.multibindings.IntoSet

@Subcomponent(modules = [FirebaseNotificationServiceComponent.NotifierModule::class])
interface FirebaseNotificationServiceComponent : AndroidInjector<FirebaseNotificationService>
{
    /**
     * Supplies the instance-seeded builder that the map entry below exposes as the injector
     * factory.
     */
    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<FirebaseNotificationService>()

    @dagger.Module
    abstract class NotifierModule {
        @Binds
        @IntoSet
        abstract fun introIncoming(impl: IntroductionIncomingNotifier) : NotificationDispatcher<*>

        @Binds
        @IntoSet
        abstract fun introResponse(impl: IntroductionResponseNotifier) : NotificationDispatcher<*>

        @Binds
        @IntoSet
        abstract fun videoRequest(impl: VideoRequestNotifier) : NotificationDispatcher<*>

        @Binds
        @IntoSet
        abstract fun videoResponse(impl: VideoResponseNotifier) : NotificationDispatcher<*>

        @Binds
        @IntoSet
        abstract fun infoRequest(impl: InfoRequestNotifier) : NotificationDispatcher<*>

        @Binds
        @IntoSet
        abstract fun infoResponse(impl: InfoResponseNotifier) : NotificationDispatcher<*>

        @Binds
        @IntoSet
        abstract fun sharedCamera(imple: SharedCameraNotifier) : NotificationDispatcher<*>

        @Binds
        @IntoSet
        abstract fun instabug(impl: InstabugDispatcher) : NotificationDispatcher<*>

        @Binds
        @IntoSet
        abstract fun incidentResolution(impl: IncidentResolutionNotifier) : NotificationDispatcher<*>
    }

    @dagger.Module(subcomponents = [FirebaseNotificationServiceComponent::class])
    abstract class BindingModule
    {
        // The entry is keyed by service class. Without it, AndroidInjection.inject has no injector
        // for the service and fails.
        @Binds
        @IntoMap
        @ServiceKey(FirebaseNotificationService::class)
        abstract fun firebaseNotificationServiceComponentBuilder(impl:Builder): AndroidInjector.Factory<out Service?>
    }
}
