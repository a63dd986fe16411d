/*
 * Models whether Arlo cameras exist, carrying the camera list when they do.
 */
package com.branetra.streety.data

import com.branetra.streety.api.contract.sharedcameras.data.ArloCamera

sealed class ArloCamerasStatus {
    object NoCameras : ArloCamerasStatus()
    data class HasCameras(val cameras: List<ArloCamera>): ArloCamerasStatus()
}
