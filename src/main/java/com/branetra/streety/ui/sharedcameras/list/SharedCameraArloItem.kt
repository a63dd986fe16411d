package com.branetra.streety.ui.sharedcameras.list

import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.sharedcameras.data.ArloCamera

/**
 * An Arlo camera row in the shared cameras list. It keeps the camera ID and an optional thumbnail
 * URL, which may be null, and sends interactions to its reducer.
 */
class SharedCameraArloItem(
    val swCameraId: String,
    val thumbnailUrl: String?,
    val reducer: SharedCameraArloItemReducer
) : SharedCameraItem {
    /**
     * The three states carry the same camera and residence, so moving between them keeps that data
     * and only the variant changes. Code reading it through the abstract properties works for
     * every state.
     */
    sealed class UiModel {
        abstract val camera: ArloCamera
        abstract val userResidence: UserResidence

        data class InFlight(
            override val camera: ArloCamera,
            override val userResidence: UserResidence
        ) : UiModel()

        data class Idle(
            override val camera: ArloCamera,
            override val userResidence: UserResidence
        ) : UiModel()

        data class Failed(
            override val camera: ArloCamera,
            override val userResidence: UserResidence
        ) : UiModel()
    }

    /**
     * The events this row can raise. The reducer receives them and decides the next UiModel.
     */
    sealed class Interaction {
        /** Reports that the underlying camera data has changed. */
        data class CameraUpdate(val camera: ArloCamera) : Interaction()

        /** Reports that the user has picked the given set of UserResidence IDs for sharing. */
        data class SelectionResult(val residenceIds: Set<String>) : Interaction()

        /** Indicates that the user wishes to retry a failed share. */
        object RetryFailedShare : Interaction()

        /**
         * Indicates that the user wishes to cancel an in-flight share, or dismiss a
         * failed share.
         */
        object CancelShare : Interaction()

        /** User clicks the "share" button or empty avatar button. */
        object ShareClick : Interaction()

        /** User clicks the non-empty, singular avatar button. */
        object AvatarClick : Interaction()

        /** User clicks the stack of avatars (when there are multiple shares) to see the list. */
        object AvatarStackClick : Interaction()

        /** User clicks on the camera thumbnail. */
        object PlaybackClick : Interaction()
    }
}
