/*
 * Receives notifications of Arlo status changes, passing the new ArloCamerasStatus.
 */
package com.branetra.streety.data

interface ArloStatusInvalidationBus {
    fun onArloStatusChanged(arloStatus: ArloCamerasStatus)
}
