/*
 * Shows one home-page card as a tappable bar that toggles between collapsed and expanded, loading
 * the card's web content into a holder on its first expansion. bindItem builds the row view and
 * applies time-windowed badge and arrow tags. onClick flips the selection, loads or resumes
 * content, switches the holder's index between 0 and 4, and reports inserts and removals to the
 * host. Static fields hold theme resources and dimensions shared by every bar: reloadResources
 * refreshes colors and arrows, the first constructor reads dimensions, and the background getters
 * build lazily. A static url list makes repeat loads of a seen url first send a message to the web
 * core.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.webkit.WebViewCore;
import com.uc.browser.homepage.CardInfo;
import com.uc.browser.homepage.NavigationTag;
import com.uc.browser.webwindow.RefreshWebView;
import com.uc.browser.webwindow.WebWindowListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.PrefsHelper;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.listview.AbsListView;
import com.uc.widget.listview.ExpandableItem;
import com.uc.widget.listview.ItemSelectionListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Serves both as an expandable list item and as a card panel, so the single selected flag answers
 * isExpanded and also decides what getView returns.
 */
class FoldingBar extends LinearLayout implements View.OnClickListener, HomepagePanel, ExpandableItem, ExpandableCard {
    static int recentItemIconSize;
    private static Drawable selectedPressedBackground;
    private static Drawable pressedBackground;
    private static Drawable selectedBackground;
    private static Drawable defaultBackground;
    private static SimpleDateFormat dateFormat;
    static ColorStateList textColors;
    static Drawable arrowDrawable;
    static ColorDrawable baselineDrawable;
    static Drawable selectedArrowDrawable;
    static int shadowColor;
    static int shadowRadius;
    // Urls that have already been loaded once into a folding bar page
    private static ArrayList loadedUrls;
    static int arrowPaddingLeft;
    static int arrowPaddingRight;
    static int iconPaddingLeft;
    /**
     * Set before the resources check, so if the first bar's resources are null the static
     * dimensions stay zero for every later bar.
     */
    private static boolean dimensionsLoaded;
    private NavItemView itemView;
    private CardClickListener listener;
    private HomeCardHolder webWindow;
    /**
     * Set only at the end of a successful loadContent and never cleared, so collapsing and
     * reopening resumes content instead of loading it again.
     */
    private boolean loaded;
    /**
     * Set by resumeContent when it runs while collapsed; the next expansion in onClick then calls
     * resumeContent again.
     */
    private boolean pendingPause;
    private ItemSelectionListener selectionListener = null;
    protected FoldingBarHost host;
    /**
     * Kept alongside the row view's own selected state; onClick toggles both and collapse clears
     * both.
     */
    private boolean selected;
    private CardInfo navItem;
    private HomeCardProvider factory;

    /**
     * Its color comes from reloadResources and its stroke style is set once by the first
     * constructor.
     */
    static Paint baselinePaint = new Paint();

    static Rect tempRect = new Rect();

    static Transformation tempTransformation = new Transformation();
    private int position;

    static float[] matrixValues = new float[9];
    private int foldingBarHeight;

    /**
     * Text colors, arrows, shadow values and the baseline color are assigned only here, so this
     * must run before any bar draws with them.
     */
    public static void reloadResources() {
        ResourceStrings resourceManager = ResourceManager.getInstance().getResourceStrings();
        textColors = ViewUtils.createTextColorList(ResourceStrings.getColor("homepage_foldingbar_textcolor_pressed"), ResourceStrings.getColor("homepage_foldingbar_textcolor_normal"), ResourceStrings.getColor("homepage_foldingbar_textcolor_selected"));
        int color = ResourceStrings.getColor("homepage_foldingbar_baseline_color");
        baselineDrawable = new ColorDrawable(color);
        baselinePaint.setColor(color);
        shadowColor = ResourceStrings.getColor("homepage_text_shadow_color");
        // The cast drops the fraction, so a 2.75-pixel radius becomes 2.
        shadowRadius = (int) ResourceStrings.getDimension(R.dimen.navigation_text_shadow_radius);
        arrowDrawable = resourceManager.getDrawable("homepage_navigation_folding_bar_arrow.png");
        selectedArrowDrawable = resourceManager.getDrawable("homepage_navigation_folding_bar_arrow_of_selected_state_in_transparent_theme.png");
        // Only backgrounds that were already created are rebuilt; the rest are created lazily
        if (selectedPressedBackground != null) {
            selectedPressedBackground = createSelectedPressedBackground();
        }
        if (selectedBackground != null) {
            selectedBackground = createSelectedBackground();
        }
        if (pressedBackground != null) {
            pressedBackground = createPressedBackground();
        }
        if (defaultBackground != null) {
            defaultBackground = createDefaultBackground();
        }
    }

