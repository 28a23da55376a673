/*
 * Sets the current activity's orientation lock and window brightness through the shared
 * AppContextHolder. setOrientationLock forwards a requested orientation, while setScreenBrightness
 * edits the window's layout attributes directly.
 */
package com.MelvaLor.device.info;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Window;
import android.view.WindowManager;

import com.MelvaLor.device.AppContextHolder;
import com.uc.util.assertion.AssertUtil;

/**
 * 实用的系统屏幕属性相关方法
 */
public final class ScreenUtil {

  /**
   * With openLock false the lock is released to unspecified whatever locktype is; locktype values
   * outside 0..3 change nothing, yet true is still returned.
   */
  public static boolean setOrientationLock(int locktype, boolean openLock) {
    if (!openLock) {
      AppContextHolder.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    } else {
      switch (locktype) {
      case 0:
        AppContextHolder.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        break;
      case 1:
        AppContextHolder.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        break;
      case 2:
        AppContextHolder.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        break;
      case 3:
        AppContextHolder.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        break;
      default:
        break;
      }
    }

    return true;
  }

  public static boolean setScreenBrightness(int brightness) {
    boolean success = false;
    try {
      AssertUtil.assertTrue(AppContextHolder.context != null, "initialize context first");
      // The cast fails unless the held context is an Activity; that exception, like any other
      // here, makes the method return false.
      Window window = ((Activity)AppContextHolder.context).getWindow();
      WindowManager.LayoutParams lp = window.getAttributes();
      if (-1 == brightness) {
        lp.screenBrightness = Float.valueOf(brightness);
      } else {
        // Scales 0..255 to the 0..1 range the window expects, e.g. 128 becomes about 0.502; -1
        // passes through as -1.0, which lets the system's own brightness apply.
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
      }
      window.setAttributes(lp);
      success = true;
    } catch (Exception e) {
    }
    return success;
  }

}
