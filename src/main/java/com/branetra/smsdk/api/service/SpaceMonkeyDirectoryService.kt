/*
 * Retrofit API that looks up a device's directory entry by hardware id and asks for a JSON
 * response.
 */
package com.branetra.smsdk.api.service

import com.branetra.smsdk.network.dto.response.MachoManLookupResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import rx.Observable

interface SpaceMonkeyDirectoryService {

    @GET("directory/mm/entry/hardware/{hwid}")
    @Headers("Accept: application/json")
    fun getDeviceAddressMM(@Path("hwid") hardwareId: String): Observable<MachoManLookupResponse>
}
