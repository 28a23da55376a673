package com.uc.browser.webwindow;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import com.MelvaLor.injection.JavascriptInjection;
import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.IconCache;
import com.MelvaLor.model.PluginModel;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.SuperSearchModel;
import com.uc.AppFlags;
import com.uc.addon.adapter.AddonAdapter;
import com.uc.addon.adapter.AddonLoader;
import com.uc.browser.search.model.history.SearchHistory;
import com.uc.browser.search.model.url.SearchUrlGenerator;
import com.uc.browser.search.model.record.SearchRecord;
import com.uc.browser.ad.ShareIntentBuilder;
import com.uc.browser.download.service.FileTypeDetector;
import com.uc.browser.filesave.FileSaveTask;
import com.uc.browser.command.ExtCommandHandler;
import com.uc.browser.launcher.LauncherController;
import com.uc.browser.launcher.config.LauncherConfig;
import com.uc.browser.launcher.view.LauncherView;
import com.uc.browser.picturemode.BitmapRequest;
import com.uc.browser.upgrade.plugin.PluginRequest;
import com.uc.browser.webwindow.panel.ToolbarPanel;
import com.uc.browser.webwindow.panel.WindowPanelProvider;
import com.uc.framework.AbstractWindow;
import com.uc.framework.LoadRequest;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.common.UiState;
import com.uc.util.text.StringUtils;
import com.uc.util.system.StoragePaths;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.toast.ToastManager;
import com.uc.widget.state.StateChangeListener;
import com.uc.widget.listview.manipulable.adapter.ManipulableListAdapter;
import com.uc.widget.multiwindowlist.ItemRemovalListener;
import com.uc.widget.multiwindowlist.MultiWindowListAdapter;
import com.uc.widget.multiwindowlist.MultiWindowListView;

import java.io.File;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

// This file is one part of a larger class. It holds the window handlers for
// sharing and saving pictures and pages, plugin requests, the menu, and the
// multi-window panel. The members below are declared in other parts and are
// used here:
//   private void updatePanelVisibility(boolean visible)
//   public static WebWindowState getCurrentWindow()
//   public static ArrayList getWindowList()
//   final ShellWindowHolder getShellWindowHolder()
//   final void resetPendingState()
//   private static void clearNewTipFlag()
//   private void updateDownloadUi()
public final class WebWindowController2 extends AbstractWindow implements WebWindowEventListener, WebWindowCallback, StateChangeListener {
    public static final int ID_CONST_A = ViewUtils.nextId();
    public static final int CLOSE_WINDOW_ID = ViewUtils.nextId();
    private WebWindowMenuController animController;
    private NewTaskAnimView mCardController;
    private ShellWindowHolder mPreloadController;
    private boolean mEnabled = true;
    private int mCurrentMode = 0;
    private int activePanelIndex = 0;
    private boolean isPaused = false;
    private final int mContextId;
    private WebWindowStore windowStore;
    private LauncherController mLauncher;
    String lastUrl;
    String lastTitle;
    private boolean hasPendingRestore;
    AddonLoader mAdapterA;
    HashMap mExtras2 = new HashMap();
    private ToolbarPanel mDownloadPanel;
    final AddonAdapter addonAdapter = new AddonAdapter();

