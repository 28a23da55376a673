/*
 * Hosts a web page in a frame with a title bar above and a button toolbar below, and sends keys,
 * button presses, share-menu choices and text-selection menu actions either to the web view or to
 * the LightAppHost. The web view is created lazily by loadUrl through initWebView, which enables
 * the title-bar buttons and refresh item that the constructor disables. Page state moves through
 * the loading and titleLocked flags into refreshTitleBar and updateToolbarButtons. Fullscreen and
 * custom views hide the bars through hideChrome and bring them back through showChrome. The share
 * dialog and the selection popup are built on first use, and helper classes in the package read
 * package-private fields such as host, webView, contentLayout and removingView.
 */
package com.uc.lightapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.webkit.FavoriteUpdateRequest;
import com.MelvaLor.webkit.WebViewEx;
import com.MelvaLor.webkit.WebWindowCallback;
import com.uc.framework.GravityLayout;
import com.uc.framework.GravityLayoutParams;
import com.uc.lightapp.data.StatsManager;
import com.uc.lightapp.focus.WindowFocusEvent;
import com.uc.lightapp.focus.WindowFocusListener;
import com.uc.lightapp.share.ShareDialog;
import com.uc.lightapp.share.ShareDialogContent;
import com.uc.lightapp.share.ShareDialogListener;
import com.uc.lightapp.share.ShareItem;
import com.uc.lightapp.titlebar.LoadingBar;
import com.uc.lightapp.titlebar.LoadingBarListener;
import com.uc.lightapp.toolbar.BottomToolbar;
import com.uc.lightapp.toolbar.BottomToolbarListener;
import com.uc.lightapp.ui.ErrorView;
import com.uc.lightapp.ui.ErrorViewListener;
import com.uc.lightapp.ui.FreeMenu;
import com.uc.lightapp.util.AppStateManager;
import com.uc.lightapp.util.NetworkUtil;
import com.uc.lightapp.util.SearchUrlBuilder;
import com.uc.lightapp.util.ToastUtil;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.widget.MenuItemClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class LightAppView extends FrameLayout implements DialogInterface.OnDismissListener, DialogInterface.OnKeyListener, View.OnLongClickListener, ShareDialogListener, LoadingBarListener, BottomToolbarListener, ErrorViewListener, MenuItemClickListener {
    /**
     * ShareItem entries for the share dialog; an entry's dialog id is its index plus 1058309, and
     * onShareItemClick maps ids back the same way.
     */
    List items;
    WebViewEx webView;
    String currentUrl;
    View customView = null;
    /**
     * True from markLoading until onLoadingChanged(false) or refreshTitleBar; it decides whether
     * the refresh button stops or reloads and which icon it shows.
     */
    boolean loading = false;
    boolean customViewShown = false;
    String pageTitle;
    String pendingUrl;
    LoadingBar loadingBar;
    /**
     * Callback of the custom view set by showCustomView; exitCustomView does nothing while this is
     * null and sets it to null when done.
     */
    FavoriteUpdateRequest customViewCallback = null;
    ErrorView errorView;
    LightAppHost host;
    ViewGroup containerView;
    private BottomToolbar toolbar;
    GravityLayout contentLayout;
    /**
     * The custom view waiting for the posted ViewRemover, which clears this field after removing
     * it.
     */
    View removingView;
    /**
     * Weak references to WindowFocusListener objects, created on first use by getWindowListeners.
     */
    private List windowListeners;
    /**
     * Cleared only when the host is notified, so a missing host puts off the first-draw notice to
     * a later draw.
     */
    private boolean firstDraw = true;
    /**
     * When true, refreshTitleBar leaves the title text unchanged; set after the user stops a page
     * load.
     */
    boolean titleLocked = false;
    /**
     * Set by setFullscreen; while true, Back stops before the custom-view, history and exit cases,
     * and Menu does nothing.
     */
    boolean fullscreen = false;
    /**
     * Added after contentLayout, so the FrameLayout draws this layer, and the selection menu it
     * holds, above the page and both bars.
     */
    private RelativeLayout rootLayout;
    String[] searchHints;
    private FreeMenu menuPopup;
    private ShareDialog shareDialog;

    /**
     * Builds the title bar, the white page container and the bottom toolbar inside contentLayout,
     * then leaves the title-bar buttons and the back, forward and refresh toolbar items disabled
     * until initWebView creates a web view.
     */
    public LightAppView(Context context, LightAppHost host) {
        super(context);
        this.host = host;
        this.contentLayout = new GravityLayout(mContext);
        addView(this.contentLayout);
        this.rootLayout = new RelativeLayout(mContext);
        addView(this.rootLayout);
        this.loadingBar = new LoadingBar(mContext);
        LoadingBar loadingBar = this.loadingBar;
        loadingBar.buttonBar.setListener(this);
        // The title text is made non-clickable, so taps on it do nothing.
        loadingBar.titleView.setOnClickListener(null);
        loadingBar.titleView.setClickable(false);
        // The progress view also takes this view as its listener.
        this.loadingBar.progressView.listener = this;
        this.loadingBar.setTitle(getResources().getString(R.string.light_app_loading_page));
        GravityLayout gravityLayout = this.contentLayout;
        LoadingBar loadingBar2 = this.loadingBar;
        // Each of the three parts gets its own GravityLayoutParams: the bar and the toolbar take a
        // fixed height from dimension resources, the container takes MATCH_PARENT, and each gets
        // its own gravity value.
        GravityLayoutParams gravityLayoutParams = new GravityLayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.light_app_titlebar_height));
        gravityLayoutParams.gravity = 2;
        gravityLayout.addView(loadingBar2, gravityLayoutParams);
        this.containerView = new FrameLayout(mContext);
        this.containerView.setBackgroundColor(Color.WHITE);
        GravityLayout gravityLayout2 = this.contentLayout;
        ViewGroup frameLayout = this.containerView;
        GravityLayoutParams gravityLayoutParams2 = new GravityLayoutParams(GravityLayoutParams.MATCH_PARENT);
        gravityLayoutParams2.gravity = 1;
        gravityLayout2.addView(frameLayout, gravityLayoutParams2);
        this.toolbar = new BottomToolbar(mContext);
        this.toolbar.setListener(this);
        GravityLayout gravityLayout3 = this.contentLayout;
        GravityLayoutParams gravityLayoutParams3 = new GravityLayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.light_app_toolbar_height));
        gravityLayoutParams3.gravity = 3;
        gravityLayout3.addView(this.toolbar, gravityLayoutParams3);
        this.loadingBar.setButtonsEnabled(false);
        // Ids 1057793, 1057794 and 1057795 are the items onButtonClick treats as back, forward and
        // refresh or stop.
        this.toolbar.setItemEnabled(1057793, false);
        this.toolbar.setItemEnabled(1057794, false);
        this.toolbar.setItemEnabled(1057795, false);
    }

    /**
     * Both arguments must be non-null or the call is ignored. Any custom view already shown is
     * exited first, so only one view and callback are held at a time; the bars are then hidden
     * with the requested orientation and the view is added to contentLayout.
     */
    final void showCustomView(View view, FavoriteUpdateRequest callback, int orientation) {
        if (view != null && callback != null) {
            exitCustomView();
            this.customViewShown = true;
            this.customView = view;
            this.customViewCallback = callback;
            hideChrome(orientation);
            this.contentLayout.addView(view);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the error view in place of the web view and stores the failed URL in pendingUrl. The
     * error view is created and attached to the container on the first call only, with this view
     * as its listener for onClose and onRetry.
     */
    final void showErrorView(String url) {
        if (this.errorView == null) {
            this.errorView = new ErrorView(mContext);
            this.errorView.listener = this;
            this.containerView.addView(this.errorView);
        }
        this.pendingUrl = url;
        if (this.errorView != null && this.errorView.getVisibility() != View.VISIBLE) {
            this.errorView.setVisibility(View.VISIBLE);
        }
        if (this.webView != null && this.webView.getVisibility() == View.VISIBLE) {
            this.webView.setVisibility(View.GONE);
        }
    }

    /**
     * Records the mode first, then hides or shows the bars; leaving fullscreen goes through
     * showChrome, which also asks the host to restore the orientation.
     */
    final void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (this.fullscreen) {
            // Sensor landscape (6) is only available from API level 9; plain landscape (0) before that.
            if (Build.VERSION_CODES.GINGERBREAD <= Build.VERSION.SDK_INT) {
                hideChrome(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                hideChrome(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            showChrome();
        }
    }

    /**
     * Reverses showErrorView by hiding the error view, if any, and showing the web view again;
     * pendingUrl is left as it is.
     */
    final void hideErrorView() {
        if (this.errorView != null && this.errorView.getVisibility() == View.VISIBLE) {
            this.errorView.setVisibility(View.GONE);
        }
        if (this.webView != null && this.webView.getVisibility() != View.VISIBLE) {
            this.webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only sets the flag; the toolbar icon changes the next time updateToolbarButtons runs.
     */
    final void markLoading() {
        this.loading = true;
    }

    /**
     * Creates the web view, attaches the long-click, page, chrome and download handlers, fills the
     * container with it, and enables the title-bar buttons and the refresh item; loadUrl calls it
     * only while webView is null.
     */
    protected final void initWebView() {
        this.webView = new WebViewEx(mContext);
        this.webView.setOnLongClickListener(this);
        this.webView.setPageClient(new PageClient(this, (byte) 0));
        this.webView.setChromeClient(new ChromeClient(this, (byte) 0));
        this.webView.setDownloadListener(new DownloadListenerAdapter(this));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.containerView.addView(this.webView, layoutParams);
        this.loadingBar.setButtonsEnabled(true);
        this.toolbar.setItemEnabled(1057795, true);
    }

    /**
     * Stores this view's size in NetworkUtil's static fields whenever the layout bounds change;
     * positionMenuPopup reads screenWidth to keep the selection menu on screen.
     */
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            NetworkUtil.screenWidth = right - left;
            NetworkUtil.screenHeight = bottom - top;
        }
    }

    /**
     * Draws the children first, then tells the host that the first frame has been drawn, at most
     * once.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.firstDraw && this.host != null) {
            this.firstDraw = false;
            this.host.onFirstDraw();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean consumed;
        int keyCode = keyEvent.getKeyCode();
        // Volume keys (24, 25) are returned unconsumed so the system still handles them. Every
        // other key is consumed: Back and Menu act on ACTION_UP (1), other keys go to the children
        // here, once (LightAppActivity hands a key left unconsumed to the window, which would bring
        // it to this view again).
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            consumed = false;
        } else if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) {
            super.dispatchKeyEvent(keyEvent);
            consumed = true;
        } else {
            // On ACTION_UP, Back takes the first case that applies: close the share menu, else
            // stop there in fullscreen, else leave the custom view, else go back in history, else
            // exit through the host.
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (isMenuShowing()) {
                            // Flags that the menu was closed by Back and records a stat before
                            // closing it.
                            AppStateManager.getInstance().menuClosedByBack = true;
                            StatsManager.getInstance().recordStat("wbapp_8");
                            toggleShareMenu();
                            break;
                        } else if (this.fullscreen) {
                            WebViewEx webViewEx = this.webView;
                            WebViewEx.isMediaPlayerActive();
                            break;
                        } else if (this.customViewShown) {
                            exitCustomView();
                            break;
                        } else if (canGoBack()) {
                            this.webView.goBack();
                            if (this.host != null) {
                                this.host.onGoBack();
                                break;
                            }
                        } else if (this.host != null) {
                            LightAppHost lightAppHost = this.host;
                            AppStateManager.getInstance();
                            StatsManager.getInstance().recordStat("wbapp_3");
                            lightAppHost.exit();
                            break;
                        }
                        break;
                    case KeyEvent.KEYCODE_MENU:
                        // Menu toggles the share menu only outside fullscreen and custom-view
                        // mode; in either case the key is consumed.
                        if (!this.fullscreen && !this.customViewShown) {
                            toggleShareMenu();
                            break;
                        }
                }
            }
            consumed = true;
        }
        return consumed;
    }

    /**
     * Set as the share dialog's key listener, so Back and Menu pressed while the dialog has focus
     * reach dispatchKeyEvent and close it as they would on this view. Down and up events both
     * return true, and other keys return false and go to the dialog's own handling.
     */
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            return dispatchKeyEvent(keyEvent);
        }
        return false;
    }

    /**
     * Creates the share dialog on first use and shows it; after that each call dismisses it if it
     * is showing and shows it otherwise. Nothing happens before a web view exists.
     */
    private void toggleShareMenu() {
        if (this.webView == null) {
            return;
        }
        if (this.shareDialog == null) {
            this.shareDialog = new ShareDialog(mContext);
            this.shareDialog.setCancelable(true);
            this.shareDialog.setCanceledOnTouchOutside(true);
            ShareDialog shareDialog = this.shareDialog;
            shareDialog.listener = this;
            shareDialog.actionBar.listener = this;
            shareDialog.content.listener = this;
            this.shareDialog.setOnDismissListener(this);
            this.shareDialog.setOnKeyListener(this);
            // Items are filled in here only when the dialog is created; later changes to items
            // need updateShareItems to reach the dialog.
            updateShareItems();
            // The dialog window spans the full width at the bottom edge and is as tall as its
            // content.
            WindowManager.LayoutParams attributes = this.shareDialog.getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM | Gravity.LEFT;
            this.shareDialog.getWindow().setAttributes(attributes);
        } else if (isMenuShowing()) {
            this.shareDialog.dismiss();
            return;
        }
        this.shareDialog.show();
        if (this.host != null) {
            LightAppHost lightAppHost = this.host;
        }
    }

    /**
     * After any dismissal, posts the state manager's menuDismissTask to run 50 ms later, but only
     * when a host is set.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.host != null) {
            LightAppHost lightAppHost = this.host;
            AppStateManager stateManager = AppStateManager.getInstance();
            stateManager.getHandler().postDelayed(stateManager.menuDismissTask, 50);
        }
    }

    /**
     * Handles title-bar and toolbar buttons by id; unknown ids are ignored.
     */
    @Override
    public final void onButtonClick(int id) {
        switch (id) {
            default:
                return;
            case 1057793:
                if (canGoBack()) {
                    this.webView.goBack();
                    if (this.host != null) {
                        this.host.onGoBack();
                        return;
                    }
                    return;
                }
                return;
            case 1057794:
                if (canGoForward()) {
                    this.webView.goForward();
                    if (this.host != null) {
                        this.host.onGoForward();
                        return;
                    }
                    return;
                }
                return;
            case 1057795:
                // While loading, the button stops the load: refreshTitleBar clears loading and the
                // bar's loading state and updates the title one last time, and titleLocked then
                // keeps later refreshes from replacing it. loadingStopped is set for the stats
                // below.
                if (this.loading) {
                    this.webView.stopLoading();
                    this.loadingBar.setLoading(true);
                    refreshTitleBar();
                    this.titleLocked = true;
                    AppStateManager.getInstance().loadingStopped = true;
                    if (this.host != null) {
                        LightAppHost lightAppHost2 = this.host;
                        return;
                    }
                    return;
                }
                // A reload after a stopped load records wbapp_6, otherwise wbapp_7; this method
                // does not reset loadingStopped.
                if (AppStateManager.getInstance().loadingStopped) {
                    StatsManager.getInstance().recordStat("wbapp_6");
                } else {
                    StatsManager.getInstance().recordStat("wbapp_7");
                }
                this.webView.reload();
                if (this.host != null) {
                    LightAppHost lightAppHost3 = this.host;
                    return;
                }
                return;
            // Exit records a stat and closes through the host; without a host nothing happens.
            case 1058049:
                if (this.host != null) {
                    StatsManager.getInstance().recordStat("wbapp_2");
                    this.host.exit();
                    return;
                }
                return;
            case 1058050:
                toggleShareMenu();
                return;
        }
    }

    @Override
    public final void onShareItemClick(int itemId) {
        // Closes the share dialog, which is showing when one of its items is clicked, and flags
        // the click before acting on the id.
        toggleShareMenu();
        AppStateManager.getInstance().shareItemClicked = true;
        // Ids from 1058309 up to 1058563 are share targets made by updateShareItems: for example
        // 1058311 gives index 2 and shares to that item's type. Other ids are fixed actions.
        if (itemId < 1058309 || itemId >= 1058564) {
            switch (itemId) {
                case 1058306:
                    if (this.host != null) {
                        // Hands the current page URL, or an empty string without a web view, to
                        // the host's browser.
                        this.host.openInBrowser(getUrl());
                        AppStateManager.getInstance();
                        StatsManager.getInstance().recordStat("wbapp_12");
                        return;
                    }
                    return;
                case 1058307:
                    if (this.host != null) {
                        this.host.sendUrl(getUrl());
                        AppStateManager.getInstance();
                        StatsManager.getInstance().recordStat("wbapp_11");
                        return;
                    }
                    return;
                case 1058308:
                    // This action only sets a flag and records a stat here.
                    AppStateManager.getInstance().extraItemClicked = true;
                    StatsManager.getInstance().recordStat("wbapp_9");
                    return;
                default:
                    return;
            }
        }
        int index = itemId - 1058309;
        // The index is checked against the current list, so an id with no matching item is dropped
        // instead of raising an index error.
        if (this.items != null && index >= 0 && index < this.items.size()) {
            ShareItem shareItem = (ShareItem) this.items.get(index);
            if (this.host != null) {
                this.host.shareTo(shareItem.type);
            }
        }
    }

    /**
     * A long press on the web view starts text selection; returning false leaves the long click
     * unconsumed, so other handling still runs.
     */
    @Override
    public final boolean onLongClick(View view) {
        if (view != null && view == this.webView) {
            this.webView.startSelection();
        }
        return false;
    }

    /**
     * Only the end of loading is taken from this callback, since markLoading sets loading to true;
     * in either case the toolbar buttons are refreshed.
     */
    @Override
    public final void onLoadingChanged(boolean isLoading) {
        if (!isLoading) {
            this.loading = false;
        }
        updateToolbarButtons();
    }

    /**
     * Both history checks return false while no web view exists.
     */
    private boolean canGoBack() {
        return this.webView != null ? this.webView.canGoBack() : false;
    }

    private boolean canGoForward() {
        return this.webView != null ? this.webView.canGoForward() : false;
    }

    /**
     * Returns an empty string rather than null when no web view exists.
     */
    public final String getUrl() {
        return this.webView != null ? this.webView.getUrl() : "";
    }

    public final String getTitle() {
        return this.webView != null ? this.webView.getTitle() : "";
    }

    /**
     * Creates the web view on the first load, then loads the address as rewritten by
     * SearchUrlBuilder.buildSearchUrl.
     */
    public final void loadUrl(String url) {
        if (this.webView == null) {
            initWebView();
        }
        if (this.webView != null) {
            this.webView.loadUrl(SearchUrlBuilder.buildSearchUrl(url));
        }
    }

    private boolean isMenuShowing() {
        return this.shareDialog != null && this.shareDialog.isShowing();
    }

    /**
     * Rebuilds the dialog's item list from items, with the title and footer hidden. At most 255
     * items are added, which matches the 1058309 to 1058563 id range that onShareItemClick
     * accepts.
     */
    final void updateShareItems() {
        if (this.shareDialog != null) {
            ShareDialog shareDialog = this.shareDialog;
            ShareDialogContent shareDialogContent = shareDialog.content;
            shareDialogContent.itemContainer.removeAllViews();
            shareDialogContent.titleView.setVisibility(View.GONE);
            shareDialog.content.setTitle((String) null);
            shareDialog.footer.setVisibility(View.GONE);
            if (this.items != null) {
                int min = Math.min(this.items.size(), 255);
                for (int i = 0; i < min; i++) {
                    int iconId = 0;
                    ShareItem shareItem = (ShareItem) this.items.get(i);
                    // An item's own bitmap is used when present; otherwise its type selects a
                    // bundled icon.
                    if (shareItem.icon != null) {
                        ShareDialog shareDialog2 = this.shareDialog;
                        String title = shareItem.title;
                        Bitmap bitmap = shareItem.icon;
                        shareDialog2.addItem(title, NetworkUtil.toDrawable(shareDialog2.getContext().getResources(), bitmap), i + 1058309);
                    } else {
                        switch (shareItem.type) {
                            case 65536:
                                iconId = R.drawable.light_app_share_weibo;
                                break;
                            case 65537:
                                iconId = R.drawable.light_app_share_weibo_friendcircle;
                                break;
                            case 65538:
                                iconId = R.drawable.light_app_share_weibo_message;
                                break;
                            case 65539:
                                iconId = R.drawable.light_app_share_mms;
                                break;
                            case 65540:
                                iconId = R.drawable.light_app_share_email;
                                break;
                            case 65541:
                                iconId = R.drawable.light_app_share_weixin;
                                break;
                            case 65542:
                                iconId = R.drawable.light_app_share_weixin_circle;
                                break;
                            case 65543:
                                iconId = R.drawable.light_app_share_laiwang;
                                break;
                            case 65544:
                                iconId = R.drawable.light_app_share_laiwang_circle;
                                break;
                            case 65545:
                                iconId = R.drawable.light_app_share_weimi;
                                break;
                            case 65546:
                                iconId = R.drawable.light_app_share_weimi_circle;
                                break;
                        }
                        ShareDialog shareDialog3 = this.shareDialog;
                        String title = shareItem.title;
                        Drawable drawable = shareDialog3.getContext().getResources().getDrawable(iconId);
                        shareDialog3.addItem(title, drawable, i + 1058309);
                    }
                }
            }
        }
    }

    /**
     * Marks loading finished, refreshes the buttons, and sets the title bar to the trimmed page
     * title, or to the no-title string when the title is null or blank; the text is left alone
     * while titleLocked is set.
     */
    final void refreshTitleBar() {
        this.loading = false;
        this.loadingBar.setLoading(false);
        updateToolbarButtons();
        if (!this.titleLocked) {
            String title = getTitle();
            if (title == null || title.trim().length() <= 0) {
                this.loadingBar.setTitle(getResources().getString(R.string.light_app_no_title));
                return;
            }
            this.loadingBar.setTitle(title.trim());
        }
    }

    /**
     * Back and forward follow the web view's history; the refresh item shows the stop icon while
     * loading and the refresh icon otherwise.
     */
    final void updateToolbarButtons() {
        this.toolbar.setItemEnabled(1057793, canGoBack());
        this.toolbar.setItemEnabled(1057794, canGoForward());
        if (this.loading) {
            this.toolbar.setRefreshIcon(R.drawable.light_app_toolbar_stop);
        } else {
            this.toolbar.setRefreshIcon(R.drawable.light_app_toolbar_refresh);
        }
    }

    /**
     * Asks the host to apply the orientation and enter fullscreen, closes the share menu if it is
     * open, and hides the title bar and toolbar while the page container stays visible.
     */
    final void hideChrome(int orientation) {
        if (this.host != null) {
            this.host.setOrientation(orientation);
            this.host.enterFullscreen();
        }
        if (isMenuShowing()) {
            toggleShareMenu();
        }
        this.loadingBar.setVisibility(View.GONE);
        this.toolbar.setVisibility(View.GONE);
    }

    /**
     * Undoes hideChrome on the host and shows both bars again; a share menu closed by hideChrome
     * stays closed.
     */
    final void showChrome() {
        if (this.host != null) {
            this.host.restoreOrientation();
            this.host.exitFullscreen();
        }
        this.loadingBar.setVisibility(View.VISIBLE);
        this.toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing unless both a custom view and its callback are set. The callback is told before
     * and after the bars come back, then set to null, so a repeated call does nothing.
     */
    final void exitCustomView() {
        if (this.customView != null && this.customViewCallback != null) {
            this.customViewShown = false;
            this.customViewCallback.prepareHide();
            // The view is not removed at once: ViewRemover runs later on the UI thread's queue and
            // removes whatever removingView holds at that time, while customView keeps its
            // reference.
            this.removingView = this.customView;
            post(new ViewRemover(this));
            showChrome();
            this.customViewCallback.finishHide();
            this.customViewCallback = null;
        }
    }

    /**
     * Creates the list on first use, so callers always get the same non-null, mutable list.
     */
    final List getWindowListeners() {
        if (this.windowListeners == null) {
            this.windowListeners = new ArrayList();
        }
        return this.windowListeners;
    }

    // Tells the first still-referenced active listener that the window lost focus.
    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        WindowFocusListener activeListener = null;
        // Entries whose referent has been collected are skipped but stay in the list; gaining
        // focus notifies no one.
        for (Object reference : getWindowListeners()) {
            WindowFocusListener windowFocusListener = (WindowFocusListener) ((WeakReference) reference).get();
            if (windowFocusListener != null && windowFocusListener.isActive()) {
                activeListener = windowFocusListener;
                break;
            }
        }
        if (activeListener != null && !hasWindowFocus) {
            activeListener.handleEvent(WindowFocusEvent.FOCUS_LOST, null);
        }
    }

    /**
     * Creates the selection menu on first use, sends item clicks to onMenuItemClick and
     * cancellation to PageRefreshCallback, which clears the selection, and adds it to rootLayout
     * with the menu's own layout params.
     */
    private FreeMenu getMenuPopup() {
        if (this.menuPopup == null) {
            this.menuPopup = new FreeMenu(mContext);
            this.menuPopup.itemClickListener = this;
            this.menuPopup.cancelListener = new PageRefreshCallback(this);
            updateMenuPopupMode();
            this.rootLayout.addView(this.menuPopup, this.menuPopup.getMenuLayoutParams());
        }
        return this.menuPopup;
    }

    /**
     * Mode 1 when the current selection is non-empty and NetworkUtil.isUrl accepts it, mode 0
     * otherwise; nothing changes without both a menu and a web view.
     */
    private void updateMenuPopupMode() {
        if (this.menuPopup != null && this.webView != null) {
            String selection = this.webView.getSelection();
            boolean selectionIsUrl = selection != null && selection.length() > 0 && NetworkUtil.isUrl(selection);
            if (selectionIsUrl) {
                this.menuPopup.setMode(1);
            } else {
                this.menuPopup.setMode(0);
            }
        }
    }

    // Places the selection menu above, below or between the selection handles,
    // kept inside the area between the title bar and the toolbar.
    public final void positionMenuPopup(WebWindowCallback webWindowCallback) {
        // Does nothing for a null callback.
        if (webWindowCallback != null) {
            updateMenuPopupMode();
            Point startPoint = webWindowCallback.start;
            Point endPoint = webWindowCallback.end;
            Rect startRect = webWindowCallback.startBounds;
            Rect endRect = webWindowCallback.endBounds;
            Resources resources = mContext.getResources();
            int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.light_app_titlebar_height);
            int height = getHeight() - resources.getDimensionPixelSize(R.dimen.light_app_toolbar_height);
            int upperHandleHeight = startRect.top <= endRect.top ? startRect.height() : endRect.height();
            int lowerHandleHeight = startRect.top > endRect.top ? startRect.height() : endRect.height();
            FreeMenu menuPopup = getMenuPopup();
            // Both handle points are shifted down by the title-bar height before they are compared
            // with the band; the shift changes the Point objects held by the callback.
            startPoint.offset(0, dimensionPixelSize);
            endPoint.offset(0, dimensionPixelSize);
            // upperVisible and lowerVisible are 1 when that handle lies inside the visible band.
            int upperY = startPoint.y < endPoint.y ? startPoint.y : endPoint.y;
            int lowerY = startPoint.y > endPoint.y ? startPoint.y : endPoint.y;
            int upperVisible = (upperY < dimensionPixelSize || upperY > height) ? 0 : 1;
            int lowerVisible = (lowerY < dimensionPixelSize || lowerY > height) ? 0 : 1;
            // The menu is centered on the midpoint of the handles. With a 200 px menu on a 720 px
            // screen, centerX 60 overflows left, so anchorX is 0 and the arrow sits at 60 / 200 =
            // 0.3; centerX 680 overflows right (680 + 100 > 720), so anchorX is 520 and the arrow
            // sits at 1 - 40 / 200 = 0.8.
            int centerX = ((endPoint.x - startPoint.x) / 2) + startPoint.x;
            int overflowLeft = centerX < menuPopup.measuredWidth / 2 ? 1 : 0;
            int overflowRight = (menuPopup.measuredWidth / 2) + centerX > NetworkUtil.screenWidth ? 1 : 0;
            float f;
            if (overflowLeft == 0 && overflowRight == 0) {
                menuPopup.anchorX = centerX - (menuPopup.measuredWidth / 2);
                f = 0.5f;
            } else if (overflowLeft != 0) {
                menuPopup.anchorX = 0;
                f = ((float) centerX) / ((float) menuPopup.measuredWidth);
            } else {
                menuPopup.anchorX = NetworkUtil.screenWidth - menuPopup.measuredWidth;
                f = 1.0f - (((float) (NetworkUtil.screenWidth - centerX)) / ((float) menuPopup.measuredWidth));
            }
            menuPopup.setArrowPosition(f);
            // Arrow direction 1 is the default; only the placements below a handle switch it to 0.
            menuPopup.setArrowDirection(1);
            // The free space above the upper handle and below the lower
            // handle, each excluding that handle's own height.
            int spaceAbove = (upperY - dimensionPixelSize) - upperHandleHeight;
            int spaceBelow = (height - lowerY) - lowerHandleHeight;
            // Both handles visible: above the upper handle if it fits, else below the lower
            // handle, else centered between them. With title bar 100, band bottom 1180, upperY
            // 300, handle height 40 and menu height 120, spaceAbove is 160, so anchorY = 300 - 40
            // - 120 = 140.
            if (upperVisible == 1 && lowerVisible == 1) {
                if (spaceAbove > menuPopup.measuredHeight) {
                    menuPopup.anchorY = (upperY - upperHandleHeight) - menuPopup.measuredHeight;
                } else if (spaceBelow > menuPopup.measuredHeight) {
                    menuPopup.anchorY = lowerY + lowerHandleHeight;
                    menuPopup.setArrowDirection(0);
                } else {
                    menuPopup.anchorY = (((lowerY - upperY) - menuPopup.measuredHeight) / 2) + upperY;
                }
            } else if (upperVisible == 1 && lowerVisible == 0) {
                if (spaceAbove > menuPopup.measuredHeight) {
                    menuPopup.anchorY = (upperY - upperHandleHeight) - menuPopup.measuredHeight;
                } else {
                    menuPopup.anchorY = (((height - upperY) - menuPopup.measuredHeight) / 2) + upperY;
                }
            } else if (upperVisible != 0 || lowerVisible != 1) {
                menuPopup.anchorY = ((height + dimensionPixelSize) / 2) - menuPopup.measuredHeight;
            } else if (spaceBelow > menuPopup.measuredHeight) {
                menuPopup.anchorY = lowerY + lowerHandleHeight;
                menuPopup.setArrowDirection(0);
            } else {
                menuPopup.anchorY = (((lowerY - dimensionPixelSize) - menuPopup.measuredHeight) / 2) + dimensionPixelSize;
            }
            // The two locals are reused to carry the anchors into the margins of the menu's layout
            // params, which are then applied again.
            dimensionPixelSize = menuPopup.anchorY;
            height = menuPopup.anchorX;
            menuPopup.getMenuLayoutParams().topMargin = dimensionPixelSize;
            menuPopup.getMenuLayoutParams().leftMargin = height;
            menuPopup.setLayoutParams(menuPopup.getMenuLayoutParams());
            menuPopup.requestLayout();
        }
    }

    /**
     * Creates the menu if needed and makes it visible unless it already reports itself visible.
     */
    public final void showMenuPopup() {
        FreeMenu menuPopup = getMenuPopup();
        if (!menuPopup.isMenuVisible()) {
            menuPopup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the popup keeps its place in the layout.
     */
    public final void hideMenuPopup() {
        FreeMenu menuPopup = getMenuPopup();
        if (menuPopup.isMenuVisible()) {
            menuPopup.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requires a web view; its only callers here run inside onMenuItemClick's null check.
     */
    private void hideMenuPopupAndClearSelection() {
        hideMenuPopup();
        this.webView.clearSelection();
    }

    @Override
    public final void onMenuItemClick(int itemId) {
        // Acts only when a web view exists and has a non-empty selection, which is normalized
        // first.
        if (this.webView != null) {
            String selection = this.webView.getSelection();
            if (!(selection == null || selection.length() == 0)) {
                selection = StringUtils.normalize(selection);
                switch (itemId) {
                    // Copy, search and turn-to hide the menu and clear the selection before
                    // acting; select-all leaves both as they are.
                    case FreeMenu.ID_COPY:
                        hideMenuPopupAndClearSelection();
                        SystemUtil.copyToClipboard(selection);
                        ToastUtil.show(R.string.light_app_copy);
                        return;
                    case FreeMenu.ID_SELECTALL:
                        this.webView.selectAll();
                        return;
                    case FreeMenu.ID_SEARCH:
                        hideMenuPopupAndClearSelection();
                        if (this.host != null) {
                            this.host.search(selection);
                            return;
                        }
                        return;
                    case FreeMenu.ID_TURNTO:
                        hideMenuPopupAndClearSelection();
                        // The selection is loaded as it stands, without the SearchUrlBuilder
                        // rewrite that loadUrl applies.
                        this.webView.loadUrl(selection);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Close from the error view exits through the host.
     */
    @Override
    public final void onClose() {
        if (this.host != null) {
            this.host.exit();
        }
    }

    /**
     * Retry reloads the web view; the error view is not hidden here.
     */
    @Override
    public final void onRetry() {
        this.webView.reload();
        if (this.host != null) {
            LightAppHost lightAppHost = this.host;
        }
    }
}
