/*
 * Shows a book's chapter catalog as a list under a title bar, with a download button along the
 * bottom and a loading overlay that covers the list while chapters are fetched or after a fetch
 * fails. The panel reaches the host only through sendEvent and queryData with numeric codes;
 * chapters come back through showChapters and download labels through updateProgress. Window state
 * changes drive timing stats, the first data query and status bar handling, while setState and
 * applyColors choose between theme colours and the reader's colour scheme. Small listener classes
 * in the same package keep a reference to the panel and call back into its package fields and
 * methods.
 */
package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.controller.ChapterCallback;
import com.MelvaLor.novel.controller.NovelHost;
import com.MelvaLor.novel.controller.ReaderView;
import com.MelvaLor.novel.layout.ReaderConfig;
import com.MelvaLor.novel.layout.ReaderResources;
import com.uc.browser.IField;
import com.uc.framework.DeviceManager;
import com.uc.framework.WindowType;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.framework.resources.CacheCleaner;
import com.uc.util.text.StringUtils;
import com.uc.widget.ListViewEx;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;
import com.uc.widget.toolbar.ToolbarContainer;

import java.util.ArrayList;
import java.util.List;

public class CatalogPanel extends NovelBaseWindow implements ChapterCallback, ReaderView
{
    public static final String TAG = CatalogPanel.class.getSimpleName();

    private RelativeLayout rootLayout;

    private LinearLayout loadingView;

    private ImageView loadingPic;

    private TextView loadingText;

    private TextView refreshButton;

    /**
     * View ids used by the RelativeLayout rules below; the title bar instead takes the literal id
     * 4096, which the list and the loading overlay name in their BELOW rules.
     */
    private final int rootId = 100;

    private final int listId = 101;

    private final int downloadContainerId = 102;

    private final int downloadButtonId = 104;

    private final int dividerId = 105;

    private final int backIconId = 106;

    private final int loadingViewId = 107;

    private final int retryId = 108;

    private final int adapterViewId = 109;

    CatalogTitleBar titleBar;

    @IField("mCatalogListView")
    ListViewEx catalogListView;

    private FrameLayout downloadContainer;

    DownloadButton downloadButton;

    ChapterListAdapter2 chapterAdapter;

    /**
     * Chapter items in host order; it starts as an empty list in createContentView and
     * showChapters replaces it only with a non-empty list. Outside online mode, row positions
     * count from its end.
     */
    List chapters;

    /**
     * Chapter to scroll to, taken from the reader item in showChapters; -1 means none.
     * SelectPositionTask checks it when it runs, so a later reset to -1 stops a scroll that is
     * still pending.
     */
    int selectedIndex = -1;

    private View downloadDivider;

    private ImageView backIcon;

    ResourceStrings theme = ResourceManager.getInstance().getTheme();

    /**
     * Set by ReloadConfirmListener when its positive button is pressed; resume and isPlaying clear
     * it, so isPlaying reports each confirmation only once.
     */
    boolean reloadRequested = false;

    /**
     * Set by updateProgress: true when 0.01 < progress <= 99.99, so 42.5 gives true, while 0, 0.01
     * and 100 give false.
     */
    boolean progressOutOfRange = false;

    /**
     * Time of the last window state 0 or 2; showChapters measures its load time from this value.
     */
    private long startTime = 0;

    /**
     * Lets showChapters log one load-time stat per window state 0 or 2; showChapters clears it
     * after logging.
     */
    private boolean pendingStats = true;

    /**
     * Source id from the last non-empty showChapters call, or -1 when that call passed zero or
     * less.
     */
    long sourceId = -1;

    /**
     * True when the status bar was hidden as state 12 began; state 13 puts the bar back the way it
     * was.
     */
    private boolean savedFlag = false;

    /**
     * Result of query 38 in state 12. State 13 restores the status bar only while this is set, and
     * clears it so the restore happens once.
     */
    private boolean hasToolbar = false;

    /**
     * Set by setState for states 256 and 259. applyColors uses the reader's colour scheme only
     * while this is true and the theme type is not 1.
     */
    private boolean nightModeActive = false;

    /**
     * Chapter text colour. refreshTheme and applyColors both overwrite it, the latter with the
     * same colour it gives the adapter as selectedTextColor.
     */
    int itemTextColor = 0xFFFFFFFF;

    public CatalogPanel(Context context, NovelHost host)
    {
        super(context, host, WindowType.DEFAULT);
    }

