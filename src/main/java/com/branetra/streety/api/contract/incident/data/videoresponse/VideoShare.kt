/*
 * Defines the abstract shape of a shared video: platform, share and camera identifiers, a time
 * range, and two optional fields that guest playback requires together.
 */
package com.branetra.streety.api.contract.incident.data.videoresponse

import android.os.Parcelable
import com.branetra.streety.api.contract.incident.data.TimeRange

abstract class VideoShare : Parcelable {
    /**
     * String constants exposed on the class for callers to compare against.
     */
    companion object {
        const val ARLO = "arlo"
        const val BRANETRA = "branetra"
    }

    abstract val platform: String
    abstract val shareId: String
    abstract val streetyCameraId: String
    abstract val cameraName: String
    abstract val platformCameraId: Int
    abstract val timeRange: TimeRange
    /**
     * Both nullable; getGuestPlaybackComponents returns null unless monkeyId and
     * playbackAccessToken are both set.
     */
    abstract val monkeyId: String?
    abstract val playbackAccessToken: String?
}
