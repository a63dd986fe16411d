/*
 * Draws a thin strip filled with a vertical colour gradient, whose two sides are quarter-circle
 * arcs. Colours and the inverted flag are read from XML attributes at construction. A layout
 * change listener then rebuilds the gradient shader and the outline path from the current size,
 * and onDraw only fills that path with the shared paint. Setting inverted mirrors the shape top to
 * bottom and reverses the gradient. The change shows only after the listener runs again on a later
 * layout pass.
 */
package com.branetra.streety.ui.shared.widget

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import com.branetra.streety.R

class FeedItemDivider : View {
    private var startColor: Int = 0
    private var endColor: Int = 0
    var inverted: Boolean = false

    // Built by the layout change listener registered in init()
    private lateinit var path: Path

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    /**
     * Colours missing from the attributes fall back to the colour resources. The TypedArray is
     * recycled as soon as it has been read.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.FeedItemDivider)
        inverted = a.getBoolean(R.styleable.FeedItemDivider_inverted, false)
        startColor = a.getColor(R.styleable.FeedItemDivider_startColor, ContextCompat.getColor(context, R.color.feed_item_divider_start_color))
        endColor = a.getColor(R.styleable.FeedItemDivider_endColor, ContextCompat.getColor(context, R.color.feed_item_divider_end_color))
        a.recycle()

        addOnLayoutChangeListener { _, l, t, r, b, _, _, _, _ ->

            if(isInEditMode) {
                //-- Simple two-color gradient in the layout editor
                fillPaint.shader = LinearGradient(0f, 0f, 0f, (b - t).toFloat(),
                        startColor(), endColor(), Shader.TileMode.CLAMP)
            } else {
                // Example with a height of 30. Not inverted, the stops at 0, 9.9 and 30 px give
                // solid start colour over the top third, then a fade to the end colour. Inverted,
                // the fade runs from end colour to start colour over the top 19.8 px, and the
                // bottom third is solid start colour.
                val mid = if (inverted) 0.66f else 0.33f
                //-- the midpoint sets the mid color. 1f / 3f is 33.3%.
                val gradient = LinearGradient(0f, 0f, 0f, (b - t).toFloat(),
                        intArrayOf(startColor(), startColor, endColor()),
                        floatArrayOf(0f, mid, 1f),
                        Shader.TileMode.CLAMP)
                fillPaint.shader = gradient
            }

            // Example with height 10 and width 200. One edge runs from x=20 to 180, the opposite
            // edge from x=10 to 190, and radius-10 quarter arcs join them. Not inverted, the short
            // edge is on top and the arcs are centred on (10,0) and (190,0). Inverted mirrors
            // this, with the arcs centred on (10,10) and (190,10).
            val bottom = (b - t).toFloat()
            val right = (r - l).toFloat()
            path = if (inverted) {
                Path().apply {
                    moveTo(2 * bottom, bottom)
                    lineTo(right - 2 * bottom, bottom)
                    arcTo(RectF(right - 2 * bottom, 0f, right, 2 * bottom), 180f, 90f, true)
                    rLineTo(-right + 2 * bottom, 0f)
                    arcTo(RectF(0f, 0f, 2 * bottom, 2 * bottom), 270f, 90f)
                }
            } else {
                Path().apply {
                    moveTo(2 * bottom, 0f)
                    lineTo(right - 2 * bottom, 0f)
                    arcTo(RectF(right - 2 * bottom, -bottom, right, bottom), 180f, -90f, true)
                    lineTo(bottom, bottom)
                    arcTo(RectF(0f, -bottom, 2 * bottom, bottom), 90f, -90f)
                }
            }
        }

    }

    /**
     * These swap the configured colours when inverted. The gradient in init uses them for its end
     * stops but reads the raw startColor field for its middle stop.
     */
    private fun startColor(): Int {
        return if (inverted) endColor else startColor
    }

    private fun endColor(): Int {
        return if (inverted) startColor else endColor
    }

    /**
     * path is assigned only in the layout listener, so drawing relies on a layout pass having run
     * first.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, fillPaint)
    }
}
