/*
 * Backs the cloud-sync settings screen by building a CloudSyncSettingWindow panel on demand and
 * acting as its presenter, supplying the device list, a title with the last sync time, and the
 * current sync switch values. Each getter that loads a setting from CloudSyncModel stores it
 * twice, as a working value and as a saved baseline. bindItem then changes only the working values
 * and marks them dirty, and onWindowExitEvent writes back those that differ from their baselines.
 * Sync callbacks move refreshState among 1, 2 and 3, and a delayed SyncRefreshTask on a private
 * handler returns it to 0.
 */
package com.uc.browser.cloudsync;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import android.view.View;
import com.MelvaLor.model.CloudSyncModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.ac.settings2.SettingItemView;
import com.uc.browser.account.AccountHelper;
import com.uc.browser.account.ResultListener;
import com.uc.browser.account.UCAccountManager;
import com.uc.browser.account.UserPlatformInfo;
import com.uc.browser.homepage.HomepageWrapper;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.AbstractWindow;
import com.uc.framework.LoadRequest;
import com.uc.framework.NamedHandler;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.toast.ToastManager;

import java.util.List;

public final class CloudSyncWindow extends AbstractWindow implements ResultListener, SyncStateListener, NaviSyncView {
    /**
     * Working and baseline copies of the "wifisetting" value; both are set in getSummary and
     * compared on exit.
     */
    private String wlanSetting;
    private String savedWlanSetting;
    /**
     * -1 means not yet loaded or chosen, and onWindowExitEvent skips a switch still at -1, so a
     * setting the screen never read is never written.
     */
    private int bookmarkSync = -1;
    private int cloudTabSync = -1;
    private int mynavSync = -1;
    private int savedBookmarkSync = -1;
    private int savedCloudTabSync = -1;
    private int savedMynavSync = -1;
    private Handler handler = new NamedHandler(getClass().getName() + "69");
    /**
     * Set by any of the four setting keys in bindItem and cleared once onWindowExitEvent has
     * compared and saved.
     */
    private boolean settingsDirty = false;
    CloudSyncSettingWindow panel;
    /**
     * 0 is idle, 1 is set by onShow, and 2 or 3 come from progress states 101 and 102; the panel
     * reads it and SyncRefreshTask resets it.
     */
    int refreshState = 0;
    /**
     * A single instance lets removeCallbacks in scheduleRefresh cancel a pending reset before a
     * new one is posted.
     */
    private Runnable refreshTask = new SyncRefreshTask(this);
    
    public CloudSyncWindow() {
        UCAccountManager.getInstance().registerCallback(6, this);
        NaviSyncManager.getInstance().registerListener(0, this);
    }
    
    public final Object handleMessageSync(Message message) {
        if(message.what == 1460) {
        }
        return null;
    }

    public final void handleMessage(Message message) {
        // The panel is created once and reused, and it is refreshed before the login check whether
        // or not it is then pushed.
        if(message.what == 1459) {
            UserPlatformInfo userInfo = UCAccountManager.getInstance().getUserInfo();
            if(panel == null) {
                panel = new CloudSyncSettingWindow(mContext, this);
            }
            panel.refresh(true);
            // The panel is shown only when login status is 2002 and user info exists; otherwise
            // message 1461 is sent with arguments 1459 and -1.
            boolean loggedIn = 2002 == UCAccountManager.getInstance().getLoginStatus() && userInfo != null;
            if(loggedIn) {
                mWindowMgr.pushWindow(panel, true);
            }
            else {
                mDispatcher.sendMessage(1461, 1459, -1, null);
            }
        }
    }

