// Stand-in for MapMe's LatLng (nz.co.trademe.mapme.LatLng), written for this build.
package nz.co.trademe.mapme;

public final class LatLng {

    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
