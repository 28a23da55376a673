package com.uc.location;

/**
 * The international build's location service.
 */
final class InternationalLocationProvider implements LocationProvider {
}
