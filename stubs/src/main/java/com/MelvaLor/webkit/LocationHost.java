package com.MelvaLor.webkit;

import android.location.LocationListener;

/**
 * Stand-in for the native web engine's LocationHost (the libWebCore_UC renderer is not rebuilt here):
 * the geolocation listener of a page.
 */
public class LocationHost {
    public LocationListener listener;

    public LocationHost(LocationListener listener) {
        this.listener = listener;
    }
}
