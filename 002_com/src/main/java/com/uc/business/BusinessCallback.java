package com.uc.business;

/**
 * The name most listeners of business results implement; the same callback as BusinessListener.
 */
public interface BusinessCallback extends BusinessListener {
}