    @Override
    protected final View createContentView()
    {

        // Main root container
        rootLayout = new RelativeLayout(mContext);
        rootLayout.setId(rootId);
        contentContainer.addView(rootLayout, createContentLayoutParams());

        // Title bar
        titleBar = new CatalogTitleBar(this, mContext);
        // The literal id 4096 is what listLp and loadingLp name in their BELOW rules, so the three
        // must match.
        titleBar.setId(4096);

        // Download button
        downloadContainer = new FrameLayout(mContext);
        downloadContainer.setId(downloadContainerId);
        downloadDivider = new View(mContext);
        downloadDivider.setId(dividerId);
        downloadButton = new DownloadButton(mContext);
        downloadButton.setId(downloadButtonId);
        ResourceManager.getInstance().getTheme();
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        rootLayout.addView(titleBar, titleLp);
        catalogListView = new ListViewEx(mContext);
        catalogListView.setVerticalScrollBarEnabled(false);
        // A cache colour hint of 0 and a transparent selector leave row colours to the root
        // background and the drawables the adapter is given.
        catalogListView.setCacheColorHint(0);
        catalogListView.setId(listId);
        catalogListView.setFastScrollEnabled(true);
        catalogListView.setSelector(new ColorDrawable(0));
        catalogListView.setDividerHeight(0);
        // Starts empty so size checks such as toChapterIndex see a list, not null, before
        // showChapters delivers data.
        chapters = new ArrayList();
        chapterAdapter = new ChapterListAdapter2(this);
        catalogListView.setAdapter(chapterAdapter);

        RelativeLayout.LayoutParams listLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        listLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        listLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // The list fills the space between the title bar and the divider, and the divider sits on
        // top of the download container pinned to the bottom.
        listLp.addRule(RelativeLayout.ABOVE, dividerId);
        listLp.addRule(RelativeLayout.BELOW, 4096);
        rootLayout.addView(catalogListView, listLp);

        RelativeLayout.LayoutParams containerLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        containerLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        containerLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // The container's height comes from a fixed dimension instead of wrapping the button; the
        // button inside is centred at its own dimension height.
        containerLp.height = (int) ResourceStrings.getDimension(R.dimen.novel_catalog_titlebar_bottom_btn_height);
        rootLayout.addView(downloadContainer, containerLp);

        FrameLayout.LayoutParams downloadLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        ResourceManager.getInstance().getTheme();
        downloadLp.height = (int) ResourceStrings
                .getDimension(R.dimen.novel_webwindow_downloadbtn_height);
        downloadLp.gravity = Gravity.CENTER;
        downloadContainer.addView(downloadButton, downloadLp);
        RelativeLayout.LayoutParams dividerLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A one-pixel line directly above the download container.
        dividerLp.height = 1;
        dividerLp.addRule(RelativeLayout.ABOVE, downloadContainerId);
        rootLayout.addView(downloadDivider, dividerLp);
        loadingView = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.novelreader_catalog_loading_view, null, false);
        RelativeLayout.LayoutParams loadingLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadingLp.addRule(RelativeLayout.ABOVE, dividerId);
        loadingLp.addRule(RelativeLayout.BELOW, 4096);
        // The overlay covers the same area as the list and, because it is added after the list,
        // draws over it; showLoadingState toggles the two.
        rootLayout.addView(loadingView, loadingLp);
        loadingPic = (ImageView) loadingView
                .findViewById(R.id.novelweb_iv_loadinginfo_pic);
        loadingText = (TextView) loadingView
                .findViewById(R.id.novelweb_tv_loadinginfo_text);
        refreshButton = (TextView) loadingView
                .findViewById(R.id.novelweb_tv_loadinginfo_refreshbtn);
        // The id is changed only after all three findViewById lookups, which depend on the
        // inflated ids.
        refreshButton.setId(2);
        backIcon = new ImageView(mContext);
        backIcon.setId(backIconId);
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        backLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        backLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // Added last, the back icon draws over the other children at the right edge, centred
        // vertically; setState decides whether it shows.
        rootLayout.addView(backIcon, backLp);
        // Themes the views built above before the listeners are attached; refreshTheme itself ends
        // by calling applyColors.
        refreshTheme();

        backIcon.setOnClickListener(new BackClickListener(this));
        catalogListView
                .setOnItemClickListener(new ChapterItemClickListener(this));
        downloadButton.setOnClickListener(new DownloadClickListener(this));
        refreshButton.setOnClickListener(new RefreshClickListener(this));

