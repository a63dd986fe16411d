/*
 * Looks up a device's local and remote network addresses on a directory server through Retrofit.
 * The service is built lazily from okHttpClient and baseUrl on first use, so baseUrl must be set
 * before the first lookup; later changes do not reach the cached service. findByHardwareId turns
 * the lookup response into a SmartDriveAddress holding two SMAddress values, then applies a
 * WaveTimerTransformer tagged for analytics.
 */
package com.branetra.smsdk.api

import com.branetra.smsdk.api.data.SMAddress
import com.branetra.smsdk.api.service.SpaceMonkeyDirectoryService
import com.branetra.smsdk.model.SmartDriveAddress
import com.branetra.smsdk.network.dto.response.MachoManLookupResponse
import com.branetra.smsdk.util.Analytics
import com.branetra.smsdk.util.RetrofitUtil
import com.branetra.wave.util.rx.WaveTimerTransformer
import okhttp3.OkHttpClient
import rx.Observable
import timber.log.Timber

/**
 * Client that communicates with the directory server
 */
open class SpaceMonkeyDirectory(
  protected val okHttpClient: OkHttpClient
) {

  companion object {
    val DEFAULT_BASE_URL: String = "http://directory.example"
  }

  /**
   * Allow the base URL to be changed
   */
  var baseUrl: String = DEFAULT_BASE_URL

  protected open val service: SpaceMonkeyDirectoryService by lazy {
    RetrofitUtil.buildRetrofitClient(this.okHttpClient, this.baseUrl).create(SpaceMonkeyDirectoryService::class.java)
  }

  /**
   * Returns local and remote addresses of the given hardware id
   * @param hardwareId the smartdrive to look up
   */
  open fun findByHardwareId(hardwareId: String): Observable<SmartDriveAddress> {
    return service.getDeviceAddressMM(hardwareId)
        .map { response: MachoManLookupResponse ->
          val localAddr = SMAddress.create(response.localIP!!, response.localPort)
          val remoteAddr = SMAddress.create(response.host!!, response.port)
          Timber.d("found remote address: %s. found local address too: %s", remoteAddr, localAddr)
          return@map SmartDriveAddress(localAddr, remoteAddr)
        }
        .compose(WaveTimerTransformer<SmartDriveAddress>(2, Analytics.Tags.ADDRESS_DIRECTORY_LOOKUP, true))
  }
}
