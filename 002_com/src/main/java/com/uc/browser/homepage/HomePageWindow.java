/*
 * Singleton handler that owns the home page layout and links it to the message dispatcher and the
 * stored home page data. getHomeView builds the layout on first use and calls rebuildContent,
 * which fills the famous-site grid and card list from HomeDataManager and sizes the cards; a
 * DATA_CHANGED event clears and re-runs that rebuild. The message handlers update the existing
 * layout, for example refreshing history cards or showing and hiding a pull-down tip. The callback
 * methods go the other way, turning user actions into dispatcher messages, load requests, a
 * context menu and card requests on the DataController.
 */
package com.uc.browser.homepage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.Public.Interface.IGenenalSyncResult;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.HistoryModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.webkit.MoveCursorArgs;
import com.uc.browser.homepage.famoussite.FamousSite;
import com.uc.browser.webwindow.MessageInterceptor;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.config.UsItemStore;
import com.uc.framework.BaseHandler;
import com.uc.framework.BaseHandler;
import com.uc.framework.LoadRequest;
import com.uc.framework.NamedHandler;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Message2;
import com.uc.framework.resources.IconDrawable;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.LoadTracker;
import com.uc.util.device.DeviceInfo;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.contextmenu.ContextMenu;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.contextmenu.ContextMenuManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HomePageWindow extends BaseHandler implements HomePageDataListener, HomePageCallback {
    /**
     * Created by the first getInstance call and never reset in this class, so all callers share
     * one window and one layout.
     */
    private static HomePageWindow instance;
    /**
     * Stays null until getHomeView first runs; message branches that touch it check it first,
     * except 1099, which goes through getHomeView and so may create it.
     */
    HomePageLayout homeView;

    /**
     * Built in the constructor with this window as its listener; insertItem, addItem, removeItem
     * and CARD_CHANGED hand cards to its repository.
     */
    private DataController dataController;

    public static HomePageWindow getInstance() {
        if (instance == null) {
            instance = new HomePageWindow();
        }
        return instance;
    }

    @Override
    public final Object handleMessageSync(Message message) {
        // Clears the cards and re-measures the layout at exactly its current width and height, so
        // the rebuilt children fit the existing size rather than a new one. Without a home view this
        // only falls through to the base handler.
        if (message.what == 1368 && this.homeView != null) {
            HomePageLayout homeView = this.homeView;
            homeView.contentView.resetState();
            homeView.pageAdapter.clear();
            homeView.pageAdapter.notifyDataSetChanged();
            homeView.measure(View.MeasureSpec.makeMeasureSpec(homeView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(homeView.getHeight(), View.MeasureSpec.EXACTLY));
            homeView.layout(homeView.getLeft(), homeView.getTop(), homeView.getRight(), homeView.getBottom());
        }
        // The base handler is called afterwards for every message, so its result is what callers
        // get, 1368 included.
        return super.handleMessageSync(message);
    }

    @Override
    public final void handleMessage(Message message) {
        // Refreshes history cards only outside the domestic version, the same condition under
        // which rebuildContent creates them, and only those whose shouldRefresh returns true.
        if (message.what == 1251) {
            if (this.homeView != null) {
                HomeListAdapter homeListAdapter = this.homeView.pageAdapter;
                if (!ViewUtils.isDomesticVersion()) {
                    int size = homeListAdapter.views.size();
                    for (int i = 0; i < size; i++) {
                        View view = (View) homeListAdapter.views.get(i);
                        if (view instanceof MostRecentHistoryView) {
                            MostRecentHistoryView mostRecentHistoryView = (MostRecentHistoryView) view;
                            if (mostRecentHistoryView.shouldRefresh()) {
                                List mostRecentVistedHistoryDataList = HistoryModel.getInstance().getMostRecentVistedHistoryDataList();
                                mostRecentHistoryView.createDefaultBackground();
                                mostRecentHistoryView.setHistoryItems(mostRecentVistedHistoryDataList);
                            }
                        }
                    }
                }
            }
        } else if (message.what == 1099) {
            // The message object must be a String; any other type throws ClassCastException, while
            // null is passed on.
            String clipboardText = (String) message.obj;
            // Goes through getHomeView rather than the field, so on first use the layout is built
            // and filled before the text is shown.
            getHomeView().showClipboardText(clipboardText);
        } else if (message.what == 1101) {
            if (this.homeView != null) {
                HomePageLayout homeView = this.homeView;
                // The flag is raised before the tip is built; the tip is a horizontal row of icon
                // and text wrapped in a vertical container, stored as popupView and laid out by
                // layoutPopup.
                homeView.popupShowing = true;
                ResourceStrings resourceStrings = ResourceManager.getInstance().getResourceStrings();
                LinearLayout linearLayout = new LinearLayout(homeView.getContext());
                linearLayout.setBackgroundDrawable(resourceStrings.getDrawable("prompt_tip_bg.9.png"));
                ImageView imageView = new ImageView(homeView.getContext());
                imageView.setImageDrawable(resourceStrings.getDrawable("pulldown_to_show_weather_icon.png"));
                // The icon is a square, this size on both sides.
                int dimension = (int) ResourceStrings.getDimension(R.dimen.weather_widget_pulldown_to_show_tip_icon_size);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimension, dimension);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.rightMargin = (int) ResourceStrings.getDimension(R.dimen.weather_widget_pulldown_to_show_tip_icon_marginright);
                linearLayout.addView(imageView, layoutParams);
                TextView textView = new TextView(homeView.getContext());
                textView.setText(ResourceStrings.getString(1759));
                textView.setTextColor(ResourceStrings.getColor("toast_common_text_color"));
                // Pixels, because getDimension already returns pixels.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.toast_text_size));
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textParams.gravity = Gravity.CENTER_VERTICAL;
                linearLayout.addView(textView, textParams);
                LinearLayout container = new LinearLayout(homeView.getContext());
                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The tip keeps its natural size
                // in the middle of the container.
                containerParams.gravity = Gravity.CENTER;
                container.setOrientation(LinearLayout.VERTICAL);
                container.addView(linearLayout, containerParams);
                homeView.popupView = container;
                homeView.layoutPopup();
                homeView.invalidate();
            }
        } else if (message.what == 1102) {
            if (this.homeView != null) {
                HomePageLayout homeView = this.homeView;
                // Hiding only clears the flag and redraws; popupView itself stays set, and a
                // repeated hide message redraws nothing.
                if (homeView.popupShowing) {
                    homeView.popupShowing = false;
                    homeView.invalidate();
                }
            }
        } else if (message.what == 1103) {
            if (this.homeView != null) {
                HomePageLayout homeView = this.homeView;
                if (homeView.contentView != null) {
                    // With no content view the pull-down request is dropped.
                    homeView.contentView.pullDown();
                }
            }
        } else if (message.what == 1622) {
            // FirstItemRefresher is handed to runWhenIdle rather than run here; it reloads the
            // first folding bar it finds.
            ViewUtils.runWhenIdle(new FirstItemRefresher(this));
        }
    }

    public HomePageWindow() {
        // Every id handled above is registered here; 1368 is answered by handleMessageSync and the
        // others by handleMessage.
        registerMessage(1099);
        registerMessage(1251);
        registerMessage(1368);
        registerMessage(1101);
        registerMessage(1102);
        registerMessage(1103);
        registerMessage(1622);
        NotificationCenter.getInstance();
        // Lets notify close the shared context menu when a menu dismiss notification arrives.
        NotificationCenter.addListener(this, NotificationCenter.MENU_DISMISS_NOTIFICATION);
        this.dataController = new DataController();
        // Makes this window the receiver of the controller's data and card events through
        // onHomePageEvent.
        this.dataController.listener = this;
    }

    public final HomePageLayout getHomeView() {
        // Only the first call builds and fills the layout; later calls return the same view
        // untouched.
        if (this.homeView == null) {
            this.homeView = new HomePageLayout(this.mContext, this);
            boolean flag = SettingFlags.getFlag("6B5952CE1D3338AE1CF832C8FDFDEA75");
            DataController dataController = this.dataController;
            // Stored data is loaded here only when HomeDataManager is not yet loaded and the
            // setting flag is set.
            if (!HomeDataManager.getInstance().loaded && flag) {
                DataController dataController2 = this.dataController;
                HomeDataManager instance = HomeDataManager.getInstance();
                if (!instance.loaded) {
                    LoadTracker.begin("HomePage");
                    byte[] bytes = UsItemStore.getBytes("lp_navi");
                    // When no bytes are stored nothing is parsed; rebuildContent below only fills
                    // the view once HomeDataManager reports loaded.
                    if (bytes != null) {
                        instance.loadData(bytes);
                        instance.parseData();
                    }
                }
            }
            rebuildContent();
        }
        return this.homeView;
    }

    final void rebuildContent() {
        // Does nothing until the view exists and the data is loaded. It then fills the site grid,
        // then rebuilds the card list, then resizes the cards.
        if (this.homeView != null) {
            DataController dataController = this.dataController;
            if (HomeDataManager.getInstance().loaded) {
                HomePageLayout homePageLayout = this.homeView;
                DataController dataController2 = this.dataController;
                List list = HomeDataManager.getInstance().siteItems;
                // An empty site list leaves the grid as it was; a non-empty one replaces all its
                // children.
                if (homePageLayout.siteGrid != null && list != null) {
                    FamousSiteView siteGrid = homePageLayout.siteGrid;
                    if (list != null && list.size() != 0) {
                        if (siteGrid.getChildCount() > 0) {
                            siteGrid.removeAllViews();
                        }
                        siteGrid.items = list;
                        // Marked as not laid out before children are added again; updateLayout
                        // runs once after all of them.
                        siteGrid.itemsLaidOut = false;
                        List items = siteGrid.items;
                        if (items != null) {
                            int count = items.size();
                            // At most 16 famous sites are shown
                            for (int i = 0; i < count && i < 16; i++) {
                                FamousSite siteItem = (FamousSite) items.get(i);
                                View view;
                                if (siteItem == null) {
                                    view = null;
                                } else {
                                    // Only type 0 gets a view; null entries and other types add
                                    // nothing to the grid.
                                    switch (siteItem.type) {
                                        case 0: {
                                            FamousSiteTextView button = new FamousSiteTextView(siteGrid.getContext());
                                            button.setText(siteItem.title);
                                            Bitmap icon = siteItem.icon;
                                            int iconSize = siteGrid.iconSize;
                                            // Without a bitmap the button shows only its title
                                            // text.
                                            if (icon != null) {
                                                button.iconDrawable = new IconDrawable(icon);
                                                button.iconDrawable.setIconSize(iconSize);
                                                button.iconDrawable.setStyle(FamousSiteTextView.ICON_STYLE);
                                                ResourceManager.getInstance().getResourceStrings().transformDrawable(button.iconDrawable);
                                                button.setCompoundDrawablesWithIntrinsicBounds(button.iconDrawable, null, null, null);
                                            }
                                            // The site entry is kept on the button so the grid's
                                            // click handlers can reach it.
                                            button.controller = siteItem;
                                            view = button;
                                            break;
                                        }
                                        default:
                                            view = null;
                                            break;
                                    }
                                    if (view != null) {
                                        // The grid itself receives clicks and long clicks for
                                        // every entry it holds.
                                        view.setOnClickListener(siteGrid);
                                        view.setOnLongClickListener(siteGrid);
                                    }
                                }
                                if (view != null) {
                                    siteGrid.addView(view);
                                }
                            }
                            siteGrid.updateLayout();
                        }
                    }
                }
                homePageLayout = this.homeView;
                DataController dataController3 = this.dataController;
                List cardInfos = HomeDataManager.getInstance().cardInfos;
                // A null card list skips both the rebuild and the resize; an empty list skips the
                // rebuild but still resizes.
                if (cardInfos != null) {
                    int size = cardInfos.size();
                    if (size > 0) {
                        int barCount;
                        boolean isDomesticVersion;
                        int cardIndex;
                        CardInfo cardInfo;
                        HomeListAdapter homeListAdapter = homePageLayout.pageAdapter;
                        // Old folding bars and search tips are removed through the iterator, which
                        // avoids ConcurrentModificationException, before new cards are appended.
                        // Each removed bar gets a CardRefreshTask on a handler created on first
                        // need, with delays growing by 200: 1000 for the first bar, 1200 for the
                        // second, 1400 for the third.
                        Iterator it = homeListAdapter.views.iterator();
                        int refreshDelay = 1000;
                        while (it.hasNext()) {
                            View view = (View) it.next();
                            if (view instanceof FoldingBar) {
                                it.remove();
                                FoldingBar foldingBar = (FoldingBar) view;
                                if (homeListAdapter.handler == null) {
                                    homeListAdapter.handler = new NamedHandler(homeListAdapter.getClass().getName() + "214");
                                }
                                homeListAdapter.handler.postDelayed(new CardRefreshTask(homeListAdapter, foldingBar), (long) refreshDelay);
                                refreshDelay += 200;
                            } else if (view instanceof SearchTipView) {
                                it.remove();
                            }
                        }
                        int lastIndex = size - 1;
                        barCount = 0;
                        isDomesticVersion = ViewUtils.isDomesticVersion();
                        cardIndex = 0;
                        while (cardIndex < size) {
                            cardInfo = (CardInfo) cardInfos.get(cardIndex);
                            if (cardInfo != null) {
                                // Entries with any type other than 1 or 2 are skipped.
                                switch (cardInfo.type) {
                                    case 1:
                                        int cardPosition;
                                        // Position 0 is the first list entry, 2 the last entry in
                                        // the domestic version, and 1 anything else; with three
                                        // cards in the domestic version the indexes 0, 1, 2 give
                                        // 0, 1, 2. Only 0 is used, to select that bar, so no bar
                                        // is selected when the first entry is not type 1.
                                        if (cardIndex == 0) {
                                            cardPosition = 0;
                                        } else if (!isDomesticVersion || cardIndex != lastIndex) {
                                            cardPosition = 1;
                                        } else {
                                            cardPosition = 2;
                                        }
                                        HomeListAdapter homeListAdapter2 = homePageLayout.pageAdapter;
                                        FoldingBarHost foldingBarHost = homePageLayout.actionListener;
                                        HomeCardProvider homeCardProvider = homePageLayout.stateListener;
                                        // Bars are numbered from 1 and only created bars count:
                                        // types 1, 2, 1 give positions 1 and 2.
                                        int barPosition = barCount + 1;
                                        FoldingBar foldingBar2 = new FoldingBar(homeListAdapter2.context, foldingBarHost, homeCardProvider);
                                        foldingBar2.bindItem(cardInfo);
                                        foldingBar2.setPosition(barPosition);
                                        if (cardPosition == 0) {
                                            foldingBar2.setItemSelected(true);
                                        }
                                        foldingBar2.setListener(homeListAdapter2);
                                        homeListAdapter2.views.add(foldingBar2);
                                        barCount = barPosition;
                                        break;
                                    case 2:
                                        // History cards are created only outside the domestic
                                        // version, and their title is replaced by the resource
                                        // string.
                                        if (!isDomesticVersion) {
                                            ResourceManager.getInstance().getResourceStrings();
                                            cardInfo.title = ResourceStrings.getString(1182);
                                            HomeListAdapter homeListAdapter3 = homePageLayout.pageAdapter;
                                            FoldingBarHost foldingBarHost2 = homePageLayout.actionListener;
                                            MostRecentHistoryView mostRecentHistoryView = new MostRecentHistoryView(homeListAdapter3.context, foldingBarHost2);
                                            mostRecentHistoryView.clickListener = foldingBarHost2;
                                            mostRecentHistoryView.bindItem(cardInfo);
                                            mostRecentHistoryView.setListener(homeListAdapter3);
                                            homeListAdapter3.views.add(mostRecentHistoryView);
                                            break;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            cardIndex++;
                        }
                        // Signals the content view once, after all cards are appended.
                        homePageLayout.contentView.onCardsChanged();
                    }
                    int width;
                    if (2 == ViewUtils.orientationType()) {
                        // In landscape the width is shared between the site grid and the navigation
                        int width2 = DeviceInfo.screenWidth - homePageLayout.getPaddingLeft() - homePageLayout.getPaddingRight() - homePageLayout.pageMargin * 3;
                        float f = homePageLayout.getFamousSiteWeight();
                        float totalWeight = homePageLayout.getNavigationWeight() + f;
                        // A zero total weight returns before resizeCards, so the cards keep their
                        // old size instead of dividing by zero.
                        if (totalWeight == 0.0f) {
                            return;
                        }
                        // The cards get the site grid's share of the width; with 1000 pixels and
                        // weights 1 for sites and 3 for navigation, 1000 * 1/4 gives 250.
                        width = (int) (width2 * (f / totalWeight));
                    } else {
                        // In portrait only two page margins are subtracted and the cards get the
                        // whole remaining width.
                        width = DeviceInfo.screenWidth - homePageLayout.getPaddingLeft() - homePageLayout.getPaddingRight() - homePageLayout.pageMargin * 2;
                    }
                    int screenHeight = DeviceInfo.screenHeight;
                    // Card height comes from the full screen height, not the layout's own height.
                    homePageLayout.pageAdapter.resizeCards(width, screenHeight);
                }
            }
        }
    }

    @Override
    public final ContextMenuManager getContextMenu() {
        return BaseHandler.mContextMenuManager;
    }

    @Override
    public final void onActionWithArgs(MessageInterceptor messageInterceptor, String[] strArr) {
        // Both actions use message 1280 with arg1 1282; arg2 gives the form of obj: 2 for an array
        // of interceptor and arguments, 1 for the interceptor alone.
        mDispatcher.sendMessage(1280, 1282, 2, new Object[]{messageInterceptor, strArr});
    }

    @Override
    public final void onAction(MessageInterceptor messageInterceptor) {
        mDispatcher.sendMessage(1280, 1282, 1, messageInterceptor);
    }

    @Override
    public final void onWebEvent(MoveCursorArgs moveCursorArgs) {
        Message message = new Message();
        message.what = 1064;
        message.obj = moveCursorArgs;
        // Sent with no delay; the cursor arguments ride in obj.
        mDispatcher.sendMessage(message, 0L);
    }

    @Override
    public final void refresh() {
        Message message = new Message();
        message.what = 1094;
        // arg1 carries 1099, the same id handleMessage treats as clipboard text.
        message.arg1 = 1099;
        mDispatcher.sendMessage(message, 0L);
    }

    @Override
    public final void openInNewWindow(String url, boolean inBackground) {
        // Opens a new window, sent synchronously, so the load request is handled before the URL
        // message is posted. inBackground chooses whether the page opens in the background.
        LoadRequest loadRequest = new LoadRequest();
        loadRequest.newWindow = true;
        loadRequest.inBackground = inBackground;
        loadRequest.url = url;
        loadRequest.openType = 3;
        loadRequest.fromHomePage = true;
        Message message = new Message();
        message.what = 1142;
        message.obj = loadRequest;
        this.mDispatcher.sendMessageSync(message);
        postUrlMessage(url);
    }

    @Override
    public final void loadUrl(String url) {
        LoadRequest loadRequest = new LoadRequest();
        // Unlike openInNewWindow, this request is neither foreground nor marked as coming from the
        // home page.
        loadRequest.foreground = false;
        loadRequest.url = url;
        loadRequest.openType = 3;
        Message message = new Message();
        message.what = 1141;
        message.obj = loadRequest;
        this.mDispatcher.sendMessageSync(message);
        postUrlMessage(url);
    }

    @Override
    public final void clear() {
        this.mDispatcher.sendMessage(1237, 0L);
    }

    @Override
    public final void loadUrlWithTitle(String url, String title) {
        LoadRequest loadRequest = new LoadRequest();
        loadRequest.url = url;
        loadRequest.openType = 4;
        // An empty or null title leaves fromHomePage and extra unset, so the request carries only
        // the URL and open type 4.
        if (!TextUtils.isEmpty(title)) {
            loadRequest.fromHomePage = true;
            loadRequest.extra = title;
        }
        Message message = new Message();
        message.obj = loadRequest;
        message.what = 1141;
        this.mDispatcher.sendMessageSync(message);
        // After the load, the search input is reset and the soft keyboard hidden: the web view's
        // input is hidden if active, otherwise the search box's. Nothing is hidden without a web
        // window or web view, even when the search box has input.
        if (this.homeView != null) {
            HomePageLayout homePageLayout = this.homeView;
            homePageLayout.initSearchInput();
            WebWindowController webWindow = homePageLayout.getWebWindow();
            if (webWindow != null) {
                View webView = webWindow.getWebView();
                if (webView != null) {
                    InputMethodManager peekInstance = InputMethodManager.peekInstance();
                    if (peekInstance != null && peekInstance.isActive(webView)) {
                        peekInstance.hideSoftInputFromWindow(webView.getWindowToken(), 0);
                    } else if (peekInstance != null && homePageLayout.searchEditText != null && peekInstance.isActive(homePageLayout.searchEditText)) {
                        peekInstance.hideSoftInputFromWindow(homePageLayout.searchEditText.getWindowToken(), 0);
                    }
                }
            }
        }
        postUrlMessage(url);
        StatsModel.addHomePageClick(-2, 1);
    }

    private static void postUrlMessage(String url) {
        // Posts message 1043 with arg1 3 and a two-element array: an empty first element and the
        // URL second. Each of the three load methods calls it after its load request is sent.
        String[] strArr = {"", url};
        mDispatcher.sendMessage(1043, 3, 0, strArr);
    }

    @Override
    public final void onSyncResult(IGenenalSyncResult iGenenalSyncResult) {
        mDispatcher.sendMessage(1332, 0, 0, iGenenalSyncResult);
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem contextMenuItem, Object menuData) {
        String title = null;
        String url;
        if (menuData instanceof ContextMenuData) {
            url = ((ContextMenuData) menuData).url;
            title = ((ContextMenuData) menuData).titleView.getText().toString();
        } else {
            url = null;
        }
        // The message is obtained up front, but only the two bundle cases fill and send it.
        Message message = Message.obtain();
        Bundle bundle;
        switch (contextMenuItem.getItemId()) {
            // The boolean is openInNewWindow's inBackground flag: 20059 opens in the background,
            // 20060 in the foreground.
            case 20059:
                openInNewWindow(url, true);
                return;
            case 20060:
                openInNewWindow(url, false);
                return;
            case 20061:
                // Both bundle cases send title and URL without delay; this one adds an id of -1,
                // the next a false isWebAppShortCut flag.
                message.what = 1338;
                bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("url", url);
                bundle.putInt("id", -1);
                message.obj = bundle;
                mDispatcher.sendMessage(message, 0L);
                return;
            case 20062:
                bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("url", url);
                bundle.putBoolean("isWebAppShortCut", false);
                message.what = 1045;
                message.obj = bundle;
                mDispatcher.sendMessage(message, 0L);
                return;
            case 20063:
                // Deletes from history directly, with no dispatcher message.
                HistoryModel.getInstance().delHistoryData(title, url, 3);
                return;
            default:
                return;
        }
    }

    /**
     * The view is only used as the anchor and the data of a context menu; it is not added
     * anywhere. The 20060 item is left out in the international version, so that case is never
     * offered there.
     */
    @Override
    public final void addView(View view) {
        // Constant 0 is HapticFeedbackConstants.LONG_PRESS.
        view.performHapticFeedback(0);
        ContextMenu contextMenu = getContextMenuManager().menu;
        // The shared menu is cleared first so items from an earlier use do not remain; four or
        // five items follow.
        contextMenu.clear();
        contextMenu.anchorView = view;
        // The entry comes back with the click as the menu's data.
        contextMenu.tag = view;
        ResourceManager.getInstance().getResourceStrings();
        contextMenu.addItem(ResourceStrings.getString(1165), 20059, null);
        if (!SettingModel.isInternationalVersion()) {
            contextMenu.addItem(ResourceStrings.getString(1166), 20060, null);
        }
        contextMenu.addItem(ResourceStrings.getString(1167), 20061, null);
        contextMenu.addItem(ResourceStrings.getString(1168), 20062, null);
        contextMenu.addItem(ResourceStrings.getString(1169), 20063, null);
        getContextMenuManager().show(this);
    }

    @Override
    public final void notify(Message2 notificationEvent) {
        // Only the menu dismiss notification is handled; a missing menu manager is skipped.
        if (notificationEvent.type == NotificationCenter.MENU_DISMISS_NOTIFICATION) {
            ContextMenuManager contextMenuManager = getContextMenuManager();
            if (contextMenuManager != null) {
                contextMenuManager.dismiss();
            }
        }
    }

    @Override
    public final View getHeaderView() {
        // Each view getter asks the dispatcher synchronously and casts the reply, so whatever
        // answers the id must return a View or null, or the cast throws.
        return (View) this.mDispatcher.sendMessageSync(1482);
    }

    @Override
    public final View getFooterView() {
        return (View) this.mDispatcher.sendMessageSync(1585);
    }

    @Override
    public final View getEmptyView() {
        return (View) this.mDispatcher.sendMessageSync(1483);
    }

    @Override
    public final View getContentView() {
        return (View) this.mDispatcher.sendMessageSync(1586);
    }

    @Override
    public final void onHomePageEvent(int event, String cardId) {
        // The adapter is cleared at once, but the rebuild is posted to the view, so it runs after
        // the current call returns.
        if (event == HomePageEvent.DATA_CHANGED) {
            if (this.homeView != null) {
                this.homeView.pageAdapter.clear();
                this.homeView.post(new ContentRebuildTask(this));
            }
        } else if (event == HomePageEvent.CARD_CHANGED && this.homeView != null) {
            DataController dataController = this.dataController;
            CardInfo cardInfo = null;
            // An empty cardId or an id with no match leaves cardInfo null, and nothing further
            // happens.
            if (!TextUtils.isEmpty(cardId)) {
                Iterator it = HomeDataManager.getInstance().cardInfos.iterator();
                while (it.hasNext()) {
                    CardInfo candidate = (CardInfo) it.next();
                    if (cardId.equals(candidate.id)) {
                        // A matched card with a URL is requested from the repository; one without
                        // a URL has its request cancelled.
                        if (!TextUtils.isEmpty(candidate.url)) {
                            dataController.repository.addCard(candidate);
                        } else {
                            dataController.repository.cancelRequest(candidate);
                        }
                        cardInfo = candidate;
                        break;
                    }
                }
            }
            if (cardInfo != null) {
                HomePageLayout homePageLayout = this.homeView;
                if (cardInfo != null && homePageLayout.pageAdapter != null) {
                    String matchedId = cardInfo.id;
                    if (cardInfo.type == 1 && !TextUtils.isEmpty(matchedId)) {
                        HomeListAdapter homeListAdapter = homePageLayout.pageAdapter;
                        List arrayList = new ArrayList();
                        // Bars are first copied into a list; the do-while then returns when the
                        // list runs out or stops at the first bar whose item id equals the card
                        // id, and only that bar gets the new card.
                        Iterator it = homeListAdapter.views.iterator();
                        while (it.hasNext()) {
                            View view = (View) it.next();
                            if (view instanceof FoldingBar) {
                                arrayList.add((FoldingBar) view);
                            }
                        }
                        it = arrayList.iterator();
                        FoldingBar foldingBar;
                        do {
                            if (!it.hasNext()) {
                                return;
                            }
                            foldingBar = (FoldingBar) it.next();
                        } while (foldingBar == null || foldingBar.getNavItem() == null || !matchedId.equals(foldingBar.getNavItem().id));
                        foldingBar.setItem(cardInfo);
                    }
                }
            }
        }
    }

    @Override
    public final void insertItem(CardInfo cardInfo, int i) {
        DataController dataController = this.dataController;
        // The card is requested only with a non-empty id and URL; a position above 0 also records
        // a statistic, for example 3 gives zdlclick_3.
        if (cardInfo != null && !TextUtils.isEmpty(cardInfo.id) && !TextUtils.isEmpty(cardInfo.url)) {
            dataController.repository.addCard(cardInfo);
        }
        if (i > 0) {
            StatsModel.addCustomStats("zdlclick_" + String.valueOf(i));
        }
    }

    @Override
    public final void removeItem(CardInfo cardInfo) {
        DataController dataController = this.dataController;
        // Cancelling needs only a non-empty id; unlike addItem, the URL is not checked.
        if (cardInfo != null && !TextUtils.isEmpty(cardInfo.id)) {
            dataController.repository.cancelRequest(cardInfo);
        }
    }

    @Override
    public final void addItem(CardInfo cardInfo) {
        DataController dataController = this.dataController;
        // Same repository rule as insertItem, without the statistic.
        if (cardInfo != null && !TextUtils.isEmpty(cardInfo.id) && !TextUtils.isEmpty(cardInfo.url)) {
            dataController.repository.addCard(cardInfo);
        }
    }
}
