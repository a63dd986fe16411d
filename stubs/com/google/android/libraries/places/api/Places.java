// Stand-in for the Places SDK entry point (com.google.android.libraries.places.api.Places),
// written for this build. No network: the client it creates fails every request.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Places {

    private static volatile boolean initialized;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        // This stub ignores the key and the context and only records that initialize was called.
        initialized = true;
    }


    public static PlacesClient createClient(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient() {
            @Override
            public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
                    FindAutocompletePredictionsRequest request) {
                return Tasks.forException(unavailable());
            }

            @Override
            public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
                return Tasks.forException(unavailable());
            }
        };
    }

    /**
     * Callers that test for ApiException, the type of the library's request failures, will not
     * find one here.
     */
    private static Exception unavailable() {
        return new IllegalStateException(
                "The Google Places service is not available in this build (stand-in client).");
    }
}
