/*
 * Hosts a web view under a title and search bar, with a loading and failure panel and a download
 * bar, and connects the page to the novel host. Page scripts call handleJsCall, which checks the
 * page's host and then turns each command into a queryData or sendEvent call, a title or toolbar
 * change, or a call to the shared shell handler. Taps, the back key and window state events reach
 * the host the same way. navParams holds the request state across these paths: setLink resets it
 * for each page, while commands, taps and the dialog listeners fill it before the host is queried.
 */
package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.controller.BookView;
import com.MelvaLor.novel.controller.NovelHost;
import com.MelvaLor.novel.controller.ReaderView;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.browser.UcParamManager;
import com.uc.browser.webwindow.BackForwardListWrapper;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.browser.webwindow.WebWindowFactory;
import com.uc.framework.DeviceManager;
import com.uc.framework.NamedHandler;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;
import com.uc.util.system.SystemUtil;
import com.uc.util.ui.ShellCommandHandler;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.toolbar.ToolbarContainer;

/**
 * This window is a custom extension window, providing user with a web page
 * that enables primary functions in the novel feature, including searching,
 * downloading, and more.
 */
public final class NovelExtensionWebWindow extends NovelBaseWindow implements View.OnClickListener, ReaderView, BookView {

    /**
     * Null until createContentView builds it; callers test it for null, except setLoadingState,
     * which relies on createContentView having set it together with loadingLayout.
     */
    private WebWindowController webView;

    private TextView searchTextView;

    private ImageView backButton;

    private TextView searchInputView;
    private TextView titleTextView;
    private TextView bookshelfButton;
    private TextView hotSearchButton;
    private View titleBar;
    private ImageView newBookIcon;
    /**
     * Set by every setLink call, even when the condition there skips the load.
     */
    private String currentUrl;
    private FrameLayout downloadContainer;
    private DownloadButton downloadButton;
    private View downloadDivider;
    private TextView loadingTextView;
    private TextView refreshButton;
    private LinearLayout loadingLayout;
    private ImageView loadingIcon;
    private RelativeLayout rootLayout;
    private final String tag;
    // Must equal the literal 102 that onClick matches for the download button; change both
    // together. A constant, so createContentView, which the parent constructor calls, reads it.
    private final int downloadButtonId = 102;
    /**
     * Token that setLink replaces in each link before loading it.
     */
    private String typePlaceholder;
    /**
     * Last value passed to setDownloadVisible, reapplied on window state events 0 and 2; the
     * initial "-1" matches neither "0" nor "1", so it changes no visibility.
     */
    private String downloadState;
    /**
     * Set when the failure panel shows. While true, setLink reloads even the current URL and state
     * 13 leaves the failure panel up. Cleared by setLink's load and by the refresh tap.
     */
    boolean loadFailed;
    /**
     * Set by the refresh tap and cleared by setLink's load and by endRefresh.
     */
    boolean refreshing;
    /**
     * Request state shared with the host: passed to queryData and filled in by setLink, script
     * commands, taps and the dialog listeners.
     */
    ChapterParams navParams;
    Handler handler;
    /**
     * Lets dispatchDraw run its layer check on the first draw only.
     */
    private boolean firstDraw;
    /**
     * These hold the same numbers as the cases of setLoadingState, whose switch and callers use
     * literals instead.
     */
    private final int stateLoading;
    private final int stateFailed;
    private final int stateHide;
    private final int stateReset;
    /**
     * True between a key press and its release as seen by this window, so dispatchKeyEvent acts
     * only on a full back press.
     */
    boolean keyDown;

    public NovelExtensionWebWindow(Context context, NovelHost host) {

        super(context, host);

        // Assigned only after super returns, so code reached from the parent constructor still
        // sees these fields as null or false, apart from the constant downloadButtonId.
        tag = "NovelExtensionWebWindow";
        typePlaceholder = "{type}";
        currentUrl = "";
        downloadState = "-1";
        loadFailed = false;
        refreshing = false;
        navParams = new ChapterParams();
        handler = new NamedHandler(getClass().getName() + "121");
        firstDraw = true;
        stateLoading = 11;
        stateFailed = 12;
        stateHide = 13;
        stateReset = 14;
        keyDown = false;

    }

