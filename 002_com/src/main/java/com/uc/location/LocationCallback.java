/*
 * Callback contract that receives either a resolved LocationResult or a failure signal with no
 * details.
 */
package com.uc.location;

import com.uc.browser.homepage.region.data.LocationResult;

public abstract interface LocationCallback
{
  public abstract void onLocationResolved(LocationResult result);

  public abstract void onLocationFailed();
}
