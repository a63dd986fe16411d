/*
 * Builds a share's thumbnail URL from the base URL, the injected current residence id and the
 * share id.
 */
package com.branetra.streety.ui.videopreview

import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import javax.inject.Inject

class VideoShareThumbnailUrlBuilder @Inject constructor(val urlProvider: StreetyBaseUrlProvider,
                                 @CurrentResidenceId val residenceId: String) {

    fun getThumbnailUrl(videoShareId: String) : String {
        // No slash is added after the base URL: residence r1 and share s9 give
        // <base>v1/residence/r1/videoShare/s9/thumbnail.
        return "${urlProvider.provideBaseUrl()}v1/residence/$residenceId/videoShare/$videoShareId/thumbnail"
    }
}
