/*
 * Abstract RelativeLayout base for account views that keeps the context, a DataItem and a display
 * mode, and copies the item's title and subtitle when constructed. Subclasses supply init, bind
 * and updateView, and refresh simply runs updateView.
 */
package com.uc.browser.account;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class AccountBaseView extends RelativeLayout {
    protected String title;
    protected String subtitle;
    protected Context context;
    protected DataItem data;
    protected int mode = 11;
    protected boolean visible = true;

    protected abstract void init();

    protected abstract void bind(Object obj);

    protected abstract void updateView();

    public AccountBaseView(Context context, DataItem data) {
        super(context);
        this.context = context;
        this.data = data;
        // With null data, title and subtitle stay null.
        if (this.data != null) {
            this.title = this.data.title;
            this.subtitle = this.data.subtitle;
        }
    }

    public final void refresh() {
        updateView();
    }

    /**
     * Only the reference changes; title and subtitle keep the values copied in the constructor.
     */
    public final void setData(DataItem item) {
        this.data = item;
    }

    public final DataItem getData() {
        return this.data;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final int getMode() {
        return this.mode;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * This class offers no way to make the view visible again once hidden.
     */
    public final void hide() {
        this.visible = false;
    }
}