    public static void shareImage(boolean z, String str, String str2) {
        // A set flag or a missing file path shows a toast instead of sharing.
        if (z || str == null) {
            ToastManager toastManager = ToastManager.getInstance();
            ResourceManager.getInstance().prepare();
            toastManager.show((byte) 0, ResourceStrings.getString(8), 0);
        } else {
            ShareIntentBuilder shareIntentBuilder = new ShareIntentBuilder();
            ResourceManager.getInstance().prepare();
            String str3 = ResourceStrings.getString(1578) + ResourceStrings.getString(1581);
            WebWindowState currentWindow = getCurrentWindow();
            String title = currentWindow != null ? currentWindow.getTitle() : null;
            shareIntentBuilder.content = str3;
            shareIntentBuilder.mimeType = "image/*";
            shareIntentBuilder.filePath = str;
            shareIntentBuilder.sourceType = 2;
            shareIntentBuilder.title = title;
            shareIntentBuilder.pageUrl = str2;
            Intent intent = shareIntentBuilder.toIntent();
            // The share intent is posted as message 1127 rather than started here.
            Message obtain = Message.obtain();
            obtain.what = 1127;
            obtain.obj = intent;
            MessageDispatcher messageDispatcher = mDispatcher;
            MessageDispatcher.sendMessageDelayed(obtain, 0L);
            StatsModel.addCustomStats("lfz_002");
        }
    }

    private void downloadImage(String str) {
        String savePath = StoragePaths.getSavePath();
        // Without a URL argument the image comes from the current window's hit test; a current
        // window must exist here, and a missing hit test leaves the name null.
        if (str == null) {
            HitTestData hitTestData = getCurrentWindow().getHitTestResult();
            str = hitTestData != null ? hitTestData.getExtra() : null;
        }
        String extractFileName = extractFileName(str);
        if (extractFileName != null && extractFileName.trim().length() > 0 && !extractFileName.contains(".")) {
            extractFileName = extractFileName + ".jpg";
        }
        // This check runs on the name as possibly extended above; any name whose detected type
        // code is not 4 gets a further ".jpg" appended.
        if (extractFileName != null && 4 != FileTypeDetector.getFileType(extractFileName).byteValue()) {
            extractFileName = extractFileName + ".jpg";
        }
        // A null name passes through makeUniqueFileName unchanged.
        String makeUniqueFileName = makeUniqueFileName(savePath, extractFileName);
        ShellWindowHolder holder = getShellWindowHolder();
        Context context = holder.context;
        ResourceManager.getInstance().prepare();
        FileSaveTask saveTask = new FileSaveTask(context, ResourceStrings.getString(638)).setDownload(makeUniqueFileName, savePath, str);
        saveTask.callback = holder.createShareCallback();
        saveTask.start();
        StatsModel.addCustomStats("d80");
    }

    // Appends "(n)" before the extension until the name is free in the folder, up to 999 tries.
    private static String makeUniqueFileName(String str, String str2) {
        if (str2 == null) {
            return str2;
        }
        int lastIndexOf = str2.lastIndexOf(".");
        // Names without a dot are returned unchecked, so no "(n)" suffix is ever tried for them.
        if (lastIndexOf < 0) {
            return str2;
        }
        String substring = str2.substring(0, lastIndexOf);
        String substring2 = str2.substring(lastIndexOf);
        String str3 = str + File.separator + str2;
        File file = new File(str3);
        String str4 = str2;
        int i = 1;
        while (file.exists() && i < 1000) {
            // With "a.jpg" and "a(1).jpg" both present the result is "a(2).jpg"; the suffix goes
            // before the last dot, so "a.b.jpg" becomes "a.b(1).jpg".
            String str5 = substring + "(" + i + ")" + substring2;
            str3 = str + File.separator + str5;
            str4 = str5;
            file = new File(str3);
            i++;
        }
        // When "(1)" through "(999)" are all taken, i ends at 1000 and the original name is
        // returned as is.
        return i >= 1000 ? str2 : str4;
    }

