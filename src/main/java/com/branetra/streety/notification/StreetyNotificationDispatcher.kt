/*
 * Base class for dispatchers tied to one PushEvent subclass. It accepts push data only when the
 * data's category matches that class's PushLabel annotation, and it logs display failures tagged
 * with that label.
 */
package com.branetra.streety.notification

import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.api.backend.data.PushLabel
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KClass
import timber.log.Timber

abstract class StreetyNotificationDispatcher<T : PushEvent>(
    val type: KClass<T>
) : NotificationDispatcher<T> {

    /**
     * The label is read from the annotation once, on first access, and then reused for every later
     * match and log entry.
     */
    private val pushLabel by lazy(LazyThreadSafetyMode.NONE) {
        type.java.getAnnotation(PushLabel::class.java).value
    }

    override fun canHandleNotification(data: Map<String, String>): Boolean {
        return data["category"] == pushLabel
    }

    fun notificationFailed(error: Throwable, data: Map<String, String>) {
        val cause = IllegalStateException("Failed to show notification for $pushLabel. data[$data]", error)
        Timber.e(cause)
    }
}
