package com.uc.browser.homepage;

import com.uc.business.BusinessCallback;
import com.uc.business.BusinessResult;
import com.uc.config.ParamChangeListener;
import com.uc.config.UsItemStore;

import java.util.List;

/**
 * The home page's ad slide settings and ads. The ads are the AdListData stored under "sl_ad",
 * read again after each server round; "sl_ad_time" is the seconds an ad shows, "banner_close"
 * ("1") closes the slide, and "sl_ad_tibanner" ("0") turns it off.
 */
public final class SlAd implements BusinessCallback, ParamChangeListener {
    static final String STORE_KEY = "sl_ad";
    private static SlAd instance;
    private long slAdTime = -1L;
    private boolean closed;
    private boolean enabled = true;
    private AdListData adList;

    public static synchronized SlAd getInstance() {
        if (instance == null) {
            instance = new SlAd();
        }
        return instance;
    }

    /**
     * Seconds each ad shows; -1 when the server gave none.
     */
    public final long getSlAdTime() {
        return slAdTime;
    }

    /**
     * The ads to slide through, or null when there are none or the slide is off.
     */
    public final synchronized List getAdItem() {
        if (closed || !enabled) {
            return null;
        }
        if (adList == null) {
            loadAds();
        }
        return adList == null || adList.items.isEmpty() ? null : adList.items;
    }

    private void loadAds() {
        AdListData data = new AdListData();
        adList = UsItemStore.load(STORE_KEY, data) ? data : null;
    }

    @Override
    public final synchronized void onBusinessResult(BusinessResult result) {
        loadAds();
    }

    @Override
    public final synchronized boolean onUcParamChange(int paramId, String key, String value) {
        if ("sl_ad_time".equals(key)) {
            try {
                slAdTime = Long.parseLong(value.trim());
            } catch (Exception e) {
                slAdTime = -1L;
            }
        } else if ("banner_close".equals(key)) {
            closed = "1".equals(value);
        } else if ("sl_ad_tibanner".equals(key)) {
            enabled = !"0".equals(value);
        }
        return true;
    }
}
