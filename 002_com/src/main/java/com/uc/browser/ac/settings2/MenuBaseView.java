package com.uc.browser.ac.settings2;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A custom view as a special setting item.
 */
public class MenuBaseView extends LinearLayout {

    public MenuBaseView(Context context) {
        super(context);
    }

    /**
     * Empty default hooks; subclasses override only the ones they need.
     */
    public void onRefresh() {
    }


    public void onHide() {
    }

    public void onDetach() {
    }
}
