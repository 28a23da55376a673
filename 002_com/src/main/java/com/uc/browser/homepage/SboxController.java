/*
 * Hands out a single search widget, created lazily with this controller as its listener, and
 * re-themes it on theme changes. Message 1585 returns the widget. A press on area 1 or 2 posts
 * message 1587 and records statistics. A long press shows a one-item context menu whose clicks go
 * to a separate SboxMenuListener.
 */
package com.uc.browser.homepage;

import android.os.Message;

import com.MelvaLor.model.FirstActionStatistics;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.BaseHandler;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.contextmenu.ContextMenuListener;
import com.uc.widget.contextmenu.ContextMenu;

public final class SboxController extends BaseHandler implements SearchWidgetListener {
    /**
     * A separate listener object, so menu clicks are handled apart from the widget's own
     * callbacks.
     */
    private ContextMenuListener menuListener = new SboxMenuListener(this);
    private SearchWidget sboxView;

    public SboxController() {
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        Object rt;
        switch (msg.what) {
            case 1585:
                // The widget is created on the first request only; later requests return the same
                // one.
                if (this.sboxView == null) {
                    this.sboxView = new SearchWidget(this.mContext);
                    this.sboxView.listener = this;
                }
                rt = this.sboxView;
                return rt;
            default:
                rt = super.handleMessageSync(msg);
                return rt;
        }
    }

    @Override
    public final void notify(Message2 msg) {
        // Theme notifications that arrive before the widget exists are skipped. Otherwise the
        // theme is applied first, then the contents are laid out again, then redrawn.
        if (msg.id == NotificationCenter.NOTIFY_THEME_CHANGED && this.sboxView != null) {
            SearchWidget view = this.sboxView;
            view.applyTheme();
            view.layoutContents();
            view.invalidate();
        }
    }

    @Override
    public final void onAreaPressed(int which) {
        switch (which) {
            case 1:
            // Areas 1 and 2 share one action; any other area does nothing.
            case 2:
                this.mDispatcher.postMessageDelayed(1587, 0L);
                StatsModel.addCustomStats("ym_sbox_2");
                FirstActionStatistics.stop();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onLongPress() {
        ContextMenu menu;
        // Both the manager and its menu model are checked, so a long press before they exist does
        // nothing.
        if (getContextMenuManager() != null && (menu = getContextMenuManager().menuModel) != null) {
            menu.clear();
            ResourceManager.getInstance().getResourceStrings();
            menu.addItem(ResourceStrings.getString(1999), 82000, null);
            getContextMenuManager().show(this.menuListener);
        }
    }
}
