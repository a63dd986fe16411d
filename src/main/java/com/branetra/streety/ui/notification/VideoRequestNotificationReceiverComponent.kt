/*
 * Declares the Dagger Android subcomponent that injects VideoRequestNotification.Receiver, and a
 * module that installs the subcomponent under its parent component.
 */
package com.branetra.streety.ui.notification

import android.content.BroadcastReceiver

import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.BroadcastReceiverKey
import dagger.multibindings.IntoMap

// region Component

@Subcomponent
interface VideoRequestNotificationReceiverComponent :
    AndroidInjector<VideoRequestNotification.Receiver> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<VideoRequestNotification.Receiver>()

    @Module(subcomponents = [VideoRequestNotificationReceiverComponent::class])
    abstract class BindingModule {

        /**
         * Adds this builder to the receiver injector map under the receiver's class, so a
         * dispatching injector can find it when that receiver is injected.
         */
        @Binds
        @BroadcastReceiverKey(VideoRequestNotification.Receiver::class)
        @IntoMap
        abstract fun videoRequestNotificationReceiverComponentBuilder(
            impl: VideoRequestNotificationReceiverComponent.Builder):
                AndroidInjector.Factory<out BroadcastReceiver>
    }
}

// endregion
