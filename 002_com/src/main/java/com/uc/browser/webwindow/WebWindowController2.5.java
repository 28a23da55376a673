package com.uc.browser.webwindow;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.BookmarkModel;
import com.MelvaLor.model.FirstActionStatistics;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.SmartNoImageModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.browser.webwindow.panel.ToolbarPanel;
import com.uc.framework.AbstractWindow;
import com.uc.framework.NotificationCenter;
import com.uc.framework.ToolbarMenuPanel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.common.ActionHelper;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.gesture.GestureHelper;
import com.uc.widget.mainmenu.MenuItemView;
import com.uc.widget.state.StateChangeListener;
import com.uc.widget.toast.ToastManager;
import com.uc.widget.toolbar.TipTextView;
import java.util.HashMap;
import java.util.Iterator;

// Handles a web window's menu actions, privacy mode, image mode, layout style and upgrade tips.
public final class WebWindowController2 extends AbstractWindow
        implements WebWindowEventListener, WebWindowCallback, StateChangeListener {
    private boolean hasPendingRestore;
    private boolean mEnabled = true;
    HashMap mExtras2 = new HashMap();
    private ToolbarPanel mDownloadPanel;
    private int activePanelIndex = 0;
    String mExtraString;
    private WebWindowHelper mHelper;

    private void clearUpgradeTip() {
        // Non-domestic builds clear the toolbar new-tip state. Domestic builds clear the upgrade
        // flag and tell listeners the upgrade state changed.
        if (!WebWindowSettings.isDomesticVersion()) {
            clearNewTipFlag();
        } else {
            SettingFlags.setFlag("flag_upgrade_has_new_ucbrowser", false);
            NotificationCenter.getInstance().dispatch(
                    NotificationCenter.createNotification(NotificationCenter.NOTIFY_UPGRADE_STATE_CHANGED));
        }
        // The menu panel may not exist yet; in that case only the flags and notifications above
        // take effect.
        if (mPanelManager != null) {
            ToolbarMenuPanel toolbarMenuPanel = mPanelManager.getMenuPanel(this);
            if (toolbarMenuPanel != null) {
                // The flag is cleared again here, so builds of either version end with it false
                // whenever a menu panel exists.
                SettingFlags.setFlag("flag_upgrade_has_new_ucbrowser", false);
                // Item 10024 is the menu entry that sends message 1270.
                MenuItemView menuitemview = toolbarMenuPanel.mainMenu.getItem(10024);
                if (menuitemview != null) {
                    menuitemview.hideNewTip();
                }
                TipTextView tiptextview = toolbarMenuPanel.updateTipView;
                if (tiptextview != null) {
                    tiptextview.showBadge = false;
                    tiptextview.invalidate();
                }
            }
        }
    }

    private void refreshUpgradeTip() {
        if (!WebWindowSettings.isDomesticVersion()) {
            // This branch runs at most once: the already-shown flag set at the end makes later
            // calls skip enabling skin mode.
            if (!SettingFlags.getFlag("flag_webwindow_toolbar_new_tip_already_show")) {
                SettingFlags.setFlag("flag_webwindow_toolbar_need_show_new_tip", true);
                Iterator iterator = getWebWindows().iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    WebWindowState webwindowstate = (WebWindowState) iterator.next();
                    // Null window entries are skipped.
                    if (webwindowstate != null) {
                        webwindowstate.enableSkinMode();
                    }
                } while (true);
                SettingFlags.setFlag("flag_webwindow_toolbar_new_tip_already_show", true);
            }
        } else {
            WebWindowSettings webwindowsettings = WebWindowSettings.getInstance();
            if (WebWindowSettings.isDomesticVersion()) {
                // The flag task is posted to the settings handler, so it runs after this method
                // returns, not inline.
                webwindowsettings.getHandler().post(new SetTertiaryFlagOnTask(webwindowsettings));
            }
            SettingFlags.setFlag("flag_upgrade_has_new_ucbrowser", true);
            NotificationCenter.getInstance().dispatch(
                    NotificationCenter
                            .createNotification(NotificationCenter.NOTIFY_UPGRADE_STATE_CHANGED));
        }
        if (mPanelManager != null) {
            ToolbarMenuPanel toolbarMenuPanel = mPanelManager.getMenuPanel(this);
            if (toolbarMenuPanel != null) {
                // This sets the flag for builds of either version whenever a menu panel exists, as
                // clearUpgradeTip does when clearing it.
                SettingFlags.setFlag("flag_upgrade_has_new_ucbrowser", true);
                MenuItemView menuitemview = toolbarMenuPanel.mainMenu.getItem(10024);
                if (menuitemview != null) {
                    menuitemview.showNewTip();
                }
                TipTextView tiptextview = toolbarMenuPanel.updateTipView;
                if (tiptextview != null) {
                    ResourceStrings resourceStrings = ResourceManager.getInstance().getResourceStrings();
                    int iUpdateTipTop = (int) ResourceStrings.getDimension(R.dimen.update_tip_top);
                    int iUpdateTipRightOffsetTab = (int) ResourceStrings.getDimension(R.dimen.update_tip_right_offset_menu_tab);
                    int iUpdateTipPanelSize = (int) ResourceStrings.getDimension(R.dimen.update_tip_panel_size);
                    Drawable drawable = ViewUtils.isHighResolution() ? resourceStrings.getHdDrawable("update_tip_panel.720p.png") : resourceStrings.getDrawable("update_tip_panel.png");
                    // The badge is square, using the panel-size dimension for both width and
                    // height.
                    tiptextview.setBadge(drawable, iUpdateTipPanelSize, iUpdateTipPanelSize, iUpdateTipRightOffsetTab, iUpdateTipTop);
                }
            }
        }
    }

    /**
     * This is the reverse of the non-domestic part of refreshUpgradeTip: it clears the flag and
     * turns skin mode off in every window.
     */
    private static void clearNewTipFlag() {
        SettingFlags.setFlag("flag_webwindow_toolbar_need_show_new_tip", false);
        Iterator iterator = getWebWindows().iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            WebWindowState webwindowstate = (WebWindowState) iterator.next();
            if (webwindowstate != null) {
                webwindowstate.disableSkinMode();
            }
        } while (true);
    }

    /**
     * This is assigned once, when the class is loaded.
     */
    public static final int UNIQUE_ID = ViewUtils.nextId();
    private final int mContextId;

    @Override
    public final void onMenuItemClick(MenuItemView menuitemview) {
        // Item ids are fixed constants shared with the menu panel; ids not listed here are
        // ignored.
        switch (menuitemview.itemId) {
            case 10044:
                toggleSmartReader();
                // The read-mode item is refreshed right after the toggle, so the menu shows the
                // new state.
                refreshReadModeMenuItem();
                StatsModel.addMenuStats("a96");
                break;

            case 10015:
                getPreloadController().showWindowList();
                StatsModel.addMenuStats("a97");
                break;

            case 10018:
                getPreloadController().openNewWindow();
                break;

            case 10021:
                getPreloadController().closeCurrentWindow();
                break;

            case 10023:
                getPreloadController().openDownloads();
                StatsModel.addMenuStats("a23");
                break;

            case 10045:
                FirstActionStatistics.addAction("r07");
                // Most actions are queued on the dispatcher with zero delay rather than handled
                // inside the click.
                mDispatcher.sendMessageDelayed(1410, 0L);
                StatsModel.addCustomStats("plugin_board");
                StatsModel.addCustomStats("adn_brd");
                if (isScrolledWithPanel()) {
                    StatsModel.addCustomStats("sjother_04");
                }
                WebWindowSettings webwindowsettings = WebWindowSettings.getInstance();
                if (WebWindowSettings.isDomesticVersion()) {
                    // The posted task runs later on the settings handler.
                    webwindowsettings.getHandler().post(new ClearFifthFlagTask(webwindowsettings));
                }
                StatsModel.addMenuStats("a168");
                StatsModel.addCustomStats("addon_icon");
                break;

            case 10046:
                mDispatcher.sendMessageDelayed(1462, 0L);
                StatsModel.addMenuStats("a176");
                break;

            case 10016:
                setNoImageMode(false);
                StatsModel.addCustomStats("knnopic_02");
                break;

            case 10017:
                setNoImageMode(true);
                StatsModel.addCustomStats("knnopic_01");
                StatsModel.addMenuStats("a75");
                break;

            case 10019:
                togglePrivateMode();
                break;

            case 10006:
                mDispatcher.sendMessageDelayed(1314, 0L);
                StatsModel.addCustomStats("share");
                StatsModel.addCustomStats("lfz_001");
                SettingFlags.setFlag("flag_menuitem_share_tip", true);
                break;

            case 10008:
                setFullScreen(true, true);
                boolean flag = SettingModel.getBooleanValueByKey("ShowStatusBarOnFullScreen");
                // The current window may be null, so it is checked before isHomePage.
                boolean flag2 = getCurrentWebWindow() != null && getCurrentWebWindow().isHomePage();
                // The hint toast is shown only when the status-bar-on-fullscreen setting is on and
                // the current page is the home page.
                if (flag && flag2) {
                    ToastManager.getInstance().show((byte) 0,
                            ResourceManager.getInstance().getResourceStrings().getString(230),
                            0);
                }
                StatsModel.addMenuStats("a81");
                break;

            case 10009:
                setFullScreen(false, true);
                boolean flag1 = SettingModel.getBooleanValueByKey("ShowStatusBarOnFullScreen");
                boolean flag3 = getCurrentWebWindow() != null && getCurrentWebWindow().isHomePage();
                if (flag1 && flag3) {
                    ToastManager.getInstance().show((byte) 0,
                            ResourceManager.getInstance().getResourceStrings().getString(231),
                            0);
                }
                StatsModel.addMenuStats("bl_88");
                break;

            case 10028:
                reportCurrentUrl();
                StatsModel.addMenuStats("a164");
                break;

            case 10029:
                showPageInfo();
                StatsModel.addMenuStats("a47");
                break;

            case 10022:
                mDispatcher.sendMessageDelayed(1459, 0L);
                StatsModel.addCustomStats("menu_cloud");
                break;

            case 10024:
                mDispatcher.sendMessage(1270, 0, 0, null);
                StatsModel.addMenuStats("a45");
                break;

            case 10026:
                showAdviseMenu();
                StatsModel.addMenuStats("a122");
                break;

            case 10027:
                mDispatcher.sendMessageDelayed(1254, 0L);
                StatsModel.addMenuStats("a44");
                break;

            case 10041:
                mDispatcher.sendMessageDelayed(1506, 0L);
                StatsModel.addMenuStats("a167");
                StatsModel.addCustomStats("ksb_y_3");
                StatsModel.addCustomStats("ksb_y");
                break;

            case 10042:
                mDispatcher.sendMessageDelayed(1644, 0L);
                StatsModel.addCustomStats("video_dy01");
                StatsModel.addMenuStats("a166");
                break;

            case 10043:
                if (SettingModel.isInternationalVersion()) {
                    Message message = Message.obtain();
                    message.what = 1481;
                    StatsModel.addCustomStats("hehe_1");
                    mDispatcher.sendMessageDelayed(message, 0L);
                } else {
                    // This is true only on the first click, since the flag is set below, and the
                    // international check always passes inside this branch.
                    boolean flag4 = !SettingModel.isInternationalVersion() && !SettingFlags.getFlag("01724D5692B000BB01F4CDE3997D9AF9");
                    // This holds only on that first click and only outside quick mode; 1679 is
                    // sent just in this case.
                    boolean flag5 = flag4 && !SettingModel.getBooleanValueByKey("IsQuickMode", false);
                    // The sync message carries true on every click except that first
                    // non-quick-mode one.
                    sendMessageSync(1678, Boolean.valueOf(!flag5));
                    if (flag5) {
                        sendMessage(1679);
                    }
                    if (flag4) {
                        // The flag is set after both messages are sent, so they still see the
                        // first-click state.
                        SettingFlags.setFlag("01724D5692B000BB01F4CDE3997D9AF9", true);
                    }
                    if (SettingModel.getBooleanValueByKey("IsQuickMode", false)) {
                        StatsModel.addCustomStats("spd_02");
                    }
                }
                StatsModel.addMenuStats("a162");
                break;

            case 10036:
                StatsModel.addMenuStats("bmode_b2");
                WebWindowController2.addToBookmarks();
                break;

            case 10037:
                StatsModel.addMenuStats("bmode_b3");
                WebWindowController2.addToFavorites();
                break;

            case 10038:
                WebWindowController2.deleteBookmark();
                break;

            case 10039:
                handleAddPage(true);
                StatsModel.addMenuStats("bmode_b0");
                break;

            case 10040:
                mDispatcher.sendMessageDelayed(1222, 0L);
                StatsModel.addMenuStats("bmode_r");
                // Message 1222 is always followed by 1404; the same pair is sent for item 10003.
                mDispatcher.sendMessageDelayed(1404, 0L);
                break;

            case 10003:
                mDispatcher.sendMessageDelayed(1222, 0L);
                StatsModel.addMenuStats("a18");
                mDispatcher.sendMessageDelayed(1404, 0L);
                break;

            case 10001:
                handleAddPage(true);
                StatsModel.addMenuStats("a15");
                break;

            case 10004:
                setNightMode(false);
                StatsModel.addMenuStats("a34");
                break;

            case 10005:
                setNightMode(true);
                StatsModel.addMenuStats("bl_86");
                break;

            case 10002:
                mDispatcher.sendMessageDelayed(1241, 0L);
                StatsModel.addMenuStats("a02");
                StatsModel.addCustomStats("wee_25");
                FirstActionStatistics.MainMenuFirstClickStatistics
                        .addAction("r12");
                break;

            case 10007:
                mDispatcher.sendMessageDelayed(1113, 0L);
                StatsModel.addMenuStats("a26");
                FirstActionStatistics.MainMenuFirstClickStatistics
                        .addAction("r13");
                break;

            case 10010:
                // The menu action runs only when shouldShowExitPrompt(0) returns false.
                if (!shouldShowExitPrompt(0)) {
                    performMenuAction();
                }
                break;

            case 10011:
                mDispatcher.sendMessageDelayed(1050, 0L);
                StatsModel.addMenuStats("a32");
                WebWindowSettings webwindowsettings1 = WebWindowSettings.getInstance();
                if (WebWindowSettings.isDomesticVersion()) {
                    webwindowsettings1.getHandler().post(new ClearSeventhFlagTask(webwindowsettings1));
                }
                break;

            case 10012:
                mDispatcher.sendMessageDelayed(1073, 0L);
                StatsModel.addMenuStats("a153");
                break;

            case 10013:
                switchLayoutStyle();
                StatsModel.addMenuStats("a40");
                WebWindowState webwindowstate = getCurrentWebWindow();
                // The buffer pool is a shared singleton, but it is cleared only when the current
                // window has a gesture helper.
                if (webwindowstate != null && webwindowstate.gestureHelper != null) {
                    GestureHelper.getInstance().clearBufferPool();
                }
                break;

            case 10014:
                // Item 10014 does the same as 10013; switchLayoutStyle decides the direction from
                // the current setting, and only the stats code differs.
                switchLayoutStyle();
                StatsModel.addMenuStats("a39");
                WebWindowState webwindowstate1 = getCurrentWebWindow();
                if (webwindowstate1 != null && webwindowstate1.gestureHelper != null) {
                    GestureHelper.getInstance().clearBufferPool();
                }
                break;

            default:
                break;
        }
    }

    static void addToBookmarks() {
        // The page info array holds the title at index 0 and the URL at index 1.
        String as[] = getCurrentPageInfo();
        if (as != null) {
            int i = -1;
            String s = as[0];
            String s1 = as[1];
            Bundle bundle = new Bundle();
            bundle.putString("title", s);
            bundle.putString("url", s1);
            // An id of -1 is passed along with the title and URL.
            bundle.putInt("id", i);
            // Message 1338 carrying the bundle is sent before 1337, which carries no data.
            mDispatcher.sendMessage(1338, 0, 0, bundle);
            mDispatcher.sendMessageDelayed(1337, 0L);
        }
    }
    static void addToFavorites() {
        String as[] = getCurrentPageInfo();
        if (as != null) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("title", as[0]);
            bundle.putString("url", as[1]);
            message.what = 1045;
            message.obj = bundle;
            mDispatcher.sendMessageDelayed(message, 0L);
        }
    }

    static void deleteBookmark() {
        String as[] = getCurrentPageInfo();
        // Only this caller checks that both entries exist before reading the URL.
        if (as != null && as.length >= 2) {
            // The bookmark is deleted by URL alone, and the toast is shown without checking the
            // result.
            BookmarkModel.delBookmark(as[1]);
            ToastManager.getInstance().show((byte) 0,
                    ResourceManager.getInstance().getResourceStrings().getString(1117),
                    0);
        }
    }

    /**
     * With true, the page is added unless its URL is an external URI. With false, the URL must
     * pass the basic validity check and is sent as message 1038.
     */
    private static void handleAddPage(boolean addBookmark) {
        if (addBookmark) {
            String as[] = getCurrentPageInfo();
            if (as != null) {
                if (!URLUtil.isExtURI(as[1])) {
                    Message message = new Message();
                    message.what = 1037;
                    message.arg1 = 0;
                    // Message 1037 carries a two-element String array (title, URL) with arg1 0.
                    message.obj = new String[]{
                            as[0], as[1]
                    };
                    mDispatcher.sendMessageDelayed(message, 0L);
                } else {
                    Toast.makeText(
                            mContext,
                            ResourceManager.getInstance().getResourceStrings().getString(1088),
                            1).show();
                }
            }
        } else {
            String as1[] = getCurrentPageInfo();
            if (as1 != null) {
                if (!URLUtil.isBasicallyValidURI(as1[1])) {
                    ToastManager.getInstance().show((byte) 0,
                            ResourceManager.getInstance().getResourceStrings().getString(373),
                            0);
                } else {
                    Message message1 = Message.obtain();
                    message1.what = 1038;
                    Bundle bundle = new Bundle();
                    bundle.putString("title", as1[0]);
                    bundle.putString("url", as1[1]);
                    message1.obj = bundle;
                    mDispatcher.sendMessageDelayed(message1, 0L);
                }
            }
        }
    }

    static void performMenuAction() {
        // ActionHelper.prepare runs before message 1249 is queued.
        ActionHelper.prepare();
        mDispatcher.sendMessageDelayed(1249, 0L);
        StatsModel.addMenuStats("a51");
        FirstActionStatistics.MainMenuFirstClickStatistics.addAction("r14");
    }

    private void refreshPrivateModeState() {
        WebWindowState webwindowstate;
        boolean flag;
        ToolbarMenuPanel toolbarmenupanel;
        webwindowstate = getCurrentWebWindow();
        flag = SettingModel.getBooleanValueByKey("IsNoFootmark");
        // This needs a current window, since the result is dereferenced without a null check;
        // mPanelManager is also used unchecked below.
        webwindowstate.ensureHomePage();
        if (webwindowstate.webController != null) {
            webwindowstate.webController.setPrivateMode(flag);
        }
        toolbarmenupanel = mPanelManager.getMenuPanel(this);
        if (toolbarmenupanel != null) {
            boolean flag1 = SettingModel.getBooleanValueByKey("IsNoFootmark");
            MenuItemView menuitemview = toolbarmenupanel.mainMenu.getItem(10019);
            if (menuitemview != null) {
                if (flag1) {
                    // The icon name is kept in step with the drawable, and both are looked up in
                    // the panel's drawable map by the same key.
                    menuitemview.iconName = "menu_exitprivatemode";
                    menuitemview
                            .setIcon((Drawable) toolbarmenupanel.drawableMap
                                    .get("menu_exitprivatemode"));
                    menuitemview.setTitle(ResourceManager.getInstance().getResourceStrings()
                            .getString(213));
                } else {
                    menuitemview.iconName = "menu_privatemode";
                    menuitemview
                            .setIcon((Drawable) toolbarmenupanel.drawableMap
                                    .get("menu_privatemode"));
                    menuitemview.setTitle(ResourceManager.getInstance().getResourceStrings()
                            .getString(212));
                }
            }
        }
        // Every window's incognito toolbar is updated, not only the current one.
        for (Iterator iterator = getWebWindows().iterator(); iterator.hasNext(); ((WebWindowState) iterator.next()).updateIncognitoToolbar());
    }

    private void setNoImageMode(boolean enableNoImage) {
        SmartNoImageModel.switchImageMode(enableNoImage);
        // The panel may be null; the image mode and toasts are still applied.
        ToolbarMenuPanel toolbarmenupanel = mPanelManager.getMenuPanel(this);
        if (enableNoImage) {
            if (toolbarmenupanel != null) {
                toolbarmenupanel.updateNoPicItem(true);
            }
            // The first enable shows a different toast and schedules the source query 1.5 s later;
            // setting the flag makes later enables show only string 222.
            if (!SettingFlags.getFlag("0A280F2B6E07147ABBC35FF456FAD2E4")) {
                ToastManager.getInstance().show((byte) 0,
                        ResourceManager.getInstance().getResourceStrings().getString(223),
                        0);
                getDelayedHandler().postDelayed(new SourceQueryRequest(this), 1500L);
                SettingFlags.setFlag("0A280F2B6E07147ABBC35FF456FAD2E4", true);
            } else {
                ToastManager.getInstance().show((byte) 0,
                        ResourceManager.getInstance().getResourceStrings().getString(222),
                        0);
            }
        } else {
            if (toolbarmenupanel != null) {
                toolbarmenupanel.updateNoPicItem(false);
            }
            ToastManager.getInstance().show((byte) 0,
                    ResourceManager.getInstance().getResourceStrings().getString(224),
                    0);
        }
    }

    private void switchLayoutStyle() {
        // Zoom switches to adapted ("2") and adapted switches to zoom ("1"). If neither style is
        // active, nothing changes, but the deferred init below is still posted.
        if (SettingModel.isZoomModel()) {
            SettingModel.setValueByKey("LayoutStyle", "2");
            ToastManager.getInstance().show((byte) 0,
                    ResourceManager.getInstance().getResourceStrings().getString(206),
                    0);
            ToolbarMenuPanel toolbarmenupanel = mPanelManager.getMenuPanel(this);
            if (toolbarmenupanel != null) {
                toolbarmenupanel.updateZoomItem(false);
            }
        } else if (SettingModel.isAdaptedScreen()) {
            SettingModel.setValueByKey("LayoutStyle", "1");
            ToastManager.getInstance().show((byte) 0,
                    ResourceManager.getInstance().getResourceStrings().getString(208),
                    0);
            ToolbarMenuPanel toolbarmenupanel1 = mPanelManager.getMenuPanel(this);
            if (toolbarmenupanel1 != null) {
                toolbarmenupanel1.updateZoomItem(true);
            }
        }
        WebWindowState webwindowstate = getCurrentWebWindow();
        if (webwindowstate != null) {
            // The current window is reinitialised one second later instead of immediately.
            webwindowstate.postDelayed(new WindowDeferredInitTask(this, webwindowstate), 1000L);
        }
    }

    final void togglePrivateMode() {
        // This flag is cleared on every toggle, in both directions.
        SettingFlags.setFlag("1ca9410c9b6c14859cfe3e68ae5b1f82", false);
        if (SettingModel.getBooleanValueByKey("IsNoFootmark")) {
            // The setting stores "0" and "1" as strings.
            SettingModel.setValueByKey("IsNoFootmark", "0");
            boolean flag = true;
            for (Iterator iterator = getWebWindows().iterator(); iterator.hasNext();) {
                // An empty window list leaves flag true, which counts as all windows being home
                // pages and skips the dialog.
                if (!((WebWindowState) iterator.next()).isHomePage()) {
                    flag = false;
                    break;
                }
            }

            if (flag) {
                ToastManager.getInstance().show((byte) 0,
                        ResourceManager.getInstance().getResourceStrings().getString(725),
                        0);
            } else {
                // Some windows still show pages, so the user is asked whether to close them; the
                // listener holds the shell window holder to do so.
                ShellWindowHolder shellwindowholder = getPreloadController();
                DialogFactory dialogfactory = DialogFactory.create(
                        shellwindowholder.context,
                        ResourceManager.getInstance().getResourceStrings().getString(722));
                dialogfactory.setMessage(ResourceManager.getInstance().getResourceStrings()
                        .getString(723));
                dialogfactory.setButtons(
                        ResourceManager.getInstance().getResourceStrings().getString(262),
                        ResourceManager.getInstance().getResourceStrings().getString(724));
                // The positive button is the default.
                dialogfactory.builder.defaultButton = DialogBuilder2.positiveButtonId;
                dialogfactory.setListener(new ClearWindowsListener(shellwindowholder));
                dialogfactory.show();
                StatsModel.addCustomStats("tzh_8");
            }
        } else {
            SettingModel.setValueByKey("IsNoFootmark", "1");
            ToastManager.getInstance().show((byte) 0,
                    ResourceManager.getInstance().getResourceStrings().getString(721),
                    0);
            StatsModel.addCustomStats("tzh_1");
            StatsModel.addMenuStats("a149");
        }
        // This runs after the setting is written in both branches, so it reads the new value.
        refreshPrivateModeState();
    }

    public static void postPageMessage(String s, String s1) {
        WebWindowState webwindowstate = getCurrentWebWindow();
        if (webwindowstate != null) {
            Message message = new Message();
            message.what = 1036;
            String s2 = webwindowstate.getCurrentUrl();
            // obj is set only for ordinary pages; for the home page or help page, message 1036 is
            // still sent with a null obj.
            if (!webwindowstate.isHomePage() && !URLUtil.isCurHelpPageUrl(s2)) {
                // The order is title, URL, then the two caller strings.
                message.obj = new Object[]{
                        webwindowstate.getPageTitle(), s2, s, s1
                };
            }
            message.arg1 = 0;
            mDispatcher.sendMessageDelayed(message, 0L);
        }
    }

    public static void postPageMessageWithArg(int i) {
        if (getCurrentWebWindow() != null) {
            Message message = new Message();
            message.what = 1036;
            // getCurrentPageInfo may return null, and the message is sent with that null obj.
            message.obj = getCurrentPageInfo();
            message.arg1 = i;
            mDispatcher.sendMessageDelayed(message, 0L);
        }
    }

}