    private void saveCurrentPicture() {
        String str;
        String savePath = StoragePaths.getSavePath();
        WebWindowState currentWindow = getCurrentWindow();
        // With no current window nothing is saved and no dialog is shown.
        if (currentWindow != null) {
            String title = currentWindow.getTitle();

            if (TextUtils.isEmpty(title)) {
                Calendar instance = Calendar.getInstance();
                StringBuilder sb = new StringBuilder("pic_uc_");
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; they are joined
                // with no separator or padding, and MONTH counts from 0.
                sb.append(instance.get(1));
                str = sb.append(instance.get(2)).append(instance.get(5)).toString();
            } else {
                // Titles of up to 10 characters are kept whole; longer ones are cut to their first
                // 9 characters.
                str = title.length() > 10 ? title.substring(0, 9) : title;
            }
            ShellWindowHolder holder = getShellWindowHolder();
            Context context = holder.context;
            ResourceManager.getInstance().prepare();
            String dialogTitle = ResourceStrings.getString(1541);
            ResourceManager.getInstance().prepare();
            FileSaveTask fileSaveTask = new FileSaveTask(context, dialogTitle, ResourceStrings.getString(1542));
            fileSaveTask.setSaveTarget(str, savePath);
            fileSaveTask.callback = holder.createTextCallback();
            fileSaveTask.start();
        }
    }

    private static String extractFileName(String str) {
        String str2;
        if (str != null) {
            try {
                int lastIndexOf = str.lastIndexOf("/");
                if (lastIndexOf >= 0) {
                    int indexOf = str.indexOf(63, lastIndexOf);
                    if (indexOf > 0) {
                        str = str.substring(lastIndexOf + 1, indexOf);
                    } else {
                        str = str.substring(lastIndexOf + 1);
                    }
                }
                // A malformed escape such as "%zz" makes URLDecoder throw; the catch then falls
                // back to the current time in milliseconds plus ".jpg".
                str2 = URLDecoder.decode(str);
                // Decoding can turn "%2F" or "%5C" back into a separator, so the name is cut again
                // after the last '/' or '\'; "a%2F..%2Fb.png" ends as "b.png".
                str2 = str2.substring(Math.max(str2.lastIndexOf('/'), str2.lastIndexOf('\\')) + 1);
                // "." and ".." name a directory rather than a file, so they are treated like a
                // failed parse.
                if (".".equals(str2) || "..".equals(str2)) {
                    str2 = null;
                }
            } catch (Exception e) {
                str2 = null;
            }
            if (str2 == null) {
                str2 = System.currentTimeMillis() + ".jpg";
            } else if (str2.indexOf('.') == -1) {
                str2 = str2 + ".jpg";
            }
        } else {
            str2 = null;
        }
        return str2;
    }

    /**
     * Collects the current window's page details into a SparseArray keyed 0 to 8 and posts it as
     * message 1152; a current window must exist, since it is used without a check.
     */
    private static void sendContextInfo(int i) {
        String resolvedUrl;
        String pageUrlText;
        SparseArray sparseArray = new SparseArray();
        WebWindowState currentWindow = getCurrentWindow();
        // Page keywords (key 2) are sent only for types 5, 6 and 8.
        if (i == 5 || i == 6 || i == 8) {
            sparseArray.append(2, currentWindow.getPageKeywords());
        }
        switch (i) {
            case 1:
            case 7:
                sparseArray.append(1, currentWindow.getPageUrlText());
                break;
            // For type 20 the trimmed URL text is sent only when it starts with "ftp:" in any
            // case, or exactly with "mailto:" or "thunder:"; otherwise key 1 is left out.
            case 20:
                String pageUrlText2 = currentWindow.getPageUrlText();
                if (pageUrlText2 != null) {
                    String trim = pageUrlText2.trim();
                    if (StringUtils.startsWithIgnoreCase(trim, "ftp:")) {
                        sparseArray.append(1, trim);
                        break;
                    } else if (trim.startsWith("mailto:")) {
                        sparseArray.append(1, trim);
                        break;
                    } else if (trim.startsWith("thunder:")) {
                        sparseArray.append(1, trim);
                        break;
                    }
                }
                break;
        }
        sparseArray.append(3, currentWindow.getCurrentUrl());
        sparseArray.append(0, currentWindow.getDisplayTitle());
        // Key 4 is the scroll offset divided by 1024 with one decimal, so scrollY 2048 gives
        // "2.0KB"; with no web controller -1 gives "-0.0KB". String.format uses the default
        // locale, so the decimal mark may be a comma.
        sparseArray.append(4, String.format("%.1f", Float.valueOf((currentWindow.webController != null ? currentWindow.webController.getScrollY() : -1) / 1024.0f)) + "KB");
        if (currentWindow.webController != null) {
            pageUrlText = currentWindow.webController.getSelectedText();
        } else {
            pageUrlText = "";
        }
        sparseArray.append(5, pageUrlText);
        String currentUrl = currentWindow.getCurrentUrl();
        if (currentWindow.webController != null) {
            resolvedUrl = currentWindow.webController.resolveUrl(currentUrl);
        } else {
            resolvedUrl = "";
        }
        // An empty resolved URL is sent as null, so receivers of key 8 never see "".
        if (resolvedUrl == null || resolvedUrl.length() == 0) {
            resolvedUrl = null;
        }
        sparseArray.append(8, resolvedUrl);
        Message obtain = Message.obtain();
        obtain.what = 1152;
        obtain.obj = sparseArray;
        MessageDispatcher messageDispatcher = mDispatcher;
        MessageDispatcher.sendMessageDelayed(obtain, 0L);
    }

