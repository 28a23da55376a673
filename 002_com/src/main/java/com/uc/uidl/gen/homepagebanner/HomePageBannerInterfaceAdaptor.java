package com.uc.uidl.gen.homepagebanner;

/**
 * The registered form of the home page banner service: it hands the banner changes to the UI's
 * listener.
 */
public final class HomePageBannerInterfaceAdaptor {
    private final HomePageBannerInterface.HomePageBannerInterfaceListener listener;

    public HomePageBannerInterfaceAdaptor(HomePageBannerInterface.HomePageBannerInterfaceListener listener) {
        this.listener = listener;
    }

    public void onBannerRefresh(int from) {
        this.listener.onBannerRefresh(from);
    }
}
