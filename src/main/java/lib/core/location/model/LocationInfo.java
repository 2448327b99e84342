/*
 * A location fix of the device (longitude and latitude in degrees).
 */
package lib.core.location.model;

public class LocationInfo {

    public double lon;
    public double lat;

    public LocationInfo(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }
}
