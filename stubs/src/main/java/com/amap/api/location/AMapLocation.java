package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's location fix (the location service can't be had here): a
 * platform Location with the region (a) and district (b) names that the service resolved.
 */
public class AMapLocation extends Location {
    /** Region (city or province) name. */
    public String a;
    /** District name. */
    public String b;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location, String region, String district) {
        super(location);
        this.a = region;
        this.b = district;
    }
}
