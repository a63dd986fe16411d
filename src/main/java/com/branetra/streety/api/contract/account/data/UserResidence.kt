package com.branetra.streety.api.contract.account.data

import android.os.Parcelable
import com.branetra.streety.api.contract.account.Address
import kotlinx.android.parcel.Parcelize

/**
 * An object that describes a residence belonging to a user account
 *
 * @param userId The user id to which this residence belongs
 * @param email The user's email address
 * @param name The user's name
 * @param avatarImageUrl The user's avatar
 * @param visible Whether the user's residence should be visible to the client or not
 * @param residenceId The residence id for this residence
 * @param hasEnabledCameras Whether this residence has any enabled cameras
 * @param address The full address for this residence
 * @param radius The radius around this residence
 * @param receivedInteraction True if someone has interacted with this residence, false otherwise
 * @param sentInteraction True if this user has interacted with someone else's residence
 */
@Parcelize
data class UserResidence(val userId: String,
                         val email: String?,
                         val name: String?,
                         val avatarImageUrl: String?,
                         val visible: Boolean,
                         val residenceId: String,
                         val hasEnabledCameras: Boolean,
                         val address: Address,
                         val radius: Int,
                         val receivedInteraction: Boolean,
                         val sentInteraction: Boolean,
                         val identities: List<AssociatedAccountType> = emptyList(),
                         val panelId: Long? = null,
                         val referralCode: String? = null) : Parcelable {
    /**
     * Each check is true when any entry in identities has exactly this typeName, and false when
     * identities is empty, which is the default. The match is case-sensitive, so a differently
     * cased name gives false.
     */
    fun hasBranetra() = identities.any { it.typeName == "branetraPing" }
    /**
     * Duplicate identities of one type make no difference, because each check only asks whether at
     * least one entry matches.
     */
    fun hasArlo() = identities.any { it.typeName == "arlo" }
    /**
     * Entries with other type names are ignored by all four checks.
     */
    fun hasGoogle() = identities.any { it.typeName == "google" }
    fun hasFacebook() = identities.any { it.typeName == "facebook" }
}