    @Override
    public final void clearHistory() {
        // The page state is reset before the pending state.
        getCurrentWindow().resetPageState();
        resetPendingState();
    }

    @Override
    public final void loadTab(WebWindowController webWindowController, String str) {
        boolean z;
        if (webWindowController != null && str != null) {
            if (str.startsWith("http://") || str.startsWith("https://")) {
                z = true;
            } else {
                z = false;
            }
            if (!z) {
                str = "http://" + str;
            }
            injectResources(webWindowController, str);
            sendMessage(1606);
        }
    }

    private void injectResources(WebWindowController webWindowController, String str) {
        // Nothing is injected for an empty URL or for "ext:lp:home", which is compared
        // case-insensitively.
        if (webWindowController != null && !StringUtils.isEmpty(str) && !"ext:lp:home".equalsIgnoreCase(str)) {
            // Each row: access control resource, CD resource key, JS bridge name (or none).
            String[][] strArr = {new String[]{"ResH5Reader", "h5_reader_basejs", "H5Reader"}, new String[]{"ResRevertBaiduConverting", "revert_baidu_converting_basejs", null}};
            for (String[] strArr2 : strArr) {
                // A row is used only when access control returns 0 for that resource and this URL.
                if (AccessControlMgr.getAccessible(strArr2[0], str) == 0) {
                    String cdRes = ModelAgent.getInstance().getCDRes(strArr2[1]);
                    if (StringUtils.isEmpty(cdRes)) {
                        StringBuilder sb = new StringBuilder("CDRes ");
                        sb.append(strArr2[1]);
                        sb.append(" is empty");
                    } else if (strArr2[2] == null) {
                        webWindowController.addInjection(new JsInjector(cdRes));
                    } else {
                        JsInjector jsInjector = new JsInjector(cdRes, strArr2[2], strArr2[2]);
                        // The bridge comes from the open window whose web view is this
                        // controller's view; with no match it stays null.
                        jsInjector.bridge = findPageByView(strArr2[2], webWindowController.getView());
                        webWindowController.addInjection(jsInjector);
                    }
                }
            }
            String[] scripts = JavascriptInjection.getInjectedScripts(str, 0);
            if (scripts != null && scripts.length > 0) {
                StringBuilder sb2 = new StringBuilder();
                // Empty scripts are skipped and the rest joined with CRLF; one UserScriptInjection
                // carries them all, and none is added if the joined text is empty.
                for (String str2 : scripts) {
                    if (!StringUtils.isEmpty(str2)) {
                        sb2.append(str2).append("\r\n");
                    }
                }
                String sb3 = sb2.toString();
                if (!StringUtils.isEmpty(sb3)) {
                    webWindowController.addInjection(new UserScriptInjection(this, sb3));
                }
            }
            // This is a case-sensitive substring test on the whole URL, query included.
            if (!StringUtils.isEmpty(str) && str.contains("facebook")) {
                webWindowController.addInjection(new ScriptInjectionProvider(this));
            }
        }
    }

