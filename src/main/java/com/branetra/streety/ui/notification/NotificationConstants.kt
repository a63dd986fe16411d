/*
 * Intent actions and extra keys shared by the notification classes, each prefixed with the package
 * name.
 */
package com.branetra.streety.ui.notification

object NotificationConstants {

    private const val BASE = "com.branetra.streety.ui.notification"

    /**
     * Extra keys that WelcomeNotification.putPayload writes and its Receiver reads back.
     */
    const val ID = "$BASE.ID"
    const val PAYLOAD = "$BASE.PAYLOAD"
    const val DISPLAY_START = "$BASE.DISPLAY_START_TIME"

    /**
     * WelcomeNotification builds its three action strings by appending a suffix to this value.
     */
    const val WELCOME = "$BASE.WELCOME"
    const val VIDEO_REQUEST = "$BASE.VIDEO_REQUEST"
    const val VIDEO_RESEPONSE = "$BASE.VIDEO_RESPONSE"
    const val INCIDENT_RESOLVED = "$BASE.INCIDENT_RESOLVED"
    const val MESSAGE_RETRY = "$BASE.MESSAGE_RETRY"
    const val MESSAGE = "$BASE.MESSAGE"
    const val WELCOME_RESPONSE = "$BASE.WELCOME_RESPONSE"
    const val RESPONSE_ID = "$BASE.RESPONSE_ID"
}
