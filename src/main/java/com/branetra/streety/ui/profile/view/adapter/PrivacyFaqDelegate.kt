/*
 * Binds the profile list's FAQ button row so that a click opens a fixed web address in a Chrome
 * Custom Tab. The holder is built from the profile_faq layout, and bindView gives it a listener
 * that builds a tab with a white toolbar and the page title, then launches it on the injected
 * activity. Items are compared only with equals.
 */
package com.branetra.streety.ui.profile.view.adapter

import android.graphics.Color
import android.net.Uri
import android.support.customtabs.CustomTabsIntent
import android.view.View
import com.branetra.streety.R
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.profile.view.data.PrivacyFaqButtonItem
import com.branetra.streety.ui.profile.view.viewholders.PrivacyFaqViewHolder
import javax.inject.Inject

class PrivacyFaqDelegate @Inject constructor(
    val activity: RxNaviAppCompatActivity
) : DelegateListAdapter.ViewHolderDelegate<PrivacyFaqButtonItem, PrivacyFaqViewHolder> {

    override val layoutId: Int = R.layout.profile_faq

    override fun createViewHolder(itemView: View): PrivacyFaqViewHolder =
        PrivacyFaqViewHolder(itemView)

    /**
     * The item's fields are not read, so every bound row gets an identical listener.
     */
    override fun bindView(holder: PrivacyFaqViewHolder, item: PrivacyFaqButtonItem) {
        holder.setButtonOnClickListener {
            // A new builder is made on each click, and setShowTitle puts the page title in the
            // tab's toolbar.
            val customTabsIntentBuilder = CustomTabsIntent.Builder()
                .setToolbarColor(
                    Color.WHITE
                ).setShowTitle(true)
            val customTabsIntent = customTabsIntentBuilder.build()
            // The tab is launched from the injected activity, not from the holder's view context.
            customTabsIntent.launchUrl(
                activity,
                Uri.parse(
                    "http://privacy-faq.example"
                )
            )
        }
    }

    override val dataType: Class<PrivacyFaqButtonItem> = PrivacyFaqButtonItem::class.java

    override val valueComparator: Function2<PrivacyFaqButtonItem, PrivacyFaqButtonItem, Boolean> =
        { o, n -> o == n }

    /**
     * This uses the same equals check as valueComparator, so two equal items count as one item
     * with unchanged content.
     */
    override val identityComparator: Function2<PrivacyFaqButtonItem, PrivacyFaqButtonItem, Boolean> =
        { o, n -> o == n }
}
