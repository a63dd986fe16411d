// Stand-in for the Places SDK AutocompletePrediction (com.google.android.libraries.places.api.model), written for this build.
package com.google.android.libraries.places.api.model;

public abstract class AutocompletePrediction {

    public abstract String getPlaceId();
}
