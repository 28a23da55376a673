package com.MelvaLor.Public.Interface;

import com.uc.location.LocationListenerBase;

/**
 * The location service a resolver listens to.
 */
public interface ILocationManagerInterface {
	public void removeUpdates(LocationListenerBase listener);
}
