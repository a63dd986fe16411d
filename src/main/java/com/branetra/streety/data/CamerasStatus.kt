/*
 * Models whether Branetra cameras exist, carrying the camera list when they do.
 */
package com.branetra.streety.data

import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera

sealed class CamerasStatus {
    object NoCameras : CamerasStatus()
    data class HasCameras(val cameras: List<BranetraCamera>) : CamerasStatus()
}
