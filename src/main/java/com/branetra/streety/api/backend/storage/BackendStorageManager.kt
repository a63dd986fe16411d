/*
 * Prepares storage for a clip through the backend: each call gets a client from the injected
 * factory, requests clip preparation, and maps every emitted response to its prepared clip.
 */
package com.branetra.streety.api.backend.storage

import com.branetra.streety.api.backend.data.PreparedFabricClip
import com.branetra.streety.api.backend.network.StreetWatchAPI
import com.branetra.streety.api.contract.storage.StorageManager
import com.branetra.streety.api.injection.ApiScope
import io.reactivex.Observable
import javax.inject.Inject

@ApiScope
class BackendStorageManager @Inject constructor(val api: StreetWatchAPI.Factory) : StorageManager {
    override fun prepareStorageForClip(): Observable<PreparedFabricClip> = api.get().prepareClip().map { it.preparedFabricClip }
}
