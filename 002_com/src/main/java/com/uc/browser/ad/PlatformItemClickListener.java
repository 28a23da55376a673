package com.uc.browser.ad;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the tapped platform, with the window's share intent, to the window's data source.
 */
final class PlatformItemClickListener implements AdapterView.OnItemClickListener {
    final SharePlatformWindow window;

    PlatformItemClickListener(SharePlatformWindow window) {
        this.window = window;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = window.adapter.getItem(position);
        if (item instanceof ShareInfo && window.dataSource != null) {
            ((ShareInfo) item).intent = window.intent;
            window.dataSource.onPlatformSelected((ShareInfo) item);
        }
    }
}
