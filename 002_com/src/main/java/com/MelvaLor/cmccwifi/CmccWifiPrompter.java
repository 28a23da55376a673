/*
 * Intercepts download messages with what 1067 before passing them on. If wifi is switched on, the
 * active network is not wifi, and a scan result carries one of the SSIDs in cmccSsids, it shows a
 * dialog. The dialog offers to open the wifi app when it is installed, or to install it otherwise.
 * A shown dialog holds the download back and its listener decides what follows. In every other
 * case the download is passed on through dispatchDownload. Each dialog is suppressed by its own
 * flag or after more than two cancels.
 */
package com.MelvaLor.cmccwifi;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Message;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.framework.BaseHandler;
import com.uc.framework.LoadRequest;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.SystemHelper;
import com.uc.util.system.SystemUtil;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class CmccWifiPrompter extends BaseHandler {
    /**
     * List.contains uses equals, so SSIDs must match one of these exactly, including case.
     */
    private static final List cmccSsids = new ArrayList(Arrays.asList("CMCC", "CMCC-EDU", "CMCC-AUTO"));
    /**
     * View id from ViewUtils.nextId. Both dialogs use it for their checkbox, and the listeners
     * compare the clicked value with it to tell a checkbox click from a yes or no button.
     */
    int wifiNotifyId;

    /**
     * Requests the wifi app download as a LoadRequest with open type 30, sent through the
     * dispatcher as message 1141.
     */
    static void invokeDownloader() {
        LoadRequest request = new LoadRequest();
        request.url = "https://admin.wifi-download.example/interface/downloadVersion.service?terminalType=Mobile&appName=CMCCWIFI&osPlatform=Android&osVersion=4.0&provinceId=000&channelCode=YOUR_CHANNEL_CODE&ua=&screenType=";
        request.openType = 30;
        mDispatcher.sendMessage(1141, 0, 0, request);
    }

    static void launchCmccWifiApp() {
        // Reached only from the use dialog, which is shown only when isAppInstalled reported the
        // package.
        Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.chinamobile.cmccwifi");
        mContext.startActivity(launchIntent);
    }

    /**
     * Any throwable from the check counts as wifi off, which skips the prompt and lets the
     * download through.
     */
    private static boolean isWifiOn() {
        boolean isWifiOn = false;
        try {
            isWifiOn = SystemHelper.getInstance().isWifiTurnOn(mContext);
        } catch (Throwable th) {
        }
        return isWifiOn;
    }

    public CmccWifiPrompter() {
        this.wifiNotifyId = 0;
        this.wifiNotifyId = ViewUtils.nextId();
    }

    @Override // com.uc.framework.BaseHandler
    public final void handleMessage(Message msg) {
        boolean interposed = false;
        switch (msg.what) {
            case 1067:
                // Messages with other what values, and a 1067 whose obj is not a DownloadTaskInfo,
                // are dropped without dispatching anything.
                if (msg.obj != null && (msg.obj instanceof DownloadTaskInfo)) {
                    DownloadTaskInfo downloadInfo = (DownloadTaskInfo) msg.obj;
                    // Prompts only when the wifi radio is on but the current connection is not
                    // wifi.
                    if (downloadInfo != null && isWifiOn() && !SystemHelper.getInstance().networkTypeIsWifi()) {
                        boolean hasCmcc = false;
                        // Walks the latest scan results and stops at the first SSID found in
                        // cmccSsids.
                        Iterator<ScanResult> it = ((WifiManager) mContext.getSystemService("wifi")).getScanResults().iterator();
                        while (true) {
                            if (it.hasNext()) {
                                if (cmccSsids.contains(it.next().SSID)) {
                                    hasCmcc = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (hasCmcc) {
                            // Lets a download whose url equals the app download URL used by
                            // invokeDownloader pass straight through without prompting.
                            if (downloadInfo == null ? true : true ^ "https://admin.wifi-download.example/interface/downloadVersion.service?terminalType=Mobile&appName=CMCCWIFI&osPlatform=Android&osVersion=4.0&provinceId=000&channelCode=YOUR_CHANNEL_CODE&ua=&screenType=".equals(downloadInfo.url)) {
                                if (SystemUtil.isAppInstalled("com.chinamobile.cmccwifi")) {
                                    // Shows the dialog unless its flag is set or the cancel
                                    // counter exceeds 2; a counter of 2 still shows it, and 3
                                    // suppresses it.
                                    if (SettingFlags.getFlag("67457F04F3B15F1DA36FA87FDC83814E") ? false : SettingFlags.getCounter("cancel_use_cmcc_dialog_times") > 2 ? false : true) {
                                        BaseAlertDialog dialog = DialogFactory.create(mContext);
                                        dialog.setMessage(R.string.cmcc_use_cmcc_download_application);
                                        ResourceManager.getInstance().getTheme();
                                        dialog.addCheckBox(ResourceStrings.getString(386), this.wifiNotifyId);
                                        dialog.addYesNoButtons();
                                        dialog.setClickInterceptor(new CmccUseDialogListener(this, dialog, downloadInfo));
                                        dialog.show();
                                        StatsModel.addCustomStats("cmcc01");
                                        // Keeps the download from being dispatched here;
                                        // CmccUseDialogListener dispatches it only on a negative
                                        // click.
                                        interposed = true;
                                    }
                                } else {
                                    SettingFlags.getFlag("CDC78B05073E07412443877DDE8F66E5");
                                    // Same rule for the install dialog, using its own flag and
                                    // counter.
                                    boolean cancelInstallCmccDialog = SettingFlags.getFlag("CDC78B05073E07412443877DDE8F66E5") ? false : SettingFlags.getCounter("cancel_install_cmcc_dialog_times") > 2 ? false : true;
                                    if (cancelInstallCmccDialog) {
                                        BaseAlertDialog installDialog = DialogFactory.create(mContext);
                                        installDialog.setMessage(R.string.cmcc_install_cmcc_download_application);
                                        ResourceManager.getInstance().getTheme();
                                        installDialog.addCheckBox(ResourceStrings.getString(386), this.wifiNotifyId);
                                        installDialog.addYesNoButtons();
                                        installDialog.setClickInterceptor(new CmccInstallDialogListener(this, installDialog, downloadInfo));
                                        installDialog.show();
                                        StatsModel.addCustomStats("cmcc05");
                                        // Keeps the download from being dispatched here;
                                        // CmccInstallDialogListener dispatches it only on a
                                        // negative click.
                                        interposed = true;
                                    }
                                }
                            }
                        }
                    }
                    // Reached when no dialog was shown, including when any check above fails, so
                    // the download continues unchanged.
                    if (!interposed) {
                        dispatchDownload(downloadInfo);
                    }
                    break;
                } else {
                    return;
                }
        }
    }

    /**
     * Shared by this handler and both dialog listeners to release a held download, posted as
     * message 1159.
     */
    static void dispatchDownload(DownloadTaskInfo downloadInfo) {
        mDispatcher.postMessage(1159, 0, 0, downloadInfo);
    }
}
