/*
 * Contract to update a shared camera with one list of ids to remove and one to add, reporting only
 * completion or error.
 */
package com.branetra.streety.api.contract.sharedcameras

import com.branetra.streety.api.contract.sharedcameras.data.SharedCamera

import io.reactivex.Completable

interface SharedCamerasManager {
    fun updateSharedCamera(camera: SharedCamera, removeList: List<String>, addList: List<String>): Completable
}
