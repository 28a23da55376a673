package com.uc.business;

/**
 * Told the outcome of a business request (us data, dispatcher config, connectivity check).
 */
public interface BusinessListener {
    void onBusinessResult(BusinessResult result);
}
