/*
 * Hooks the login window calls: config lookup by platform id, redirect interception, auth failure
 * and back.
 */
package com.uc.browser.sharesend;

public abstract interface ShareLoginCallback
{
  public abstract PlatformConfig getPageInfo(int platformId);

  public abstract void onUrlIntercepted(AuthRequest request, String url);

  public abstract void onAuthFailed(AuthRequest request);

  public abstract void onBackPressed(AuthRequest request);
}
