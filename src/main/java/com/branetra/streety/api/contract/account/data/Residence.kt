/*
 * Parcelable residence record carrying an address, neighborhood radius, panel id and boolean flags
 * for occupancy, invites and interactions.
 */
package com.branetra.streety.api.contract.account.data

import android.os.Parcelable
import com.branetra.streety.api.contract.account.Address
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Residence(
        val residenceId: String,
        val address: Address,
        val neighborhoodRadius: Int,
        val occupancyConfirmed: Boolean,
        val receivedInteraction: Boolean,
        val sentInteraction: Boolean,
        val panelId: Long,
        val sentInvites: Boolean) : Parcelable {
    /**
     * Visibility equals sentInteraction; the other flags play no part.
     */
    fun visible(): Boolean = sentInteraction
}
