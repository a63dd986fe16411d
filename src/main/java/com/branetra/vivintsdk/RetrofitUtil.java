/*
 * Builds the Retrofit instance for BranetraSkyService. It combines the caller's OkHttpClient and
 * base URL, LoganSquare JSON conversion, and an RxJava call adapter that lets interface methods
 * return Observables.
 */
package com.branetra.vivintsdk;

import com.github.aurae.retrofit2.LoganSquareConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitUtil {

    public static Retrofit buildRetrofitClient(OkHttpClient okHttpClient, String baseUrl) {
        // Retrofit rejects a base URL whose path does not end in "/", so build() throws for such a
        // value.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(LoganSquareConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