    /**
     * Inflates the layout into contentContainer, looks up each view and makes this window its
     * click listener, embeds a new web view and builds the download button. It then calls
     * refreshTheme so theme values reach views that now exist.
     */
    @Override
    protected final View createContentView() {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        rootLayout = (RelativeLayout)inflater.inflate(R.layout.novelextensionweb_ui, null, false);

        contentContainer.addView(rootLayout, createContentLayoutParams());

        titleBar = findViewById(R.id.novelweb_title);
        backButton = (ImageView)findViewById(R.id.novelweb_searchbar_back);
        backButton.setOnClickListener(this);

        searchInputView = (TextView)findViewById(R.id.novelweb_searchbar_input_tv);
        searchInputView.setOnClickListener(this);

        bookshelfButton = (TextView)findViewById(R.id.novelweb_searchbar_btn_bookshelf);
        bookshelfButton.setOnClickListener(this);

        hotSearchButton = (TextView)findViewById(R.id.novelweb_searchbar_btn_hotsearch);
        hotSearchButton.setOnClickListener(this);

        newBookIcon = (ImageView)findViewById(R.id.novelweb_iv_title_hasnewbook);
        newBookIcon.setVisibility(View.INVISIBLE);

        searchTextView = (TextView)findViewById(R.id.novel_web_title_searchtext);
        searchTextView.setOnClickListener(this);

        titleTextView = (TextView)findViewById(R.id.novelweb_searchbar_title_tv);

        // Mode "2" shows the search box and, with null text, reads neither navParams nor host
        // data, which this early call may not have yet.
        switchTitleMode("2", null);

        RelativeLayout layout = (RelativeLayout)rootLayout.findViewById(R.id.novelweb_webviewcontainer);

        Context context = getContext();
        WebWindowFactory factory = new WebWindowFactory(context);

        webView = factory.createView();
        ReaderWebClient webClient = new ReaderWebClient(this, (byte)0);

        webView.setTouchListener(webClient);
        webView.init();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        layout.addView(webView.getWebView(), params);
        loadingLayout = (LinearLayout)rootLayout.findViewById(R.id.novelweb_ll_loadinginfo);
        loadingTextView = (TextView)rootLayout.findViewById(R.id.novelweb_tv_loadinginfo_text);
        refreshButton = (TextView)rootLayout.findViewById(R.id.novelweb_tv_loadinginfo_refreshbtn);
        refreshButton.setOnClickListener(this);
        loadingIcon = (ImageView)rootLayout.findViewById(R.id.novelweb_iv_loadinginfo_pic);
        // The loading panel starts hidden; setLoadingState shows it.
        loadingLayout.setVisibility(View.INVISIBLE);

        downloadDivider = findViewById(R.id.novelweb_downloadbtn_divider);
        downloadContainer = (FrameLayout)findViewById(R.id.novelweb_downloadbtn_container);

        Context mContext = this.mContext;
        downloadButton = new DownloadButton(mContext);
        downloadButton.setOnClickListener(this);
        // This id makes onClick route taps on the button to its case 102.
        downloadButton.setId(downloadButtonId);

        ResourceManager resourceManager = ResourceManager.getInstance();
        resourceManager.getCurrentResources();

        int height = (int)ResourceStrings.getDimension(R.dimen.novel_webwindow_downloadbtn_height);

        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        params1.gravity = Gravity.CENTER;

        downloadContainer.addView(downloadButton, params1);
        // The bar stays hidden until setDownloadVisible("1") runs, from a novelShowToolBar command
        // or a saved downloadState.
        downloadDivider.setVisibility(View.GONE);
        downloadContainer.setVisibility(View.GONE);

        refreshTheme();

        return rootLayout;

    }

    @Override
    protected final View createHeaderView() {
        return null;
    }

    @Override
    protected final ToolbarContainer createToolbar() {
        return null;
    }

