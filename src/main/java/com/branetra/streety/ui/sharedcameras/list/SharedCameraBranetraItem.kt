/*
 * Models one shared-camera list row, pairing a camera id with a reducer. Nested types list the
 * events the row can receive and the states it can be drawn in. Every state carries the same
 * camera and residence data.
 */
package com.branetra.streety.ui.sharedcameras.list

import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera

data class SharedCameraBranetraItem(
    val swCameraId: String,
    val reducer: SharedCameraBranetraItemReducer
) : SharedCameraItem {

    /**
     * Row events. The singleton objects stand for user taps and carry no data. The two data
     * classes bring in an updated camera or a set of selected residence ids.
     */
    sealed class Interaction {
        object ShareClick : Interaction()
        object CancelShare : Interaction()
        object RetryFailedShare : Interaction()
        object AvatarClick : Interaction()
        object AvatarStackClick : Interaction()
        object PlaybackClick : Interaction()
        data class CameraUpdate(val camera: BranetraCamera) : Interaction()
        data class SelectionResult(val residenceIds: Set<String>) : Interaction()
    }

    /**
     * The row is in one of three states: in flight, idle or failed. Because the camera and
     * residence are abstract on the base class, callers can read them without checking which state
     * is current.
     */
    sealed class UiModel {
        abstract val camera: BranetraCamera
        abstract val userResidence: UserResidence

        data class InFlight(
            override val camera: BranetraCamera,
            override val userResidence: UserResidence
        ) : UiModel()

        data class Idle(
            override val camera: BranetraCamera,
            override val userResidence: UserResidence
        ) : UiModel()

        data class Failed(
            override val camera: BranetraCamera,
            override val userResidence: UserResidence
        ) : UiModel()
    }
}
