/*
 * Callback that LicenseController runs once, when the user first agrees.
 */
package com.uc.browser.license;

public abstract interface LicenseAgreedListener
{
  public abstract void onAgreed();
}
