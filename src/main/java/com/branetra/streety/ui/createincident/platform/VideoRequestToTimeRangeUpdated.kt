/*
 * Reverses SwitchAndRangeToVideoRequest. WithRange(r) becomes TimeRangeUpdated(true, r), while
 * None or any other request becomes TimeRangeUpdated(false, null), so no range is reported while
 * the switch is off.
 */
package com.branetra.streety.ui.createincident.platform

import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.Interaction
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.VideoRequest
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.VideoRequest.WithRange

import io.reactivex.functions.Function

internal object VideoRequestToTimeRangeUpdated : Function<VideoRequest, Interaction.TimeRangeUpdated> {
    override fun apply(videoRequest: VideoRequest): Interaction.TimeRangeUpdated =
        if (videoRequest is WithRange) {
            Interaction.TimeRangeUpdated(true, videoRequest.timeRange)
        } else {
            Interaction.TimeRangeUpdated(false, null)
        }
}
