// Stand-in for MapMe's MarkerAnnotation (nz.co.trademe.mapme.annotations), written for this build.
// Puts a served Google Maps Marker on a GoogleMap; subclasses (the app's own marker annotation)
// read the live marker through getNativeMarker().
package nz.co.trademe.mapme.annotations;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import nz.co.trademe.mapme.LatLng;

public abstract class MarkerAnnotation extends MapAnnotation {

    private final LatLng latLng;
    private final String title;
    private final Bitmap icon;
    private Marker nativeMarker;

    public MarkerAnnotation(LatLng latLng, @Nullable String title, @Nullable Bitmap icon) {
        this.latLng = latLng;
        this.title = title;
        this.icon = icon;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public Bitmap getIcon() {
        return icon;
    }

    /** The marker on the map, or null while this annotation is not on a map. */
    @Nullable
    public Marker getNativeMarker() {
        return nativeMarker;
    }

    @Override
    public void addToMap(Object map, Context context) {
        if (!(map instanceof GoogleMap) || nativeMarker != null) {
            return;
        }
        MarkerOptions options = new MarkerOptions()
                .position(new com.google.android.gms.maps.model.LatLng(latLng.getLatitude(), latLng.getLongitude()))
                .title(title);
        if (icon != null) {
            options.icon(BitmapDescriptorFactory.fromBitmap(icon));
        }
        nativeMarker = ((GoogleMap) map).addMarker(options);
    }

    @Override
    public void removeFromMap(Object map, Context context) {
        if (nativeMarker != null) {
            nativeMarker.remove();
            nativeMarker = null;
        }
    }

    @Override
    public boolean annotatesObject(Object nativeObject) {
        return nativeMarker != null && nativeMarker.equals(nativeObject);
    }
}