    private static JsBridgeBase findPageByView(String str, View view) {
        if (StringUtils.isEmpty(str) || view == null) {
            return null;
        }
        Iterator it = getWindowList().iterator();
        while (it.hasNext()) {
            WebWindowState webWindowState = (WebWindowState) it.next();
            // Views are matched by identity and the first matching window wins.
            if (webWindowState.getWebView() == view) {
                return webWindowState.getJsBridge(JsBridgeBase.buildKey(str, webWindowState));
            }
        }
        return null;
    }

    @Override
    public final void onResume() {
        // UI state is reset only when panel 0 is not visible on resume.
        if (!this.mPanelManager.isPanelVisible(0)) {
            UiState.reset();
        }
        updatePanelVisibility(false);
        // The new-tip flag is cleared only outside the domestic version.
        if (!WebWindowSettings.isDomesticVersion()) {
            clearNewTipFlag();
        }
    }

    @Override
    public final void setToolbarVisible(boolean z) {
        // Showing only switches the loading state; hiding also closes the soft keyboard and then
        // hides the title bar and toolbar, or scrolls home and sets the toolbar flag when they are
        // not shown.
        if (z) {
            getCurrentWindow().toggleLoadingState(true);
        } else {
            this.mDeviceMgr.hideSoftInput();
            if (getCurrentWindow().isTitleBarShown()) {
                getCurrentWindow().scheduleTitleBarHide(false);
            } else {
                getCurrentWindow().scrollToHome(200L);
            }
            if (getCurrentWindow().isToolbarShown()) {
                getCurrentWindow().hideToolbar(true);
            } else {
                getCurrentWindow().setToolbarVisibleFlag(true);
            }
        }
        updateDownloadUi();
    }

    @Override
    public final void onStart2() {
        showMultiWindowPanel();
    }

    private void showMultiWindowPanel() {
        // The panel is built once and cached in mDownloadPanel; later calls only show or toggle
        // it.
        if (this.mDownloadPanel == null) {
            WebWindowState currentWindow = getCurrentWindow();
            // The web view's priority is LOW only while the panel is built and is set back to
            // NORMAL afterwards; both steps are skipped without a web view holder.
            if (!(currentWindow == null || currentWindow.getWebViewHolder() == null)) {
                currentWindow.getWebViewHolder().setPriority("LOW");
            }
            MultiWindowListView listPanel = (MultiWindowListView) this.mPanelManager.createPanel(2, new WindowPanelProvider(this));
            listPanel.itemAdapter = new MultiWindowListAdapter(mContext, this.windowStore);
            if (listPanel.itemAdapter != null) {
                // The list view is wrapped so rows can be removed through it; the item adapter
                // gets the panel's listener and owner after wrapping.
                ManipulableListAdapter manipulableListAdapter = new ManipulableListAdapter(listPanel.itemAdapter, new ItemRemovalListener(listPanel));
                manipulableListAdapter.attachTo(listPanel.listView);
                listPanel.listView.setAdapter(manipulableListAdapter);
                listPanel.itemAdapter.itemListener = listPanel.listener;
                listPanel.itemAdapter.owner = listPanel;
            }
            if (!(currentWindow == null || currentWindow.getWebViewHolder() == null)) {
                currentWindow.getWebViewHolder().setPriority("NORMAL");
            }
            this.mDownloadPanel = listPanel;
        }
        ToolbarPanel toolbarPanel = this.mDownloadPanel;
        // A cached panel that is not the multi-window list toggles, so a second call hides it
        // instead of showing.
        if (!(this.mDownloadPanel instanceof MultiWindowListView)) {
            if (this.mDownloadPanel.isShowing()) {
                this.mDownloadPanel.hide(true);
                return;
            }
            this.mPanelManager.hideAllPanels(false);
            this.mDownloadPanel.show(true);
            StatsModel.addCustomStats("a12");
        } else if (this.mPanelManager.getPanel(2) != null) {
            MultiWindowListView listPanel2 = (MultiWindowListView) this.mPanelManager.getPanel(2);
            // The list layout is brought in line with the current window's alternate mode each
            // time it is shown.
            if (getCurrentWindow().inAlternateMode) {
                if (!listPanel2.useAlternateLayout) {
                    listPanel2.setAlternateLayout(true);
                }
            } else if (listPanel2.useAlternateLayout) {
                listPanel2.setAlternateLayout(false);
            }
            // Message 1470 is posted only while the panel has not been shown yet.
            if (listPanel2 != null && !listPanel2.hasShown) {
                MessageDispatcher messageDispatcher = mDispatcher;
                MessageDispatcher.sendEmptyMessageDelayed(1470, 0L);
            }
            this.mPanelManager.showPanel(2, true);
        }
    }

