// Stand-in for MapMe's MapAnnotation (nz.co.trademe.mapme.annotations), written for this build.
// An annotation knows its adapter position and how to put itself on / take itself off a map.
package nz.co.trademe.mapme.annotations;

import android.content.Context;

public abstract class MapAnnotation {

    private int position = -1;

    /** Adapter position of the item this annotation shows. */
    public int getPosition() {
        return position;
    }

    /** Kept up to date by MapMeAdapter. */
    public void setPosition(int position) {
        this.position = position;
    }

    public abstract void addToMap(Object map, Context context);

    public abstract void removeFromMap(Object map, Context context);

    /** True when the map's native object (e.g. a clicked Marker) belongs to this annotation. */
    public abstract boolean annotatesObject(Object nativeObject);
}
