// Stand-in for the Places SDK FindAutocompletePredictionsResponse (com.google.android.libraries.places.api.net), written for this build.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

public abstract class FindAutocompletePredictionsResponse {

    public abstract List<AutocompletePrediction> getAutocompletePredictions();
}
