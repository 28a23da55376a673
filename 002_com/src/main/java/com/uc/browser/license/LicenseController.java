/*
 * Drives the licence screen through messages. 1310 builds the PrivacyWindow if needed, sets the
 * screen orientation and pushes the window; 1309 only builds it and keeps a LicenseAgreedListener
 * passed as obj. acceptLicense posts 1312, whose handler stores the opt-in choice and notifies the
 * listener once. 1311 removes the window and announces 1313, and BACK posts 1249 and clears the
 * requested orientation.
 */
package com.uc.browser.license;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.AbstractWindow;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.util.trace.Tracer;

public final class LicenseController
  extends AbstractWindow
{
  private PrivacyWindow licenseWindow;
  /**
   * Never reset, so every 1312 after the first is ignored for the life of this controller.
   */
  private boolean agreed = false;

  /**
   * Set only by 1309; PrivacyWindow also reads it.
   */
  LicenseAgreedListener listener;

  public final Object handleMessageSync(Message paramMessage)
  {
    if (paramMessage.what == 1310) {
      showLicenseWindow();
      this.mDeviceMgr.setScreenOrientation(1);
      this.mWindowMgr.pushWindow((View)this.licenseWindow);
      // The browser has no current window yet: the panel container offers the keys to the
      // licence, so its BACK reaches onWindowKeyEvent.
      this.mWindowMgr.getPanelContainer().focusedView = this.licenseWindow;
    } else {
      if (paramMessage.what == 1309) {
        showLicenseWindow();
        // A 1309 without a listener object keeps whichever listener was set before.
        if ((paramMessage.obj instanceof LicenseAgreedListener))
        {
          this.listener = ((LicenseAgreedListener)paramMessage.obj);
        }
      }
    }

    // Both messages are handled for their side effects; the result is always null.
    return null;
  }

  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 1312) {
      // only the first agreement is stored
      if (!this.agreed) {
        // The cast needs a Boolean obj, which acceptLicense always supplies; true is stored as
        // "1", false as "0".
        SettingModel.setValueByKey("JoinUeImprovement", ((Boolean)paramMessage.obj).booleanValue() ? "1" : "0");
        if (this.listener != null) {
          this.listener.onAgreed();
        }
        this.agreed = true;
      }
    } else if ((paramMessage.what == 1311) &&
      (this.licenseWindow != null)) {
      // Clearing the reference makes a later 1309 or 1310 build a fresh window. The removal is
      // then announced with 1313. The status bar it hid follows the full-screen setting again.
      this.licenseWindow.setFullScreen(SettingModel.isFullScreenMode());
      this.mWindowMgr.removeWindow((View)this.licenseWindow);
      this.mWindowMgr.getPanelContainer().focusedView = null;
      this.licenseWindow = null;
      this.mDispatcher.sendMessageSync(1313);
    }
  }

  private void showLicenseWindow()
  {
    if (this.licenseWindow == null) {
      this.licenseWindow = new PrivacyWindow(this.mContext, this);

      this.licenseWindow.initialize();
    }
  }

  /**
   * The setting and listener work happens later in handleMessage. The flag and the notification,
   * however, are set on every call, even when that 1312 is then ignored.
   */
  public static void acceptLicense(boolean paramBoolean)
  {
    Tracer.mark();
    Message localMessage = new Message();
    localMessage.what = 1312;
    localMessage.obj = Boolean.valueOf(paramBoolean);
    MessageDispatcher.sendMessageDelayed(localMessage, 0L);
    SettingFlags.setFlag("6B5952CE1D3338AE1CF832C8FDFDEA75", true);
    NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_TYPE_37));
    Tracer.mark();
  }

  public final boolean onWindowKeyEvent(int paramInt, KeyEvent paramKeyEvent) {
    boolean bool = false;

    switch (paramInt)
    {
    case 4:
      // back key
      MessageDispatcher.sendEmptyMessageDelayed(1249, 0L);
      // -1 is Android's unspecified orientation, so the activity stops requesting a fixed one.
      this.mDeviceMgr.activity.setRequestedOrientation(-1);
      bool = true;
      break;
    default:
      bool = super.onWindowKeyEvent(paramInt, paramKeyEvent);
    }

    return bool;
  }
}
