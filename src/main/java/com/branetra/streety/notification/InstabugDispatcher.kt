/*
 * Passes pushes that the Instabug library recognises as its own to Instabug for display. It has no
 * broadcast payload, so buildBroadcastObject returns Unit and does nothing.
 */
package com.branetra.streety.notification

import com.instabug.library.Instabug
import javax.inject.Inject

class InstabugDispatcher @Inject constructor() : NotificationDispatcher<Unit> {

    override fun canHandleNotification(data: Map<String, String>) = Instabug.isInstabugNotification(data)

    override fun handleNotification(data: Map<String, String>) {
        Instabug.showNotification(data)
    }

    override fun buildBroadcastObject(data: Map<String, String>) {
    }

}
