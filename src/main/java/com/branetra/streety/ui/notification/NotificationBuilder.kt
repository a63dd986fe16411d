/*
 * Common factory interface: configure an implementation, then call build().
 */
package com.branetra.streety.ui.notification

interface NotificationBuilder {
    fun build(): StreetyNotification
}
