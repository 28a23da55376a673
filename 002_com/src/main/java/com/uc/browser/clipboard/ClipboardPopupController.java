/*
 * Connects the clipboard-history and short-word models to two clipboard UIs, a small popup and a
 * full window. A message with what 1094 builds and shows the popup, and one with what 1096 opens
 * the window. Both UIs are filled with the current clipboard data and short words. The popup
 * request's arg1 is kept as the id for messages sent back to the requester, and its arg2 goes to
 * the popup constructor. Callbacks from the UIs edit the two models, show toasts or post the
 * chosen text back. Orientation changes, and the other notification registered here, close the
 * popup, and opening the window closes it first.
 */
package com.uc.browser.clipboard;

import android.os.Message;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.CommonShortWordsModel;
import com.MelvaLor.model.SettingFlags;
import com.uc.browser.ui.UiHelper;
import com.uc.framework.BaseHandler;
import com.uc.framework.Message2;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Panel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;
import com.uc.widget.clipboard.panel.ClipboardPanel;
import com.uc.widget.clipboard.popup.ClipboardPopup;
import com.uc.widget.clipboard.popup.ClipboardPopupListener;
import com.uc.widget.clipboard.popup.ClipboardTabBar;
import com.uc.widget.clipboard.popup.ClipboardWindow;
import com.uc.widget.clipboard.popup.ClipboardWindowListener;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.toast.ToastManager;

import java.util.List;

public final class ClipboardPopupController extends BaseHandler implements ClipboardPopupListener, ClipboardWindowListener {
    private ClipboardPopup popup = null;
    private ClipboardWindow clipboardWindow = null;
    // message id used to send the chosen text back; taken from arg1 of the show request
    private int resultMessageId = -1;

