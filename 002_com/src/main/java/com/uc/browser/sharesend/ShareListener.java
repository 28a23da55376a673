/*
 * Callback pair that receives a ShareResponse when a share succeeds or fails.
 */
package com.uc.browser.sharesend;

public interface ShareListener
{
  public abstract void onSuccess(ShareResponse shareResponse);

  public abstract void onFailure(ShareResponse shareResponse);
}
