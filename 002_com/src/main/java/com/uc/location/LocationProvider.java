package com.uc.location;

/**
 * The location service of the build: the domestic or the international one, as
 * LocationProviderFactory chooses.
 */
public interface LocationProvider {
}
