package com.uc.addon.adapter;

/**
 * The window controller's adapter of browser events for addons; the events reach the addons
 * through AddonManager's receivers.
 */
public class AddonEventAdapter {
}
