// Stand-in for the Places SDK TypeFilter (com.google.android.libraries.places.api.model), written for this build.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS
}
