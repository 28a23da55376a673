/*
 * Builds the browser home page as a horizontal LinearLayout around a list view whose adapter rows
 * are an optional header, a search row or placeholder, a banner, and a top container that holds
 * the famous-site grid in portrait. Orientation-change notifications move the grid between that
 * top container and a side container placed left of the list, applying per-mode weights, heights
 * and paddings; theme-change notifications recolor the grid, divider and folding bars. As
 * context-menu listener it runs the item ids of the menu built by HomePageLongClickListener,
 * sending them to the data source or the web window controller. As touch interceptor,
 * dispatchTouchToWebWindow and dispatchTouchEvent share the skipNextTouch and lastTouchResult
 * fields. The helper listeners created in field initializers each keep a reference back to this
 * layout and use its package-visible fields.
 */
package com.uc.browser.homepage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.webkit.WebViewEx;
import com.uc.browser.webwindow.HitTestData;
import com.uc.browser.webwindow.RefreshWebView;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.TouchInterceptor;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.contextmenu.ContextMenuListener;
import com.uc.widget.listview.AbsListView;

import java.util.ArrayList;

public final class HomePageLayout extends LinearLayout implements Observer, TouchInterceptor, ContextMenuListener {
    Context context;
    HomePageCallback dataSource;
    HomeListAdapter pageAdapter;
    View popupView;
    /**
     * When true and popupView is set, dispatchDraw paints popupView over the children and onLayout
     * places it at the bottom of contentView.
     */
    boolean popupShowing;

    FamousSiteView siteGrid;
    /**
     * Created on the first landscape layout and kept afterwards; it holds the grid and the divider
     * and is hidden again in portrait.
     */
    private TouchInterceptLayout landscapeContainer;
    private CardContainer topContainer;
    HomepageListView contentView;
    EditText searchEditText;
    private View gapView;

    private View landscapeDivider;

    /**
     * 0 before any layout, 1 after layoutPortrait, 2 after layoutLandscape; the orientation
     * handler compares it so it does not redo the mode already in place.
     */
    private int layoutMode;

    /**
     * Left and right margin of the landscape container, read from a dimension resource in the
     * constructor.
     */
    int pageMargin;

    private View headerWidget;
    private View topWidget;
    private View searchWidget;
    /**
     * Empty placeholder row, created only in the international version, that takes the place of
     * searchWidget; its height is set per orientation.
     */
    private View fakeSearchWidget;
    private View bannerView;
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Reset to false on every orientation change notification.
     */
    boolean layoutPending;
    /**
     * Lets dispatchDraw schedule its start-up tasks on the first draw only.
     */
    private boolean firstDraw = true;
    /**
     * Landscape weights, cached per version flavor by getFamousSiteWeight and getNavigationWeight;
     * -1 marks a value not yet loaded, and 0 is stored when resources are unavailable.
     */
    private float famousSiteWeightIntl = -1;
    private float famousSiteWeight = -1;
    private float navigationWeightIntl = -1;
    private float navigationWeight = -1;
    /**
     * Set by dispatchTouchToWebWindow after it has dispatched an event itself and stored the
     * outcome in lastTouchResult, so that the next dispatchTouchEvent call returns that outcome
     * once instead of dispatching a second time.
     */
    private boolean skipNextTouch;
    private boolean lastTouchResult;

    /**
     * These helpers are built in field initializers, which run before the constructor body, so
     * eventListener is already set when the constructor hands it to the site grid.
     */
    HomeCardProvider stateListener = new HomeCardProviderImpl(this);

    private ItemActionListener eventListener = new ItemActionHandler(this);

    View.OnLongClickListener longClickListener = new HomePageLongClickListener(this);

    FoldingBarHost actionListener = new HomePageActionListener(this);

