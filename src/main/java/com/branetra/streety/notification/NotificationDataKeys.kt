/*
 * Names the keys under which push payload maps carry ids; shared-camera pushes read their camera
 * id from SHARED_CAMERAS_ID.
 */
package com.branetra.streety.notification

object NotificationDataKeys
{
    const val MESSAGE_ID = "messageResponseId"
    const val INTRODUCTION_ID = "introductionId"
    const val VIDEO_RESPONSE_ID = "playbackResponseId"
    const val INCIDENT_ID = "incidentId"
    const val RESIDENCE_ID = "residenceId"
    const val SHARED_CAMERAS_ID = "sharedCameraSwUuid"
}
