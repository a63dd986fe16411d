/*
 * Contract for resolving the playback contribution that covers a given time range.
 */
package com.branetra.streety.video

import com.branetra.streety.api.contract.incident.data.TimeRange
import rx.Observable

interface VideoHelper {
  fun contributionForTimeRange(timeRange: TimeRange): Observable<out PlaybackContribution>
}