    @Override
    public final void onStop2() {
        this.mPanelManager.hideAllPanels(false);
    }

    @Override
    public final void updateTitle() {
        MessageDispatcher messageDispatcher = mDispatcher;
        MessageDispatcher.sendArgsMessageDelayed(1113, 0, -1, 0L);
        MessageDispatcher messageDispatcher2 = mDispatcher;
        MessageDispatcher.sendEmptyMessageDelayed(1189, 0L);
        StatsModel.addCustomStats("dl_6");
    }

    public static void notifyPageUrl(String str) {
        Object[] objArr = {str, getCurrentWindow().getCurrentUrl()};
        MessageDispatcher messageDispatcher = mDispatcher;
        MessageDispatcher.sendObjectMessage(1210, 0, 0, objArr);
    }

    public static void setPluginList(WebWindowController webWindowController) {
        if (webWindowController != null) {
            Object[] checkPluginPromote = PluginModel.checkPluginPromote(webWindowController.getPageUrl());
            Vector vector = null;
            // A null result passes null to the controller rather than an empty list; null entries
            // in a result are dropped.
            if (checkPluginPromote != null) {
                vector = new Vector();
                for (Object obj : checkPluginPromote) {
                    if (obj != null) {
                        vector.add((String) obj);
                    }
                }
            }
            webWindowController.setPromotedPlugins(vector);
        }
    }

    public static void openPageAction(WebWindowState webWindowState, String str) {
        new ExtCommandHandler(null).handleUrl(webWindowState, str, mContext, 1);
    }

