package com.baidu.location;

/**
 * Stand-in for Baidu location's BDLocation (location stand-in): one position fix.
 */
public class BDLocation {
    /**
     * Only latitude and longitude are kept, while the real BDLocation also carries address,
     * location type and more.
     */
    private double latitude, longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
