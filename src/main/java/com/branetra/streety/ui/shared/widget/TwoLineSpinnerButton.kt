/*
 * Button-like view with two lines of text. init inflates a layout with two TextViews and fills
 * them from styled attributes 0 and 1, and the two properties then read and write those TextViews
 * directly.
 */
package com.branetra.streety.ui.shared.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.branetra.streety.R

class TwoLineSpinnerButton : FrameLayout {

    constructor(context: Context) :
        super(context) { init(context, null) }

    constructor(context: Context, attrs: AttributeSet?) :
        super(context, attrs) { init(context, attrs) }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) { init(context, attrs) }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes) { init(context, attrs) }

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.two_line_spinner, this, true)
        val ss = context.obtainStyledAttributes(attrs, R.styleable.TwoLineSpinnerButton)

        // A missing attribute gives null, which leaves that line without text.
        findViewById<TextView>(R.id.line_one).text = ss.getString(0)
        findViewById<TextView>(R.id.line_two).text = ss.getString(1)

        ss.recycle()
    }

    /**
     * Every get and set looks the TextView up again by id, so nothing is cached and the layout
     * must already have been inflated by init.
     */
    var lineOneText: CharSequence?
        get() {
            return findViewById<TextView>(R.id.line_one).text
        }
        set(value) {
            findViewById<TextView>(R.id.line_one).text = value
        }

    var lineTwoText: CharSequence?
        get() {
            return findViewById<TextView>(R.id.line_two).text
        }
        set(value) {
            findViewById<TextView>(R.id.line_two).text = value
            // A null value also sets the second line to GONE so that it takes no space in the
            // layout.
            if (value == null) {
                findViewById<TextView>(R.id.line_two).visibility = View.GONE
            }
        }
}
