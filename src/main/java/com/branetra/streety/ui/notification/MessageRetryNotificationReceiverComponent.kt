/*
 * Declares the Dagger Android subcomponent that injects MessageRetryNotification.Receiver, and a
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
interface MessageRetryNotificationReceiverComponent :
    AndroidInjector<MessageRetryNotification.Receiver> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<MessageRetryNotification.Receiver>()

    @Module(subcomponents = [MessageRetryNotificationReceiverComponent::class])
    abstract class BindingModule {

        /**
         * Puts this builder into the receiver injector map keyed by the receiver class, where a
         * dispatching injector looks it up at injection time.
         */
        @Binds
        @BroadcastReceiverKey(MessageRetryNotification.Receiver::class)
        @IntoMap
        abstract fun messageRetryNotificationReceiverComponentBuilder(
            impl: MessageRetryNotificationReceiverComponent.Builder):
                AndroidInjector.Factory<out BroadcastReceiver>
    }
}

// endregion