    /**
     * Routed by item key: the four radio keys change only working values and wait for exit to be
     * saved, while the button keys act at once through stats, dispatcher messages or a new page.
     */
    public final void bindItem(SettingItemView settingItemView) {
        if("raidobtnkey_cloud_sync_setting_bookmark".equals(settingItemView.key)) {
            settingsDirty = true;
            bookmarkSync = settingItemView.getIntValue();
        }
        else if("raidobtnkey_cloud_sync_setting_cloudtab".equals(settingItemView.key)) {
            settingsDirty = true;
            cloudTabSync = settingItemView.getIntValue();
        }
        else if("raidobtnkey_cloud_sync_setting_syncinwlan".equals(settingItemView.key)) {
            settingsDirty = true;
            wlanSetting = settingItemView.value;
        }
        else if("raidobtnkey_cloud_sync_setting_mynav".equals(settingItemView.key)) {
            settingsDirty = true;
            mynavSync = settingItemView.getIntValue();
        }
        else if("btnkey_cloud_sync_setting_openbookmark".equals(settingItemView.key)) {
            StatsModel.addCustomStats("wee_9");
            mDispatcher.sendMessageDelayed(1036, 0);
        }
        else if("btnkey_cloud_sync_setting_opencloudtab".equals(settingItemView.key)) {
            StatsModel.addCustomStats("wee_10");
            mDispatcher.sendMessageDelayed(1465, 0);
        }
        else if("btnkey_cloud_sync_setting_rcover_record".equals(settingItemView.key)) {
            // Without a previous login nothing opens; a non-empty ticket from that login is
            // appended as the st parameter.
            UserPlatformInfo lastLoginInfo = AccountHelper.getLastLoginInfo();
            if(lastLoginInfo != null) {
                String st = lastLoginInfo.getTicket();
                String url;
                if(!TextUtils.isEmpty(st)) {
                    url = "https://api.cloud-portal.example/cas/?uc_param_str=frpfvesscpmilaprnisieiut" + "st" +
                            "&target_client_id=37&target_redirect_uri=http%3a%2f%2fdisk.cloud-portal.example%2fbookmarkrecovery%2findex%3fuc_param_str%3dfrpfvesscpmilaprnisieint" +
                            "&client_id=72&st=" + st;
                } else {
                    url = "https://api.cloud-portal.example/cas/?uc_param_str=frpfvesscpmilaprnisieiut" + "st" +
                            "&target_client_id=37&target_redirect_uri=http%3a%2f%2fdisk.cloud-portal.example%2fbookmarkrecovery%2findex%3fuc_param_str%3dfrpfvesscpmilaprnisieint" +
                            "&client_id=72";
                }
                openUrl(url);
            }
        }
        else if("btnkey_cloud_sync_setting_opencloudnavi".equals(settingItemView.key)) {
            SettingFlags.setFlag("A4C4FB0216B1E07788F45EACFC6016C9", true);
            StatsModel.addCustomStats("wee_11");
            mWindowMgr.popWindow(false);
            WebWindow topWebWindow = (WebWindow) mWindowMgr.getCurrentWindow();
            // Stays true unless the top web window has a homepage wrapper whose content offset is
            // 0.
            boolean cloudHomepageLoaded = true;
            if(topWebWindow != null) {
                HomepageWrapper homepage = topWebWindow.homepageWrapper;
                if(homepage != null && homepage.getContentOffset() == 0) {
                    cloudHomepageLoaded = false;
                }
            }
            // Three cases: on a homepage web window, 1235 is sent only when the offset was 0; with
            // the home window on top, 1235 is always sent; otherwise 1035 goes first and 1235
            // follows after 50 ms if the offset was 0.
            if(topWebWindow != null && topWebWindow.isHomePage()) {
                if(!cloudHomepageLoaded) {
                    mDispatcher.sendMessageDelayed(1235, 0);
                }
            }
            else if(mWindowMgr.isHomeWindowOnTop()) {
                mDispatcher.sendMessageDelayed(1235, 0);
            }
            else {
                mDispatcher.sendMessageDelayed(1035, 0);
                if(!cloudHomepageLoaded) {
                    mDispatcher.sendMessageDelayed(1235, 50);
                }
            }
            // Sent after 1000 ms in every case, followed by a toast.
            mDispatcher.sendMessageDelayed(1609, 1000);
            ToastManager instance = ToastManager.getInstance();
            ResourceManager.getInstance().getStrings();
            instance.showToast((byte) 0, ResourceStrings.getString(1795), 0);
        }
    }

