/*
 * Shows a circular avatar with an inflated TextView for the initials over an oval ShapeDrawable
 * used as the background. The oval's fill comes from a fixed palette chosen by a string's hash, or
 * from an explicit color. The initials are set as given or built from the first letters of a name.
 * Every constructor calls init, which inflates the layout before the text view is touched, then
 * applies the styled attributes and installs the oval as the background.
 */
package com.branetra.streety.ui.shared.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.support.annotation.ColorInt
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.branetra.streety.R
import com.branetra.streety.extensions.abs

class InitialsAvatarView : FrameLayout {
    private val backgroundDrawable = ShapeDrawable(OvalShape())
    /**
     * Looked up on first use, which has to come after init has inflated the layout; an earlier
     * access would not find the view.
     */
    private val text by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.initials_text_view_internal) }

    var initials: CharSequence
        get() = text.text
        set(value) { text.text = value }


    constructor(context: Context) :
        super(context) { init(context, null) }

    constructor(context: Context, attrs: AttributeSet?) :
        super(context, attrs) { init(context, attrs) }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) { init(context, attrs) }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes) { init(context, attrs) }

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.initials_avatar, this, true)
        val ss = context.obtainStyledAttributes(attrs, R.styleable.InitialsAvatarView)

        // The text color falls back to white when the attribute at index 3 is absent.
        text.setTextColor(ss.getColor(3, Color.WHITE))

        // The string at index 1 is applied after this one, so when both are present it overwrites
        // both the initials and the color set here.
        ss.getString(2)?.let {
            initials = it
            setBackgroundFromString(it)
        }
        ss.getString(1)?.let {
            setInitialsFromName(it)
            setBackgroundFromString(it)
        }

        ss.recycle()

        background = backgroundDrawable
    }

    override fun setBackground(background: Drawable?) {
        // Only the internal oval drawable is accepted as background; anything else is ignored.
        if (background != backgroundDrawable) return

        super.setBackground(background)
    }

    @ColorInt
    private fun getColor(str: String): Int {
        val colors = resources.getIntArray(R.array.user_colors)
        // The same seed always maps to the same palette entry; for example, with 8 colors and an
        // absolute hash of 13, entry 13 % 8 = 5 is used.
        return colors[str.hashCode().abs() % colors.size]
    }

    fun setBackgroundFromString(colorSeed: String) {
        backgroundDrawable.paint.color = getColor(colorSeed)
    }

    fun setBackgroundColorCustom(@ColorInt color: Int) {
        backgroundDrawable.paint.color = color
    }

    fun setInitialsFromName(name: CharSequence) {
        // Splits only on spaces and newlines and drops blank pieces, so runs of separators never
        // produce an empty word whose [0] would throw; "ada  lovelace king" gives "AL", and a
        // blank name gives "".
        val fullName = name.split(' ', '\n').filter { !it.isBlank() }
        initials = when {
            fullName.isEmpty() -> ""
            fullName.size == 1 -> fullName[0][0].toUpperCase().toString()
            else -> fullName[0][0].toUpperCase().toString() + fullName[1][0].toUpperCase().toString()
        }
    }


    override fun onDraw(newCanvas: Canvas?) {
        text.scrollX = 0
        super.onDraw(newCanvas)
    }
}