    /**
     * Shared dimensions are read by the first bar only, while each bar reads its own height.
     */
    public FoldingBar(Context context, FoldingBarHost host, HomeCardProvider factory) {
        super(context);
        this.host = host;
        this.factory = factory;
        if (!dimensionsLoaded) {
            dimensionsLoaded = true;
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    // Casting truncates, whereas the height below uses getDimensionPixelSize,
                    // which rounds; 10.7 pixels gives 10 here and 11 there.
                    arrowPaddingLeft = (int) resources.getDimension(R.dimen.folding_bar_arrow_paddingleft);
                    arrowPaddingRight = (int) resources.getDimension(R.dimen.folding_bar_arrow_paddingright);
                    if (SettingModel.isInternationalVersion()) {
                        iconPaddingLeft = (int) resources.getDimension(R.dimen.folding_bar_icon_paddingleft_intl);
                    } else {
                        iconPaddingLeft = (int) resources.getDimension(R.dimen.folding_bar_icon_paddingleft);
                    }
                    recentItemIconSize = (int) resources.getDimension(R.dimen.home_page_most_recent_item_view_icon_size);
                    baselinePaint.setStyle(Paint.Style.STROKE);
                }
            }
        }
        this.foldingBarHeight = context.getResources().getDimensionPixelSize(R.dimen.folding_bar_height);
    }

    public CardInfo getNavItem() {
        return this.navItem;
    }

    /**
     * Rebuilds the row from scratch: old children are removed and itemView cleared first, so a
     * null item leaves an empty bar whose refreshItemView and setItemSelected do nothing. It
     * leaves loaded, selected and the holder untouched.
     */
    public void bindItem(CardInfo item) {
        this.navItem = item;
        if (getChildCount() > 0) {
            removeAllViews();
        }
        this.itemView = null;
        if (this.navItem != null) {
            FoldingBarItemView itemView = new FoldingBarItemView(this, getContext());
            // The row fills the bar's width at the fixed bar height read in the constructor.
            addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.foldingBarHeight));
            this.itemView = itemView;
            this.itemView.setOnClickListener(this);
            this.itemView.setTitle(this.navItem.title);
            this.itemView.setSummary(this.navItem.summary);
            Bitmap bitmap = this.navItem.icon;
            if (bitmap != null) {
                this.itemView.setIcon(new BitmapDrawable(bitmap));
            }
            // Flags are applied after title, summary and icon, and refresh runs last so the view
            // redraws with all of them.
            applyFlags(this.navItem, this.itemView);
            refreshItemView();
        }
    }

    /**
     * Swaps the card data without rebuilding the row; resumeContent then reloads inline HTML if
     * expanded, or marks a pending resume if collapsed.
     */
    public void setItem(CardInfo item) {
        this.navItem = item;
        resumeContent();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns the holder only when its view's id equals the handle id; no holder, no view or a
     * different id all give null.
     */
    public HomeCardHolder findWebWindow(int handleId) {
        if (this.webWindow == null || this.webWindow.getView() == null || this.webWindow.getView().getId() != handleId) {
            return null;
        }
        return this.webWindow;
    }

    // Applies the "pflag" (hot/new badge) and "sflag" (arrow style) tags that are currently in their time window
    private static void applyFlags(CardInfo navItem, NavItemView itemView) {
        // Tags are read in list order, so with two active sflag tags the later one's arrow style
        // wins. A value that fails to parse counts as 0: a pflag of 0 sets no badge and an sflag
        // of 0 gives the default arrow.
        if (navItem != null && itemView != null) {
            ArrayList arrayList = navItem.tags;
            if (arrayList != null && arrayList.size() != 0) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    NavigationTag navigationTag = (NavigationTag) it.next();
                    if (navigationTag != null) {
                        if ("pflag".equals(navigationTag.getName())) {
                            String startTime = navigationTag.getStartTime();
                            String endTime = navigationTag.getEndTime();
                            if (isWithinTime(startTime, endTime)) {
                                int value = 0;
                                try {
                                    // A null or non-numeric value throws inside valueOf; the catch
                                    // keeps value at 0 instead of stopping the loop.
                                    value = Integer.valueOf(navigationTag.getValue()).intValue();
                                } catch (Throwable th) {
                                }
                                switch (value) {
                                    case 1:
                                        itemView.setFlagIcon(ResourceManager.getInstance().getResourceStrings().getDrawable("navigationbar_hot.png"));
                                        break;
                                    case 2:
                                        // The "new" badge is shown until this tag's time range has been seen once
                                        String savedFlag = PrefsHelper.getString(navItem.flagKey, "");
                                        // For a tag with start S and end E the saved marker is "S
                                        // E", so a new time range for the same flag key shows the
                                        // badge again.
                                        if (!TextUtils.isEmpty(savedFlag) && savedFlag.equals(startTime + " " + endTime)) {
                                            break;
                                        } else {
                                            itemView.setFlagIcon(ResourceManager.getInstance().getResourceStrings().getDrawable("navigationbar_new.png"));
                                            itemView.setNewFlag(true);
                                            break;
                                        }
                                }
                            } else {
                                continue;
                            }
                        } else {
                            if ("sflag".equals(navigationTag.getName())) {
                                String startTime = navigationTag.getStartTime();
                                String endTime = navigationTag.getEndTime();
                                if (isWithinTime(startTime, endTime)) {
                                    int value = 0;
                                    try {
                                        value = Integer.valueOf(navigationTag.getValue()).intValue();
                                    } catch (Throwable th2) {
                                    }
                                    switch (value) {
                                        case 1:
                                            itemView.setArrowStyle(ArrowStyle.HIGHLIGHTED);
                                            continue;
                                        default:
                                            itemView.setArrowStyle(ArrowStyle.DEFAULT);
                                            continue;
                                    }
                                } else {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                        }
                    }
                }
            }
        }
    }

    // True when no time range is given, or when now lies after start and not after end
    private static boolean isWithinTime(String start, String end) {
        // Returns true at once when start is null, or when start is blank and end is null or
        // blank.
        if (start != null && (start.trim().length() != 0 || (end != null && end.trim().length() != 0))) {
            if (dateFormat == null) {
                // The format is created on the first timed tag and reused by every later call.
                dateFormat = SystemUtil.createDateFormat("yyyy-MM-dd HH:mm:ss");
            }
            SimpleDateFormat simpleDateFormat = dateFormat;
            Date date = new Date();
            Date startDate = null;
            Date endDate = null;
            try {
                startDate = simpleDateFormat.parse(start);
                endDate = simpleDateFormat.parse(end);
            } catch (Throwable th) {
            }
            long now = date.getTime();
            long sinceStart = startDate == null ? 0 : now - startDate.getTime();
            long untilEnd = endDate == null ? 0 : endDate.getTime() - now;
            return sinceStart > 0 && untilEnd >= 0;
        }
        return true;
    }

    public void refreshItemView() {
        if (this.itemView != null) {
            this.itemView.refresh();
        }
    }

    /**
     * Each background is a flat color from the current theme, reached through the lazy getters
     * below or rebuilt by reloadResources.
     */
    private static Drawable createDefaultBackground() {
        ResourceManager.getInstance().getResourceStrings();
        return new ColorDrawable(ResourceStrings.getColor("homepage_foldingbar_default_background_color"));
    }

    private static Drawable createPressedBackground() {
        ResourceManager.getInstance().getResourceStrings();
        return new ColorDrawable(ResourceStrings.getColor("homepage_foldingbar_pressed_background_color"));
    }

    private static Drawable createSelectedBackground() {
        ResourceManager.getInstance().getResourceStrings();
        return new ColorDrawable(ResourceStrings.getColor("homepage_foldingbar_selected_background_color"));
    }

    private static Drawable createSelectedPressedBackground() {
        ResourceManager.getInstance().getResourceStrings();
        return new ColorDrawable(ResourceStrings.getColor("homepage_foldingbar_selected_pressed_background_color"));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (v != null && v == this.itemView) {
            if (!this.itemView.isSelected()) {
                this.itemView.setSelected(true);
            } else {
                this.itemView.setSelected(false);
            }
            if (this.itemView != null) {
                if (this.itemView.isSelected()) {
                    this.itemView.showExpanded();
                } else {
                    this.itemView.showCollapsed();
                }
            }
            this.selected = !this.selected;
            if (this.navItem != null && this.selected) {
                String url = this.navItem.url;
                if (!this.loaded) {
                    // A type 2 card with an empty url also reaches loadContent, which returns
                    // without loading because it requires a url.
                    if (StringUtils.isEmpty(url) && this.navItem.type != 2) {
                        if (this.host != null) {
                            this.host.refreshData();
                            return;
                        }
                        return;
                    }
                    loadContent();
                } else if (this.pendingPause) {
                    resumeContent();
                }
            }
            if (this.selected) {
                // Expansion moves the holder to index 0 and collapse moves it to 4;
                // setWebWindowState does nothing when the index already matches.
                setWebWindowState(0);
                if (this.host != null) {
                    this.host.onItemInsert(this.navItem, this.position);
                }
                // The new badge is cleared on the first expansion, and only the first pflag tag's
                // range is stored, the same key and format applyFlags compares against.
                if (this.itemView.hasNewFlag()) {
                    CardInfo info = this.navItem;
                    NavItemView itemView = this.itemView;
                    if (info != null && itemView != null && itemView.hasNewFlag()) {
                        itemView.setFlagIcon((Drawable) null);
                        itemView.setNewFlag(false);
                        ArrayList arrayList = info.tags;
                        if (arrayList != null && arrayList.size() != 0 && !TextUtils.isEmpty(info.flagKey)) {
                            Iterator it = arrayList.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                NavigationTag navigationTag = (NavigationTag) it.next();
                                if (navigationTag != null && "pflag".equals(navigationTag.getName())) {
                                    String startTime = navigationTag.getStartTime();
                                    String endTime = navigationTag.getEndTime();
                                    // Remember that this badge's time range has been seen
                                    PrefsHelper.putString(info.flagKey, startTime + " " + endTime);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                setWebWindowState(4);
                // selected is already false here, so collapse skips the index change again and
                // only finishes collapsing the row and tells the host to remove the item.
                collapse();
            }
            if (this.listener != null) {
                // The click listener is told last, after state, holder index and host have been
                // updated.
                this.listener.onClick(this);
            }
        }
    }

    public void setItemSelected(boolean selected) {
        if (this.itemView != null) {
            this.itemView.setItemSelected(selected);
        }
    }

    /**
     * Leaving index 0 for 4 first tells a refreshable content view it is hidden; every other
     * change just sets the index. Nothing happens without a holder.
     */
    private void setWebWindowState(int state) {
        if (this.webWindow != null) {
            int index = this.webWindow.getIndex();
            if (index == state) {
                return;
            }
            if (index == 0 && state == 4) {
                HomeCardHolder holder = this.webWindow;
                if (holder.webWindow.getContentView() instanceof RefreshWebView) {
                    ((RefreshWebView) holder.webWindow.getContentView()).onHidden();
                }
            }
            this.webWindow.setIndex(state);
        }
    }

    /**
     * Runs at most once per bar. It returns without effect when already loaded, with no item, with
     * an empty url, or with no holder and no factory. Otherwise it creates the holder, lays it
     * out, tells the host, loads inline HTML or the url, sets index 4 and marks the bar loaded.
     */
    public void loadContent() {
        boolean contains;
        if (!this.loaded && this.navItem != null) {
            String url = this.navItem.url;
            if (!StringUtils.isEmpty(url)) {
                if (this.webWindow == null) {
                    if (this.factory == null) {
                        return;
                    }
                    this.webWindow = new HomeCardHolder(getContext(), this.factory);
                    attachWebView();
                }
                // Before the first measure the width may be 0; onSizeChanged lays the holder out
                // again once the width changes.
                layoutWebWindow(getMeasuredWidth(), DeviceInfo.screenHeight);
                if (this.host != null) {
                    this.host.onItemAdd(this.navItem);
                }
                String html = this.navItem.htmlData;
                if (StringUtils.isEmpty(html)) {
                    if (url == null || loadedUrls == null) {
                        contains = false;
                    } else {
                        contains = loadedUrls.contains(url);
                    }
                    // For a url any bar has loaded before, the core is first sent a message
                    // carrying the url; the first time, the url is only recorded. The normal load
                    // follows in both cases.
                    if (contains) {
                        HomeCardHolder holder = this.webWindow;
                        if (holder.webWindow != null && (holder.webWindow.getContentView() instanceof RefreshWebView)) {
                            try {
                                WebViewCore core = ((RefreshWebView) holder.webWindow.getContentView()).getWebViewCore();
                                if (core != null) {
                                    core.sendMessage(511, url);
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else if (url != null && url.length() != 0) {
                        if (loadedUrls == null) {
                            loadedUrls = new ArrayList();
                        }
                        if (!loadedUrls.contains(url)) {
                            loadedUrls.add(url);
                        }
                    }
                    HomeCardHolder holder2 = this.webWindow;
                    if (holder2.webWindow != null) {
                        // prepareForLoad is called before loadUrl so the window is readied before
                        // the request starts.
                        holder2.webWindow.prepareForLoad();
                    }
                    HomeCardHolder holder3 = this.webWindow;
                    if (holder3.webWindow != null) {
                        holder3.webWindow.loadUrl(url);
                    }
                } else {
                    // Inline HTML takes priority over the url and uses the card's base url as both
                    // base and history url; this path does not touch the shared url list.
                    this.webWindow.webWindow.loadDataWithBaseURL(this.navItem.baseUrl, html, "text/html", "UTF-8", this.navItem.baseUrl);
                }
                this.webWindow.setIndex(4);
                this.loaded = true;
            }
        }
    }

    /**
     * Acts only after a load. When expanded it reloads inline HTML if present, leaves url-loaded
     * content as it is, and clears pendingPause; when collapsed it sets pendingPause so the next
     * expansion returns here.
     */
    public void resumeContent() {
        if (this.loaded && this.navItem != null) {
            if (this.selected) {
                String html = this.navItem.htmlData;
                if (!StringUtils.isEmpty(html) && this.webWindow != null && this.webWindow.webWindow != null) {
                    this.webWindow.webWindow.loadDataWithBaseURL(this.navItem.baseUrl, html, "text/html", "UTF-8", this.navItem.baseUrl);
                }
                this.pendingPause = false;
                return;
            }
            this.pendingPause = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            layoutWebWindow(w, DeviceInfo.screenHeight);
        }
    }

    /**
     * Lays out the holder's view at the origin; skipped when there is no holder or view, or when
     * the international version flag is set.
     */
    public void layoutWebWindow(int width, int height) {
        View view;
        if (this.webWindow != null && (view = this.webWindow.getView()) != null && !SettingModel.isInternationalVersion()) {
            view.layout(0, 0, width, height);
        }
    }

    /**
     * True once the bar's content has a holder, that is after its first load.
     */
    public boolean hasWebWindow() {
        return this.webWindow != null;
    }

    public HomeCardHolder getWebWindow() {
        return this.webWindow;
    }

    @Override
    public boolean isExpanded() {
        return this.selected;
    }

    @Override
    public void setSelectionListener(ItemSelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Each of the four backgrounds is created on first request and then shared by every bar until
     * reloadResources rebuilds it.
     */
    public Drawable getSelectedPressedBackground() {
        if (selectedPressedBackground == null) {
            selectedPressedBackground = createSelectedPressedBackground();
        }
        return selectedPressedBackground;
    }

    public Drawable getSelectedBackground() {
        if (selectedBackground == null) {
            selectedBackground = createSelectedBackground();
        }
        return selectedBackground;
    }

    public Drawable getPressedBackground() {
        if (pressedBackground == null) {
            pressedBackground = createPressedBackground();
        }
        return pressedBackground;
    }

    public Drawable getDefaultBackground() {
        if (defaultBackground == null) {
            defaultBackground = createDefaultBackground();
        }
        return defaultBackground;
    }

    public ItemSelectionListener getSelectionListener() {
        return this.selectionListener;
    }

    /**
     * The host receives scroll events only when orientationType returns 2; otherwise the listener
     * is cleared. It runs right after the holder is created and can be called again to re-evaluate
     * the orientation.
     */
    public void attachWebView() {
        if (this.webWindow != null && this.webWindow.webWindow != null) {
            if (ViewUtils.orientationType() == 2) {
                this.webWindow.webWindow.setScrollListener(this.host);
            } else {
                this.webWindow.webWindow.setScrollListener((WebWindowListener) null);
            }
        }
    }

    @Override
    public void collapse() {
        if (this.itemView != null) {
            this.itemView.setSelected(false);
        }
        if (this.selected) {
            setWebWindowState(4);
        }
        if (this.itemView != null) {
            this.itemView.onCollapsed();
        }
        this.selected = false;
        postInvalidate();
        if (this.host != null) {
            FoldingBarHost foldingBarHost = this.host;
            CardInfo info = this.navItem;
            int i = this.position;
            foldingBarHost.onItemRemove(info);
        }
    }

    @Override
    public View getView() {
        if (this.selected) {
            if (this.webWindow == null || this.webWindow.getView() == null) {
                TextView textView = new TextView(getContext());
                textView.setText("NULL PAGE!");
                textView.setLayoutParams(new AbsListView.LayoutParams(-2));
                return textView;
            }
            return this.webWindow.getView();
        }
        return null;
    }

    public void setListener(CardClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public boolean isEditing() {
        return true;
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    @Override
    public void hide() {
        collapse();
    }

    /**
     * A bar opens once it has a card to show.
     */
    @Override
    public boolean isExpandable() {
        return this.navItem != null;
    }

    /**
     * Opening is animated once the card's content has loaded; before that the bar opens at once.
     */
    @Override
    public boolean shouldAnimateExpand() {
        return this.loaded;
    }
}
