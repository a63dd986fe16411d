/*
 * Binds a single large button and the text view beside it in a feed item. Unlike the dual-button
 * variant, both views are looked up once, lazily on first use, and then reused for every later
 * call.
 */
package com.branetra.streety.ui.activityfeed.platform.viewholder

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.branetra.streety.R

interface FeedItemLargeButton {

    fun setButtonText(buttonText: CharSequence?)

    fun showButton()
    fun hideButton()

    fun setButtonClickListener(listener: ((View)-> Unit)?)

    fun setAlternateText(altText: CharSequence?)

    fun setAlternateDrawable(altDrawable: Drawable?)

    fun hideAltText()
    fun showAltText()

    class DefaultImpl(val itemView: View) : FeedItemLargeButton {

        // Cached for the life of this instance, so the instance must stay with the one itemView it
        // was built on.
        val button : Button by lazy { itemView.findViewById<Button>(R.id.large_button_button) }
        val text : TextView by lazy { itemView.findViewById<TextView>(R.id.large_button_text) }

        override fun setButtonText(buttonText: CharSequence?) {
            button.text = buttonText
        }

        override fun showButton() {
            button.visibility = View.VISIBLE
        }

        override fun hideButton() {
            button.visibility = View.GONE
        }

        // null clears the button's click listener; otherwise the listener is wrapped as a
        // View.OnClickListener.
        override fun setButtonClickListener(listener: ((View) -> Unit)?) {
            button.setOnClickListener(listener?.let { listenerVal -> { view: View -> listenerVal(view) } })
        }

        override fun setAlternateText(altText: CharSequence?) {
            text.text = altText
        }

        // Shows the drawable to the right of the alternate text at its intrinsic size, clearing
        // the other positions; null removes it.
        override fun setAlternateDrawable(altDrawable: Drawable?) {
            text.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    altDrawable,
                    null)
        }

        override fun hideAltText() {
            text.visibility = View.GONE
        }

        override fun showAltText() {
            text.visibility = View.VISIBLE
        }

    }
}
