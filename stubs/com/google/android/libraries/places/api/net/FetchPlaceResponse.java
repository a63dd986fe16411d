// Stand-in for the Places SDK FetchPlaceResponse (com.google.android.libraries.places.api.net), written for this build.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

public abstract class FetchPlaceResponse {

    public abstract Place getPlace();
}
