/*
 * A parcelable shared camera that pairs an owner, camera identifiers and a playback flag with one
 * share token per sharing user.
 */
package com.branetra.streety.api.contract.sharedcameras.data

import android.os.Parcelable

import com.branetra.streety.api.contract.account.data.UserResidence

import kotlinx.android.parcel.Parcelize

@Parcelize
data class BranetraCamera(
   override val owner: UserResidence,
   val panelCameraId : Int,
   override val cameraName : String,
   val hardwareId : String,
   override val streetyCameraId: String,
   val playbackEnabled: Boolean,
   val sharedCameraTokens : List<SharedUserToken>,
   override val isWhitelisted : Boolean
) : SharedCamera, Parcelable {

   /**
    * Recomputed on each read, with one user per token, in token order.
    */
   override val sharedCameraUsers: List<UserResidence> get() = sharedCameraTokens.map(SharedUserToken::sharedUser)

}
