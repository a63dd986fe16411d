/*
 * Binds a profile action button inside a container. Callers set its label, click callback,
 * background colour and text colour from resource ids, and disableIntroButton puts it into a fixed
 * greyed "sent" state.
 */
package com.branetra.streety.ui.profile.view.viewholders

import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.branetra.streety.R
import com.branetra.streety.extensions.getColor
import com.branetra.streety.extensions.getString

class ProfileButtonViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val container: FrameLayout = itemView.findViewById(R.id.profile_button_container)
    val button: Button = itemView.findViewById(R.id.profile_button)

    fun setButtonText(buttonType: String) {
        button.text = buttonType
    }

    fun setButtonOnClickListener(listener: ((View) -> Unit)?) {
        button.setOnClickListener(listener)
    }

    /**
     * color is a colour resource id resolved through getColor. The container keeps that colour,
     * but the button's solid colour lasts only until its background is replaced by the bordered
     * drawable just below.
     */
    fun setButtonColor(color: Int) {
        button.setBackgroundColor(getColor(color))
        container.setBackgroundColor(getColor(color))
        button.background = ContextCompat.getDrawable(itemView.context,
                R.drawable.button_top_bottom_border)
    }

    fun setButtonTextColor(color: Int) {
        button.setTextColor(getColor(color))
    }

    /**
     * Reuses setButtonColor for the white background, then disables the button. No method here
     * sets isClickable or isEnabled back to true, so a holder reused for another row stays
     * disabled unless the caller re-enables the button.
     */
    fun disableIntroButton() {
        setButtonColor(R.color.white)
        button.text = getString(R.string.introduction_sent)
        button.setTextColor(getColor(R.color.grey))
        button.isClickable = false
        button.isEnabled = false
    }

    companion object {
        @LayoutRes const val LAYOUT = R.layout.profile_button
    }
}
