/*
 * Scroller whose every startScroll duration is multiplied by a settable scalar before it reaches
 * the base Scroller.
 */
package com.branetra.streety.ui.shared.widget.viewpaging

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

class CustomDurationScroller : Scroller {
    var scrollScalar = 1f
    constructor(context: Context?) : super(context)
    constructor(context: Context?, interpolator: Interpolator?) : super(context, interpolator)
    constructor(
        context: Context?,
        interpolator: Interpolator?,
        flywheel: Boolean
    ) : super(context, interpolator, flywheel)

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        // The product is truncated toward zero: a duration of 250 with a scalar of 0.5 gives 125,
        // and a scalar of 0 gives 0.
        super.startScroll(startX, startY, dx, dy, (duration * scrollScalar).toInt())
    }
}