    /**
     * Reapplies colors, drawables, text sizes and strings. Each block first checks one of its
     * views for null, so before createContentView only super.refreshTheme has any effect.
     */
    @Override
    public final void refreshTheme() {

        ResourceManager resourceManager = ResourceManager.getInstance();
        ResourceStrings resourceStrings = resourceManager.getCurrentResources();

        if (titleBar != null) {

            titleBar.setBackgroundColor(ResourceStrings.getColor("novel_bookshelf_titilebarbg"));
            Drawable drawable = resourceStrings.getDrawable("novelsearch_searchbar_et_bg.xml");

            searchInputView.setBackgroundDrawable(drawable);
            searchInputView.setTextColor(ResourceStrings.getColor("novel_search_edittext_textcolor"));
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the raw pixel size from getDimension is
            // used unscaled.
            searchInputView.setTextSize(0, ResourceStrings.getDimension(R.dimen.novel_search_searchbar_tv_textsize));

            drawable = resourceStrings.getDrawable("novelsearch_icon_search.png");

            searchInputView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            drawable = resourceStrings.getDrawable("novel_topbar_bookshelf_selector.xml");
            bookshelfButton.setBackgroundDrawable(drawable);

            drawable = resourceStrings.getDrawable("novel_topbar_hotsearch_selector.xml");
            hotSearchButton.setBackgroundDrawable(drawable);

            drawable = resourceStrings.getDrawable("novel_title_btnback_selector.xml");
            backButton.setImageDrawable(drawable);
            backButton.setScaleType(ImageView.ScaleType.CENTER_CROP);

            drawable = resourceStrings.getDrawable("novelreader_newfunctionicon.png");
            newBookIcon.setImageDrawable(drawable);

            titleTextView.setTextColor(ResourceStrings.getColor("novel_titlebar_textcolor"));
            titleTextView.setTextSize(0, ResourceStrings.getDimension(R.dimen.novel_search_titlebar_textsize));

            Drawable drawable1 = resourceStrings.getDrawable("novelsearch_searchbar_et_bg.xml");
            searchTextView.setBackgroundDrawable(drawable1);
            searchTextView.setTextColor(ResourceStrings.getColor("novel_search_edittext_textcolor"));
            searchTextView.setText(ResourceStrings.getString(1807));
            searchTextView.setTextSize(0, ResourceStrings.getDimension(R.dimen.novel_search_searchbar_tv_textsize));

            drawable1 = resourceStrings.getDrawable("novelsearch_icon_search.png");
            searchTextView.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);

        }

        if (loadingLayout != null) {

            loadingLayout.setBackgroundColor(ResourceStrings.getColor("novel_search_webloading_bg"));
            loadingTextView.setText(ResourceStrings.getString(1809));
            loadingTextView.setTextSize(0, ResourceStrings.getDimension(R.dimen.novel_search_webloading_text_size));
            loadingTextView.setTextColor(ResourceStrings.getColor("novel_search_webloading_info_text_color"));
            refreshButton.setText(ResourceStrings.getString(2072));
            refreshButton.setTextSize(0, ResourceStrings.getDimension(R.dimen.novel_search_webloading_text_size));
            refreshButton.setTextColor(ResourceStrings.getColor("novel_reader_white"));
            refreshButton.setBackgroundDrawable(resourceStrings.getDrawable("novel_reader_banner_confirm_button_selector.xml"));

            Drawable drawable1 = resourceStrings.getDrawable("novel_catalog_loading_icon.png");
            loadingIcon.setImageDrawable(drawable1);

        }

        if (downloadDivider != null)
            downloadDivider.setBackgroundColor(ResourceStrings.getColor("novel_catalog_btn_download_top_divider_color"));

        if (downloadButton != null) {
            downloadButton.setBackgroundColor(ResourceStrings.getColor("novel_catalog_btn_download_fill_color"));
            downloadButton.setTextColors(ResourceStrings.getColor("novel_catalog_btn_download_text_color"),
                                        ResourceStrings.getColor("novel_catalog_btn_download_text_color_pressed"),
                                        ResourceStrings.getColor("novel_catalog_btn_download_text_color_inprogress"),
                                        ResourceStrings.getColor("novel_catalog_btn_download_text_color_inprogress_pressed"));

            Drawable drawable = resourceStrings.getDrawable("novel_download_progress_icon_selector.xml");
            downloadButton.setIconDrawable(drawable);
            downloadButton.setLabelTextSize(ResourceStrings.getDimension(R.dimen.novel_catalog_btn_download_text_size));
        }

        if (downloadContainer != null) {

            downloadContainer.setBackgroundColor(ResourceStrings.getColor("novel_catalog_btn_download_bg"));
            int padding = (int)ResourceStrings.getDimension(R.dimen.novel_webwindow_downloadbtn_padding);
            downloadContainer.setPadding(padding, 0, padding, 0);

        }

