/*
 * Parcelable account user that owns its residences and linked identities and can flatten itself
 * with one residence into a UserResidence. Residence lookup goes by id before flattening. Identity
 * lookups scan identities for a fixed type name and return the first match or null.
 */
package com.branetra.streety.api.contract.account.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class User(
        val id: String,
        val email: String? = null,
        val name: String? = null,
        val avatarImageUrl: String? = null,
        val residences: List<Residence> = emptyList(),
        val identities: List<AssociatedAccountType> = emptyList(),
        val referralCode: String? = null
): Parcelable {

    /**
     * Picks the first residence whose id matches and flattens it; an id absent from residences
     * makes !! throw NullPointerException, and duplicate ids resolve to the first.
     */
    fun toUserResidence(residenceId: String): UserResidence  =
        toUserResidence(residences
            .firstOrNull { it.residenceId == residenceId }!!)

    /**
     * Combines user-level fields with the given residence; visible and sentInteraction both come
     * from sentInteraction, and hasEnabledCameras is always false here.
     */
    fun toUserResidence(residence: Residence) : UserResidence = UserResidence(
            userId = id,
            email = email,
            name = name,
            avatarImageUrl = avatarImageUrl,
            visible = residence.sentInteraction,
            residenceId = residence.residenceId,
            hasEnabledCameras = false,
            address = residence.address,
            radius = residence.neighborhoodRadius,
            receivedInteraction = residence.receivedInteraction,
            sentInteraction = residence.sentInteraction,
            identities = identities,
            panelId = residence.panelId,
            referralCode = referralCode)


    /**
     * Each has method returns the first identity with that exact, case-sensitive type name, or
     * null.
     */
    fun hasGoogle(): AssociatedAccountType?{
        return identities.firstOrNull { it.typeName == "google" }
    }
    fun hasFaceBook(): AssociatedAccountType? {
        return identities.firstOrNull { it.typeName == "facebook" }
    }
    fun hasBranetra(): AssociatedAccountType? {
        return identities.firstOrNull { it.typeName == "branetraPing" }
    }
    fun hasArlo(): AssociatedAccountType? {
        return identities.firstOrNull { it.typeName == "arlo" }
    }
    fun hasAccountKit(): AssociatedAccountType? {
        return identities.firstOrNull { it.typeName == "accountKit" }
    }

    /**
     * Maps only the five known type names to their lookup; any other string, including empty,
     * throws IllegalArgumentException rather than returning null.
     */
    fun checkForIdentityByType(type: String): AssociatedAccountType? {
        return when(type) {
            "google" -> hasGoogle()
            "branetraPing" -> hasBranetra()
            "accountKit" -> hasAccountKit()
            "arlo" -> hasArlo()
            "facebook" -> hasFaceBook()
            else -> throw IllegalArgumentException("No identity provider of type $type exists")
        }
    }
}
