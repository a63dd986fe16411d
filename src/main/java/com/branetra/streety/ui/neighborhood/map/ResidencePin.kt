/*
 * Adapts a UserResidence to the clustering library's ClusterItem, with two subtypes that separate
 * the current user's pin from neighbors' pins.
 */
package com.branetra.streety.ui.neighborhood.map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.extensions.toLatLng

sealed class ResidencePin: ClusterItem {
    abstract val userResidence: UserResidence

    /**
     * Title and snippet both show the residence name, or an empty string when it has none.
     */
    override fun getSnippet() = userResidence.name ?: ""
    override fun getTitle() = userResidence.name ?: ""
    override fun getPosition(): LatLng = userResidence.address.geoLocation.toLatLng()

    data class CurrentUserPin(override val userResidence: UserResidence) : ResidencePin()
    data class NeighborPin(override val userResidence: UserResidence) : ResidencePin()
}