    /**
     * Opens the help URL from CloudSyncModel through openUrl, in a new foreground window.
     */
    public final void clearSelection() {
        openUrl(CloudSyncModel.getCloudHelpUrl());
    }
    
    /**
     * Wraps the URL in a LoadRequest for a new foreground window with open type 17 and dispatches
     * it as message 1142.
     */
    private static void openUrl(String url) {
        LoadRequest loadRequest = new LoadRequest();
        loadRequest.newWindow = true;
        loadRequest.foreground = true;
        loadRequest.url = url;
        loadRequest.openType = 17;
        Message message = new Message();
        message.what = 1142;
        message.obj = loadRequest;
        mDispatcher.dispatchMessage(message);
    }

    public final List getItems() {
        return CloudSyncModel.loadDevices();
    }
    /**
     * The last sync time is cut at its last colon, so "12:30:45" adds "12:30" to string 1360; an
     * empty time or one with no colon adds string 1373 instead.
     */
    public final String getTitle() {
        String lastSyncTime = CloudSyncModel.getLastSyncTime(0);
        ResourceManager.getInstance().getStrings();
        String title = ResourceStrings.getString(1360);
        StringBuilder sb = new StringBuilder(title);
        if(TextUtils.isEmpty(lastSyncTime)) {
            ResourceManager.getInstance().getStrings();
            sb.append(ResourceStrings.getString(1373));
        } else {
            int index = lastSyncTime.lastIndexOf(":");
            if(index < 0) {
                ResourceManager.getInstance().getStrings();
                sb.append(ResourceStrings.getString(1373));
            } else {
                sb.append(lastSyncTime.substring(0, index));
            }
        }
        return sb.toString();
    }
    
    /**
     * getCount, getIndex and getColumnCount each load one sync setting (1, 2 or 8) and reset both
     * the working value and the baseline, so reading again discards any unsaved edit.
     */
    public final int getCount() {
        bookmarkSync = CloudSyncModel.getSyncSetting(1);
        savedBookmarkSync = bookmarkSync;
        return bookmarkSync;
    }
    
    public final int getIndex() {
        cloudTabSync = CloudSyncModel.getSyncSetting(2);
        savedCloudTabSync = cloudTabSync;
        return cloudTabSync;
    }

    public final String getSummary() {
        // "0" is passed as the fallback, and trimming keeps surrounding whitespace from counting
        // as a change on exit.
        savedWlanSetting = CloudSyncModel.getSettingsFormKey("wifisetting", "0").trim();
        wlanSetting = savedWlanSetting;
        return savedWlanSetting;
    }

