package com.branetra.streety.ui.activityfeed.platform.viewholder

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.incident.data.IncidentType
import com.branetra.streety.extensions.getDisplayStringRes
import com.branetra.streety.extensions.getIndicatorColorRes
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.shared.widget.AvatarCoin

/**
 * Header row of an incident card: the owner's avatar coin and name, the incident category, and a
 * stack of avatars of the residents the incident was sent to.
 */
class ActivityCardHeaderHolder(
        itemView: View,
        stackPool: RecyclerView.RecycledViewPool,
        stackDelegates: Set<DelegateListAdapter.ViewHolderDelegate<*, *>>
) : RecyclerView.ViewHolder(itemView) {

    private val stackAdapter = DelegateListAdapter()

    // The shared pool and delegates are attached once here, so rebinding only swaps the items.
    init {
        // Delegates are registered before the adapter is attached, so the first layout can already
        // bind every item type.
        stackDelegates.forEach { stackAdapter.addDelegate(it) }
        itemView.findViewById<RecyclerView>(R.id.avatar_stack).apply {
            // The pool is shared across header rows, so avatar views scrolled off one card can be
            // reused by another.
            setRecycledViewPool(stackPool)
            layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = stackAdapter
        }
    }

    fun setupForUser(user: UserResidence) {
        itemView.findViewById<AvatarCoin>(R.id.avatar_coin).setupForUser(user)
        // A null name shows the unknown_username string instead of an empty field.
        itemView.findViewById<TextView>(R.id.username).text =
                user.name ?: itemView.context.getString(R.string.unknown_username)
    }

    fun setCategory(category: IncidentType) {
        itemView.findViewById<TextView>(R.id.category).setText(category.getDisplayStringRes())
        itemView.findViewById<View>(R.id.category_indicator)
                .setBackgroundColor(ContextCompat.getColor(itemView.context, category.getIndicatorColorRes()))
    }

    /**
     * Items are UserResidence entries, optionally led by an OverflowItem counter.
     */
    fun setImageStackItems(items: List<Any>) {
        // Replaces the whole list; an empty list shows an empty stack.
        stackAdapter.updateItems(items)
    }

    fun setImageStackClickListener(listener: ((View) -> Unit)?) {
        // The listener sits on the RecyclerView itself. Passing null clears it.
        itemView.findViewById<RecyclerView>(R.id.avatar_stack).setOnClickListener(listener)
    }

    // The long click listener sits on the whole header, not only the avatar. Its Boolean result
    // tells Android whether the long click was consumed.
    fun setFollowLongClickListener(listener: ((View) -> Boolean)?) {
        // Wraps the Kotlin lambda so that null reaches Android as null and clears the listener.
        // Otherwise the lambda's Boolean decides whether the long click is consumed.
        itemView.setOnLongClickListener(listener?.let { lVal -> { view: View -> lVal(view) } })
    }

    // Passing null clears the avatar click listener.
    fun setAvatarCoinClickListener(listener: ((View) -> Unit)?) {
        itemView.findViewById<AvatarCoin>(R.id.avatar_coin).setOnClickListener(listener)
    }
}
