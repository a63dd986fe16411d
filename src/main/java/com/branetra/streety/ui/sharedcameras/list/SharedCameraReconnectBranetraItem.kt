package com.branetra.streety.ui.sharedcameras.list

import com.branetra.streety.ui.sharedcameras.fragment.SharedCamerasFragment

/**
 * As a data class, two instances are equal only when they hold the same superReducer function
 * instance.
 */
data class SharedCameraReconnectBranetraItem(
    val superReducer: (SharedCamerasFragment.Interaction) -> Unit
) {
    /**
     * The clicks on this row, reported separately from SharedCamerasFragment.Interaction.
     */
    sealed class Interaction {
        /** User has clicked the "Reconnect Branetra" button. */
        object ReconnectBranetraClick : Interaction()

        /** User has clicked the avatar. */
        object AvatarClick : Interaction()
    }
}
