/*
 * Wires dagger.android injection for MessageNotification.Receiver: the subcomponent injects that
 * receiver, and its module puts the subcomponent's Builder into the broadcast-receiver injector
 * map under the receiver's class key.
 */
package com.branetra.streety.ui.notification

import android.content.BroadcastReceiver
import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.BroadcastReceiverKey
import dagger.multibindings.IntoMap

/**
 * Injector for the notification receiver.
 */
@Subcomponent
interface MessageNotificationReceiverComponent : AndroidInjector<MessageNotification.Receiver> {
    /**
     * The builder is the factory dagger.android calls to create this subcomponent for each
     * receiver instance it injects.
     */
    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<MessageNotification.Receiver>()

    @Module(subcomponents = [MessageNotificationReceiverComponent::class])
    abstract class BindingModule {
        /**
         * Keyed by the receiver class, so injecting a MessageNotification.Receiver looks up this
         * builder; a module that includes BindingModule must be installed for that lookup to
         * succeed.
         */
        @Binds
        @IntoMap
        @BroadcastReceiverKey(MessageNotification.Receiver::class)
        abstract fun messageNotificationReceiverComponentBuilder(impl: Builder): AndroidInjector.Factory<out BroadcastReceiver>
    }
}
