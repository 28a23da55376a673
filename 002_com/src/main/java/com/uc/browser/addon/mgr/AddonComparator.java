package com.uc.browser.addon.mgr;

import java.util.Comparator;

/**
 * Orders the addon list: enabled addons first, then the newest installed first.
 */
final class AddonComparator implements Comparator<AddonItem> {
    final AddonManagerPage page;

    AddonComparator(AddonManagerPage page) {
        this.page = page;
    }

    @Override
    public int compare(AddonItem a, AddonItem b) {
        if (a.enabled != b.enabled)
            return a.enabled ? -1 : 1;
        return Long.compare(b.timeStamp, a.timeStamp);
    }
}