    /**
     * Called from HomePageActionListener.onSearchText. In landscape (configuration orientation 2)
     * it fills the 1x1 EditText from initSearchInput, puts the cursor at the end, focuses it and
     * posts a ToggleSoftInputRunnable 30 ms later. In any other orientation it toggles the soft
     * keyboard against the web view's window token instead.
     */
    static void showSearchText(HomePageLayout layout, String text) {
        layout.initSearchInput();
        if (layout.getContext().getResources().getConfiguration().orientation == 2) {
            // initSearchInput swallows every failure, so the field can still be null here, and the
            // text is then dropped.
            if (layout.searchEditText != null) {
                layout.searchEditText.setText(text);
                layout.searchEditText.setSelection(layout.searchEditText.length());
                layout.searchEditText.requestFocus();
                layout.postDelayed(new ToggleSoftInputRunnable(layout), 30L);
            }
        } else {
            WebWindowController wwc = layout.getWebWindow();
            if (wwc != null && wwc.getWebView() != null) {
                View wv = wwc.getWebView();
                InputMethodManager.peekInstance().toggleSoftInputFromWindow(wv.getWindowToken(), 0, 2);
            }
        }
    }

    /**
     * Acts only for the international version with an Activity context: registers a new
     * VisibleFrameLayoutListener on the decor view's tree observer and keeps it in
     * globalLayoutListener. A second call registers another listener, and the field then holds
     * only the newest one.
     */
    static void addGlobalLayoutListener(HomePageLayout layout) {
        if (SettingModel.isInternationalVersion() && layout.context instanceof Activity) {
            Window window = ((Activity) layout.context).getWindow();
            if (window != null && window.getDecorView() != null && window.getDecorView().getViewTreeObserver() != null) {
                layout.globalLayoutListener = new VisibleFrameLayoutListener(layout);
                window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layout.globalLayoutListener);
            }
        }
    }

    /**
     * Hides the soft keyboard through the web view's window token; does nothing when the
     * controller or its web view is null.
     */
    static void hideInputMethod(HomePageLayout layout) {
        WebWindowController wwc = layout.getWebWindow();
        if (wwc != null) {
            View wv = wwc.getWebView();
            if (wv != null) {
                InputMethodManager.peekInstance().hideSoftInputFromWindow(wv.getWindowToken(), 0);
            }
        }
    }

    /**
     * Registers for orientation and theme notifications, then adds adapter rows in this order:
     * domestic header, search widget or placeholder, banner, and last the top container with its
     * gap view. It finishes with the layout for the current orientation, which is also what first
     * places the site grid.
     */
    public HomePageLayout(Context context, HomePageCallback callback) {
        super(context);
        this.context = context;
        this.dataSource = callback;
        FoldingBar.reloadResources();
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_ORIENTATION_CHANGED);
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
        // Horizontal, so that in landscape the side container and the list sit next to each other.
        setOrientation(HORIZONTAL);
        applyPadding();

        this.siteGrid = new FamousSiteView(this.context);
        // Grid item actions go to ItemActionHandler.
        this.siteGrid.listener = eventListener;
        this.pageMargin = (int)context.getResources().getDimension(R.dimen.navigation_page_margin);
        if (this.topContainer == null) {
            this.topContainer = new CardContainer(this.context);
        }
        if (this.gapView == null) {
            this.gapView = new View(this.context);
            this.gapView.setBackgroundColor(Color.TRANSPARENT);
        }
        // The gap view sits in the top container under the grid, at a fixed height from resources.
        int height = (int)getResources().getDimension(R.dimen.home_page_gap_view_height);
        this.topContainer.addView(this.gapView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        // Themes the grid before it is attached to any container.
        refreshGridTheme();

        this.contentView = new HomepageListView(this.context);
        this.pageAdapter = new HomeListAdapter(this.context);
        this.contentView.setAdapter(this.pageAdapter);
        this.contentView.itemsListener = new HomeListViewListener(this);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(this.contentView, params);

        // The header and top widget are set up only in the domestic version.
        if(ViewUtils.isDomesticVersion()) {
            if (this.headerWidget == null) {
                this.headerWidget = this.dataSource.getEmptyView();
            }
            if (this.topWidget == null) {
                this.topWidget = this.dataSource.getHeaderView();
                // The top widget reports its scrolling back through HomePageWidgetListener, which
                // updates the list view's overlap value.
                if (this.topWidget instanceof HomepageScrollable) {
                    ((HomepageScrollable) this.topWidget).setCallback(new HomePageWidgetListener(this));
                }
            }
            // The top widget is handed to the list view rather than added as a row, and its
            // current index seeds topWidgetOverlap.
            if (this.topWidget != null && this.contentView != null) {
                this.contentView.topWidget = this.topWidget;
                if (this.topWidget instanceof HomepageScrollable) {
                    this.contentView.topWidgetOverlap = ((HomepageScrollable) this.topWidget).getCurrentIndex();
                }
            }
            if (this.headerWidget != null && this.pageAdapter != null) {
                // The params are rewrapped before the header becomes an adapter row.
                fixHeaderParams();
                this.pageAdapter.addView(this.headerWidget);
            }
        }
        if (!SettingModel.isInternationalVersion()) {
            this.searchWidget = this.dataSource.getFooterView();
            // A view with a parent is skipped, since Android allows a view only one parent.
            if (this.searchWidget != null && this.searchWidget.getParent() == null) {
                if (this.pageAdapter != null) {
                    this.pageAdapter.addView(this.searchWidget);
                }
            }
        }else{
            // The placeholder gets its height later, from layoutPortrait or layoutLandscape.
            this.fakeSearchWidget = new View(this.context);
            if(this.pageAdapter != null){
                this.pageAdapter.addView(this.fakeSearchWidget);
            }
        }
        this.bannerView = this.dataSource.getContentView();
        if (this.bannerView != null && this.bannerView.getParent() == null) {
            if(this.pageAdapter != null) {
                this.pageAdapter.addView(this.bannerView);
            }
        }

        // The top container is the last row, and in portrait the grid is its first child.
        if(this.pageAdapter != null) {
            this.pageAdapter.addView(this.topContainer);
        }

        // orientationType 1 selects the portrait layout; any other value selects landscape.
        int orientType = ViewUtils.orientationType();
        if (orientType == 1) {
            layoutPortrait();
        } else {
            layoutLandscape();
        }
    }

    /**
     * Bottom padding only, applied again after each theme change notification.
     */
    private void applyPadding() {
        int padding_bottom = (int)getResources().getDimension(R.dimen.navigation_page_padding_bottom);
        setPadding(0,0,0,padding_bottom);
    }

    /**
     * The header is shown as a list row, so its existing params are rewrapped as the list's own
     * LayoutParams type, a full-width row of the same height. A null param is left as is.
     */
    final void fixHeaderParams() {
        // Also called on every HomePageWidgetListener.onOffset, so the row height follows the
        // header's current params height.
        if (this.headerWidget != null) {
            ViewGroup.LayoutParams param = this.headerWidget.getLayoutParams();
            if (param != null) {
                this.headerWidget.setLayoutParams(new AbsListView.LayoutParams(param.height));
            }
        }
    }

    /**
     * Creates the EditText once, at 1x1 pixels with weight 0 so it takes almost no room, and adds
     * it as the last child of this layout; later calls reuse it. Any exception is swallowed, and
     * the field stays null if it was thrown before the assignment.
     */
    final void initSearchInput() {
        try {
            if (this.searchEditText == null) {
                EditText etEdit = new EditText(getContext());
                etEdit.setFocusable(true);
                etEdit.setFocusableInTouchMode(true);
                etEdit.addTextChangedListener(new InputTextWatcher(this));
                // IME option 6 is EditorInfo.IME_ACTION_DONE; the resulting editor action goes to
                // InputEditorActionListener.
                etEdit.setImeOptions(6);
                etEdit.setOnEditorActionListener(new InputEditorActionListener(this));
                this.searchEditText = etEdit;
                this.searchEditText.setBackgroundColor(Color.TRANSPARENT);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(1, 1);
                param.weight = 0;
                addView(this.searchEditText, param);
            }
        } catch (Throwable t) {}
    }

    /**
     * Reloads text styles, lets each HomepageController child refresh itself, then sets the grid
     * line color and background color and reapplies padding for the grid layout's display mode.
     */
    private void refreshGridTheme() {
        FamousSiteView grid = this.siteGrid;
        FamousSiteTextView.loadStyleResources();
        int n = grid.getChildCount();
        for (int i = 0; i < n; i++) {
            View child = grid.getChildAt(i);
            if (child instanceof HomepageController) {
                ((HomepageController) child).onRefresh();
            }
        }
        // The resource manager is refreshed before colors are read through ResourceStrings; the
        // same pairing comes before most ResourceStrings reads in this file.
        ResourceManager.getInstance().refresh();
        int ling_color = ResourceStrings.getColor("siteview_grid_ling_color");
        grid.gridLinePaint.setColor(ling_color);

        grid.setBackgroundColor(ResourceStrings.getColor("siteview_background_color"));
        grid.applyPadding(grid.getLayout().getDisplayMode());
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The popup is painted after the children so it lies on top, at the position layoutPopup
        // gave it; any error while drawing it is ignored.
        if ((this.popupShowing) && (this.popupView != null)) {
            try {
                canvas.save();
                View w = this.popupView;
                canvas.translate(w.getLeft(), w.getTop());
                w.draw(canvas);
                canvas.restore();
            } catch (Throwable e) {}
        }
        // On the first draw only, FirstDrawDelayedTask is scheduled 500 ms later and
        // DeferredTaskRunnable on the next pass of the message loop.
        if (this.firstDraw) {
            this.firstDraw = false;
            postDelayed(new FirstDrawDelayedTask(this), 500L);
            post(new DeferredTaskRunnable(this));
        }
    }

    /**
     * Reaches the controller through the list view's widget holder; null when contentView, the
     * holder or its webWindow is null.
     */
    final WebWindowController getWebWindow() {
        HomeCardHolder state = getWebWindowState();
        return state != null ? state.webWindow : null;
    }

    private HomeCardHolder getWebWindowState() {
        return this.contentView != null ? this.contentView.getWidgetController() : null;
    }

    @Override
    public final void notify(Message2 message) {
        if ((message != null)) {
            // Theme change: reload folding bar resources and refresh every FoldingBar row, redraw
            // the list, recolor the landscape divider if it exists, then re-theme the grid and
            // reapply padding.
            if(message.type == NotificationCenter.NOTIFY_THEME_CHANGED) {
                if (this.pageAdapter != null) {
                    HomeListAdapter adapter = this.pageAdapter;
                    FoldingBar.reloadResources();
                    // The adapter's views are cast to a list of views, and any entry that is not a
                    // FoldingBar is skipped.
                    for (View view : (ArrayList<View>) adapter.views) {
                        if (view != null && view instanceof FoldingBar) {
                            ((FoldingBar) view).refreshItemView();
                        }
                    }
                }
                if (this.contentView != null) {
                    this.contentView.invalidate();
                }
                ResourceManager.getInstance().refresh();
                if (this.landscapeDivider != null) {
                    this.landscapeDivider.setBackgroundColor(ResourceStrings.getColor("homepage_landscape_divider_color"));
                }
                refreshGridTheme();
                applyPadding();
            }else if(message.type == NotificationCenter.NOTIFY_ORIENTATION_CHANGED) {
                // Orientation change: calls setImageLoadingEnabled(false), collapses expanded rows
                // and clears the grid's edit state before choosing a layout. Any exception ends
                // the handler quietly and skips every later step.
                try {
                    WebWindowController wwc = getWebWindow();
                    if (wwc != null) {
                        wwc.setImageLoadingEnabled(false);
                    }
                    this.layoutPending = false;
                    this.pageAdapter.collapseExpanded();
                    resetGridState();
                    // A grid layout height of 1 selects portrait and any other value landscape,
                    // each only if not already active. For example, height 2 with layoutMode 1
                    // runs layoutLandscape, while height 2 with layoutMode 2 runs neither.
                    if (siteGrid.getLayoutHeight() == 1) {
                        if (layoutMode != 1) {
                            layoutPortrait();
                        }
                    } else if (layoutMode != 2) {
                        layoutLandscape();
                    }
                    // Runs whether or not the mode changed.
                    siteGrid.applyLayoutMode();
                    // Each FoldingBar row then reattaches its web view.
                    for (View view : (ArrayList<View>) this.pageAdapter.views) {
                        if (view instanceof FoldingBar) {
                            ((FoldingBar) view).attachWebView();
                        }
                    }
                } catch (Exception e) {}
            }
        }
    }

    private void layoutLandscape() {
        LinearLayout.LayoutParams layoutparams;
        LinearLayout.LayoutParams lp;
        TouchInterceptLayout wrapper = this.landscapeContainer;
        // The container and its divider are built once. Index 0 places the container left of the
        // list view, with pageMargin on both sides, and it stays hidden until the grid is inside.
        if (wrapper == null) {
            wrapper = new TouchInterceptLayout(this.context);
            this.landscapeContainer = wrapper;
            layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutparams.setMargins(pageMargin, 0, pageMargin, 0);
            addView(wrapper, 0, layoutparams);
            wrapper.setVisibility(View.GONE);
            ResourceManager.getInstance().refresh();

            if (this.landscapeDivider == null) {
                this.landscapeDivider = new View(this.context);
                this.landscapeDivider.setBackgroundColor(ResourceStrings.getColor("homepage_landscape_divider_color"));
            }
            float width = ResourceStrings.getDimension(R.dimen.home_page_landscape_divider_width);
            float marginTop = ResourceStrings.getDimension(R.dimen.home_page_landscape_divider_margin_top);
            lp = new LinearLayout.LayoutParams((int)width, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.topMargin = (int)marginTop;
            // The divider is the first child until the grid is inserted at index 0 ahead of it.
            wrapper.addView(this.landscapeDivider, lp);
        }
        // Detaches the grid from the top container, which is then hidden together with the gap
        // view.
        this.topContainer.removeView(this.siteGrid);
        this.topContainer.setVisibility(View.GONE);
        this.gapView.setVisibility(View.GONE);
        wrapper.setVisibility(View.VISIBLE);
        // Adds the grid only if it has no parent, so a repeat landscape layout does not add it
        // twice.
        if (this.siteGrid.getParent() == null) {
            wrapper.addView(this.siteGrid, 0);
        }
        layoutparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutparams.weight = 1.0F;
        this.siteGrid.setLayoutParams(layoutparams);

        // The container and list weights come from dimension resources through the two cached
        // getters; a 0 from missing resources is applied as is.
        float weight;
        if(wrapper.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            layoutparams = (LinearLayout.LayoutParams)wrapper.getLayoutParams();
            weight = this.getFamousSiteWeight();
            layoutparams.weight = weight;
        }
        ResourceManager.getInstance().refresh();
        // contentView was added with this layout's LinearLayout params in the constructor, so the
        // cast holds.
        lp = (LinearLayout.LayoutParams)this.contentView.getLayoutParams();
        if(lp != null) {
            weight = this.getNavigationWeight();
            lp.weight = weight;
        }

        // The search row and placeholder take their landscape heights, and the search row its
        // landscape padding.
        if (this.searchWidget != null) {
            int height = (int)ResourceStrings.getDimension(R.dimen.homepage_search_widget_height_landscape);
            int padding_left = (int)ResourceStrings.getDimension(R.dimen.homepage_search_widget_padding_left_landscape);
            int padding_top = (int)ResourceStrings.getDimension(R.dimen.homepage_search_widget_padding_top_landscape);
            int padding_right = (int)ResourceStrings.getDimension(R.dimen.homepage_search_widget_padding_right_landscape);
            int padding_bottom = (int)ResourceStrings.getDimension(R.dimen.homepage_search_widget_padding_bottom_landscape);
            this.searchWidget.setLayoutParams(new AbsListView.LayoutParams(height));
            this.searchWidget.setPadding(padding_left,padding_top,padding_right,padding_bottom);
        }
        if(this.fakeSearchWidget != null){
            int height = (int)ResourceStrings.getDimension(R.dimen.homepage_fake_search_widget_height_landscape);
            this.fakeSearchWidget.setLayoutParams(new AbsListView.LayoutParams(height));
        }
        if (this.bannerView != null) {
            boolean isIn = SettingModel.isInternationalVersion();
            int padding_left = isIn ? (int)ResourceStrings.getDimension(R.dimen.homepage_banner_padding_left_intl_landscape) : (int)ResourceStrings.getDimension(R.dimen.homepage_banner_padding_left_landscape);
            int padding_top = (int)ResourceStrings.getDimension(R.dimen.homepage_banner_padding_top_landscape);
            int padding_right = isIn ? (int)ResourceStrings.getDimension(R.dimen.homepage_banner_padding_right_intl_landscape) : (int)ResourceStrings.getDimension(R.dimen.homepage_banner_padding_right_landscape);
            int padding_bottom = (int)ResourceStrings.getDimension(R.dimen.homepage_banner_padding_bottom_landscape);
            // -2 is WRAP_CONTENT, so the banner row keeps its own height; only its padding depends
            // on orientation and version.
            this.bannerView.setLayoutParams(new AbsListView.LayoutParams(-2));
            this.bannerView.setPadding(padding_left,padding_top,padding_right,padding_bottom);
        }
        // Recorded so a later orientation notification can skip a repeat landscape layout.
        layoutMode = 2;
    }

    /**
     * Inverse of layoutLandscape: the grid goes back as first child of the top container at full
     * width and content height, the gap view is shown, the list weight returns to 0, and the
     * search, placeholder and banner rows get their portrait dimensions.
     */
    private void layoutPortrait() {
        if (this.landscapeContainer != null) {
            this.landscapeContainer.removeView(this.siteGrid);
            this.landscapeContainer.setVisibility(View.GONE);
        }
        this.topContainer.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The grid must have no parent here, or addView throws IllegalStateException. The
        // constructor adds the grid nowhere before this call, the step above detaches it from the
        // side container, and the orientation handler skips this call while mode 1 is active.
        this.topContainer.addView(this.siteGrid, 0, lp);
        this.gapView.setVisibility(View.VISIBLE);
        ResourceManager.getInstance().refresh();
        lp = (LinearLayout.LayoutParams)this.contentView.getLayoutParams();
        if (lp != null) {
            // Weight 0 clears the landscape weight, since the side container is hidden in
            // portrait.
            lp.weight = 0.0F;
        }
        if (this.searchWidget != null) {
            int height = (int)ResourceStrings.getDimension(R.dimen.homepage_search_widget_height);
            int padding_left = (int)ResourceStrings.getDimension(R.dimen.homepage_search_widget_padding_left);
            int padding_top = (int)ResourceStrings.getDimension(R.dimen.homepage_search_widget_padding_top);
            int padding_right = (int)ResourceStrings.getDimension(R.dimen.homepage_search_widget_padding_right);
            int padding_bottom = (int)ResourceStrings.getDimension(R.dimen.homepage_search_widget_padding_bottom);
            this.searchWidget.setLayoutParams(new AbsListView.LayoutParams(height));
            this.searchWidget.setPadding(padding_left,padding_top,padding_right,padding_bottom);
        }
        if(this.fakeSearchWidget != null){
            int height = (int)ResourceStrings.getDimension(R.dimen.homepage_fake_search_widget_height_portrait);
            this.fakeSearchWidget.setLayoutParams(new AbsListView.LayoutParams(height));
        }
        if (this.bannerView != null) {
            boolean isIn = SettingModel.isInternationalVersion();
            int padding_left = isIn ? (int)ResourceStrings.getDimension(R.dimen.homepage_banner_padding_left_intl) : (int)ResourceStrings.getDimension(R.dimen.homepage_banner_padding_left);
            int padding_top = (int)ResourceStrings.getDimension(R.dimen.homepage_banner_padding_top);
            int padding_right = isIn ? (int)ResourceStrings.getDimension(R.dimen.homepage_banner_padding_right_intl) : (int)ResourceStrings.getDimension(R.dimen.homepage_banner_padding_right);
            int padding_bottom = (int)ResourceStrings.getDimension(R.dimen.homepage_banner_padding_bottom);
            this.bannerView.setLayoutParams(new AbsListView.LayoutParams(-2));
            this.bannerView.setPadding(padding_left,padding_top,padding_right,padding_bottom);
        }
        layoutMode = 1;
    }

    @Override
    public final void onContextMenuShow()
    {
    }

    @Override
    public final void onContextMenuHide()
    {
        // Undoes what the long-click listener set up: the top widget is redrawn, swallowingTouch
        // goes back to false and the list's touch state is reset. A grid item left in edit mode
        // then leaves it.
        if (this.contentView != null)
        {
            this.contentView.invalidateTopWidget();
            this.contentView.swallowingTouch = false;
            this.contentView.resetTouchState();
        }
        resetGridState();
    }

    private void resetGridState() {
        // Takes the grid's pressed item, if any, out of edit mode; the reference to it is left in
        // place.
        if (this.siteGrid != null) {
            FamousSiteView grid = this.siteGrid;
            if (grid.pressedItem != null) {
                grid.pressedItem.setEditMode(false);
            }
        }
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem item, Object data) {
        // The ids match those HomePageLongClickListener puts in the menu. With HitTestData every
        // id listed below is handled. With a String only 20002 and 20003 are handled, both opening
        // the text in a new window, with true or false as the second argument.
        boolean handled = false;
        if ((data instanceof HitTestData)) {
            HitTestData hitData = (HitTestData)data;
            switch (item.getItemId())
            {
                case 20020:
                    this.dataSource.refresh();
                    handled = true;
                    break;
                case 20021:
                    WebWindowController wwc = getWebWindow();
                    if (wwc != null) {
                        wwc.isLoading();
                    }
                    handled = true;
                    break;
                case 20022:
                    wwc = getWebWindow();
                    if (wwc != null) {
                        wwc.exitFullscreen();
                    }
                    handled = true;
                    break;
                case 20023:
                    HomeCardHolder state = getWebWindowState();
                    // Only a RefreshWebView is used here, and its text input is finished if
                    // present.
                    if ((state != null) && (state.webWindow != null) && ((state.webWindow.getWebView() instanceof RefreshWebView))) {
                        WebViewEx rweb = (RefreshWebView)state.webWindow.getWebView();
                        if (rweb.textInput != null) {
                            rweb.textInput.finishInput();
                        }
                    }
                    handled = true;
                    break;
                case 20019:
                    // The first clipboard entry goes to showClipboardText.
                    showClipboardText(ClipboardModel.getInstance().getFirstClipboardData());
                    handled = true;
                    break;
                case 20002:
                    this.dataSource.openInNewWindow(hitData.getUrl(), true);
                    handled = true;
                    break;
                case 20003:
                    this.dataSource.openInNewWindow(hitData.getUrl(), false);
                    handled = true;
                    break;
                case 20081:
                    wwc = getWebWindow();
                    if (wwc != null) {
                        wwc.handleTextMenuAction();
                    }
                    handled = true;
                    break;
            }
        }

        // Data that is HitTestData is never a String, so in effect this branch serves String data
        // only.
        if ((!handled) && ((data instanceof String))) {
            String hitData = (String)data;
            switch (item.getItemId()) {
                case 20002:
                    this.dataSource.openInNewWindow(hitData, true);
                    break;
                case 20003:
                    this.dataSource.openInNewWindow(hitData, false);
                    break;
            }
        }
    }

    /**
     * Hands the text to the controller's removeTab; does nothing without a controller.
     */
    public final void showClipboardText(String text) {
        WebWindowController wwc = getWebWindow();
        if (wwc != null)
        {
            wwc.removeTab(text);
        }
    }

    /**
     * The empty body does not call super, so window focus changes are not passed on to the
     * children.
     */
    @Override
    public final void dispatchWindowFocusChanged(boolean hasFocus) {}

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        boolean result;
        // Replays the result of the dispatch already done by dispatchTouchToWebWindow
        if (this.skipNextTouch) {
            this.skipNextTouch = false;
            result = this.lastTouchResult;
        } else {
            result = super.dispatchTouchEvent(event);
        }
        return result;
    }

    @Override
    public final boolean dispatchTouchToWebWindow(MotionEvent event) {
        // With a holder, this layout first dispatches the event itself and stores the result for
        // the replay in dispatchTouchEvent. It then makes the holder non-interactive while pressed
        // and interactive otherwise, and returns the pressed state. Without a holder nothing is
        // dispatched and false is returned.
        boolean isPressed = false;
        HomeCardHolder state = getWebWindowState();
        if (state != null) {
            this.lastTouchResult = dispatchTouchEvent(event);
            this.skipNextTouch = true;
            isPressed = state.isPressed();
            if (isPressed) {
                state.setInteractive(false);
            } else {
                state.setInteractive(true);
            }
        }
        return isPressed;
    }

    @Override
    public final int getTouchMode() {
        return 0;
    }

    /**
     * Reads the dimension resource once per version flavor and keeps it in the matching field, so
     * later calls and later switches to landscape reuse it.
     */
    final float getFamousSiteWeight() {
        float weight;
        if (SettingModel.isInternationalVersion()) {
            if (this.famousSiteWeightIntl == -1) {
                if (getResources() == null) {
                    this.famousSiteWeightIntl = 0;
                } else {
                    this.famousSiteWeightIntl = getResources().getDimension(R.dimen.home_page_landscape_weight_of_famoussite_intl);
                }
            }
            weight = this.famousSiteWeightIntl;
        } else {
            if (this.famousSiteWeight == -1) {
                if (getResources() == null) {
                    this.famousSiteWeight = 0;
                } else {
                    this.famousSiteWeight = getResources().getDimension(R.dimen.home_page_landscape_weight_of_famoussite);
                }
            }
            weight = this.famousSiteWeight;
        }
        return weight;
    }

    /**
     * Same caching scheme as getFamousSiteWeight, for the list view's landscape weight.
     */
    final float getNavigationWeight() {
        float weight;
        if (SettingModel.isInternationalVersion()) {
            if (this.navigationWeightIntl == -1) {
                if (getResources() == null) {
                    this.navigationWeightIntl = 0;
                } else {
                    this.navigationWeightIntl = getResources().getDimension(R.dimen.home_page_landscape_weight_of_navigation_list_intl);
                }
            }
            weight = this.navigationWeightIntl;
        } else {
            if (this.navigationWeight == -1) {
                if (getResources() == null) {
                    this.navigationWeight = 0;
                } else {
                    this.navigationWeight = getResources().getDimension(R.dimen.home_page_landscape_weight_of_navigation_list);
                }
            }
            weight = this.navigationWeight;
        }
        return weight;
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs after the children are placed, so the popup is positioned from contentView's final
        // bounds.
        super.onLayout(changed, l, t, r, b);
        layoutPopup();
    }

    // Places the popup view at the bottom of the content view, using its full width
    final void layoutPopup() {
        if ((popupShowing) && (contentView != null) && (popupView != null)) {
            int w = contentView.getWidth();
            int h = contentView.getHeight();
            // Skipped until contentView has a nonzero size, for example before its first layout.
            if ((w > 0) && (h > 0)) {
                try {
                    int l = contentView.getLeft();
                    int b = contentView.getBottom();
                    // The width is exact and the height is unspecified, so the popup picks its own
                    // height.
                    int widthSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
                    int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                    popupView.measure(widthSpec, heightSpec);
                    // Example: contentView bottom 800 and measured popup height 120 give top 680,
                    // so the popup spans 680 to 800.
                    int t = b - popupView.getMeasuredHeight();
                    popupView.layout(l, t, w + l, b);
                }catch (Throwable e) {}
            }
        }
    }

    /**
     * Height of the window's visible display frame, which leaves out areas such as the status bar
     * or an open soft keyboard. A non-Activity context gives 0, and so does a missing window or
     * decor view, through the empty Rect.
     */
    public static int getVisibleFrameHeight(Context context) {
        int height = 0;
        if ((context instanceof Activity)) {
            Rect r = new Rect();
            Window window = ((Activity) context).getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    decorView.getWindowVisibleDisplayFrame(r);
                }
            }
            height = r.height();
        }
        return height;
    }
}
