/*
 * Window for the logged-in account center. A 1462 message checks the login state: when logged in
 * it builds or updates the AccountCenterWindow panel and pushes it; otherwise it sends 1461 to
 * start login. A 1480 message refreshes the panel's user and sync rows. Account results come in
 * through onEvent, which shows toasts, clears the syncing flag and may close the window. The sync
 * settings dialog sets syncing through SyncDialogActionListener, and while syncing is true the
 * dialog is replaced by a toast.
 */
package com.uc.browser.account;

import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.model.CloudSyncModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.cloudsync.NaviSyncManager;
import com.uc.framework.AbstractWindow;
import com.uc.framework.LoadRequest;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.toast.ToastManager;

public final class AccountWindow extends AbstractWindow implements AccountCallback, ResultListener {

    /**
     * Null until the first logged-in 1462 message and again after onWindowExitEvent, so the next
     * open builds a new panel.
     */
    private AccountCenterWindow panel;
    /**
     * Set by SyncDialogActionListener and cleared by the 103 and 104 events and the negative
     * dialog button.
     */
    boolean syncing = false;

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1462) {
            UserPlatformInfo userInfo = UCAccountManager.getInstance().getUserInfo();

            // Login counts only when the status is 2002 and user info exists; either missing sends
            // the user to login.
            boolean loginSuccess = (UCAccountManager.getInstance().getLoginStatus() == 2002)
                    && userInfo != null;

            if (loginSuccess) {
                if (panel == null) {
                    panel = new AccountCenterWindow(mContext, userInfo, this);

                    // The callback is registered only when the panel is first built, not on later
                    // updates.
                    UCAccountManager.getInstance().registerCallback(64, this);
                } else {
                    updatePanelData(userInfo);
                }
                // A panel that still has a parent but is not visible is detached first, so
                // pushWindow can add it again.
                if (panel != null && panel.getParent() != null && panel.getVisibility() != View.VISIBLE) {
                    ((ViewGroup) panel.getParent()).removeViewInLayout(panel);
                }
                mWindowMgr.pushWindow(panel, true);

                StatsModel.addCustomStats("PerCenter_tab_open");
            } else {
                // not logged in: hand over to the login flow
                MessageDispatcher.sendMessage(1461, 1462, -1, null);
            }
        }
        // A refresh is only done while a panel exists; otherwise the message is ignored.
        if (msg.what == 1480 && panel != null) {
            UserPlatformInfo userInfo = UCAccountManager.getInstance().getUserInfo();
            updatePanelData(userInfo);
        }
    }

    /**
     * Builds String arrays for the user row (1001) and the sync row (1002) and passes them to the
     * center view's updateItems.
     */
    private void updatePanelData(UserPlatformInfo userInfo) {

        if (panel == null) {
            return;
        }

        // If no last sync time is stored, string 1373 is shown instead.
        String syncTime = CloudSyncModel.getLastSyncTime(0);
        if (StringUtils.isEmpty(syncTime)) {
            ResourceManager.getInstance().getResources();
            syncTime = ResourceStrings.getString(1373);
        }

        String syncDes = NaviSyncManager.getInstance().getSyncDescription();
        AccountCenterWindow panel = this.panel;
        panel.mUserInfo = userInfo;
        if (panel.mUserInfo != null) {
            String nickName;
            if (!StringUtils.isEmpty(panel.mUserInfo.getUserNickName())) {
                nickName = panel.mUserInfo.getUserNickName();
            } else {
                ResourceManager.getInstance().getResources();
                nickName = ResourceStrings.getString(100);
            }
            // Falls back to the user id when the user name is empty.
            String account = StringUtils.isEmpty(panel.mUserInfo.getUserName()) ? panel.mUserInfo.getUserId() : panel.mUserInfo.getUserName();
            String[] userTexts = new String[2];
            userTexts[0] = nickName;
            ResourceManager.getInstance().getResources();
            // The second line is string 87 followed by the account, for example the label then the
            // user name.
            userTexts[1] = ResourceStrings.getString(87) + account;
            String[] syncTexts = {syncTime, syncDes};
            // keyed by the ids of the items to update
            SparseArray values = new SparseArray<>();
            values.put(1001, userTexts);
            values.put(1002, syncTexts);
            if (panel.mcenterView != null) {
                panel.mcenterView.updateItems(values);
            }
        }
    }

    @Override
    public final void showSyncSettingDialog() {
        // While a sync-related logout is in progress, toast 63 is shown instead of the dialog.
        if (!syncing) {
            String content;
            // The dialog text depends on whether navigation sync is on: string 1794 if it is, else
            // string 95.
            if (SettingModel.isNaviSyncEnabled()) {
                ResourceManager.getInstance().getResources();
                content = ResourceStrings.getString(1794);
            } else {
                ResourceManager.getInstance().getResources();
                content = ResourceStrings.getString(95);
            }

            BaseAlertDialog dialog = DialogFactory.createDialog(
                    mContext, content);
            dialog.addConfirmButtons();
            // The negative button is highlighted.
            dialog.builder.highlightedButtonId = (DialogBuilder2.negativeButtonId);
            // The interceptor handles the button clicks and updates syncing on this window.
            dialog.setClickInterceptor(new SyncDialogActionListener(this,
                    dialog));
            dialog.show();
        } else {
            ResourceManager.getInstance().getResources();
            ToastManager.getInstance().showToast((byte) 0, ResourceStrings.getString(63), 0);
        }
    }

    @Override
    public final void dispatchCommand(int cmd) {
        // The command is sent as a message with no delay; only command 1459 also records a stats
        // event.
        MessageDispatcher.sendMessageDelayed(cmd, 0L);
        if (cmd == 1459) {
            StatsModel.addCustomStats("account_cloud");
        }
    }

    @Override
    public final void onEvent(int what, int arg1, int arg2) {
        switch (what) {
        // The toast, the login message and the window exit happen only while the panel is visible;
        // the counter reset, the syncing reset and message 1634 happen every time.
        case 103:
            if (panel != null && panel.getVisibility() == View.VISIBLE) {
                ResourceManager.getInstance().getResources();
                ToastManager.getInstance().showToast((byte) 0, ResourceStrings.getString(61), 0);
                MessageDispatcher.sendMessage(1461, 1462, -1,
                        null);
                onWindowExitEvent(false);
            }
            SettingFlags.setCounterValue("A150908F96DB5BD2D737728A59FA2B81",
                    0);
            syncing = false;

            MessageDispatcher.sendMessageDelayed(
                    1634, 0L);
            break;
        case 102:
            // Only arg1 2 with arg2 50065 acts: it closes the window and sends 1461 with 50065 as
            // its second argument.
            if (arg1 == 2) {
                if (arg2 == 50065) {
                    onWindowExitEvent(false);
                    MessageDispatcher.sendMessage(
                            1461, 1462,
                            arg2, null);
                }
            }
            break;
        case 104:
            // The error text comes from arg2; syncing is cleared whether or not the toast shows.
            if (panel != null && panel.getVisibility() == View.VISIBLE) {
                ToastManager.getInstance().showToast((byte) 0, UserPlatformInfo.getErrorMsg(arg2), 0);
            }
            syncing = false;
            break;
        default:
            break;
        }
    }

    @Override
    public final void onWindowExitEvent(boolean changeWnd) {
        // Dropping the panel here makes the next 1462 build a new one.
        panel = null;
        super.onWindowExitEvent(changeWnd);
    }

    @Override
    public final void openAccountPage(String url) {
        LoadRequest loadRequest = new LoadRequest();
        // The URL opens in a new window in the foreground, with source 45.
        loadRequest.newWindow = true;
        loadRequest.foreground = true;
        loadRequest.url = url;
        loadRequest.source = 45;
        Message newMsg = new Message();
        newMsg.what = 1142;
        newMsg.obj = loadRequest;
        // Sent synchronously, so the load request is handled before the stats check below.
        mDispatcher.sendMessageSync(newMsg);
        // Only the account URL itself counts for this stats event.
        if (!TextUtils.isEmpty(url) && url.equals(UCAccountManager.getInstance().getAccountUrl())) {
            StatsModel.addCustomStats("Idcenter_tab_open");
        }
    }
}
