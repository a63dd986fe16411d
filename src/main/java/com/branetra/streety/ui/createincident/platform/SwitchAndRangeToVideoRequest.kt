/*
 * Combines the time-range switch with the current range into a VideoRequest. For example, with the
 * switch on and range r the result is WithRange(r); with the switch off the result is None and the
 * range is dropped.
 */
package com.branetra.streety.ui.createincident.platform

import com.branetra.streety.api.contract.incident.data.TimeRange
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.VideoRequest
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.VideoRequest.None
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity.VideoRequest.WithRange

internal object SwitchAndRangeToVideoRequest : (Boolean, TimeRange) -> VideoRequest {
    override fun invoke(timeRangeEnabled: Boolean, timeRange: TimeRange): VideoRequest =
        if (timeRangeEnabled) WithRange(timeRange) else None
}
