/*
 * Base type for the app's notifications: subclasses supply an id, show and cancel themselves, and
 * start from a shared NotificationCompat builder preset.
 */
package com.branetra.streety.ui.notification

import android.content.Context
import android.os.Build
import android.support.annotation.StringRes
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat

import com.branetra.streety.R

abstract class StreetyNotification {
    abstract fun display()
    abstract fun dismiss()

    abstract val id: Int

    /**
     * channelId is a string resource that is resolved to the channel id string. Auto-cancel
     * removes the notification when its content is tapped.
     */
    protected fun baseBuilder(context: Context, @StringRes channelId: Int): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, context.getString(channelId))
        builder.setAutoCancel(true)
        builder.setSmallIcon(R.drawable.ic_status_bar_white_24dp)
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
        builder.color = ContextCompat.getColor(context, R.color.accent)

        // Category and lock-screen visibility are set only on API 21 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
            builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
        }

        return builder
    }
}
