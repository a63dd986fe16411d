// Stand-in for MapMe's OnMapAnnotationClickListener (nz.co.trademe.mapme.annotations), written for this build.
package nz.co.trademe.mapme.annotations;

public interface OnMapAnnotationClickListener {
    /** Returns true when the click was consumed. */
    boolean onMapAnnotationClick(MapAnnotation annotation);
}
