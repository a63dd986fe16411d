/*
 * Renders Library entries as list rows for a DelegateListAdapter. bindView resolves the name and
 * license title through holder.getString into the holder's text views. It also wires two taps: the
 * row body opens the license URL and the source button opens the project URL, each in a Custom
 * Tab.
 */
package com.branetra.streety.attribution.adapter

import android.net.Uri
import android.support.customtabs.CustomTabsIntent
import android.view.View
import com.branetra.streety.attribution.Library
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.extensions.getString
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter

class LibraryDelegate :
        DelegateListAdapter.ViewHolderDelegate<Library, LibraryViewHolder> {
    override val layoutId: Int = LibraryViewHolder.LAYOUT
    override fun createViewHolder(itemView: View): LibraryViewHolder =
            LibraryViewHolder(itemView)

    // items are compared by their whole value
    override val valueComparator: FieldComparator<Library> = FieldComparator<Library> {
        it
    }
    /**
     * Identity reuses the whole-value comparison, so two items count as the same item exactly when
     * their contents are equal.
     */
    override val identityComparator: FieldComparator<Library> = valueComparator
    override val dataType: Class<Library> = Library::class.java

    override fun bindView(holder: LibraryViewHolder, item: Library) {
        holder.setTitleText(holder.getString(item.name))
        holder.setSubText(holder.getString(item.license.title))

        // Listeners are set again on every bind and replace earlier ones, so a recycled holder
        // opens the URLs of its current item.
        holder.setBodyClickListener { v ->
            CustomTabsIntent.Builder().apply {
                setShowTitle(true)
            }.build().run {
                launchUrl(v.context, Uri.parse(holder.getString(item.license.url)))
            }
        }
        holder.setSourceClickListener { v ->
            CustomTabsIntent.Builder().apply {
                setShowTitle(true)
            }.build().run {
                launchUrl(v.context, Uri.parse(holder.getString(item.url)))
            }
        }
    }
}
