package com.uc.browser.homepage.region.data;

/**
 * Where the device was found: the city (region), its district (area) and any further detail.
 */
public final class LocationResult {
    public String region;
    public String area;
    public String detail;

    @Override
    public final String toString() {
        return region + " " + area + (detail == null || detail.length() == 0 ? "" : " " + detail);
    }
}
