/*
 * Exposes a TimelineView's position changes as an Observable of Long values, built through
 * TimelineViewPositionChangeOnSub.
 */
package com.branetra.streety.framework

import com.branetra.dvr.ui.widget.TimelineView
import io.reactivex.Observable

fun TimelineView.positionChanges(): Observable<Long> =
        Observable.create(TimelineViewPositionChangeOnSub(this))
