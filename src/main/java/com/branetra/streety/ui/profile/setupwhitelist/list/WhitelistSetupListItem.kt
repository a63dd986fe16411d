/*
 * Row data for one camera, with a stream of its selection state.
 */
package com.branetra.streety.ui.profile.setupwhitelist.list

import io.reactivex.Observable

data class WhitelistSetupListItem(
    val panelCameraId: Int,
    val streetyCameraId: String,
    val cameraName: String,
    val selectedUpdates: Observable<Boolean>

)
