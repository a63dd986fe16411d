/*
 * Drives the two-button footer of a feed item view: two large buttons, each with an alternate text
 * view, plus a switch. Every DefaultImpl method looks its view up by id on each call, so it holds
 * no view references, and only the switch logic keeps state. That state is skipCount.
 * setSwitchStatus and toggleSwitch raise it before changing the switch, and the filter in
 * switchToggles lowers it as each resulting change event arrives, so subscribers see only changes
 * the user made. Subscribing resets the count, so programmatic changes made before then are not
 * carried over.
 */
package com.branetra.streety.ui.activityfeed.platform.viewholder

import android.graphics.drawable.Drawable
import android.support.annotation.CheckResult
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.jakewharton.rxbinding2.widget.checkedChanges
import com.branetra.streety.R
import io.reactivex.Observable

interface FeedItemDualButton {

    fun setLeftButtonText(buttonText: CharSequence?)
    fun setRightButtonText(buttonText: CharSequence?)

    fun showLeftButton()
    fun showRightButton()
    fun showSwitch()

    fun hideLeftButton()
    fun hideRightButton()
    fun hideSwitch()

    fun setLeftButtonClickListener(listener: ((View)->Unit)?)
    fun setRightButtonClickListener(listener: ((View)->Unit)?)

    @CheckResult
    fun switchToggles() : Observable<Boolean>
    fun setSwitchStatus(status: Boolean)
    fun setSwitchEnabled(enabled: Boolean)

    fun toggleSwitch()

    fun setSwitchText(switchText: CharSequence?)

    fun setLeftAlternateText(altText: CharSequence?)
    fun setRightAlternateText(altText: CharSequence?)

    fun setLeftAlternateDrawable(altDrawable: Drawable?)
    fun setRightAlternateDrawable(altDrawable: Drawable?)

    fun hideLeftAltText()
    fun hideRightAltText()

    fun showLeftAltText()
    fun showRightAltText()

    /**
     * Takes the inflated item view, which must hold the left and right button, switch and
     * alternate text ids used below for the matching methods to find their views.
     */
    class DefaultImpl(val itemView: View) : FeedItemDualButton {

        override fun setLeftButtonText(buttonText: CharSequence?) {
            itemView.findViewById<Button>(R.id.left_large_button_button).text = buttonText
        }

        override fun setRightButtonText(buttonText: CharSequence?) {
            itemView.findViewById<Button>(R.id.right_large_button_button).text = buttonText
        }

        override fun showLeftButton() {
            itemView.findViewById<Button>(R.id.left_large_button_button).visibility = View.VISIBLE
        }

        override fun showRightButton() {
            itemView.findViewById<Button>(R.id.right_large_button_button).visibility = View.VISIBLE
        }

        override fun showSwitch() {
            itemView.findViewById<SwitchCompat>(R.id.right_resolve_switch).visibility = View.VISIBLE
        }

        // GONE also gives up the button's layout space, unlike INVISIBLE.
        override fun hideLeftButton() {
            itemView.findViewById<Button>(R.id.left_large_button_button).visibility = View.GONE
        }

        override fun hideRightButton() {
            itemView.findViewById<Button>(R.id.right_large_button_button).visibility = View.GONE
        }

        override fun hideSwitch() {
            itemView.findViewById<SwitchCompat>(R.id.right_resolve_switch).visibility = View.GONE
        }

        // A non-null listener is wrapped in a new lambda that becomes the View.OnClickListener;
        // null passes straight through and clears any listener set before.
        override fun setLeftButtonClickListener(listener: ((View) -> Unit)?) {
            itemView.findViewById<Button>(R.id.left_large_button_button)
                    .setOnClickListener(listener?.let { listenerVal -> { view: View -> listenerVal(view) } })
        }

        override fun setRightButtonClickListener(listener: ((View) -> Unit)?) {
            itemView.findViewById<Button>(R.id.right_large_button_button)
                    .setOnClickListener(listener?.let { listenerVal -> { view: View -> listenerVal(view) } })
        }

        // Number of upcoming programmatic switch changes that switchToggles must swallow.
        // setSwitchStatus and toggleSwitch raise it; the filter in switchToggles lowers it. It is
        // only lowered while a subscriber exists, so subscribing resets it to zero to discard
        // counts left by changes made with no subscriber.
        private var skipCount = 0

        // Emits the switch's checked state for each change not caused by setSwitchStatus or
        // toggleSwitch. checkedChanges emits the current state on subscription, which skip(1)
        // drops, so the first value seen is a real change.
        @CheckResult
        override fun switchToggles(): Observable<Boolean> {
            return itemView.findViewById<SwitchCompat>(R.id.right_resolve_switch)
                    .checkedChanges()
                    .doOnSubscribe { skipCount = 0 }
                    .skip(1)
                    .filter {
                        // Decides from the count before lowering it: with skipCount at 2, the next
                        // two events are dropped (2 to 1, then 1 to 0) and the third passes.
                        val keep = skipCount == 0
                        if(skipCount > 0) skipCount--
                        keep
                    }
        }

        // Returning early when the switch already holds status matters: setting an equal value
        // fires no change event, so a count raised here would instead swallow the next change the
        // user makes.
        override fun setSwitchStatus(status: Boolean) {

            //skip the toggle message if the state is going to change
            if(itemView.findViewById<SwitchCompat>(R.id.right_resolve_switch).isChecked == status) return

            // Raised before isChecked is set because the change event fires during that
            // assignment, and the filter must already see the higher count.
            skipCount++
            itemView.findViewById<SwitchCompat>(R.id.right_resolve_switch).isChecked = status
        }

        override fun setSwitchEnabled(enabled: Boolean) {
            itemView.findViewById<SwitchCompat>(R.id.right_resolve_switch).isEnabled = enabled
        }

        // toggle always flips the state, so unlike setSwitchStatus there is no equality check and
        // the count is always raised.
        override fun toggleSwitch() {
            skipCount++
            itemView.findViewById<SwitchCompat>(R.id.right_resolve_switch).toggle()
        }

        override fun setSwitchText(switchText: CharSequence?) {
            itemView.findViewById<SwitchCompat>(R.id.right_resolve_switch).text = switchText
        }

        override fun setLeftAlternateText(altText: CharSequence?) {
            itemView.findViewById<TextView>(R.id.left_large_button_text).text = altText
        }

        override fun setRightAlternateText(altText: CharSequence?) {
            itemView.findViewById<TextView>(R.id.right_large_button_text).text = altText
        }

        // Puts the drawable to the right of the text at its intrinsic size and clears the other
        // three positions; null removes any drawable.
        override fun setLeftAlternateDrawable(altDrawable: Drawable?) {
            itemView.findViewById<TextView>(R.id.left_large_button_text).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    altDrawable,
                    null)
        }

        override fun setRightAlternateDrawable(altDrawable: Drawable?) {
            itemView.findViewById<TextView>(R.id.right_large_button_text).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    altDrawable,
                    null)
        }

        override fun hideLeftAltText() {
            itemView.findViewById<TextView>(R.id.left_large_button_text).visibility = View.GONE
        }

        override fun hideRightAltText() {
            itemView.findViewById<TextView>(R.id.right_large_button_text).visibility = View.GONE
        }

        override fun showLeftAltText() {
            itemView.findViewById<TextView>(R.id.left_large_button_text).visibility = View.VISIBLE
        }

        override fun showRightAltText() {
            itemView.findViewById<TextView>(R.id.right_large_button_text).visibility = View.VISIBLE
        }
    }
}
