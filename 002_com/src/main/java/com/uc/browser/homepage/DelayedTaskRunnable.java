/*
 * Hides the soft keyboard for the home page list; GroupExpandListener posts it 300 ms after a
 * group collapses.
 */
package com.uc.browser.homepage;

import com.uc.framework.SoftInputHelper;

final class DelayedTaskRunnable implements Runnable {
    final HomepageListView p_hpage;
    DelayedTaskRunnable(HomepageListView homepageListView) {
        p_hpage = homepageListView;
    }

    @Override
    public final void run() {
        SoftInputHelper.hideSoftInput(p_hpage.getContext(), p_hpage);
    }
}
