/*
 * Models a list row whose reducer receives its avatar and add-cameras clicks; UiModel carries a
 * single enabled flag.
 */
package com.branetra.streety.ui.sharedcameras.list

import com.branetra.streety.framework.Reducer

data class SharedCameraAddCamerasItem(
    val reducer: Reducer<Interaction, UiModel>
) {
    sealed class Interaction {
        object AvatarClick: Interaction()
        object AddCamerasClick: Interaction()
    }

    data class UiModel(
        val actionEnabled: Boolean
    )
}
