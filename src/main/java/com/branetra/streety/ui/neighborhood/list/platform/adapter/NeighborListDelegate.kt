/*
 * Base for list rows backed by a UserListItem. It binds the residence's avatar, name and camera
 * indicator into any holder that is both a ViewHolder and a NeighborItemView. It republishes row
 * taps through itemClicks. Subclasses add only layout, data type and holder creation.
 */
package com.branetra.streety.ui.neighborhood.list.platform.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

import com.branetra.streety.data.FieldComparator
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.neighborhood.list.model.UserListItem
import com.branetra.streety.ui.neighborhood.list.platform.viewholder.NeighborItemView

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

abstract class NeighborListDelegate<ItemType : UserListItem, Holder> :
        DelegateListAdapter.ViewHolderDelegate<ItemType, Holder> where Holder : RecyclerView.ViewHolder, Holder : NeighborItemView {


    private val menuClickSubject = PublishSubject.create<Pair<ItemType, View>>()
    val menuClicks: Observable<Pair<ItemType, View>> = menuClickSubject

    /**
     * A PublishSubject emits only to observers subscribed at the moment of a tap. Earlier taps are
     * not replayed.
     */
    private val itemClickSubject = PublishSubject.create<ItemType>()
    val itemClicks: Observable<ItemType> = itemClickSubject

    override val valueComparator = FieldComparator<ItemType> { it.residence }

    /**
     * Identity uses only residenceId, while value uses the whole residence. A row whose residence
     * changes but keeps its id is therefore compared as the same row with new data.
     */
    override val identityComparator = FieldComparator<ItemType> { it.residence.residenceId }

    override fun bindView(holder: Holder, item: ItemType) {
        holder.setAvatarImage(item.residence.avatarImageUrl)
        holder.setUsername(item.residence.name)

        // Both branches are needed because holders are recycled and may still show the icon from a
        // previous item.
        if (item.residence.hasEnabledCameras) {
            holder.showCameraIcon()
        } else {
            holder.hideCameraIcon()
        }

        // The listener is replaced on every bind, so a recycled holder reports the item it
        // currently shows.
        holder.setItemRootClickListener {
            itemClickSubject.onNext(item)
        }
    }
}
