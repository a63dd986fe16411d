// Stand-in for MapMe's OnInfoWindowClickListener (nz.co.trademe.mapme.annotations), written for this build.
package nz.co.trademe.mapme.annotations;

public interface OnInfoWindowClickListener {
    /** Returns true when the click was consumed. */
    boolean onInfoWindowClick(MapAnnotation annotation);
}
