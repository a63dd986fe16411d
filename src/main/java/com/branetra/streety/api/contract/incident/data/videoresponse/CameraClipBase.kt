/*
 * Defines a camera clip record whose fields subclasses supply, and turns its numeric event type
 * into a user-facing label. clipEventTypeName reads clipEventType and looks up the label in
 * Android string resources through the given Context, so the text follows the app's resources for
 * the current locale. Codes that match no constant fall back to the unknown label.
 */
package com.branetra.streety.api.contract.incident.data.videoresponse

import android.content.Context
import com.branetra.streety.api.R
import com.branetra.streety.api.contract.account.data.UserResidence
import org.threeten.bp.ZonedDateTime

abstract class CameraClipBase {
    companion object {
        /**
         * Codes 0 to 8 name the event behind a clip, and codes 3, 4 and 8 all show the same
         * miscellaneous system label.
         */
        const val CLIP_TYPE_UNKNOWN = 0
        const val CLIP_TYPE_MOTION = 1
        const val CLIP_TYPE_ALARM = 2
        const val CLIP_TYPE_ENTRY_DELAY = 3
        const val CLIP_TYPE_ARM_DISARM = 4
        const val CLIP_TYPE_SENSOR_EVENT = 5
        const val CLIP_TYPE_CAMERA_RING = 6
        const val CLIP_TYPE_CAMERA_VISITOR = 7
        const val CLIP_TYPE_CAMERA_TEST = 8

        /**
         * Negative codes mark motion or manual recordings and snapshots, and each has its own
         * label.
         */
        const val CLIP_TYPE_MOTION_RECORD = -1
        const val CLIP_TYPE_MOTION_SNAPSHOT = -2
        const val CLIP_TYPE_MANUAL_RECORD = -3
        const val CLIP_TYPE_MANUAL_SNAPSHOT = -4
    }

    abstract val clipId: String
    abstract val platformCameraId: Int
    abstract val startTime: ZonedDateTime
    abstract val clipLength: Int
    abstract val clipFileName: String
    abstract val ownerNeighbor: UserResidence
    abstract val clipEventType: Int
    abstract val streetyCameraId: String

    /**
     * For example, clipEventType 9 or -5 matches no branch and returns the same unknown text as 0.
     */
    fun clipEventTypeName(context: Context): String {
        return when (clipEventType) {
            CLIP_TYPE_MOTION_RECORD -> context.getString(R.string.motion_record_clip_event)
            CLIP_TYPE_MOTION_SNAPSHOT -> context.getString(R.string.motion_snap_clip_event)
            CLIP_TYPE_MANUAL_RECORD -> context.getString(R.string.manual_record_clip_event)
            CLIP_TYPE_MANUAL_SNAPSHOT -> context.getString(R.string.manual_snap_clip_event)
            CLIP_TYPE_UNKNOWN -> context.getString(R.string.unknown_clip_event)
            CLIP_TYPE_MOTION -> context.getString(R.string.motion_clip_event)
            CLIP_TYPE_ALARM -> context.getString(R.string.alarm_clip_event)
            CLIP_TYPE_ENTRY_DELAY -> context.getString(R.string.misc_system_clip_event)
            CLIP_TYPE_ARM_DISARM -> context.getString(R.string.misc_system_clip_event)
            CLIP_TYPE_SENSOR_EVENT -> context.getString(R.string.sensor_clip_event)
            CLIP_TYPE_CAMERA_RING -> context.getString(R.string.doorbell_clip_event)
            CLIP_TYPE_CAMERA_VISITOR -> context.getString(R.string.visitor_clip_event)
            CLIP_TYPE_CAMERA_TEST -> context.getString(R.string.misc_system_clip_event)
            else -> context.getString(R.string.unknown_clip_event)
        }
    }
}
