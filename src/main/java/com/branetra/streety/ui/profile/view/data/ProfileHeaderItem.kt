/*
 * Defines the closed set of header kinds for the profile list, each supplying the string resource
 * for its title. Location carries coordinates, a residence and an edit flag; the other three are
 * singletons, and Blank gives 0 as its resource.
 */
package com.branetra.streety.ui.profile.view.data

import com.google.android.gms.maps.model.LatLng
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence

/**
 * Model class for the items in this adapter.
 */
sealed class ProfileHeaderItem {
    /**
     * The string resource for the header
     */
    abstract val stringRes : Int

    data class Location(val location : LatLng,
                        val residence: UserResidence,
                        val allowEdits: Boolean) : ProfileHeaderItem() {
        override val stringRes : Int = R.string.location
    }

    object Cameras : ProfileHeaderItem() {
        override val stringRes : Int = R.string.cameras
    }

    object Blank : ProfileHeaderItem() {
        override val stringRes : Int = 0
    }

    object LinkedAccounts : ProfileHeaderItem() {
        override val stringRes : Int = R.string.linked_accounts
    }
}
