/*
 * Shows a profile's location as a map row with one pin, in a list built from delegates. The pin
 * kind depends on whether the profile's residenceId matches the injected current residence id. Two
 * pin delegates share one bitmap factory. They are built once and handed to every view holder this
 * delegate creates. bindView gives the holder the chosen pin and moves the camera to the address.
 * Attach and detach callbacks go to the holder's map. The object also registers itself as a
 * Disposable with the activity so both pin delegates can be disposed together.
 */
package com.branetra.streety.ui.profile.view.adapter

import android.view.View

import com.branetra.streety.R
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.neighborhood.map.ResidencePin.CurrentUserPin
import com.branetra.streety.ui.neighborhood.map.ResidencePin.NeighborPin
import com.branetra.streety.ui.neighborhood.map.platform.ResidencePinDelegate
import com.branetra.streety.ui.profile.view.data.ProfileLocationItem
import com.branetra.streety.ui.profile.view.viewholders.ProfileLocationViewHolder
import com.branetra.streety.ui.shared.MapPinBitmapFactory

import io.reactivex.disposables.Disposable

import javax.inject.Inject

class ProfileLocationDelegate @Inject constructor(activity: RxNaviAppCompatActivity,
                                                  @CurrentResidenceId private val currentResidenceId: String
) : DelegateListAdapter.ViewHolderDelegate<ProfileLocationItem, ProfileLocationViewHolder>,
        DelegateListAdapter.OnViewAttachedDelegate<ProfileLocationViewHolder>,
        DelegateListAdapter.OnViewDetachedDelegate<ProfileLocationViewHolder>,
        Disposable {
    override val layoutId: Int = R.layout.profile_location
    override val dataType: Class<ProfileLocationItem> = ProfileLocationItem::class.java
    /**
     * Value comparison looks at the whole profile, so any change to the profile marks the row as
     * changed.
     */
    override val valueComparator: FieldComparator<ProfileLocationItem> = FieldComparator { it.profile }
    /**
     * Identity uses only residenceId, so two items for the same residence count as the same row.
     */
    override val identityComparator: FieldComparator<ProfileLocationItem> = FieldComparator { it.profile.residenceId }

    /**
     * One factory is shared by both pin delegates below.
     */
    private val pinFactory = MapPinBitmapFactory(activity)
    private val currentUserDelegate = ResidencePinDelegate(pinFactory, activity, CurrentUserPin::class.java, R.id.neighborhood_map_user_type)
    private val neighborDelegate = ResidencePinDelegate(pinFactory, activity, NeighborPin::class.java, R.id.neighborhood_map_neighbor_type)

    init {
        // Runs during construction, so the delegate is in the activity's createSubscriptions
        // before any view holder exists.
        activity.createSubscriptions.add(this)
    }

    override fun createViewHolder(itemView: View): ProfileLocationViewHolder {
        // Each holder gets both pin delegates, so it can draw either pin type.
        return ProfileLocationViewHolder(itemView, listOf(currentUserDelegate, neighborDelegate))
    }

    override fun bindView(holder: ProfileLocationViewHolder, item: ProfileLocationItem) {
        // If the injected id matches the profile's residenceId, the current-user pin is used; any
        // other id gives a neighbor pin.
        if (item.profile.residenceId == currentResidenceId) {
            holder.updateMarkerItems(listOf(CurrentUserPin(item.profile)))
        } else {
            holder.updateMarkerItems(listOf(NeighborPin(item.profile)))
        }
        // The camera is moved after the markers are set, to the address's geoLocation.
        holder.setCameraPosition(item.profile.address.geoLocation)
    }

    override fun onAttach(holder: ProfileLocationViewHolder) {
        holder.mapOnAttach()
    }

    override fun onDetach(holder: ProfileLocationViewHolder) {
        holder.mapOnDetach()
    }

    /**
     * Returns true only when both pin delegates are disposed.
     */
    override fun isDisposed(): Boolean = (currentUserDelegate.isDisposed && neighborDelegate.isDisposed)

    override fun dispose() {
        currentUserDelegate.dispose()
        neighborDelegate.dispose()
    }
}
