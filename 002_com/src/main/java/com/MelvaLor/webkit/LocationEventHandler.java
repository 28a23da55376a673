/*
 * Handler that unpacks location messages by their what code and passes them to the host's listener
 * on this handler's thread; codes other than 1 to 4 are ignored.
 */
package com.MelvaLor.webkit;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class LocationEventHandler extends Handler {
	
	final LocationHost host;
	
	LocationEventHandler(LocationHost host) {
		
		this.host = host;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		LocationHost outer = this.host;
		
		switch (msg.what) {
		case 1: { // onLocationChanged
			// Passes a copy so the listener does not share the Location object sent in the
			// message.
			Location location = new Location((Location) msg.obj);
			outer.listener.onLocationChanged(location);
			break;
		}
		case 2: { // onStatusChanged
			// Code 2 expects a Bundle holding provider, status and extras.
			Bundle bundle = (Bundle) msg.obj;
			String provider = bundle.getString("provider");
			int status = bundle.getInt("status");
			Bundle extras = bundle.getBundle("extras");
			outer.listener.onStatusChanged(provider, status, extras);
			break;
		}
		case 3: { // onProviderEnabled
			String provider = (String) msg.obj;
			outer.listener.onProviderEnabled(provider);
			break;
		}
		case 4: { // onProviderDisabled
			String provider = (String) msg.obj;
			outer.listener.onProviderDisabled(provider);
			break;
		}
		}
	}
}
