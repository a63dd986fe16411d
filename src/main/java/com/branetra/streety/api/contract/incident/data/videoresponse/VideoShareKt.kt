@file:JvmName("VideoShareKt")

package com.branetra.streety.api.contract.incident.data.videoresponse

import com.branetra.dvr.PlaybackComponentCoordinator
import com.branetra.dvr.PlaybackComponents

// Guest playback needs both a monkey id and an access token; otherwise there is nothing to play.
fun VideoShare.getGuestPlaybackComponents(playbackComponentCoordinator: PlaybackComponentCoordinator): PlaybackComponents? {
    this.let { share ->
        val monkeyId = share.monkeyId
        val playbackAccessToken = share.playbackAccessToken
        // Both values are read into locals first so the null checks smart-cast them; if either is
        // missing, this returns null instead of calling the coordinator.
        if (playbackAccessToken != null && monkeyId != null) {
            return playbackComponentCoordinator.getComponents(monkeyId, playbackAccessToken)
        }
    }
    return null
}