        // The parent's theme refresh runs last, after this window's own views.
        super.refreshTheme();

    }

    /**
     * Null or empty text is ignored, so the box keeps the text it had.
     */
    private void setSearchText(String text) {
        if (searchInputView != null && !TextUtils.isEmpty(text))
            searchInputView.setText(text);
    }

    /**
     * Null becomes an empty title; the text is copied into navParams.text only once the title view
     * exists.
     */
    private void setTitleText(String text) {

        if (text == null)
            text = "";

        if (titleTextView != null) {

            navParams.text = text;
            titleTextView.setText(text);

        }

    }

    /**
     * The label always updates, and index is not used. A negative progress such as -1 leaves the
     * bar as it was.
     */
    @Override
    public final void updateProgress(String text, int index, float progress) {

        if (downloadButton != null) {

            downloadButton.setLabelText(text);

            if (progress >= 0.0f)
                downloadButton.setProgress(progress);

        }

    }

    /**
     * Loads url only if the web view exists, url is non-empty, and the load is forced, the url
     * differs case-insensitively from the current page, or the last load failed. Either way, title
     * goes to the search box and url to currentUrl.
     */
    @Override
    public final void setLink(String url, String title, boolean force) {

        if (webView != null && !TextUtils.isEmpty(url)
            && (force || webView == null || !url.equalsIgnoreCase(webView.getPageDescription()) || loadFailed))
        {

            // Each new load clears the per-page request fields, so values from the previous page
            // are not sent with later requests.
            navParams.text = "";
            navParams.bookId = null;
            navParams.chapterId = null;
            navParams.startOffset = "0";
            navParams.tags = null;
            navParams.loaded = false;
            navParams.chapterSource = null;

            String refreshUrl = url;

            if (webView != null && !TextUtils.isEmpty(url)) {

                // startOffset was just reset to "0", so a link with type={type} loads as type=0.
                refreshUrl = url.replace(typePlaceholder, navParams.startOffset);
                loadFailed = false;

                webView.scrollToY(0);
                refreshing = false;
                webView.setPageTitle(refreshUrl);

                // For a query with keyword=abc&type=0, this stores "abc" in chapterId and the
                // search box and "0" in startOffset. With no type parameter, getQueryParameter
                // returns null and startOffset becomes null.
                if (refreshUrl.contains("keyword=")) {

                    Uri parsedUri = Uri.parse(refreshUrl);
                    navParams.chapterId = parsedUri.getQueryParameter("keyword");
                    searchInputView.setText(navParams.chapterId);
                    navParams.startOffset = parsedUri.getQueryParameter("type");

                }

            }

        }

        // These run even when no load happened.
        setSearchText(title);
        currentUrl = url;

    }

    /**
     * Mode 2 shows the search box and drops text; mode 0 shows the search field with a title (mode
     * "3"); any other value shows a title only (mode "1").
     */
    @Override
    public final void setText(int mode, String text) {

        if (2 == mode)
            switchTitleMode("2", null);
        else if (mode == 0)
            switchTitleMode("3", text);
        else
            switchTitleMode("1", text);

    }

    /**
     * Shows the new-book marker when true; when false it hides it but keeps its space.
     */
    @Override
    public final void setEnabled(boolean hasNewBook) {

        if (newBookIcon != null) {

            if (hasNewBook)
                newBookIcon.setVisibility(View.VISIBLE);
            else
                newBookIcon.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Switches the bar between title only ("1"), search box ("2") and search field with title
     * ("3"); getTitle reads the mode back from the same visibilities. Any other mode only hides
     * the hot-search button.
     */
    private void switchTitleMode(String mode, String text) {

        // Hidden first so that only mode "1" with matching host data can show it again.
        hotSearchButton.setVisibility(View.INVISIBLE);

        if (searchInputView != null && titleTextView != null) {

            if ("1".equals(mode)) {

                searchTextView.setVisibility(View.GONE);
                searchInputView.setVisibility(View.INVISIBLE);
                titleTextView.setVisibility(View.VISIBLE);

                Object hostData = queryData(3, 17, null);

                // The hot-search button shows only when queryData(3, 17, null) returns non-empty
                // text that the current page description does not contain, or when there is no
                // page description to compare with.
                if (hostData != null && !TextUtils.isEmpty(hostData.toString())
                    && (webView == null || TextUtils.isEmpty(webView.getPageDescription())
                    || !webView.getPageDescription().contains(hostData.toString())))
                {
                    hotSearchButton.setVisibility(View.VISIBLE);
                }

                setTitleText(text);

            }
            else if ("2".equals(mode)) {

                searchTextView.setVisibility(View.GONE);
                searchInputView.setVisibility(View.VISIBLE);
                titleTextView.setVisibility(View.INVISIBLE);

                setSearchText(text);

            }
            else if ("3".equals(mode)) {

                searchTextView.setVisibility(View.VISIBLE);
                searchInputView.setVisibility(View.INVISIBLE);
                titleTextView.setVisibility(View.VISIBLE);

                setTitleText(text);

            }

        }

    }

    /**
     * "0" hides the bar and its divider and "1" shows them; any other value changes nothing on
     * screen but is still stored.
     */
    private void setDownloadVisible(String state) {

        if (downloadContainer == null)
            return;

        if ("0".equals(state)) {

            downloadContainer.setVisibility(View.GONE);
            downloadDivider.setVisibility(View.GONE);

        }
        else if ("1".equals(state)) {

            downloadContainer.setVisibility(View.VISIBLE);
            downloadDivider.setVisibility(View.VISIBLE);

        }

        // setLoadingState stores "0" here, so after a loading or failure state the bar stays
        // hidden on reshow until setDownloadVisible("1") runs again.
        downloadState = state;

    }

    /**
     * Calls onShow on the web view and returns true only when the view exists and is initialized;
     * otherwise it returns false with no side effect.
     */
    @Override
    public final boolean isVisible() {

        boolean visible = false;

        if (webView != null && webView.isInitialized()) {

            webView.onShow();
            visible = true;

        }

        return visible;

    }

    /**
     * While the views exist, each call copies the search box text into chapterId before returning
     * the shared navParams.
     */
    @Override
    public final ChapterParams getSettings() {

        if (titleBar != null && navParams != null)
            navParams.chapterId = searchInputView.getText().toString();

        return navParams;

    }

    /**
     * Maps a shell command name to the action code that handleJsCall passes to queryData(3, ...).
     * For example, "shell.novelGetStatus" gives 3, and unknown commands give -1.
     */
    public static int getActionId(String command) {

        int id = -1;

        if ("shell.novelShowSearchPage".equals(command))
            id = 1;
        else if ("shell.novelAddToBookshelf".equals(command))
            id = 2;
        else if ("shell.novelGetStatus".equals(command))
            id = 3;
        else if ("shell.novelOpenBookshelfWindow".equals(command))
            id = 4;
        else if ("shell.novelHandleCatalog".equals(command))
            id = 5;
        else if ("shell.novelOpenReadingWindow".equals(command))
            id = 7;
        else if ("shell.novelHistoryByBook".equals(command))
            id = 6;
        else if ("shell.novelGetBookList".equals(command))
            id = 16;
        else if ("shell.novelOpenUrl".equals(command))
            id = 18;

        return id;

    }

    /**
     * Runs a command from page script for the page at url and returns the text passed back to the
     * script.
     */
    public final String handleJsCall(String command, String url, String[] args) {

        String result = "";

        try {

            // Only the hot-search host and UC internal domains may run shell commands
            String shellDomain = URLUtil.getHostFromUrl(url);
            String hotSearchDomain = URLUtil.getHostFromUrl(UcParamManager.getParamString("book_hotsearch_01"));

            if (!shellDomain.equals(hotSearchDomain) && !AccessControlMgr.isHostInUCInternalDomain(shellDomain)) {
                result = "None";
            }
            else {

                // Args and stats are recorded for every allowed command before dispatch.
                navParams.tags = args;
                reportStats(args);

                int actionCode = getActionId(command);

                if (actionCode != -1) {

                    // The host's reply reaches the script only if it is a String; any other reply
                    // leaves "".
                    Object status = queryData(3, actionCode, navParams);

                    if (status instanceof String)
                        result = status.toString();

                }
                else {

                    if ("shell.novelDownloadBook".equals(command)) {

                        // A download request needs at least two args; with fewer it still reports
                        // stats and returns "".
                        if ("shell.novelDownloadBook".equals(command) && args != null && args.length >= 2) {

                            navParams.tags = args;
                            navParams.chapterSource = this;
                            queryData(5, 258, navParams);

                        }

                        reportStats(args);
                        result = "";

                    }
                    else if ("shell.isnovelwindow".equals(command))
                        result = "1";
                    else if (command.startsWith("shell.novel")) {

                        if ("shell.novelShowToolBar".equals(command)) {

                            // args[0] is the download bar state. The whole array is kept in
                            // imageUrls so a later download tap can use args[1].
                            if (args != null && args.length >= 3) {

                                navParams.imageUrls = args;
                                navParams.tags = args;
                                setDownloadVisible(args[0]);
                                sendEvent(3, 8, this);

                            }

                            result = "";

                        }
                        else {

                            if ("shell.novelShowTitleBar".equals(command)) {

                                // Needs at least five args; args[2] is the title mode and args[3]
                                // its text.
                                if (args != null && args.length >= 5) {

                                    switchTitleMode(args[2], args[3]);
                                    sendEvent(3, 13, null);

                                }

                            }
                            else if ("shell.novelSetSearchType".equals(command) && args != null && args.length > 0) {

                                // An empty type keeps the current startOffset.
                                String searchType = args[0];

                                if (!TextUtils.isEmpty(searchType))
                                    navParams.startOffset = searchType;

                            }

                            // Any other shell.novel command also returns "".
                            result = "";

                        }

                    }
                    else {

                        ShellCommandHandler.getInstance();
                        // Commands outside the shell.novel prefix go to the shared handler, which
                        // also receives the page url.
                        result = ShellCommandHandler.handleShellCommand(command, args, url);

                    }

                }

            }

        }
        catch (Exception e) {
        }

        // An exception anywhere above is caught and dropped, returning the result reached so far,
        // which is "" unless it was set before the throw.
        return result;

    }

    /**
     * Reports only the last element, and only if it starts with "ksb_". For example, {"1",
     * "ksb_x"} reports "ksb_x", while null or an empty array reports nothing.
     */
    public static void reportStats(String[] data) {

        if (data != null) {

            int index = data.length - 1;

            if (index >= 0) {

                String statData = data[index];

                if (!TextUtils.isEmpty(statData) && statData.startsWith("ksb_"))
                    StatsModel.addCustomStats(statData);

            }

        }

    }

    /**
     * On the first draw only, if the canvas is hardware accelerated but hardware layers are not
     * allowed, this window's layer type is set to 1.
     */
    @Override
    protected final void dispatchDraw(Canvas canvas) {
        if (firstDraw) {
            firstDraw = false;
            if (SystemUtil.isHardwareAccelerated(canvas) && !SystemUtil.isHardwareLayerAllowed())
                DeviceInfo.setLayerType(this, 1);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Forwards each tap to the host according to the view's id.
     */
    @Override
    public final void onClick(View view) {

        switch (view.getId()) {

            case R.id.novelweb_searchbar_input_tv:
                sendEvent(3, 10, this);
                StatsModel.addCustomStats("ksb_s_5a");
                break;

            case R.id.novelweb_searchbar_btn_bookshelf:
                sendEvent(3, 11, null);
                StatsModel.addCustomStats("ksb_o_w");
                break;

            case R.id.novelweb_searchbar_btn_hotsearch:
                sendEvent(3, 12, null);
                break;

            case R.id.novelweb_searchbar_back:
                queryData(3, 15, navParams);
                break;

            case R.id.novel_web_title_searchtext:
                StatsModel.addCustomStats("ksb_s_4a");
                queryData(3, 1, navParams);
                break;

            // Shows the loading state, calls onBackPressed on the web view, and clears loadFailed
            // so a later state 13 can hide the panel. refreshing stays true until endRefresh or
            // setLink.
            case R.id.novelweb_tv_loadinginfo_refreshbtn:
                if (webView == null)
                    break;
                setLoadingState(11);
                webView.onBackPressed();
                loadFailed = false;
                refreshing = true;
                break;

            // When toolbar args are stored, tags becomes just args[1]; for example, imageUrls
            // {"1", "b", "c"} sends tags {"b"}. Otherwise tags keep their last value.
            case 102:
                navParams.chapterSource = this;

                if (navParams.imageUrls != null && navParams.imageUrls.length >= 2) {

                    navParams.tags = new String[1];
                    navParams.tags[0] = navParams.imageUrls[1];

                }

                queryData(5, 258, navParams);
                StatsModel.addCustomStats("ksb_f_6");
                break;

        }

    }

    /**
     * Events 0 and 2 reapply downloadState and send event 100. Events 3 and 5 store the page
     * description in bookId and send event 200. Event 13 resets the loading panel, hides the bar
     * and sends event 14. Event 12 sets screen orientation 1, and other events do nothing beyond
     * super.
     */
    @Override
    protected final void onWindowStateChange(byte event) {

        super.onWindowStateChange(event);

        if (event != 0 && 2 != event) {

            if (3 != event && 5 != event) {

                if (13 == event) {

                    setLoadingState(14);
                    setDownloadVisible("0");
                    sendEvent(3, 14, null);

                }
                else if (12 == event) {

                    DeviceManager window = getContentWindow();

                    if (window != null)
                        window.setScreenOrientation(1);

                }

            }
            else {

                if (webView != null)
                    navParams.bookId = webView.getPageDescription();

                sendEvent(3, 200, this);

            }

        }
        else {

            setDownloadVisible(downloadState);
            sendEvent(3, 100, this);

        }

    }

    /**
     * Runs script as a javascript: URL through the same setPageTitle call that setLink loads pages
     * with; nothing happens without a web view.
     */
    private void runJavascript(String script) {

        if (webView != null)
            webView.setPageTitle("javascript:" + script);

    }

    /**
     * Backslashes are escaped first so those added for quotes and line breaks are not doubled; for
     * example, O'Neil becomes O\'Neil. Null returns null.
     */
    private static String escapeJsString(String value) {

        if (value == null)
            return null;

        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");

    }

    /**
     * A status change ends a refresh started from the refresh button, so later page loads show
     * their loading state at once again.
     */
    final void endRefresh() {
        refreshing = false;
    }

    /**
     * 11 shows the spinner and loading text, and 12 shows the failure text and refresh button. 13
     * hides the panel unless a load failed, and any other value hides it regardless. 11 and 12
     * also scroll the web view and hide the download bar.
     */
    final void setLoadingState(int state) {

        switch (state) {

            case 11:
                if (loadingLayout != null) {

                    webView.scrollToY(0);
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingIcon.setVisibility(View.VISIBLE);

                    TextView infoTextView = loadingTextView;

                    ResourceManager resourceManager = ResourceManager.getInstance();
                    resourceManager.getCurrentResources();

                    infoTextView.setText(ResourceStrings.getString(1809));
                    refreshButton.setVisibility(View.INVISIBLE);
                    setDownloadVisible("0");

                }

                break;

            case 12:
                if (loadingLayout != null) {

                    webView.scrollToY(4);
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingIcon.setVisibility(View.GONE);

                    TextView infoTextView = loadingTextView;

                    ResourceManager resourceManager = ResourceManager.getInstance();
                    resourceManager.getCurrentResources();

                    infoTextView.setText(ResourceStrings.getString(2071));
                    refreshButton.setVisibility(View.VISIBLE);
                    // From here on, loadFailed keeps state 13 from clearing this panel and lets
                    // setLink reload the same URL.
                    loadFailed = true;
                    setDownloadVisible("0");

                }

                break;

            case 13:
                if (loadingLayout != null && loadingLayout.getVisibility() != View.INVISIBLE && !loadFailed) {

                    loadingLayout.setVisibility(View.INVISIBLE);
                    loadingIcon.setVisibility(View.INVISIBLE);
                    refreshButton.setVisibility(View.INVISIBLE);

                }

                break;

            // Used with 14 on window state event 13, this clears even the failure panel.
            default:
                if (loadingLayout != null && loadingLayout.getVisibility() != View.INVISIBLE) {

                    loadingLayout.setVisibility(View.INVISIBLE);
                    loadingIcon.setVisibility(View.INVISIBLE);
                    refreshButton.setVisibility(View.INVISIBLE);

                }

                break;

        }

    }

    /**
     * Opens a dialog with the positive button highlighted; DownloadDialogListener handles its
     * taps.
     */
    @Override
    public final void pause() {

        ResourceManager resourceManager = ResourceManager.getInstance();
        resourceManager.getCurrentResources();

        BaseAlertDialog dialog = DialogFactory.createDialog(mContext, ResourceStrings.getString(137));

        dialog.setContent(ResourceStrings.getString(134));
        dialog.setButtonTexts(ResourceStrings.getString(138), ResourceStrings.getString(136));

        DialogBuilder2 builder = dialog.dialogBuilder;
        builder.highlightedButtonId = DialogBuilder2.positiveButtonId;

        DownloadDialogListener listener = new DownloadDialogListener(this);
        dialog.setClickInterceptor(listener);
        dialog.show();

    }

    /**
     * Opens a dialog with the negative button highlighted; BookshelfDialogListener acts only on
     * the positive button.
     */
    @Override
    public final void resume() {

        ResourceManager resourceManager = ResourceManager.getInstance();
        resourceManager.getCurrentResources();

        BaseAlertDialog dialog = DialogFactory.createDialog(mContext, ResourceStrings.getString(135));

        dialog.setContent(ResourceStrings.getString(134));
        dialog.setButtonTexts(ResourceStrings.getString(136), ResourceStrings.getString(261));

        DialogBuilder2 builder = dialog.dialogBuilder;
        builder.highlightedButtonId = DialogBuilder2.negativeButtonId;

        BookshelfDialogListener listener = new BookshelfDialogListener(this);
        dialog.setClickInterceptor(listener);
        dialog.show();

    }

    /**
     * Type 0 disables the page's add-to-bookshelf control, and type 1 passes the escaped name and
     * author to the page; other types do nothing.
     */
    @Override
    public final void setLabel(int type, String novelName, String novelAuthor) {

        StringBuilder builder = new StringBuilder();
        builder.append("onAddNovelToBookShelf, type:").append(type).append(", novelName:").append(novelName).append(", novelAuthor:").append(novelAuthor);

        if (type == 0)
            runJavascript("window.setAddBookshelfUnable()");
        else if (1 == type)
            runJavascript("window.callWebUpdateBookStatus(\'" + escapeJsString(novelName) + "\', \'" + escapeJsString(novelAuthor) + "\')");

    }

    /**
     * Reports the title mode from view visibility, using the codes switchTitleMode takes, and
     * defaults to "3" before the views exist.
     */
    @Override
    public final String getTitle() {
        return searchInputView != null && titleTextView != null ? searchTextView.getVisibility() == View.VISIBLE ? "3" : searchInputView.getVisibility() == View.VISIBLE ? "2" : "1" : "3";
    }

    @Override
    public final String getUrl() {
        // Empty when there is no web view.
        return webView != null ? webView.getPageDescription() : "";
    }

    // Steps back to the first entry of the history.
    @Override
    public final boolean isNightMode() {

        if (webView != null) {

            BackForwardListWrapper historyList = webView.getCurrentSnapshot();
            int currentIndex = historyList.getCurrentIndex();

            // At index 0 there is nothing to go back to; for example, index 3 steps by -3 and
            // returns true.
            if (currentIndex > 0) {

                webView.setProgress(-currentIndex);
                return true;

            }

        }

        return false;

    }

    // Steps back over the latest history entries whose URL contains the keyword.
    @Override
    public final boolean containsKey(String keyword) {

        boolean result = true;

        if (webView != null) {

            BackForwardListWrapper historyList = webView.getCurrentSnapshot();
            int wrapper = historyList.getCurrentIndex();
            int index = wrapper;
            int count = 0;

            // The scan stops at index 1 or at the first URL that is empty or lacks keyword. For
            // example, at index 3 with entries 3 and 2 matching and entry 1 not, count is 2.
            for (int i = index; i > 0; i--) {

                String itemUrl = historyList.getItemAt(i).getUrl();

                if (TextUtils.isEmpty(itemUrl) || !itemUrl.contains(keyword))
                    break;

                count++;

            }

            // Returns false when the first entry also contains keyword and true otherwise; true is
            // also the result without a web view.
            if (index >= 0) {

                String rootUrl = historyList.getItemAt(0).getUrl();
                boolean containsKey = true;

                if (!TextUtils.isEmpty(rootUrl) && rootUrl.contains(keyword))
                    containsKey = false;

                webView.setProgress(-count);
                result = containsKey;

            }

        }

        return result;

    }

    /**
     * Back is handled on release only if this window saw the press. Any release clears keyDown,
     * and other events return false unhandled.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN)
            keyDown = true;

        boolean handled = false;

        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && keyDown) {

            queryData(3, 15, navParams);
            handled = true;

        }

        if (event.getAction() == KeyEvent.ACTION_UP)
            keyDown = false;

        return handled;

    }

    /**
     * Reports the loaded flag that the dialog listeners set and setLink clears.
     */
    @Override
    public final boolean isPlaying() {
        return navParams != null ? navParams.loaded : false;
    }

    @Override
    public final ReaderView getPlayer() {
        return this;
    }

    /**
     * True while the download bar is visible.
     */
    @Override
    public final boolean isLoading() {
        return downloadContainer != null && downloadContainer.getVisibility() == View.VISIBLE;
    }

}
