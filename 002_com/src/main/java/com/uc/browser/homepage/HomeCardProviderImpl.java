/*
 * Supplies card and window objects that all point back to one home page layout. Card params,
 * client listeners and layout gates are built fresh on every call, while the long-click listener
 * is the layout's own shared instance.
 */
package com.uc.browser.homepage;

import android.view.View;

import com.uc.browser.webwindow.LayoutGate;
import com.uc.browser.webwindow.WebClientListener;
import com.uc.browser.webwindow.WebWindowCallback;

final class HomeCardProviderImpl implements HomeCardProvider {
    final HomePageLayout homepage;

    HomeCardProviderImpl(HomePageLayout homePageLayout) {
        this.homepage = homePageLayout;
    }

    @Override // com.uc.browser.homepage.HomeCardProvider
    public final WebWindowCallback getCardParams(int i) {
        // Each call builds new params, and the index set next tells cards apart; for example
        // getCardParams(3) yields params with index 3.
        IndexedCardParams params = new HomeCardParams(this.homepage, (byte) 0);
        params.index = i;
        return params;
    }

    @Override // com.uc.browser.homepage.HomeCardProvider
    public final WebClientListener getWindowParams() {
        return new HomeWebClientListener(this.homepage, (byte) 0);
    }

    @Override // com.uc.browser.homepage.HomeCardProvider
    public final View.OnLongClickListener getLongClickListener() {
        return this.homepage.longClickListener;
    }

    @Override // com.uc.browser.homepage.HomeCardProvider
    public final LayoutGate getTouchHandler() {
        return new WebViewLayoutGate(this.homepage);
    }
}
