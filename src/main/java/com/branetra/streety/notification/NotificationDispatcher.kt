/*
 * Contract for a push handler: test whether a payload applies, act on it, and turn it into a T.
 */
package com.branetra.streety.notification

interface NotificationDispatcher<out T>
{
    fun canHandleNotification(data: Map<String, String>): Boolean
    fun handleNotification(data: Map<String, String>)
    fun buildBroadcastObject(data: Map<String, String>): T
}
