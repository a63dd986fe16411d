// Stand-in for MapMe's AnnotationFactory (nz.co.trademe.mapme.annotations), written for this build.
// Implemented by the app for its map type; the click hooks receive the map's native object
// (a GoogleMap Marker) and return whether the click was consumed.
package nz.co.trademe.mapme.annotations;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;
import nz.co.trademe.mapme.LatLng;

public interface AnnotationFactory<M> {

    MarkerAnnotation createMarker(LatLng latLng, Bitmap icon, String title);

    void clear(M map);

    void setOnMarkerClickListener(M map, Function1<Object, Boolean> onClick);

    void setOnInfoWindowClickListener(M map, Function1<Object, Boolean> onClick);
}
