package com.uc.browser.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.WebKitProvider;
import com.uc.browser.download.FontDialogClickListener;
import com.uc.browser.download.FontDownloadClickListener;
import com.uc.browser.download.FontDownloadManager;
import com.uc.browser.download.service.SilentDownloader;
import com.uc.browser.mediaplayer.PlayerRecorder;
import com.uc.browser.upgrade.model.UpdateItemBase;
import com.uc.browser.webwindow.TypedValue2;
import com.uc.framework.AbstractWindow;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.GenericDialog;

import java.util.HashMap;

/**
 * Routes upgrade, font and Flash plugin messages to their handlers. It also reacts to startup,
 * setting and package notifications.
 */
public final class UpgradeModule extends AbstractWindow {
  /**
   * Each message id maps to one handler. Registering an id again replaces the earlier one.
   */
  private HashMap handlers = new HashMap();
  private FontDownloadManager fontManager;
  private com.uc.browser.upgrade.UpgradeHandler upgradeHandler;
  private com.uc.browser.upgrade.FlashPluginManager flashPluginManager;

  public UpgradeModule() {
    SilentDownloader.init();
    this.fontManager = new FontDownloadManager(mContext, mDispatcher);
    this.upgradeHandler = new UpgradeHandler(
            mContext, mWindowMgr, mDispatcher, this);
    this.flashPluginManager = new FlashPluginManager(mContext, mDispatcher);
    // These ids must match the ones UpgradeHandler.onMessage and FlashPluginManager test. An
    // unregistered id never reaches them.
    registerHandler(1270, this.upgradeHandler);
    registerHandler(1271, this.upgradeHandler);
    registerHandler(1163, this.upgradeHandler);
    registerHandler(1167, this.upgradeHandler);
    registerHandler(1166, this.upgradeHandler);
    registerHandler(1203, this.flashPluginManager);
    registerHandler(1207, this.flashPluginManager);
    NotificationCenter.getInstance();
    NotificationCenter.addListener(this, NotificationCenter.EVENT_PACKAGE_CHANGED);
    NotificationCenter.addListener(this, NotificationCenter.EVENT_STARTUP_FINISHED);
    NotificationCenter.addListener(this, NotificationCenter.EVENT_SETTING_CHANGED);
  }

  private void registerHandler(int paramInt, BaseUpgradeHandler paramBaseUpgradeHandler) {
    this.handlers.put(Integer.valueOf(paramInt), paramBaseUpgradeHandler);
  }

  @Override
  public final void handleMessage(Message paramMessage) {
    // Registered handlers take precedence. 1272 closes the window only while no handler is
    // registered for it.
    BaseUpgradeHandler upgradeHandler = (BaseUpgradeHandler)this.handlers
            .get(Integer.valueOf(paramMessage.what));
    if (upgradeHandler != null) {
      upgradeHandler.onMessage(paramMessage);
    } else if (paramMessage.what == 1272) {
      onWindowExitEvent(true);
    }
  }

  @Override
  public final void notify(Message2 paramMessage2) {
    // Setting changes are passed on only when the data is a TypedValue2.
    if (paramMessage2.id == NotificationCenter.EVENT_STARTUP_FINISHED) {
      this.upgradeHandler.startUpgradeFlow();
    } else  if (paramMessage2.id == NotificationCenter.EVENT_SETTING_CHANGED) {
      if (paramMessage2.data instanceof TypedValue2) {
        this.upgradeHandler.handleSettingEvent((TypedValue2) paramMessage2.data);
      }
    } else if ((paramMessage2.id == NotificationCenter.EVENT_PACKAGE_CHANGED)
            && ((paramMessage2.data instanceof Intent))) {
      Intent localIntent = (Intent)paramMessage2.data;
      if ("android.intent.action.PACKAGE_ADDED".equals(localIntent.getAction())) {
        String str = localIntent.getDataString();
        // A substring match on the data string, for example "package:com.adobe.flashplayer".
        if ((str != null) && (str.contains("com.adobe.flashplayer"))) {
          FlashPluginManager localFlashPluginManager = this.flashPluginManager;
          FlashPluginManager.onFlashPlayerInstalled();
        }
      }
    }
  }

