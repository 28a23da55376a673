package com.uc.uidl.gen.homepagebanner;

import com.uc.uidl.bridge.ServiceManager;

import java.util.ArrayList;

/**
 * The home page banner service (id SERVICE_ID): the banners the core has for the home page. A
 * banner added or removed is told to the registered UI listener (1 added, 2 removed).
 */
public class HomePageBannerInterface {
    public static final int SERVICE_ID = 1114112;
    public static final int REFRESH_ADDED = 1;
    public static final int REFRESH_REMOVED = 2;

    /** What the UI side of the service does. */
    public interface HomePageBannerInterfaceListener {
        void onBannerRefresh(int from);
    }

    private static final ArrayList<HomePageBannerData> banners = new ArrayList<HomePageBannerData>();

    public static boolean hasBanner() {
        return getBanner() != null;
    }

    /** The first banner that hasn't expired, or null. */
    public static HomePageBannerData getBanner() {
        long now = System.currentTimeMillis() / 1000L;
        synchronized (banners) {
            for (HomePageBannerData banner : banners) {
                if (banner.expireTime <= 0 || banner.expireTime > now) {
                    return banner;
                }
            }
        }
        return null;
    }

    public static void addBanner(HomePageBannerData banner) {
        if (banner == null) {
            return;
        }
        synchronized (banners) {
            banners.add(banner);
        }
        refresh(REFRESH_ADDED);
    }

    public static void removeBanner(int id) {
        boolean removed = false;
        synchronized (banners) {
            for (int i = banners.size() - 1; i >= 0; i--) {
                if (banners.get(i).id == id) {
                    banners.remove(i);
                    removed = true;
                }
            }
        }
        if (removed) {
            refresh(REFRESH_REMOVED);
        }
    }

    private static void refresh(int from) {
        Object service = ServiceManager.getInstance().getService(SERVICE_ID);
        if (service instanceof HomePageBannerInterfaceAdaptor) {
            ((HomePageBannerInterfaceAdaptor) service).onBannerRefresh(from);
        }
    }
}
