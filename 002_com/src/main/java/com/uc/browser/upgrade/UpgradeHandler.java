/*
 * Drives the browser's own upgrade. It starts checks and builds requests, acts on check results,
 * and tracks the upgrade download in UpgradeWindow. checkUpgrade either reopens an update found in
 * the last six hours or shows a checking dialog and sends an UpgradeRequest. The first request
 * waits for ApkReadTask. UpgradeModule routes check results to onBrowserCheckResult and download
 * messages to onMessage. buttonClicked and apkFileContent are shared with ApkReadTask.
 * upgradeWindow is released and cleared by UpgradeModule on window exit.
 */
package com.uc.browser.upgrade;

import android.content.Context;
import android.os.Message;
import android.text.format.Formatter;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.download.service.SilentDownloader;
import com.uc.browser.command.ExtCommandHandler;
import com.uc.browser.upgrade.model.UpdateItemBase;
import com.uc.browser.upgrade.core.UpgradeRequest;
import com.uc.browser.upgrade.core.UpgradeStats;
import com.uc.browser.upgrade.core.UrlMatcher;
import com.uc.browser.webwindow.TypedValue2;
import com.uc.framework.Controller;
import com.uc.framework.LoadRequest;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.WindowListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;
import com.uc.widget.dialog.TextDialog;
import com.uc.widget.toast.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class UpgradeHandler extends BaseUpgradeHandler
		implements UpgradeListener, UpgradeCallback {
  UpgradeWindow upgradeWindow;
  /**
   * Set by onButtonClick and reset by each new check. ApkReadTask skips sending its request while
   * it is true.
   */
  boolean buttonClicked = false;
  /**
   * Zero until the first result with an update; it timestamps updateInfo for the six-hour reuse in
   * checkUpgrade.
   */
  private long lastUpgradeTime;
  private UpdateInfo updateInfo;
  /**
   * Filled once by ApkReadTask and then copied into every later request.
   */
  String apkFileContent;
  private UpgradeController upgradeController;
  private SilentUpgradeManager silentManager;
  private WindowListener windowManager;
  private Controller controller;

  public UpgradeHandler(
      Context context,
      Controller controller,
      MessageDispatcher host,
      WindowListener windowListener) {
    super(context, host);
    this.windowManager = windowListener;
    this.controller = controller;
    this.upgradeController = new UpgradeController(context);
    UpgradeController prompts = this.upgradeController;
    // Both helpers report back to this handler through their listener fields.
    prompts.listener = this;
    Context handlerContext = this.context;
    this.silentManager = new SilentUpgradeManager(handlerContext);
    this.silentManager.listener = this;
  }

  /**
   * Returns true at most once per stored timestamp. The timestamp must be positive, lie within 24
   * h (86400000 ms) of now in either direction, and the network must be wifi.
   */
  private boolean isWifiForceUpgrade() {
    boolean bool = false;
    // Example: a stored time ten hours ago gives 36,000,000 ms, which is within 86,400,000. On
    // wifi the method returns true, and the stored -1 fails the positive test on every later call.
    long forceTime = SettingFlags.getLongValue("wifi_force_upgrade");
    if ((forceTime <= 0L)
        || (Math.abs(System.currentTimeMillis() - forceTime) > 86400000L)
        || (!isWifiNetwork())) {
      return bool;
    }
    SettingFlags.setLongValue("wifi_force_upgrade", -1L);
    return true;
  }

  private void notifyWindowState(boolean updateShown) {
    Message msg = Message.obtain();
    // The id is chosen only by whether an update was found, and the message is sent without delay.
    msg.what = updateShown ? 1517 : 1519;
    MessageDispatcher.sendMessageDelayed(msg, 0L);
  }

  /**
   * A type 1 setting event with value true resumes a pending silent upgrade. False or null pauses
   * all silent downloads of type 4. Every event, of any type, then checks the one-shot wifi force
   * window.
   */
  public final void handleSettingEvent(TypedValue2 event) {
    SilentUpgradeManager manager = this.silentManager;
    switch (event.type) {
      case 1:
        // A null value counts as false.
        if (event.value == null ? false : ((Boolean) event.value).booleanValue()) {
          manager.checkPendingUpgrade();
          break;
        }
        SilentDownloader.getInstance().pauseAllByType(4);
        break;
      default:
        break;
    }
    if (isWifiForceUpgrade()) {
      // upType 1 is not the visible type 0, so no checking dialog appears for this forced check.
      checkUpgrade(1, true, 0);
    }
  }

  @Override
  public final void onButtonClick() {
    this.buttonClicked = true;
  }

  @Override
  public final void onItemClose(UpdateItemBase item) {
    // Also used for null results and for failed checks of the browser product, so the toast stands
    // for "no result".
    this.upgradeController.closeDialog();
    ResourceManager.getInstance().getTheme();
    String str = ResourceStrings.getString(1000);
    ToastManager.getInstance().showToast((byte) 0, str, 1);
  }

  @Override
  public final void onItemOpen(UpdateItemBase item) {
    // An item with a URL is forwarded as the message object. One without a URL is treated like a
    // close, and a null item is ignored.
    if (item != null) {
      if (!StringUtils.isEmpty(item.url)) {
        Message msg = new Message();
        msg.what = 1162;
        msg.obj = item;
        MessageDispatcher.sendMessageDelayed(msg, 0L);
        return;
      }
      onItemClose(item);
      return;
    }
  }

  @Override
  public final void onBrowserCheckResult(UpdateItemBase item) {
    if (item == null) {
      onItemClose(item);
    } else {
      if (item.hasUpdate()) {
        // The answer is kept for six hours: a visible check then reopens it in the upgrade window.
        this.updateInfo = new UpdateInfo(item);
        this.lastUpgradeTime = System.currentTimeMillis();
        notifyWindowState(true);
      } else {
        notifyWindowState(false);
      }
      // Only the no-update branch looks at this flag: a silent check shows nothing when there is
      // no update.
      boolean silent = item.silentCheck == 1;

      if (!item.hasUpdate()) {
        if (!silent) {
          UpgradeController prompts = this.upgradeController;
          prompts.closeDialog();
          Date date = new Date();
          SimpleDateFormat seqFormat = new SimpleDateFormat("yyMMddHH");
          try {
            // On a missing or malformed build sequence the date stays the current time.
            date = seqFormat.parse(SettingModel.getValueByKey("UBISiBuildSeq"));
          } catch (Exception e) {
          }
          String buildDate = new SimpleDateFormat("(yyyyMMdd)").format(date);
          prompts.popupMenu =
              new NoUpdateResultDialog(prompts.context, buildDate);
          prompts.popupMenu.show();
        }
      } else {
        String url = item.url;
        if (StringUtils.isEmpty(url)) {
          this.upgradeController.closeDialog();
        } else {
          int openType = item.openType;
          // Any open type other than 0 and 2 loads the URL in the browser through the host with
          // request type 24.
          if (openType != 0 && openType != 2) {
            if (!StringUtils.isEmpty(url)) {
              LoadRequest request = new LoadRequest();
              request.url = url;
              request.requestType = 24;
              this.host.sendMessage(1141, 0, 0, request);
            }
          } else if (!StringUtils.isEmpty(url)
              && (url.startsWith("market://")
                  || url.startsWith("https://market.android.com/")
                  || url.startsWith("https://play.google.com/store/apps/")
                  || url.startsWith("samsungapps://"))) {
            // Store links are handed to the store app; a toast is shown if it cannot be opened
            if (!StringUtils.isEmpty(url)) {
              String lowerUrl = url.toLowerCase();
              // The toast appears only for the two scheme-style prefixes. A failed https store
              // link fails without a toast.
              if (!ExtCommandHandler.startMarketIntent(this.context, url, false)
                  && (lowerUrl.startsWith("market://") || lowerUrl.startsWith("samsungapps://"))) {
                ResourceManager.getInstance().getTheme();
                String message = ResourceStrings.getString(718);
                ToastManager.getInstance().showToast((byte) 0, message, 0);
              }
            }
          } else {
            // Builds a list dialog with the version line first, then the description lines, then
            // the footer line.
            UpgradeController prompts = this.upgradeController;
            ResourceManager.getInstance().getTheme();
            String title = ResourceStrings.getString(996);
            String versionLine = ResourceStrings.getString(997) + "\uff08" + item.versionName + "\uff09";
            String positiveText = ResourceStrings.getString(994);
            String footerLine = ResourceStrings.getString(998);
            List lines = UpgradeController.splitLines(item.description);
            lines.add(0, versionLine);
            lines.add(footerLine);
            UpgradeListDialog dialog = new UpgradeListDialog(prompts.context, lines);
            dialog.setTitle(title);
            dialog.setButtons(positiveText, ResourceStrings.getString(995));
            dialog.setListener(new TaskDeleteListener(prompts, item));
            dialog.show();
            // Closes the checking dialog only after the list dialog has been shown.
            prompts.closeDialog();
          }
        }
      }
    }
  }

  @Override
  public final void onItemRemove(UpdateItemBase item) {
    UpgradeStats.getInstance();
    UpgradeStats.reportItem(item, false);
  }

  @Override
  public final void onMessage(Message msg) {
    if (msg.what == 1270) {
      boolean force;
      // The force window is consulted only when arg1 is 1, so other check types leave its one-shot
      // timestamp unused.
      if ((msg.arg1 == 1) && (isWifiForceUpgrade())) {
        force = true;
      } else{
        force = false;
      }
      checkUpgrade(msg.arg1, force, 0);
    } else if (msg.what  == 1271) {
      // Same as a background check but with apkType 1 and never forced.
      checkUpgrade(1, false, 1);
    } else if (msg.what == 1163) {
      // Download progress is ignored unless the upgrade window is open and holds an UpdateInfo.
      if ((msg.obj instanceof DownloadTask)
          && (this.upgradeWindow != null))
      {
        UpgradeWindow window = this.upgradeWindow;
        int event = msg.arg1;
        DownloadTask task = (DownloadTask) msg.obj;
        if ((task != null)
            && (window.downloadTask != null)) {
          // Any new event cancels a pending retry first, so the 500 ms retry posted below runs
          // only if no newer event arrives.
          window.removeCallbacks(window.retryRunnable);
          String taskUri = task.getString("download_taskuri");
          // Events for other downloads are dropped: the task URI must match the full or the
          // incremental package URL.
          if (UrlMatcher.isSameUrl(taskUri, window.downloadTask.fullUrl)
              || UrlMatcher.isSameUrl(taskUri, window.downloadTask.incrementUrl)) {
            boolean sizeMatched = false;
            String fullSize = task.getExtra("full_size");
            String incrementSize = task.getExtra("increment_size");
            String totalSize = String.valueOf(task.getTotalSize());
            // Sizes are compared as strings. For example, a total of 5242880 matches a full_size
            // extra of "5242880" and sets sizeMatched.
            if ((totalSize.equalsIgnoreCase(fullSize)) || (totalSize.equalsIgnoreCase(incrementSize))) {
              sizeMatched = true;
            }
            boolean silentMode = "1".equals(task.getExtra("download_mode"));
            // Event 4 on a silent download fails the window without reading the download state.
            if ((event == 4) && (silentMode))
            {
              window.resetDownloadInfo();
              window.switchState(UpgradeStatus.STATE_FAILED);
            } else {
              int downloadState = task.getInt("download_state");
              String filePath = task.getString("download_taskpath")
                  + task.getString("download_taskname");
              window.downloadTask.filePath = filePath;
              UpdateInfo info = window.downloadTask;
              int taskId = task.getInt("download_taskid");
              info.taskId = taskId;
              // Example: 750 of 1000 bytes gives 75. The min clamp keeps the value at or below
              // 100. The long multiply avoids int overflow on large files, and a zero total shows
              // 0.
              if (downloadState == 1003) {
                // A window in the waiting state keeps that state while progress still updates.
                if (!(window.currentState instanceof WaitingState)) {
                  window.switchState(UpgradeStatus.STATE_DOWNLOADING);
                }
                long downloaded = task.getDownloadedSize();
                long total = task.getTotalSize();
                if (total != 0L) {
                  downloaded = Math.min(downloaded, total);
                  int percent = (int)(100L * downloaded / total);
                  window.progressBar.setProgress(percent);
                } else {
                  window.progressBar.setProgress(0);
                }
              } else if (downloadState == 1005) {
                window.progressBar.setProgress(100);
                int savedState = window.downloadTask.state;
                // Outside silent mode, a size mismatch stops handling here. In silent mode the
                // window is failed first and handling also stops.
                if ((!sizeMatched) && (silentMode)) {
                  window.resetDownloadInfo();
                  window.switchState(UpgradeStatus.STATE_FAILED);
                  return;
                } else if (!sizeMatched) {
                    return;
                }
                String productName = task.getString("download_product_name");
                // This product name marks a failed incremental package, so the window fails even
                // though sizes matched.
                if ("increment_package_failure"
                    .equalsIgnoreCase(productName)) {
                  window.resetDownloadInfo();
                  window.switchState(UpgradeStatus.STATE_FAILED);
                } else if (savedState == UpgradeStatus.STATE_BACKGROUND) {
                    if (!(window.currentState instanceof LoadingState)) {
                      window.switchState(UpgradeStatus.STATE_DOWNLOADED);
                    }
                } else if ((savedState == UpgradeStatus.STATE_NEW) && (!"increment_package".equalsIgnoreCase(productName)))
                {
                  boolean autoClick = true;
                  if (!(window.currentState instanceof OpenLinkState)) {
                    window.switchState(UpgradeStatus.STATE_INSTALL);
                  } else {
                    autoClick = false;
                  }
                  // The click happens only when the switch just made produced the open-link state.
                  // If that state was already showing, there is neither a switch nor a click.
                  if ((autoClick) && ((window.currentState instanceof OpenLinkState))) {
                    window.currentState.onClick();
                  }
                }
              } else if (downloadState == 1004) {
                // A paused download is looked at again after 500 ms unless a newer event removes
                // the retry first.
                window.postDelayed(window.retryRunnable, 500L);
              } else if (downloadState == 1006) {
                window.switchState(UpgradeStatus.STATE_FAILED);
              }
            }
          }
        }
      }
    } else if (msg.what == 1167) {
      if ((this.upgradeWindow != null) && ((msg.obj instanceof Integer))) {
        UpgradeWindow window = this.upgradeWindow;
        int removedTaskId = ((Integer) msg.obj).intValue();
        // Fails the window only when the removed task id is the one it tracks.
        if ((window.downloadTask != null) && (removedTaskId == window.downloadTask.taskId)) {
            window.switchState(UpgradeStatus.STATE_FAILED);
        }
      }
    } else if (msg.what == 1166 && this.upgradeWindow != null)
    {
          if ((msg.obj instanceof DownloadTask)) {
            UpgradeWindow window = this.upgradeWindow;
            DownloadTask task = (DownloadTask) msg.obj;
            // A non-DownloadTask object unbinds the window from any task.
            window.bindDownloadTask(task);
          } else {
            this.upgradeWindow.bindDownloadTask((DownloadTask) null);
          }
    }
  }

  @Override
  public final void onTaskReady(DownloadTask task) {
    if (task == null) {
        return;
    }
    UpgradeInfo info = this.silentManager.upgradeInfo;
    info.apkPath = task.getString("download_taskpath")
        + task.getString("download_taskname");
    UpgradeController prompts = this.upgradeController;
    prompts.closeDialog();
    // Each old menu and popup is dismissed and cleared so that only the new popup remains.
    if (prompts.firstMenu != null) {
        prompts.firstMenu.dismiss();
      prompts.firstMenu = null;
    }
    if (prompts.secondMenu != null) {
        prompts.secondMenu.dismiss();
      prompts.secondMenu = null;
    }
    if (prompts.popupMenu != null) {
        prompts.popupMenu.dismiss();
      prompts.popupMenu = null;
    }

    if (prompts.popupHost != null) {
        prompts.popupHost.dismiss();
      prompts.popupHost = null;
    }
    StatsModel.addCustomStats("gbin_2");
    prompts.popupHost =
        new UpgradePopupView(prompts.context, info);
    prompts.popupHost.contentPanel.clickInterceptor =
        new TaskItemClickListener(prompts, info);
    prompts.popupHost.setListener(new TaskStateListener(prompts, info));
    UpgradePopupView popup =
        prompts.popupHost;
    popup.cancelled = false;
    popup.uiHandler.postDelayed(
        new ShowPopupTask(popup), 1500L);
    notifyWindowState(true);
  }

  @Override
  public final void onTaskStart(UpgradeInfo info) {
    if (info == null) return;
    UpgradeStats.getInstance();
    UpgradeStats.reportTask(info, false);
    StatsModel.addCustomStats("K13");
  }

  @Override
  public final void onTaskStop(UpgradeInfo info) {
    if (info == null) return;
    UpgradeStats.getInstance();
    UpgradeStats.reportTask(info, true);
    StatsModel.addCustomStats("K12");
    String apkPath = info.apkPath;
    if (apkPath != null) {
      MessageDispatcher.postMessage(1268, 0, 0, apkPath);
    }
  }

  public final void startUpgradeFlow() {
    // Both values are read before the test, so the one-shot wifi force timestamp is used up even
    // when the stored flag alone would force the check.
    boolean forceFlag = SettingFlags.getFlag("7D48CDD87986AC412509473EBF60A7D8");
    boolean forceUpgrade = isWifiForceUpgrade();
    if (forceFlag || forceUpgrade) {
      checkUpgrade(1, true, 0);
    }
    SilentUpgradeManager manager = this.silentManager;
    // The silent check always follows, five seconds later, whether or not a forced check ran.
    manager.uiHandler.postDelayed(new DelayedCheckTask(manager), 5000L);
  }

  /**
   * upType 0 is the user-visible check that shows dialogs and may reuse a recent result. force and
   * apkType are copied into the request unchanged.
   */
  private void checkUpgrade(int upType, boolean force, int apkType) {
    DownloadTask task = null;
    UpdateInfo storedInfo = this.updateInfo;
    if (storedInfo != null) {
      // Asks the host synchronously for the download task of the stored update. Any reply that is
      // not a DownloadTask counts as none.
      Message msg = Message.obtain();
      msg.obj = storedInfo;
      msg.what = 1165;
      Object reply = this.host.sendMessageSync(msg);
      task = reply instanceof DownloadTask ? (DownloadTask) reply : null;
    }

    // A result from the last six hours is shown again instead of checking anew
    if ((upType == 0) && (lastUpgradeTime > 0L)
        && (Math.abs(System.currentTimeMillis() - lastUpgradeTime) < 21600000L)
        && (this.updateInfo != null)) {
            if (this.updateInfo != null) {
              // The window is created lazily and kept until UpgradeModule's exit event releases
              // it.
              if (this.upgradeWindow == null) {
                this.upgradeWindow = new UpgradeWindow(this.context, this.windowManager);
                this.upgradeWindow.windowDispatcher = this.host;
              }

              Controller windowHost = this.controller;
              UpgradeWindow shownWindow = this.upgradeWindow;
              windowHost.pushWindow(shownWindow, true);
              UpgradeWindow window = this.upgradeWindow;
              UpdateInfo info = this.updateInfo;
              window.downloadTask = info;
              ResourceManager.getInstance().getTheme();
              String description = info.description;
              try {
                long apkSize = info.apkSize;
                long saveSize = info.saveSize;
                window.apkSizeView.setText(Formatter.formatFileSize(window.getContext(), apkSize));
                window.saveSizeView.setText(Formatter.formatFileSize(window.getContext(), saveSize));
                // A blank description is replaced by resource text. The load is posted 300 ms
                // later, and an exception while filling the sizes also skips it.
                String html = description == null || description.trim().length() == 0
                    ? ResourceStrings.getString(1018) : description;
                window.postDelayed(new LoadHtmlTask(window, html), 300L);
              }  catch (Exception e) {
              }

              // Without a task the window returns to the stored state. Otherwise download states
              // 1002 and 1003 mean downloading, 1004 paused, 1005 install or downloaded depending
              // on the file name, 1006 failed. Any other value leaves the window state unchanged.
              if (task == null) {
                  this.upgradeWindow.switchState(this.updateInfo.state);
              } else {
                  this.updateInfo.taskId = task.getInt("download_taskid");
                  int downloadState = task.getInt("download_state");
                  if (downloadState != 1003 && downloadState != 1002) {
                      if (downloadState == 1004) {
                          this.upgradeWindow.switchState(UpgradeStatus.STATE_PAUSED);
                      } else if (downloadState == 1005) {
                          String filePath = task.getString("download_taskpath") + task.getString("download_taskname");
                          // Only a finished file whose path ends in "apk" is offered for install
                          // and has its path saved.
                          if (filePath.endsWith("apk"))
                          {
                            this.updateInfo.filePath = filePath;
                            this.upgradeWindow.switchState(UpgradeStatus.STATE_INSTALL);
                          } else {
                            this.upgradeWindow.switchState(UpgradeStatus.STATE_DOWNLOADED);
                          }
                      } else if (downloadState == 1006) {
                        this.upgradeWindow.switchState(UpgradeStatus.STATE_FAILED);
                      }
                  } else {
                      this.upgradeWindow.switchState(UpgradeStatus.STATE_DOWNLOADING);
                  }
              }
            }
    } else {
          // Cleared so that a click from an earlier check does not stop this check's request.
          this.buttonClicked = false;
          if (upType == 0) {
            UpgradeController prompts =
                this.upgradeController;
            // An earlier checking dialog is dismissed before it is replaced, so at most one is
            // open.
            if (prompts.dialog != null) {
              prompts.dialog.dismiss();
            }
            prompts.dialog =
                TextDialog.create(prompts.context);
            ResourceManager.getInstance().getTheme();
            String checkingText = ResourceStrings.getString(999);
            prompts.dialog.setIconMessage("checking_upgrade_icon.png", checkingText);
            prompts.dialog.hideButtons();
            prompts.dialog.setListener(new ButtonClickListener(prompts));
            prompts.dialog.show();
          }

        // Details of any already downloaded APK go into the request.
        UpgradeCheckResult checkResult = this.silentManager.checkDownloadedApk();
        UpgradeRequest request = new UpgradeRequest();
        request.productName = "ucmobile";
        request.upgradeType = upType;
        request.forced = force;
        request.apkType = apkType;
        request.downloadedVersion = checkResult.downloadedVersion;
        request.downloadedBuild = checkResult.downloadedBuild;
        request.wifiAutoUpdate = SilentUpgradeManager.isWifiAutoUpdate() ? 1 : 0;
        // The first check hands sending to ApkReadTask on completion. Later checks send at once
        // with the cached text.
        if (this.apkFileContent == null) {
          String sourceDir = this.context.getApplicationInfo().sourceDir;
          ApkReadTask readTask = new ApkReadTask(this, request);
          readTask.execute(new String[]{sourceDir});
        } else {
          request.apkFileContent = this.apkFileContent;
          UpgradeStats.getInstance().request(request);
        }
    }
  }
}
