package com.uc.location;

import android.location.LocationListener;

import com.amap.api.location.AMapLocation;

/**
 * A listener of the location service: the platform's updates, and the fix with region names that
 * the service resolves.
 */
public abstract class LocationListenerBase implements LocationListener {
    public abstract void onLocated(AMapLocation location);
}