  /**
   * Only category 9 with a non-null object is handled. Subtype 2 goes to the open or success
   * handler and subtype 3 to the close or failure handler, chosen by product name compared without
   * case.
   */
  @Override
  public final void onNotify(int paramInt1, int paramInt2, Object paramObject) {
    if (paramInt1 != 9) {
      return;
    }
    if (paramObject == null)
    {
      return;
    }

    switch (paramInt2) {
    case 2:
      if (paramObject instanceof UpdateItemBase) {
         UpdateItemBase localUpdateItemBase =
                (UpdateItemBase) paramObject;
         if (localUpdateItemBase != null) {
          String productName = localUpdateItemBase.getProductName();
          if ("ucmobile".equalsIgnoreCase(productName)) {
            this.upgradeHandler.onBrowserCheckResult(
                    localUpdateItemBase);
            break;
          }
          if ("ucfont".equalsIgnoreCase(productName)) {
            FontDownloadManager localFontManager = this.fontManager;
            String fontCode;
            // One pending font code is taken per result, in queue order. The poll and the save
            // share one lock, so the queue and its saved copy stay in step.
            synchronized (localFontManager.pendingLanguages) {
              fontCode = (String) localFontManager.pendingLanguages.poll();
              localFontManager.savePendingFontCodes();
            }
            // With no pending code, nothing is shown. A result without a URL calls
            // downloadFinish(100, false).
            if (!StringUtils.isEmpty(fontCode)) {
              if (localUpdateItemBase == null) {
                WebKitProvider.getWebKit().downloadFinish(100, false);
                break;
              }
              String url = localUpdateItemBase.url;
              if (StringUtils.isEmpty(url)) {
                WebKitProvider.getWebKit().downloadFinish(100, false);
                break;
              }
              // Fonts the user chose never to be asked about again are skipped
              String neverTipCodes = SettingFlags.getStringValue("flag_font_install_never_tip_code_list");
              // The never-ask list is searched as plain text with contains(). An empty list always
              // asks.
              if (StringUtils.isEmpty(neverTipCodes) || !neverTipCodes.contains(fontCode)) {
                StatsModel.addCustomStats("bl_13");
                Context context = localFontManager.context;
                ResourceManager.getInstance().getTheme();
                GenericDialog dialog = GenericDialog.create(context);
                dialog.setTitle(ResourceStrings.getString(1627));
                dialog.setMessage((CharSequence) ResourceStrings.getString(1628));
                int checkBoxId = ViewUtils.generateViewId();
                dialog.addCheckBox(ResourceStrings.getString(386), checkBoxId);
                dialog.setButtons(ResourceStrings.getString(418), ResourceStrings.getString(261));
                dialog.contentPanel.buttonMode = BaseAlertDialog.BUTTON_MODE_DEFAULT;
                dialog.setListener(new FontDownloadClickListener(localFontManager, url, fontCode, checkBoxId));
                dialog.setCancelListener(new FontDialogClickListener(localFontManager, checkBoxId, fontCode));
                dialog.show();
              }
            }
            break;
          }
          if ("VitamioSo".equalsIgnoreCase(productName)) {
                try {
                  PlayerRecorder localPlayerRecorder = PlayerRecorder.getInstance();
                  // Only a result with an update sets up the library and stores its version. Any
                  // exception is swallowed.
                  if ((localUpdateItemBase != null)
                      && (localUpdateItemBase.hasUpdate())) {
                    localPlayerRecorder.setupLibrary(
                              localUpdateItemBase.url,
                              localUpdateItemBase.checksum,
                              "0",
                              localUpdateItemBase.fileSize);
                      localPlayerRecorder.libraryVersion = localUpdateItemBase.versionName;
                      SettingFlags.setStringValue(
                               "447EC9698209622E80A965638A7007D6",
                               localPlayerRecorder.libraryVersion);
                      StatsModel.addCustomStats("vitamio_dl_12");
                  }
                } catch (Exception localException5) {
                }
                break;
          }
          // Every other product name, including null, goes to the Flash plugin manager.
          this.flashPluginManager.onCheckSuccess(localUpdateItemBase);
         }
       }
      break;
    case 3:
         if (paramObject instanceof UpdateItemBase) {
          UpdateItemBase localUpdateItemBase2 = (UpdateItemBase) paramObject;
          if (localUpdateItemBase2 != null) {
              String productName = localUpdateItemBase2.getProductName();
            // For subtype 3, a null product name is ignored.
            if (productName != null) {
              if ("ucmobile".equalsIgnoreCase(productName)) {
                this.upgradeHandler.onItemClose(localUpdateItemBase2);
                break;
              }
              this.flashPluginManager.onCheckFailed(localUpdateItemBase2);
            }
          }
        }
         break;
    default:
         break;
    }
  }

  /**
   * Releases the upgrade window's web view and drops the window, so the next check builds a new
   * one.
   */
  @Override
  public final void onWindowExitEvent(boolean paramBoolean) {
    super.onWindowExitEvent(paramBoolean);
    UpgradeHandler localUpgradeHandler = this.upgradeHandler;
    if (localUpgradeHandler.upgradeWindow != null) {
      localUpgradeHandler.upgradeWindow.releaseWebView();
      localUpgradeHandler.upgradeWindow = null;
    }
  }
}
