/*
 * Supplies the home page banner view and drives it from banner data held by
 * HomePageBannerInterface. Message 1586 creates the view once, makes this controller its listener
 * and loads the banner. A banner is shown only when data exists and its image decodes, and message
 * 1641 is scheduled for its expiry time. A tap on the close area removes the banner, and a tap on
 * the image opens its URL. A long press shows a context menu whose choices open the URL in a new
 * window, and theme changes reload the view's drawables.
 */
package com.uc.browser.homepage;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.BaseHandler;
import com.uc.framework.LoadRequest;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.uidl.bridge.ServiceManager;
import com.uc.uidl.gen.homepagebanner.HomePageBannerData;
import com.uc.uidl.gen.homepagebanner.HomePageBannerInterface;
import com.uc.uidl.gen.homepagebanner.HomePageBannerInterfaceAdaptor;
import com.uc.util.MemoryUtil;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.contextmenu.ContextMenu;

public final class HomePageBannerController extends BaseHandler implements BannerListener, HomePageBannerInterface.HomePageBannerInterfaceListener {
    private HomePageBannerInterface atlasInterface = new HomePageBannerInterface();
    private BannerView bannerView;
    /**
     * The banner now shown. It is null when none is shown or its image failed to decode, and the
     * close, open, expiry and menu handling all act on it.
     */
    private HomePageBannerData bannerData;

    public HomePageBannerController() {
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_TYPE_3);
        // Registers an adaptor built around this controller under service id 1114112.
        ServiceManager.getInstance().registerService(1114112, new HomePageBannerInterfaceAdaptor(this));
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        Object rt;
        switch (msg.what) {
            case 1586:
                // The view is created only once. Its listener is set before the first load, and
                // later requests return the same view.
                if (this.bannerView == null) {
                    this.bannerView = new BannerView(this.mContext);
                    this.bannerView.listener = this;
                    refreshBanner();
                }
                rt = this.bannerView;
                return rt;
            default:
                rt = super.handleMessageSync(msg);
                return rt;
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1641:
                // On expiry only the stored banner's id is passed to removeBanner; the view itself
                // is not touched here.
                if (this.bannerData != null) {
                    HomePageBannerInterface.removeBanner(this.bannerData.id);
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void refreshBanner() {
        if (this.bannerView != null) {
            // Clears the old banner and cancels any pending expiry message first, so an old timer
            // cannot remove the new banner.
            this.bannerData = null;
            mDispatcher.removeMessage(1641);
            Bitmap background = null;
            HomePageBannerData data = null;
            if (HomePageBannerInterface.hasBanner()) {
                data = HomePageBannerInterface.getBanner();
                // bannerData is set only when the image decodes, so a banner without a usable
                // image counts as none.
                if (data != null && (background = MemoryUtil.decodeBitmap(this.mContext.getResources(), data.imagePath)) != null) {
                    this.bannerData = data;
                }
            }
            if (this.bannerData == null || background == null) {
                // Dropping the bitmap and marking the view GONE makes it measure to zero height.
                this.bannerView.setBannerBitmap(null);
                this.bannerView.setVisibility(View.GONE);
                return;
            }
            this.bannerView.setBannerBitmap(background);
            this.bannerView.setVisibility(View.VISIBLE);
            // Schedule the banner's removal when it expires.
            long timeLeft = (this.bannerData.expireTime * 1000L) - System.currentTimeMillis();
            // expireTime is in seconds. For example, expireTime 1000 at a current time of 990000
            // ms leaves 10000 ms. A banner already past expiry is still shown, but no removal
            // message is posted for it.
            if (timeLeft >= 0) {
                mDispatcher.postMessageDelayed(1641, timeLeft);
            }
        }
    }

    @Override
    public final void notify(Message2 msg) {
        // The order matters: reload the drawables, give the new close icon bounds, then redraw.
        if (msg.id == NotificationCenter.NOTIFY_THEME_CHANGED) {
            if (this.bannerView != null) {
                BannerView bannerView = this.bannerView;
                bannerView.reloadResources();
                bannerView.layoutBounds();
                bannerView.invalidate();
            }
        } else if (msg.id == NotificationCenter.NOTIFY_TYPE_3 && this.bannerData == null && this.bannerView != null && (msg.data instanceof Boolean) && ((Boolean) msg.data).booleanValue() && this.bannerView.getVisibility() != 0) {
            refreshBanner();
        }
    }

    @Override
    public final void onBannerRefresh(int from) {
        // Only source 1 triggers a reload; other values are ignored.
        switch (from) {
            case 1:
                refreshBanner();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onBannerAction(int state) {
        // state is BannerView's press state: 1 for the close area, 2 for the image.
        switch (state) {
            case 1:
                if (this.bannerData != null) {
                    HomePageBannerInterface.removeBanner(this.bannerData.id);
                    StatsModel.addCustomStats("leftnavi_banner_close");
                    return;
                }
                return;
            case 2:
                if (this.bannerData != null) {
                    String url = this.bannerData.url;
                    LoadRequest request = new LoadRequest();
                    request.url = url;
                    // Loads from a tap and from the menu both use source 50.
                    request.source = 50;
                    Message message = new Message();
                    message.what = 1141;
                    message.obj = request;
                    mDispatcher.send(message);
                    StatsModel.addCustomStats("leftnavi_banner");
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onBannerLongPress() {
        // The menu is shown only while a banner is loaded. The URL is stored as menu user data and
        // comes back as d in onContextMenuItemClick.
        if (this.bannerData != null) {
            ResourceManager.getInstance().getResourceStrings();
            ContextMenu menu = getContextMenuManager().menuModel;
            menu.clear();
            menu.addItem(ResourceStrings.getString(618), 20002, null);
            // Item 20003 is added only outside the international version.
            if (!SettingModel.isInternationalVersion()) {
                menu.addItem(ResourceStrings.getString(619), 20003, null);
            }
            menu.userData = this.bannerData.url;
            getContextMenuManager().show(this);
        }
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem item, Object d) {
        // User data that is not a String is ignored.
        if (d instanceof String) {
            String url = (String) d;
            switch (item.getItemId()) {
                // 20002 opens the URL in a new window behind the current one. 20003 opens it in
                // front.
                case 20002:
                    postUrlMessage(url, true);
                    return;
                case 20003:
                    postUrlMessage(url, false);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * A tap sends message 1141 with a plain request, while menu choices send message 1142 with
     * newWindow set.
     */
    private static void postUrlMessage(String url, boolean inBackground) {
        LoadRequest request = new LoadRequest();
        request.source = 50;
        request.newWindow = true;
        request.inBackground = inBackground;
        request.url = url;
        Message message = new Message();
        message.what = 1142;
        message.obj = request;
        mDispatcher.send(message);
    }
}