        return rootLayout;
    }

    @Override
    protected final ToolbarContainer createToolbar()
    {
        return null;
    }

    @Override
    protected final View createFooterView()
    {
        return null;
    }

    @Override
    protected final void onWindowStateChange(byte newState)
    {
        super.onWindowStateChange(newState);
        // States 0 and 2 start a new load-time measurement and re-arm the one-time stat in
        // showChapters.
        if (0 == newState || 2 == newState)
        {
            startTime = System.currentTimeMillis();
            pendingStats = true;
            // With no chapters yet, query 36 picks the overlay: a result of 2 shows loading state
            // 1 and any other Integer shows state 3. A null result leaves the view unchanged.
            if (chapters == null || chapters.size() <= 0)
            {
                Object result = queryData(8, 36, null);
                if (result != null)
                {
                    if (((Integer) result).intValue() == 2)
                    {
                        showLoadingState(1);
                    }
                    else
                    {
                        showLoadingState(3);
                    }
                }
            }

            sendEvent(8, 10001, this);

            if (isOnlineMode())
            {
                // The stat key differs by online mode, read through query 277.
                StatsModel.addCustomStats("ksb_mlpx_1");
            }
            else
            {
                StatsModel.addCustomStats("ksb_mlpx_2");
            }
        }
        // State 12 refreshes colours. If query 38 answers true, which must come back as a Boolean,
        // it records the status bar's visibility and then shows the bar only while query 274
        // reports true.
        if (12 == newState)
        {
            applyColors();

            Object result = queryData(8, 38, null);
            hasToolbar = ((Boolean) result).booleanValue();
            if (hasToolbar)
            {
                DeviceManager btWindow = getContentWindow();
                if (btWindow != null)
                {
                    // savedFlag holds whether the bar was hidden before this change, so state 13
                    // can put it back.
                    savedFlag = !btWindow.isStatusBarVisible();
                    if (hasDownloadTask())
                    {
                        btWindow.showStatusBar();
                    }
                    else
                    {
                        btWindow.hideStatusBar();
                    }
                    hasDownloadTask();
                }
            }
        }
        else if (13 == newState)
        {
            // Restores the status bar from savedFlag only when state 12 changed it, which is when
            // hasToolbar was set.
            if (hasToolbar)
            {
                hasToolbar = false;

                DeviceManager btWindow = getContentWindow();
                if (btWindow != null)
                {
                    if (!savedFlag)
                    {
                        btWindow.showStatusBar();
                    }
                    else
                    {
                        btWindow.hideStatusBar();
                    }
                }
            }
            sendEvent(8, 1007, this);
            StatsModel.addCustomStats("ksb_a_4");
        }
    }

    private boolean hasDownloadTask()
    {
        // Query 274 on channel 8 must answer with a Boolean for this cast.
        Object result = queryData(8, 274, null);
        return ((java.lang.Boolean) result).booleanValue();
    }

    final boolean isOnlineMode()
    {
        // Query 277 on channel 4. A null answer counts as online. Online mode lists chapters in
        // host order, and offline mode reverses them (see toChapterIndex and SelectPositionTask).
        Object result = queryData(4, 277, null);
        if (result != null)
        {
            return ((java.lang.Boolean) result).booleanValue();
        }
        else
        {
            return true;
        }
    }

    final void setOnlineMode(boolean online)
    {
        // The panel keeps no copy of the mode, so isOnlineMode reads it back through query 277.
        sendEvent(4, 278, Boolean.valueOf(online));
    }

    // Covers the list with loading state 1 while the chapters asked for with event 10003 come in.
    static void reloadChapters(CatalogPanel panel)
    {
        panel.showLoadingState(1);
    }

    // Outside online mode the list shows the chapters in reverse, as ChapterItemClickListener maps them.
    static int toChapterIndex(CatalogPanel panel, int position)
    {
        // With 10 chapters, position 0 maps to 9 and position 9 maps to 0. A position past the
        // end, such as 12, gives -3, which is clamped to 0.
        int index = panel.chapters.size() - position - 1;
        return index < 0 ? 0 : index;
    }

    // A row's background: the pressed colour that applyColors hands the adapter (its themeIndex
    // field) while pressed, clear otherwise.
    static CacheCleaner getThemeBackground(int pressedColor)
    {
        return createPressedDrawable(pressedColor);
    }

    // Drawable that shows the given color only while pressed
    static CacheCleaner createPressedDrawable(int color)
    {
        CacheCleaner drawable = new CacheCleaner();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
        drawable.addState(new int[0], new ColorDrawable(0));
        return drawable;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean canPropagate = true;

        // Only the release of the back key is consumed: it sends 10004, like BackClickListener,
        // and returns true without calling super. The back key's press and every other key go to
        // super.
        if (event.getAction() == KeyEvent.ACTION_UP)
        {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            {
                sendEvent(8, 10004, null);

                return canPropagate;
            }
        }
        canPropagate = super.dispatchKeyEvent(event);

        return canPropagate;
    }

    @Override
    public final void refreshTheme()
    {
        ResourceStrings patchedTheme = ResourceManager.getInstance().getTheme();
        // Each view is null-checked so the method can run before createContentView has built the
        // views.
        if (chapterAdapter != null)
            chapterAdapter.notifyDataSetChanged();
        if (backIcon != null)
            backIcon.setImageDrawable(patchedTheme.getDrawable("novelreader_chapter_bakcbtn.xml"));
        if (titleBar != null)
            titleBar.applyTheme();
        if (downloadDivider != null)
            downloadDivider.setBackgroundColor(ResourceStrings.getColor("novel_catalog_btn_download_top_divider_color"));
        if (downloadContainer != null)
        {
            downloadContainer.setBackgroundColor(ResourceStrings.getColor("novel_catalog_btn_download_bg"));
            int sidePad = (int) ResourceStrings.getDimension(R.dimen.novel_webwindow_downloadbtn_padding);
            downloadContainer.setPadding(sidePad, 0, sidePad, 0);
        }
        if (loadingView != null)
        {
            // Resets the overlay to its loading message and hides the retry button, so a theme
            // change also undoes the retry state that refresh sets up.
            loadingText.setText(ResourceStrings.getString(1805));
            loadingText.setTextSize(0, ResourceStrings.getDimension(R.dimen.novel_search_webloading_text_size));
            refreshButton.setText(ResourceStrings.getString(2072));
            refreshButton.setTextSize(0, ResourceStrings.getDimension(R.dimen.novel_search_webloading_text_size));
            refreshButton.setTextColor(ResourceStrings.getColor("novel_reader_white"));
            refreshButton.setBackgroundDrawable(patchedTheme.getDrawable("novel_reader_banner_confirm_button_selector.xml"));
            refreshButton.setVisibility(View.GONE);

            loadingPic.setImageDrawable(patchedTheme.getDrawable("novel_catalog_loading_icon.png"));
        }
        // applyColors runs last, so its colours replace itemTextColor and the backgrounds given
        // here to the download container and the divider.
        itemTextColor = ResourceStrings.getColor("novel_innerreader_chapter_listitem_textcolor");
        applyColors();
    }

    @Override
    public final void updateProgress(String s, int message, float progress)
    {
        // An empty or null label skips everything, including the progress flag and the adapter
        // refresh.
        if (!TextUtils.isEmpty(s))
        {
            if (downloadButton != null)
            {
                downloadButton.setLabelText(s);

                // Negative progress updates only the label.
                if (progress >= 0)
                {
                    downloadButton.setProgress(progress);
                }
            }

            if (progress <= 0.01F || progress > 99.99F)
            {
                progressOutOfRange = false;
            }
            else
            {
                progressOutOfRange = true;
            }

            // Message 1005 also redraws the chapter rows.
            if (message == 1005)
                chapterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void showChapters(List list, ChapterItem reader, long sourceId)
    {
        int currentIndex = 0;
        boolean totalSuccess = true;

        // A non-empty list replaces chapters and hides the overlay. A null or empty list keeps the
        // old list and shows the retry state through refresh.
        if (list != null && list.size() > 0)
        {
            chapters = list;

            showLoadingState(0);

            titleBar.stopRefreshAnimation();

            if (reader != null)
            {
                // A null reader leaves currentIndex at 0, so the list still scrolls to the first
                // chapter.
                currentIndex = reader.itemIndex;
            }

            if (chapters != null)
            {
                chapterAdapter.notifyDataSetChanged();
                if (currentIndex >= 0)
                {
                    selectedIndex = currentIndex;
                    final int mPosition = selectedIndex;
                    // The scroll runs 150 ms later through SelectPositionTask, which checks
                    // selectedIndex again at that time and maps the index for offline order.
                    catalogListView.postDelayed(new SelectPositionTask(this, mPosition),
                            150);
                }
                else
                {
                    selectedIndex = -1;
                    // A negative index cancels any pending scroll, because SelectPositionTask then
                    // sees -1.
                    catalogListView.setSelection(0);
                }
            }

            if (sourceId > 0)
            {
                this.sourceId = sourceId;
            }
            else
            {
                this.sourceId = -1;
            }
        }
        else
        {
            totalSuccess = false;

            refresh();
        }

        // Logs one bucket per load, by the time elapsed since startTime: up to 500 ms, up to 1000
        // ms, up to 2000 ms, or more. For example, 1200 ms gives ksb_ms_3, and a failed load logs
        // ksb_ms_5. Clearing pendingStats then blocks further logging until state 0 or 2 re-arms
        // it.
        if (pendingStats)
        {
            long time = System.currentTimeMillis() - startTime;
            String statsKey = "";
            if (totalSuccess)
            {
                if (time <= 500)
                {
                    statsKey = "ksb_ms_1";
                }
                else if (time <= 1000)
                {
                    statsKey = "ksb_ms_2";
                }
                else if (time <= 2000)
                {
                    statsKey = "ksb_ms_3";
                }
                else
                {
                    statsKey = "ksb_ms_4";
                }
            }
            else
            {
                statsKey = "ksb_ms_5";
            }

            if (!StringUtils.isEmpty(statsKey))
            {
                StatsModel.addCustomStats(statsKey);
            }
            pendingStats = false;
        }
    }

    @Override
    public final void setState(int newState)
    {
        switch (newState)
        {
            // States 256 and 259 set title mode 302, show the back icon and turn on the reader
            // colour scheme. Every other state sets mode 301, hides the icon while keeping its
            // space, and uses theme colours.
            case 256:
            case 259:
                if (titleBar != null)
                {
                    titleBar.setMode(302);
                }
                if (backIcon != null)
                {
                    backIcon.setVisibility(View.VISIBLE);
                }
                nightModeActive = true;
                break;

            default:
                if (titleBar != null)
                {
                    titleBar.setMode(301);
                }
                if (backIcon != null)
                {
                    backIcon.setVisibility(View.INVISIBLE);
                }
                nightModeActive = false;
                break;
        }

        // applyColors must follow so the palette matches the new flag.
        applyColors();
    }

    final void showLoadingState(int state)
    {
        // State 0 hides the overlay and shows the list. States 1 and 3 show the overlay over a
        // hidden list, with different messages. Any other value changes nothing. Each case hides
        // the retry button, which only refresh shows.
        switch (state)
        {
            case 0:
                loadingView.setVisibility(View.INVISIBLE);
                // Makes the picture visible again, since refresh hides it and states 1 and 3 do
                // not restore it.
                loadingPic.setVisibility(View.VISIBLE);
                TextView textView = loadingText;
                final ResourceManager theme = ResourceManager.getInstance();
                theme.getTheme();
                textView.setText(ResourceStrings.getString(1805));

                refreshButton.setVisibility(View.GONE);
                catalogListView.setVisibility(View.VISIBLE);
                break;
            case 1:
                loadingView.setVisibility(View.VISIBLE);
                TextView textView2 = loadingText;
                final ResourceManager theme2 = ResourceManager.getInstance();
                theme2.getTheme();
                textView2.setText(ResourceStrings.getString(1805));
                catalogListView.setVisibility(View.INVISIBLE);
                refreshButton.setVisibility(View.GONE);
                break;
            case 3:
                loadingView.setVisibility(View.VISIBLE);
                TextView textView3 = loadingText;
                final ResourceManager theme3 = ResourceManager.getInstance();
                theme3.getTheme();
                textView3.setText(ResourceStrings.getString(2157));
                catalogListView.setVisibility(View.INVISIBLE);
                refreshButton.setVisibility(View.GONE);
                break;
        }
    }

    private void applyColors()
    {
        int innerBg;
        int titleColor;
        int chapterColor;
        int disabledColor;
        int pressedColor;
        int footerBg;
        Drawable progressDrawable;
        int dividerColor;
        int loadingColor;
        Drawable refreshDrawable;
        Drawable orderDrawable;
        Drawable reverseOrderDrawable;
        Drawable updateTimeDrawable;
        Drawable bookmarkDrawable;

        ResourceStrings patchedTheme = ResourceManager.getInstance().getTheme();

        // Theme resources supply the palette unless the reader scheme is active and the theme type
        // is not 1. The reader palette is picked by the reader settings' themeIndex, and each
        // ReaderResources getter is given that index.
        if (!nightModeActive || patchedTheme.getThemeType() == 1)
        {
            innerBg = ResourceStrings.getColor("novel_catalog_background_color_web");
            titleColor = ResourceStrings.getColor("novel_catalog_title_text_color_web");
            chapterColor = ResourceStrings.getColor("novel_catalog_item_text_color_web");
            disabledColor = ResourceStrings.getColor("novel_catalog_item_text_color_web_disable");
            pressedColor = ResourceStrings.getColor("novel_catalog_item_pressed_color_web");
            footerBg = ResourceStrings.getColor("novel_catalog_btn_download_fill_color_web");
            progressDrawable = patchedTheme.getDrawable("novel_download_progress_icon_selector.xml");
            dividerColor = ResourceStrings.getColor("novel_catalog_item_text_color_web_disable");
            loadingColor = ResourceStrings.getColor("novel_catalog_btn_download_fill_color_web");
            refreshDrawable = patchedTheme.getDrawable("novel_catalog_refresh.png");
            orderDrawable = patchedTheme.getDrawable("novel_catalog_order.png");
            reverseOrderDrawable = patchedTheme.getDrawable("novel_catalog_order1.png");
            updateTimeDrawable = patchedTheme.getDrawable("novel_catalog_update_time.png");
            bookmarkDrawable = patchedTheme.getDrawable("novelreader_catalog_selected_icon.png");
        }
        else
        {
            int nightSchemeId = ReaderConfig.getInstance().settings.themeIndex;
            innerBg = ReaderResources.getBackgroundColor(nightSchemeId);
            titleColor = ReaderResources.getCatalogTitleColor(nightSchemeId);
            chapterColor = ReaderResources.getCatalogItemTextColor(nightSchemeId);
            disabledColor = ReaderResources.getCatalogItemDisabledColor(nightSchemeId);
            pressedColor = ReaderResources.getCatalogItemPressedColor(nightSchemeId);
            footerBg = ReaderResources.getDownloadFillColor(nightSchemeId);
            progressDrawable = ReaderResources.getProgressIconSelector(nightSchemeId);
            dividerColor = ReaderResources.getDownloadFillColor(nightSchemeId);
            loadingColor = ReaderResources.getContentTextColor(nightSchemeId);
            refreshDrawable = ReaderResources.getRefreshIcon(nightSchemeId);
            orderDrawable = ReaderResources.getCatalogOrderIcon(nightSchemeId);
            reverseOrderDrawable = ReaderResources.getCatalogOrder1Icon(nightSchemeId);
            updateTimeDrawable = ReaderResources.getUpdateTimeIcon(nightSchemeId);
            bookmarkDrawable = ReaderResources.getBookmarkIcon(nightSchemeId);
        }

        if (rootLayout != null)
            rootLayout.setBackgroundColor(innerBg);
        if (downloadContainer != null)
            downloadContainer.setBackgroundColor(innerBg);
        if (loadingView != null)
            loadingView.setBackgroundColor(innerBg);
        if (titleBar != null)
        {
            titleBar.readerTitle.setTextColor(titleColor);
            CatalogTitleBar bar = titleBar;
            if (bar.refreshButton != null && refreshDrawable != null)
                bar.refreshButton.setImageDrawable(refreshDrawable);
            bar.iconOn = orderDrawable;
            bar.iconOff = reverseOrderDrawable;
            // The order icon and button show orderDrawable in online mode and reverseOrderDrawable
            // otherwise, but only when both drawables exist; both are stored on the bar even when
            // one is null.
            if (bar.orderIcon != null && orderDrawable != null && reverseOrderDrawable != null)
            {
                if (bar.catalog.isOnlineMode())
                    bar.orderIcon.setImageDrawable(bar.iconOn);
                else
                    bar.orderIcon.setImageDrawable(bar.iconOff);
            }
            if (bar.orderButton != null && orderDrawable != null && reverseOrderDrawable != null)
            {
                if (bar.catalog.isOnlineMode())
                    bar.orderButton.setImageDrawable(bar.iconOn);
                else
                    bar.orderButton.setImageDrawable(bar.iconOff);
            }
        }
        if (chapterAdapter != null)
        {
            // The adapter's fields are set before notifyDataSetChanged so the redraw uses the new
            // palette.
            chapterAdapter.selectedTextColor = chapterColor;
            chapterAdapter.normalTextColor = disabledColor;
            chapterAdapter.themeIndex = pressedColor;
            chapterAdapter.dividerColor = dividerColor;
            chapterAdapter.selectedBackground = bookmarkDrawable;
            chapterAdapter.clockIcon = updateTimeDrawable;
            chapterAdapter.notifyDataSetChanged();
        }
        if (downloadDivider != null)
            downloadDivider.setBackgroundColor(dividerColor);
        // The download button is restyled only when a progress drawable exists. Its three other
        // text colours always come from the theme, even under the reader scheme.
        if (downloadButton != null && progressDrawable != null)
        {
            downloadButton.setBackgroundColor(footerBg);
            downloadButton.setTextColors(loadingColor, ResourceStrings.getColor("novel_catalog_btn_download_text_color_pressed"),
                    ResourceStrings.getColor("novel_catalog_btn_download_text_color_inprogress"),
                    ResourceStrings.getColor("novel_catalog_btn_download_text_color_inprogress_pressed"));
            downloadButton.setIconDrawable(progressDrawable);
            downloadButton.setLabelTextSize(ResourceStrings.getDimension(R.dimen.novel_catalog_btn_download_text_size));
        }

        itemTextColor = chapterColor;

        if (loadingText != null)
            loadingText.setTextColor(loadingColor);
    }

    @Override
    final public void pause()
    {
        final ResourceManager theme = ResourceManager.getInstance();
        theme.getTheme();
        // Shows a confirm dialog (title 137, message 134, buttons 138 and 136, positive
        // highlighted). DownloadConfirmListener sends event 258 whichever button is pressed, and
        // the positive button also turns NovelSettings switch one on.
        final BaseAlertDialog baseAlertDialog = DialogFactory.createAlertDialog(mContext, ResourceStrings.getString(137));

        baseAlertDialog.setMessage(ResourceStrings.getString(134));
        baseAlertDialog.addConfirmButtons(ResourceStrings.getString(138), ResourceStrings.getString(136));
        baseAlertDialog.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;

        baseAlertDialog.setClickInterceptor(new DownloadConfirmListener(this));
        baseAlertDialog.show();
    }

    @Override
    final public void resume()
    {
        // Cleared before the dialog so that only a positive answer to this dialog can make
        // isPlaying report true.
        reloadRequested = false;

        final ResourceManager theme = ResourceManager.getInstance();
        theme.getTheme();
        // Same message as pause, but with title 135 and buttons 136 and 261, negative highlighted.
        // ReloadConfirmListener acts only on the positive button.
        final BaseAlertDialog baseAlertDialog = DialogFactory.createAlertDialog(mContext, ResourceStrings.getString(135));
        baseAlertDialog.setMessage(ResourceStrings.getString(134));
        baseAlertDialog.addConfirmButtons(ResourceStrings.getString(136), ResourceStrings.getString(261));
        baseAlertDialog.builder.highlightedButtonId = DialogBuilder2.negativeButtonId;
        baseAlertDialog.setClickInterceptor(new ReloadConfirmListener(this));
        baseAlertDialog.show();
    }

    @Override
    final public boolean isPlaying()
    {
        // Read and clear: the first call after a confirmed reload returns true, and later calls
        // return false until the next confirmation.
        boolean result = reloadRequested;
        reloadRequested = false;
        return result;
    }

    @Override
    public final ReaderView getChapterView()
    {
        // The panel itself is the ReaderView.
        return this;
    }

    @Override
    public final void refresh()
    {
        titleBar.stopRefreshAnimation();
        // Starts from loading state 1 and turns it into the retry state: the picture is removed,
        // the message changes to string 2071, and the retry button appears. Its click starts a new
        // request through RefreshClickListener.
        showLoadingState(1);
        titleBar.stopRefreshAnimation();
        loadingPic.setVisibility(View.GONE);
        TextView textView = loadingText;
        final ResourceManager theme = ResourceManager.getInstance();
        theme.getTheme();
        textView.setText(ResourceStrings.getString(2071));
        refreshButton.setVisibility(View.VISIBLE);
    }
}
