/*
 * Plain holder of an error code, a scene value and optional extras.
 */
package com.uc.browser.sharesend;

import android.os.Bundle;

public final class ShareResponse
{
  public static int STATE_ON = 1;
  public static int STATE_OFF = 0;
  public int errCode;
  public int scene;
  public Bundle extras;
}
