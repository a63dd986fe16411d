/*
 * Wraps feed content in a frame made of a top divider, a body and a bottom divider, inflated from
 * feed_item_frame. Added children, including those declared inside this view in XML, and click
 * listeners are all redirected into the body. The FeedItemFrame properties map divider visibility
 * onto the two FeedItemDivider views, and corner rounding onto the drawable level of the body's
 * background and foreground. Each redirect falls back to this FrameLayout while the body does not
 * exist yet, and that is how the frame's own views are attached during init.
 */
package com.branetra.streety.ui.shared.widget

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.branetra.streety.R

class FeedItemFrameView : FrameLayout , FeedItemFrame {

    constructor(context: Context) : super(context) { init(context, null) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context, attrs) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(context, attrs) }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) { init(context, attrs) }

    private fun init(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.feed_item_frame, this, true)

        val a = context.obtainStyledAttributes(attrs, R.styleable.FeedItemFrameView)
        // Attribute ints are written straight to visibility, so they must be View.VISIBLE,
        // INVISIBLE or GONE values. Both dividers default to GONE.
        findViewById<FeedItemDivider>(R.id.top_divider).visibility = a.getInt(R.styleable.FeedItemFrameView_top_divider_visibility, View.GONE)
        findViewById<FeedItemDivider>(R.id.bottom_divider).visibility = a.getInt(R.styleable.FeedItemFrameView_bottom_divider_visibility, View.GONE)

        // The int is applied without a range check. The default ALL sets level 3 on both
        // drawables, and a value outside 0–3 would later make the backgroundCornersRounded getter
        // throw.
        var rounding = a.getInt(R.styleable.FeedItemFrameView_body_background_corners_rounded, FeedItemFrame.BackgroundCornersRounded.ALL.intVal)
        findViewById<FrameLayout>(R.id.body).background.level = rounding
        findViewById<FrameLayout>(R.id.body).foreground.level = rounding
        a.recycle()
    }

    /**
     * During the inflate in init the body is not attached yet, so findViewById returns null and
     * the frame's own views go to super. After that, every child lands in the body.
     */
    override fun addView(child: View) {
        findViewById<FrameLayout>(R.id.body)?.addView(child) ?: super.addView(child)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        findViewById<FrameLayout>(R.id.body)?.addView(child, params) ?: super.addView(child, params)
    }

    override fun addView(child: View, index: Int) {
        findViewById<FrameLayout>(R.id.body)?.addView(child, index) ?: super.addView(child, index)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        findViewById<FrameLayout>(R.id.body)?.addView(child, index, params) ?: super.addView(child, index, params)
    }

    override fun addView(child: View, width: Int, height: Int) {
        findViewById<FrameLayout>(R.id.body)?.addView(child, width, height) ?: super.addView(child, width, height)
    }

    /**
     * Children declared in XML get layout params generated by the body, which is the container
     * they are redirected into.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return findViewById<FrameLayout>(R.id.body)?.generateLayoutParams(attrs) ?: super.generateLayoutParams(attrs)
    }


    /**
     * Listeners attach to the body, so only the body area responds to them, not the dividers.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        findViewById<FrameLayout>(R.id.body)?.setOnClickListener(l) ?: super.setOnClickListener(l)
    }

    override fun setOnLongClickListener(l: View.OnLongClickListener?) {
        findViewById<FrameLayout>(R.id.body)?.setOnLongClickListener(l) ?: super.setOnLongClickListener(l)
    }

    override var topDividerVisibility: Int
        get() = findViewById<FeedItemDivider>(R.id.top_divider).visibility
        set(value) { findViewById<FeedItemDivider>(R.id.top_divider).visibility = value }

    override var bottomDividerVisibility: Int
        get() = findViewById<FeedItemDivider>(R.id.bottom_divider).visibility
        set(value) { findViewById<FeedItemDivider>(R.id.bottom_divider).visibility = value }

    /**
     * The getter reads the level back from the background only. For example, after setting TOP
     * both drawables have level 1 and the getter returns TOP.
     */
    override var backgroundCornersRounded: FeedItemFrame.BackgroundCornersRounded
        get() = FeedItemFrame.BackgroundCornersRounded.fromIntVal(findViewById<FrameLayout>(R.id.body).background.level)
        set(value) {
            findViewById<FrameLayout>(R.id.body).background.level = value.intVal
            findViewById<FrameLayout>(R.id.body).foreground.level = value.intVal
        }

}
