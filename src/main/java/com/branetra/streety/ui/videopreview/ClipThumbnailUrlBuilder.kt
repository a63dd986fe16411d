/*
 * Builds thumbnail URLs under the current residence, starting from the base URL. A video share's
 * clip thumbnail is addressed by share id and clip id, and a shared camera's clip thumbnail by
 * camera id and clip id. A live camera thumbnail uses the camera id alone.
 */
package com.branetra.streety.ui.videopreview

import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoShare
import com.branetra.streety.api.contract.sharedcameras.data.SharedCamera
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import javax.inject.Inject

class ClipThumbnailUrlBuilder @Inject constructor(
    val urlProvider: StreetyBaseUrlProvider,
    @CurrentResidenceId val residenceId: String
)  {

    /**
     * clipId is ignored for SharedCamLive, which has no clip.
     */
    fun getThumbnailUrl(thumbnailInfo: ThumbnailInfo, clipId: String):  String {
        return when (thumbnailInfo) {
            is ThumbnailInfo.VideoInfo -> getThumbnailUrlFromVideoShare(
                videoShare = thumbnailInfo.videoShare,
                clipId = clipId
            )
            is ThumbnailInfo.SharedCamInfo -> getThumbnailUrlFromCamera(
                branetraCamera = thumbnailInfo.branetraCamera,
                clipId = clipId
            )
            is ThumbnailInfo.SharedCamLive -> getLiveThumbnailUrlFromCamera(
                branetraCamera = thumbnailInfo.branetraCamera
            )
        }
    }

    private fun getThumbnailUrlFromVideoShare(videoShare: VideoShare, clipId: String): String {
        // The path is appended right after the base URL, so the base needs a trailing slash; e.g.
        // base B/ with residence R, share S and clip C gives
        // B/v1/residence/R/videoShare/S/clip/C/thumbnail.
        return "${urlProvider.provideBaseUrl()}v1/residence/$residenceId/videoShare/${videoShare.shareId}/clip/$clipId/thumbnail"
    }

    private fun getThumbnailUrlFromCamera(branetraCamera: SharedCamera, clipId: String): String {
        return "${urlProvider.provideBaseUrl()}v1/residence/$residenceId/camera/${branetraCamera.streetyCameraId}/clip/$clipId/thumbnail"
    }

    /**
     * Same camera path as the clip form, but without the clip segment.
     */
    private fun getLiveThumbnailUrlFromCamera(branetraCamera: SharedCamera): String {
        return "${urlProvider.provideBaseUrl()}v1/residence/$residenceId/camera/${branetraCamera.streetyCameraId}/thumbnail"
    }

    sealed class ThumbnailInfo {
        data class VideoInfo(val videoShare: VideoShare): ThumbnailInfo()
        data class SharedCamInfo(val branetraCamera: SharedCamera): ThumbnailInfo()
        data class SharedCamLive(val branetraCamera: SharedCamera): ThumbnailInfo()
    }
}
