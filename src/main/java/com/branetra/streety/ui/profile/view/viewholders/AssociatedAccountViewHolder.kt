/*
 * Binds one linked-account row: a provider icon, a label showing the account email or else the
 * provider name, an action button, a spinner and an error text. Connection state drives the
 * button's label and visibility. showLoader and hideLoader swap the button with the spinner.
 * Button taps are exposed as a stream for the owner to subscribe to.
 */
package com.branetra.streety.ui.profile.view.viewholders

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.jakewharton.rxbinding2.view.clicks
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.IdentityProvider
import com.branetra.streety.extensions.dpToPx
import com.branetra.streety.extensions.getString
import com.branetra.streety.framework.glide.GlideApp
import io.reactivex.Observable

/**
 * ViewHolder for linked account items.
 */
class AssociatedAccountViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        @LayoutRes
        const val LAYOUT = R.layout.associated_account_item
    }

    /**
     * Initializes this view with an IdentityProvider.
     */
    fun setupForIdentityProvider(identityProvider: IdentityProvider) {
        // The icon is center-cropped, then rounded with a 4 dp radius converted to pixels.
        GlideApp.with(itemView)
            .load(identityProvider.iconUri)
            .transforms(
                CenterCrop(),
                RoundedCorners(dpToPx(4))
            )
            .into(itemView.findViewById<ImageView>(R.id.identity_icon))
    }

    fun updateForEmail(provider: IdentityProvider, email: String?) {
        // A null email falls back to the provider's name.
        itemView.findViewById<TextView>(R.id.identity_name)
            .text = email ?: provider.name
    }

    fun setConnectButtonText(isConnected: Boolean) {
        // When connected, the button reads forget but is made INVISIBLE; when not connected, it
        // reads setup and is shown.
        itemView.findViewById<Button>(R.id.identity_button).text =
            getString(if (isConnected) R.string.forget else R.string.setup)
        itemView.findViewById<Button>(R.id.identity_button).visibility =
            if (isConnected) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Shows the loading spinner for this account item.
     */
    fun showLoader() {
        itemView.findViewById<Button>(R.id.identity_button).visibility = View.INVISIBLE
        itemView.findViewById<ProgressBar>(R.id.identity_spinner).visibility = View.VISIBLE
    }

    /**
     * Hides the loading spinner for this account item.
     */
    fun hideLoader() {
        // This makes the button VISIBLE regardless of the connected state set by
        // setConnectButtonText. Call that method afterwards if the button should stay hidden.
        itemView.findViewById<Button>(R.id.identity_button).visibility = View.VISIBLE
        itemView.findViewById<ProgressBar>(R.id.identity_spinner).visibility = View.INVISIBLE
    }

    fun showError() {
        itemView.findViewById<TextView>(R.id.identity_error).visibility = View.VISIBLE
    }

    fun hideError() {
        // INVISIBLE rather than GONE keeps the error's space reserved, so toggling it does not
        // shift the row's layout.
        itemView.findViewById<TextView>(R.id.identity_error).visibility = View.INVISIBLE
    }

    fun buttonClicks() : Observable<Unit> {
        // Emits Unit for every tap on the button, whatever label it currently shows.
        return itemView.findViewById<Button>(R.id.identity_button).clicks()
    }
}
