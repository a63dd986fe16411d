/*
 * ViewPager that swaps in a CustomDurationScroller during construction, so page animations can be
 * slowed down or sped up, and that can ignore swipe gestures. Both settings come from the
 * CustomDurationViewPager styleable attributes, which initializeScroller reads once. After that,
 * scrollScalar reads and writes straight through to the installed scroller, and swipeEnabled can
 * be changed at any time.
 */
package com.branetra.streety.ui.shared.widget.viewpaging

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Interpolator
import com.branetra.streety.R
import timber.log.Timber

class CustomDurationViewPager : ViewPager {
    lateinit var scroller : CustomDurationScroller

    /**
     * Scalar is between 0 and float-max. More than 1 means it scrolls slower, less than 1 means it scrolls
     * faster
     */
    var scrollScalar : Float
        get() = scroller.scrollScalar
        set(value) { scroller.scrollScalar = value }

    var swipeEnabled = true

    constructor(context : Context, attrs : AttributeSet?) : super(context, attrs) {
        initializeScroller(attrs)
    }
    constructor(context : Context) : this(context, null)

    /**
     * Replaces ViewPager's private scroller through reflection so the scroll duration can be scaled.
     */
    private fun initializeScroller(attrs: AttributeSet?) {
        val attr = context.obtainStyledAttributes(attrs, R.styleable.CustomDurationViewPager)
        try {
            // The private field of the base class is reached by reflection. Any failure is only
            // logged, and ViewPager keeps its own scroller.
            val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            // Reusing the base class's static interpolator keeps the animation curve the same, so
            // only the duration changes.
            val interpolatorField = ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolatorField.isAccessible = true
            // index 0: scroll scalar attribute
            scroller = CustomDurationScroller(context, interpolatorField.get(null) as Interpolator).apply {
                scrollScalar = attr.getFloat(0, 1f)
            }
            scrollerField.set(this, scroller)
        } catch (e : Exception) {
            Timber.e(e, "Failed to replace scroller instance with custom duration scroller." +
                " Timing may be not what was expected")
        }
        // index 1: swipe enabled attribute
        swipeEnabled = attr.getBoolean(1, true)
        attr.recycle()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // This short-circuits: when swipes are disabled, the base handler never sees the event, so
        // no drag starts.
        return swipeEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return swipeEnabled && super.onTouchEvent(ev)
    }
}