    public final int getColumnCount() {
        mynavSync = CloudSyncModel.getSyncSetting(8);
        savedMynavSync = mynavSync;
        return mynavSync;
    }
    /**
     * A switch is written only when it is not -1 and differs from its baseline, and wifi only when
     * it is non-empty and differs. Any write leads to one saveCloudSyncSetting call and one toast,
     * and setting wifi to "0" also records a stat.
     */
    public final void onWindowExitEvent(boolean z) {
        if(settingsDirty) {
            boolean isSaved = false;
            if(bookmarkSync != -1 && bookmarkSync != savedBookmarkSync) {
                CloudSyncModel.setSyncSetting(1, bookmarkSync);
                isSaved = true;
            }
            if(cloudTabSync != -1 && cloudTabSync != savedCloudTabSync) {
                CloudSyncModel.setSyncSetting(2, cloudTabSync);
                isSaved = true;
            }
            if(mynavSync != -1 && mynavSync != savedMynavSync) {
                CloudSyncModel.setSyncSetting(8, mynavSync);
                isSaved = true;
            }
            if(!TextUtils.isEmpty(wlanSetting) && !wlanSetting.equals(savedWlanSetting)) {
                CloudSyncModel.setSettingsFormKey("wifisetting", wlanSetting);
                if(wlanSetting.equals("0")) {
                    StatsModel.addCustomStats("wlan_off");
                }
                isSaved = true;
            }
            if(isSaved) {
                CloudSyncModel.saveCloudSyncSetting();
                ToastManager instance = ToastManager.getInstance();
                ResourceManager.getInstance().getStrings();
                instance.showToast((byte) 0, ResourceStrings.getString(764), 0);
            }
            settingsDirty = false;
        }

        // The panel is hidden and dropped, so the next message 1459 builds a new one.
        if(panel != null) {
            panel.setVisibility(View.INVISIBLE);
        }
        panel = null;
        mDispatcher.sendMessageDelayed(1480, 0);
        super.onWindowExitEvent(z);
    }
    /**
     * Runs the full exit path, which saves pending edits and drops the panel, before sending 1462.
     */
    public final void refresh() {
        onWindowExitEvent(true);
        mDispatcher.sendMessageDelayed(1462, 0);
    }

    /**
     * Notify 102 with state 2 and error 50065 closes the window as on exit and sends 1461 carrying
     * 1459 and the error code. Notify 103 sets the panel's lastDeviceCount to -1 and empties its
     * device container.
     */
    public final void onEvent(int notifyId, int curState, int lastErrorCode) {
        switch(notifyId) {
            case 102:
                if(curState == 2) {
                    if(lastErrorCode == 50065) {
                        onWindowExitEvent(true);
                        mDispatcher.sendMessage(1461, 1459, lastErrorCode, null);
                        return;
                    }
                }
                break;
            case 103:
                if(panel != null) {
                    CloudSyncSettingWindow panel = this.panel;
                    panel.lastDeviceCount = -1;
                    if(panel.contentView != null) {
                        panel.contentView.container.removeAllViews();
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Only device 0 with state 101 or 102 is handled: it sets refreshState, updates the panel and
     * schedules a reset after 2 s, which replaces the three-minute timeout set in onShow.
     */
    public final void onSyncProgress(int device, int state, int errorCode) {
        switch(device) {
            case 0:
                switch(state) {
                    case 101:
                        refreshState = 2;
                        if(panel != null) {
                            panel.updateSyncState(refreshState);
                        }
                        scheduleRefresh(2000);
                        return;
                    case 102:
                        refreshState = 3;
                        if(panel != null) {
                            panel.updateSyncState(refreshState);
                        }
                        scheduleRefresh(2000);
                        return;
                    default:
                        return;
                }
        }
    }
    
    /**
     * Removing first keeps at most one reset pending, so the latest delay always wins.
     */
    private void scheduleRefresh(long delayMillis) {
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, delayMillis);
    }
    
    /**
     * Starts a sync only when idle and a panel exists, so a second request is not sent while one
     * is pending.
     */
    public final void onShow() {
        if (refreshState != 0 || panel == null) return;
        refreshState = 1;
        panel.updateSyncState(refreshState);
        NaviSyncManager.getInstance().onAccountStateChanged(1);
        // resets the sync state if no result arrives within three minutes
        scheduleRefresh(180000);
    }
    public final void onHide() {
        // Opens a fixed help page through openUrl.
        openUrl("http://help.cloud-portal.example/help?display=phone");
    }
    public final void onWindowStateChange(byte windowState) {
        // Window states 1 and 2 redraw the panel with the current refreshState; other states are
        // ignored.
        switch(windowState) {
            case 1:
            case 2:
                if(panel != null) {
                    panel.updateSyncState(refreshState);
                }
                break;
        }
    }
}
