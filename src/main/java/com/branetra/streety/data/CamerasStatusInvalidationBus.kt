/*
 * Receives notifications of camera status changes, passing the new CamerasStatus.
 */
package com.branetra.streety.data

interface CamerasStatusInvalidationBus {
    fun onCamerasStatusChanged(camerasStatus: CamerasStatus)
}
