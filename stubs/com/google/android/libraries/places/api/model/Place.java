// Stand-in for the Places SDK Place (com.google.android.libraries.places.api.model), written for this build.
package com.google.android.libraries.places.api.model;

import android.support.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

public abstract class Place {

    public enum Field {
        LAT_LNG
    }

    @Nullable
    public abstract LatLng getLatLng();
}
