/*
 * Declares the Dagger Android subcomponent that injects WelcomeNotification.Receiver, including
 * its IntroductionManager, and a module that installs the subcomponent under its parent.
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
interface WelcomeNotificationReceiverComponent :
    AndroidInjector<WelcomeNotification.Receiver> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<WelcomeNotification.Receiver>()

    @Module(subcomponents = [WelcomeNotificationReceiverComponent::class])
    abstract class BindingModule {

        /**
         * Maps WelcomeNotification.Receiver to this builder in the receiver injector map, where
         * dispatching injection finds it.
         */
        @Binds
        @BroadcastReceiverKey(WelcomeNotification.Receiver::class)
        @IntoMap
        abstract fun welcomeNotificationReceiverComponentBuilder(
            impl: WelcomeNotificationReceiverComponent.Builder):
                AndroidInjector.Factory<out BroadcastReceiver>
    }
}

// endregion