    @Override
    public final void onMenuItemSelected(int i) {
        WebWindowState currentWindow = getCurrentWindow();
        if (currentWindow != null) {
            String title = currentWindow.getPageTitle();
            // Every item other than 40022 hides the free menu and clears the web controller
            // history before the title is checked, so this happens even when the item then does
            // nothing.
            if (40022 != i && currentWindow.webController != null) {
                currentWindow.hideFreeMenu();
                currentWindow.webController.clearHistory();
            }
            // With an empty page title no item acts beyond the step above.
            if (title != null && title.length() != 0) {
                String text = StringUtils.normalize(title);
                switch (i) {
                    case 40001:
                        ClipboardModel.getInstance().addClipboardData(text);
                        ToastManager toastManager = ToastManager.getInstance();
                        ResourceManager.getInstance().prepare();
                        toastManager.show((byte) 0, ResourceStrings.getString(691), 0);
                        StatsModel.addCustomStats("ym_zyfz_2");
                        return;
                    case 40004:
                        LoadRequest loadRequest = new LoadRequest();
                        // International builds search with the "web" tag and also store a search
                        // history entry; other builds use SearchUrlGenerator and store nothing.
                        if (SettingModel.isInternationalVersion()) {
                            loadRequest.url = SuperSearchModel.generateSearchUrlBySearchTag(text, "web");
                        } else {
                            loadRequest.url = SearchUrlGenerator.getInstance().buildUrl(text);
                        }
                        loadRequest.newWindow = true;
                        loadRequest.source = 16;
                        this.mDeviceMgr.hideSoftInput();
                        if (SettingModel.isInternationalVersion()) {
                            SearchRecord searchRecord = new SearchRecord();
                            searchRecord.setKeyword(text);
                            searchRecord.setUrl(loadRequest.url);
                            searchRecord.source = 4;
                            searchRecord.category = 3;
                            searchRecord.setTag("web");
                            SearchHistory.getInstance().add(searchRecord);
                        }
                        Message message = new Message();
                        message.what = 1141;
                        message.obj = loadRequest;
                        MessageDispatcher messageDispatcher = mDispatcher;
                        MessageDispatcher.sendMessageDelayed(message, 0L);
                        StatsModel.addCustomStats("ym_zyfz_3");
                        return;
                    case 40005:
                        ResourceManager.getInstance().prepare();
                        // When the normalized title is empty, string 1583 takes its place in the
                        // shared text.
                        String str = ResourceStrings.getString(1578)
                                + (StringUtils.isEmpty(text) ? ResourceStrings.getString(1583) : text);
                        WebWindowState currentWindow2 = getCurrentWindow();
                        String windowTitle = currentWindow2 != null ? currentWindow2.getTitle() : null;
                        ShareIntentBuilder shareIntentBuilder = new ShareIntentBuilder();
                        shareIntentBuilder.content = str;
                        shareIntentBuilder.mimeType = "text/plain";
                        shareIntentBuilder.sourceType = 3;
                        shareIntentBuilder.title = windowTitle;
                        Intent intent = shareIntentBuilder.toIntent();
                        Message obtain = Message.obtain();
                        obtain.what = 1127;
                        obtain.obj = intent;
                        MessageDispatcher messageDispatcher2 = mDispatcher;
                        MessageDispatcher.sendMessageDelayed(obtain, 0L);
                        this.mDeviceMgr.hideSoftInput();
                        StatsModel.addCustomStats("ym_zyfz_4");
                        return;
                    case 40007:
                        LoadRequest loadRequest2 = new LoadRequest();
                        loadRequest2.url = text;
                        loadRequest2.newWindow = true;
                        Message message2 = new Message();
                        message2.what = 1141;
                        message2.obj = loadRequest2;
                        mDispatcher.dispatchMessage(message2);
                        return;
                    case 40021:
                        this.mAdapterA.handleText(text);
                        return;
                    case 40022:
                        // The window is read again here and used without a null check.
                        currentWindow = getCurrentWindow();
                        if (currentWindow.webController != null) {
                            currentWindow.webController.pauseTimers();
                        }
                        StatsModel.addCustomStats("ym_zyfz_1");
                        return;
                    default:
                        return;
                }
            }
        }
    }

    public static boolean notifyPluginRequest(WebWindowController webWindowController, String str, String str2) {
        Object[] objArr = {webWindowController, str, str2};
        MessageDispatcher messageDispatcher = mDispatcher;
        MessageDispatcher.sendObjectMessage(1202, 0, 0, objArr);
        // The request is only posted, so true is returned whatever its outcome.
        return true;
    }

    public static boolean requestPluginInstall(WebWindowController webWindowController, String str) {
        PluginRequest pluginRequest = new PluginRequest();
        pluginRequest.controller = webWindowController;
        pluginRequest.mimeType = str;
        pluginRequest.pluginId = PluginModel.getPluginIdByMimeType(str);
        pluginRequest.silent = false;
        MessageDispatcher messageDispatcher = mDispatcher;
        MessageDispatcher.sendObjectMessage(1203, 0, 0, pluginRequest);
        // The install request is only posted, so true is returned whatever its outcome.
        return true;
    }

