/*
 * Receives arranger results: LoadTask calls onItemsLoaded, and ArrangeTask calls onRangeChanged
 * with its two ints.
 */
package com.uc.browser.cloudsync;

import java.util.ArrayList;
import java.util.List;

public interface SyncCallback {

    boolean isReady();

    void onFinished();

    void onItemsLoaded(ArrayList arrayList, List list);

    void onRangeChanged(int i, int i2);
}
