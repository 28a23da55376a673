package com.uc.location;

/**
 * The domestic build's location service.
 */
final class DomesticLocationProvider implements LocationProvider {
}
