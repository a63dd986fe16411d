package com.branetra.streety.video

import com.branetra.dvr.content.database.camera.Camera
import com.branetra.dvr.content.database.recording.Recording

/**
 * Result of resolving video playback for a time range.
 */
sealed class PlaybackContribution {

  /**
   * No playback could be built; [cause] tells why.
   */
  data class Unavailable(val cause: Cause) : PlaybackContribution() {
    enum class Cause {
      NO_CAMERAS,
      NO_RECORDINGS,
      ERROR,
      /**
       * Playback was blocked by the whitelist, not for lack of video.
       */
      WHITELIST_PREVENTION
    }
  }

  /**
   * This means that a contribution was found, with its recordings per camera
   */
  data class Available(val recordings: Map<Camera, List<Recording>>) : PlaybackContribution()

  /**
   * The playback item hasn't been resolved yet
   */
  object Unknown : PlaybackContribution()
}
