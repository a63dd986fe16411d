/*
 * Contract for preparing storage for one clip, delivered as an Observable.
 */
package com.branetra.streety.api.contract.storage

import com.branetra.streety.api.backend.data.PreparedFabricClip

import io.reactivex.Observable

interface StorageManager {

   fun prepareStorageForClip(): Observable<PreparedFabricClip>

}
