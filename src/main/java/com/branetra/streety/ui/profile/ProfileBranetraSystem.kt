/*
 * Parcelable value pairing a panel id with a profile location; NONE gives id -1 and
 * ProfileLocation.NONE as a default.
 */
package com.branetra.streety.ui.profile

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProfileBranetraSystem(
    val panelId: Long,
    val location: ProfileLocation
) : Parcelable {

  companion object {
    val NONE = ProfileBranetraSystem(
        panelId = -1L,
        location = ProfileLocation.NONE
    )
  }

}
