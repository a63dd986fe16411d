/*
 * Builds Retrofit instances on a given OkHttpClient and base URL whose calls can return RxJava
 * Observables. buildRetrofitService wraps service creation in a Func2, so callers can supply the
 * client and URL later.
 */
package com.branetra.smsdk.util

import com.github.aurae.retrofit2.LoganSquareConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import rx.functions.Func2

internal object RetrofitUtil {
    fun buildRetrofitClient(client: OkHttpClient, baseUrl: String): Retrofit {
        // Retrofit tries converter factories in the order they are added. Scalars therefore
        // handles String and primitive bodies first, and LoganSquare handles everything else.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(LoganSquareConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
    }

    fun <T> buildRetrofitService(clazz: Class<T>): Func2<OkHttpClient, String, T> {
        // Each invocation of the returned function builds a fresh Retrofit instance before
        // creating the service.
        return Func2 { client, url ->
            buildRetrofitClient(client, url).create(clazz)
        }
    }
}