    /**
     * Registers this controller for the two notification types that notify handles, so the popup
     * can be closed from outside.
     */
    public ClipboardPopupController() {
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_TYPE_3);
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_ORIENTATION_CHANGED);
    }

    @Override
    public final void dismissPopup() {
        // Does nothing when no popup is held. Clearing the field afterwards makes the next 1094
        // request build a new popup instead of reusing the dismissed one.
        if (this.popup != null) {
            ClipboardPopup current = this.popup;
            current.dismiss();
            this.popup = null;
        }
    }

    @Override
    public final boolean onKeyPressed(int i, KeyEvent keyEvent) {
        // Returning false leaves every key event unconsumed.
        return false;
    }

    @Override
    public final void notify(Message2 notification) {
        if (notification.id == NotificationCenter.NOTIFY_TYPE_3) {
            // The notification data must be a Boolean. A false value closes the popup only while
            // it is showing, and a true value is ignored.
            if (!((Boolean) notification.data).booleanValue() && this.popup != null && this.popup.isShowing()) {
                dismissPopup();
            }
        } else if (notification.id == NotificationCenter.NOTIFY_ORIENTATION_CHANGED) {
            dismissPopup();
        }
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1094) {
            // A repeated request while the popup is visible is ignored, and resultMessageId keeps
            // the id from the first request.
            if (this.popup == null || !this.popup.isShowing()) {
                this.popup = new ClipboardPopup(this.mContext, this, message.arg2);
                ClipboardPopup newPopup = this.popup;
                List allClipboardData = ClipboardModel.getInstance().getAllClipboardData();
                List allShortWordsData = CommonShortWordsModel.getInstance().getAllShortWordsData();
                // If the popup has no content view, the tabs and data are skipped but the popup is
                // still shown.
                if (newPopup.contentView != null) {
                    newPopup.contentView.setData(allClipboardData, allShortWordsData);
                    ClipboardTabBar tabBar = newPopup.tabBar;
                    RelativeLayout clipboardTab = newPopup.contentView.clipboardTab;
                    ResourceManager.getInstance().ensureLoaded();
                    tabBar.addTab(clipboardTab, ResourceStrings.getString(11));
                    ClipboardTabBar tabBar2 = newPopup.tabBar;
                    RelativeLayout shortWordsTab = newPopup.contentView.shortWordsTab;
                    ResourceManager.getInstance().ensureLoaded();
                    tabBar2.addTab(shortWordsTab, ResourceStrings.getString(24));
                    // The stored tab index is cast from long to int. A negative value falls back
                    // to the first tab, so a stored -1 gives selectTab(0).
                    int longValue = (int) SettingFlags.getLongValue("DD735BE9165DFA52648C2A3936D30CC2");
                    if (longValue >= 0) {
                        newPopup.tabBar.selectTab(longValue, false);
                    } else {
                        newPopup.tabBar.selectTab(0, false);
                    }
                }
                this.popup.show();
                // Later used as the what of sendClipboardText and as arg1 of sendDismissMessage.
                // It stays -1 until a show request sets it.
                this.resultMessageId = message.arg1;
            }
        } else if (message.what == 1096) {
            showPopupWindow();
        }
    }

    @Override
    public final void sendClipboardText(String text) {
        Message message = new Message();
        // The requester's id from arg1 routes the chosen text back, and the popup is then
        // dismissed.
        message.what = this.resultMessageId;
        message.obj = text;
        MessageDispatcher.sendMessage(message, 0L);
        dismissPopup();
    }

    @Override
    public final void clearClipboardHistory() {
        ClipboardModel.getInstance().clearClipboard();
    }

    @Override
    public final void addShortWord(String text) {
        // Removes line breaks, so "a\r\nb" becomes "ab". The duplicate check and the stored word
        // both use the stripped text, and null passes through unchanged.
        if (text != null) {
            text = text.replaceAll("\\n", "").replaceAll("\\r", "");
        }
        // A duplicate shows a toast and returns before anything is added, and a new word shows a
        // different toast after it is stored.
        if (CommonShortWordsModel.getInstance().isDuplicateShortWords(text)) {
            ToastManager toastManager = ToastManager.getInstance();
            ResourceManager.getInstance().ensureLoaded();
            toastManager.showToast((byte) 0, ResourceStrings.getString(16), 0);
            return;
        }
        CommonShortWordsModel.getInstance().addCommonShortWordsData(text);
        ToastManager toastManager = ToastManager.getInstance();
        ResourceManager.getInstance().ensureLoaded();
        toastManager.showToast((byte) 0, ResourceStrings.getString(15), 0);
    }

    @Override
    public final void clearShortWords() {
        CommonShortWordsModel.getInstance().clearCommonShortWords();
    }

    @Override
    public final void replaceClipboardItem(int index, String text) {
        ClipboardModel.getInstance().replaceClipboard(index, text);
    }

    @Override
    public final void replaceShortWord(int index, String text) {
        CommonShortWordsModel.getInstance().replaceCommonShortWords(index, text);
    }

    @Override
    public final void sendDismissMessage() {
        Message message = new Message();
        // Reports the close with what 1095, and arg1 carries the result id from the show request.
        message.what = 1095;
        message.arg1 = this.resultMessageId;
        MessageDispatcher.sendMessage(message, 0L);
    }

    @Override
    public final void showPopupWindow() {
        // Any open popup is dismissed, and overlays and the soft keyboard are hidden, before the
        // full window is pushed. Unlike the popup, the window's content view is used without a
        // null check.
        dismissPopup();
        UiHelper.hideOverlays();
        this.mDeviceMgr.hideSoftInput();
        this.clipboardWindow = new ClipboardWindow(this.mContext, this);
        ClipboardWindow window = this.clipboardWindow;
        List allClipboardData = ClipboardModel.getInstance().getAllClipboardData();
        List allShortWordsData = CommonShortWordsModel.getInstance().getAllShortWordsData();
        window.contentView.setData(allClipboardData, allShortWordsData);
        this.mWindowMgr.pushWindow(this.clipboardWindow, true);
    }

    @Override
    public final void onPanelShown(ClipboardPanel panel) {
    }

    @Override
    public final void onWindowEnter(Panel panel) {
    }

    @Override
    public final void onWindowLeave(Panel panel) {
    }

    @Override
    public final void onWindowActive(Panel panel) {
    }

    @Override
    public final void onWindowInactive(Panel panel) {
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem contextMenuItem, Object obj) {
        // obj must be an Integer index into the list that belongs to the clicked item. A null item
        // or index does nothing.
        if (contextMenuItem != null && obj != null) {
            int intValue = ((Integer) obj).intValue();
            switch (contextMenuItem.getItemId()) {
                case 40016:
                    // Item 40016 removes a clipboard entry, 40019 removes a short word, and 40020
                    // copies a clipboard entry into the short words.
                    ClipboardModel.getInstance().removeClipboard(intValue);
                    return;
                case 40019:
                    CommonShortWordsModel.getInstance().removeCommonShortWords(intValue);
                    return;
                case 40020:
                    // Short words are capped at 20. With 20 stored, a toast formatted with the
                    // limit is shown and nothing is added. With 19 stored, addShortWord runs and
                    // still applies its duplicate check.
                    if (CommonShortWordsModel.getInstance().getAllShortWordsData().size() >= 20) {
                        ResourceManager.getInstance().ensureLoaded();
                        String text = StringUtils.format(ResourceStrings.getString(1171), new int[]{20});
                        ToastManager.getInstance().showToast((byte) 0, text, 0);
                        return;
                    }
                    addShortWord(ClipboardModel.getInstance().getClipboardData(intValue));
                    return;
                default:
                    return;
            }
        }
    }
}