    public static void notifyMimeHandler(WebWindowController webWindowController, String str, String str2, String str3) {
        Object[] objArr = {webWindowController, str, str2, str3};
        MessageDispatcher messageDispatcher = mDispatcher;
        MessageDispatcher.sendObjectMessage(1205, 0, 0, objArr);
    }

    /**
     * Same message 1205 as notifyMimeHandler; arg1 set to 1 marks the override case.
     */
    public static void notifyMimeHandlerOverride(WebWindowController webWindowController, String str, String str2, String str3) {
        Object[] objArr = {webWindowController, str, str2, str3};
        MessageDispatcher messageDispatcher = mDispatcher;
        MessageDispatcher.sendObjectMessage(1205, 1, 0, objArr);
    }

    public static void recordPluginClick(String str, String str2) {
        // Checks run in order; a type matched earlier never reaches later checks, and unmatched
        // types are counted as paid plugin clicks under their id.
        if (PluginModel.isFlashPlugin(str)) {
            StatsModel.addPluginStats();
            StatsModel.addCustomStats("Video_16");
        } else if (PluginModel.isBaiduVideoPlugin(str)) {
            StatsModel.addCustomStats("uvp02");
        } else if (PluginModel.isQvodPlugin(str)) {
            StatsModel.addCustomStats("uvp03");
        } else {
            StatsModel.addClickPayPlugin(PluginModel.getPluginIdByMimeType(str), str2);
        }
    }

    public static void recordPluginVideo(String str) {
        if (PluginModel.isBaiduVideoPlugin(str)) {
            StatsModel.addCustomStats("uvp01");
        } else if (PluginModel.isQvodPlugin(str)) {
            // Other plugin types record nothing.
            StatsModel.addCustomStats("uvp04");
        }
    }

    public static void requestPluginDownload(WebWindowController webWindowController, String str, String str2) {
        // Without a download URL no request is sent.
        if (!StringUtils.isEmpty(str2)) {
            PluginRequest pluginRequest = new PluginRequest();
            pluginRequest.controller = webWindowController;
            pluginRequest.pluginId = PluginModel.getPluginIdByMimeType(str);
            pluginRequest.mimeType = str;
            pluginRequest.action = 1;
            pluginRequest.url = str2;
            MessageDispatcher messageDispatcher = mDispatcher;
            MessageDispatcher.sendObjectMessage(1207, 0, 0, pluginRequest);
        }
    }

    @Override
    public final void onWindowShown() {
        MessageDispatcher messageDispatcher = mDispatcher;
        MessageDispatcher.sendEmptyMessageDelayed(1369, 0L);
    }

    @Override
    public final LauncherView getNavigationBar() {
        // The launcher is created once; AppFlags.hasWebView is set only at that creation and not
        // refreshed on later calls.
        if (this.mLauncher == null) {
            WebWindowState currentWindow = getCurrentWindow();
            if (currentWindow != null) {
                AppFlags.hasWebView = currentWindow.getWebView() != null;
            }
            this.mLauncher = new LauncherController(mContext);
        }
        LauncherConfig launcherConfig = this.mLauncher.config;
        return LauncherConfig.getLauncherView();
    }

    public static void sendBitmap(Bitmap bitmap, String str, int i, int i2) {
        BitmapRequest bitmapRequest = new BitmapRequest(bitmap, str, i, i2, 0);
        MessageDispatcher messageDispatcher = mDispatcher;
        MessageDispatcher.sendObjectMessage(1232, 0, 0, bitmapRequest);
    }

    public static void updateIconCache(String str, String str2) {
        IconCache.getInstance().updateOrAddIcon(str, str2);
    }

    public static void updateAllIcons(HashMap hashMap) {
        IconCache.getInstance().updateAll(hashMap);
    }
}
