/*
 * A window-level module that builds the font, upgrade and plugin handlers and routes work to them.
 * handleMessage looks up a handler by message id in a map. notify starts the upgrade flow after
 * startup, passes setting changes on, and reports newly added packages. onNotify takes check
 * results for model 9 only. Message 2 is a success and message 3 a failure, and both are
 * dispatched by product name.
 */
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

public final class UpgradeModule extends AbstractWindow {
  /**
   * Maps a boxed message id to its handler; registering the same id again replaces the earlier
   * handler.
   */
  private HashMap handlers = new HashMap();
  private FontDownloadManager fontManager;
  private com.uc.browser.upgrade.UpgradeHandler upgradeHandler;
  private com.uc.browser.upgrade.FlashPluginManager flashPluginManager;

  public UpgradeModule() {
    SilentDownloader.init();
    this.fontManager = new FontDownloadManager(mContext, mDispatcher);
    // The window manager serves as the upgrade handler's Controller, and this module as its
    // WindowListener.
    this.upgradeHandler = new UpgradeHandler(
            mContext, mWindowMgr, mDispatcher, this);
    this.flashPluginManager = new FlashPluginManager(mContext, mDispatcher);
    // Every download-related id goes to the one upgrade handler, whose onMessage branches on the
    // same ids.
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

  private void registerHandler(int msgId, BaseUpgradeHandler handler) {
    this.handlers.put(Integer.valueOf(msgId), handler);
  }

  @Override
  public final void handleMessage(Message msg) {
    BaseUpgradeHandler upgradeHandler = (BaseUpgradeHandler)this.handlers
            .get(Integer.valueOf(msg.what));
    if (upgradeHandler != null) {
      upgradeHandler.onMessage(msg);
    } else if (msg.what == 1272) {
      onWindowExitEvent(true);
    }
  }

  @Override
  public final void notify(Message2 message) {
    if (message.id == NotificationCenter.EVENT_STARTUP_FINISHED) {
      this.upgradeHandler.startUpgradeFlow();
    } else  if (message.id == NotificationCenter.EVENT_SETTING_CHANGED) {
      if (message.data instanceof TypedValue2) {
        this.upgradeHandler.handleSettingEvent((TypedValue2) message.data);
      }
    } else if ((message.id == NotificationCenter.EVENT_PACKAGE_CHANGED)
            && ((message.data instanceof Intent))) {
      Intent intent = (Intent)message.data;
      if ("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
        String str = intent.getDataString();
        // Substring match on the package data string, so any package URI containing this text
        // counts.
        if ((str != null) && (str.contains("com.adobe.flashplayer"))) {
          FlashPluginManager.onFlashPlayerInstalled();
        }
      }
    }
  }

  @Override
  public final void onNotify(int modelId, int msgId, Object data) {
    // Other models and null payloads are ignored.
    if (modelId != 9) {
      return;
    }
    if (data == null)
    {
      return;
    }

    switch (msgId) {
    case 2:
      if (data instanceof UpdateItemBase) {
         UpdateItemBase item =
                (UpdateItemBase) data;
         if (item != null) {
          String productName = item.getProductName();
          // The same product name that UpgradeHandler puts in its requests.
          if ("ucmobile".equalsIgnoreCase(productName)) {
            this.upgradeHandler.onBrowserCheckResult(
                    item);
            break;
          }
          if ("ucfont".equalsIgnoreCase(productName)) {
            FontDownloadManager fonts = this.fontManager;
            String fontCode;
            // The oldest pending font code is taken, and the rest is saved while the queue is
            // still locked. An empty queue yields null, so no dialog is shown.
            synchronized (fonts.pendingLanguages) {
              fontCode = (String) fonts.pendingLanguages.poll();
              fonts.savePendingFontCodes();
            }
            if (!StringUtils.isEmpty(fontCode)) {
              if (item == null) {
                WebKitProvider.getWebKit().downloadFinish(100, false);
                break;
              }
              String url = item.url;
              // The font code is already used up here, so an empty URL ends that font's request.
              if (StringUtils.isEmpty(url)) {
                WebKitProvider.getWebKit().downloadFinish(100, false);
                break;
              }
              // Fonts the user chose never to be asked about again are skipped
              String neverTipCodes = SettingFlags.getStringValue("flag_font_install_never_tip_code_list");
              // Uses contains, a substring test on the stored list of codes.
              if (StringUtils.isEmpty(neverTipCodes) || !neverTipCodes.contains(fontCode)) {
                StatsModel.addCustomStats("bl_13");
                Context context = fonts.context;
                ResourceManager.getInstance().getTheme();
                GenericDialog dialog = GenericDialog.create(context);
                dialog.setTitle(ResourceStrings.getString(1627));
                dialog.setMessage((CharSequence) ResourceStrings.getString(1628));
                int checkBoxId = ViewUtils.generateViewId();
                dialog.addCheckBox(ResourceStrings.getString(386), checkBoxId);
                dialog.setButtons(ResourceStrings.getString(418), ResourceStrings.getString(261));
                dialog.contentPanel.buttonMode = BaseAlertDialog.BUTTON_MODE_DEFAULT;
                dialog.setListener(new FontDownloadClickListener(fonts, url, fontCode, checkBoxId));
                dialog.setCancelListener(new FontDialogClickListener(fonts, checkBoxId, fontCode));
                dialog.show();
              }
            }
            break;
          }
          if ("VitamioSo".equalsIgnoreCase(productName)) {
                try {
                  PlayerRecorder recorder = PlayerRecorder.getInstance();
                  if ((item != null)
                      && (item.hasUpdate())) {
                    // The third product's library is set up from the item's URL, checksum and
                    // size. Its version is then kept on the recorder and in a setting flag, and
                    // any exception is ignored.
                    recorder.setupLibrary(
                              item.url,
                              item.checksum,
                              "0",
                              item.fileSize);
                      recorder.libraryVersion = item.versionName;
                      SettingFlags.setStringValue(
                               "447EC9698209622E80A965638A7007D6",
                               recorder.libraryVersion);
                      StatsModel.addCustomStats("vitamio_dl_12");
                  }
                } catch (Exception e) {
                }
                break;
          }
          // Every other product, including one with a null name, is treated as a plugin result.
          this.flashPluginManager.onCheckSuccess(item);
         }
       }
      break;
    case 3:
         if (data instanceof UpdateItemBase) {
          UpdateItemBase item = (UpdateItemBase) data;
          if (item != null) {
              String productName = item.getProductName();
            // On failure, a null product name is ignored instead of being passed to the plugin
            // manager.
            if (productName != null) {
              if ("ucmobile".equalsIgnoreCase(productName)) {
                this.upgradeHandler.onItemClose(item);
                break;
              }
              this.flashPluginManager.onCheckFailed(item);
            }
          }
        }
         break;
    default:
         break;
    }
  }

  @Override
  public final void onWindowExitEvent(boolean animated) {
    super.onWindowExitEvent(animated);
    UpgradeHandler handler = this.upgradeHandler;
    // Releasing the web view and clearing the field makes the next visible check build a new
    // window.
    if (handler.upgradeWindow != null) {
      handler.upgradeWindow.releaseWebView();
      handler.upgradeWindow = null;
    }
  }
}
