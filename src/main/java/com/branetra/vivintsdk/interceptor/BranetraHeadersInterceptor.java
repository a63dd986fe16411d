package com.branetra.vivintsdk.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the headers the security platform expects on every request: JSON content and the API
 * version the client speaks.
 */
public class BranetraHeadersInterceptor implements Interceptor {

    public static final String API_VERSION_HEADER = "X-Api-Version";

    private final int apiVersion;

    public BranetraHeadersInterceptor(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Accept or version header set earlier, so each request carries
        // exactly one of each.
        return chain.proceed(chain.request().newBuilder()
                .header("Accept", "application/json")
                .header(API_VERSION_HEADER, String.valueOf(apiVersion))
                .build());
    }
}
