package com.branetra.streety.extensions

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent

/**
 * Adds how long, in seconds, a notification was shown before the user acted on it.
 */
fun CustomEvent.putDisplayTime(displayTimeSeconds: Long): CustomEvent =
        putCustomAttribute("DisplayTime", displayTimeSeconds)

fun send(event: CustomEvent) = Answers.getInstance().logCustom(event)

/**
 * JVM name differs because this extension and send(event) would compile to the same static
 * signature.
 */
@JvmName("sendEvent")
fun CustomEvent.send() = send(this)
