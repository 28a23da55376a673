/*
 * Activity dialog that lists the given upgrade items as text lines in a vertical layout, with a
 * title from a string resource. populateLayout builds the lines and adds them as dialog content.
 * onItemChanged clears that content and rebuilds the whole list, ignoring which index changed.
 */
package com.uc.browser.upgrade;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.browser.dialog.BaseActivityDialog;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.dialog.ListUpdateListener;

import java.util.Iterator;
import java.util.List;

public final class UpgradeListDialog extends BaseActivityDialog implements ListUpdateListener {
    private List items;
    public UpgradeListDialog(final Context context, final List upgradeItems) {
        super(context, ResourceStrings.getString(996));
        ResourceManager.getInstance().getResources();
        items = upgradeItems;
        populateLayout();
    }
    private void populateLayout() {
        final LinearLayout resultLayout = new LinearLayout(context);
        resultLayout.setGravity(Gravity.CENTER_VERTICAL);
        resultLayout.setOrientation(LinearLayout.VERTICAL);
        final String dash = "    ";
        TextView item_text;
        final Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            // Each item must be a String or the cast fails. A null item becomes an empty line, so
            // "abc" shows as four spaces followed by abc, and null shows as four spaces alone.
            final String item = (String) iterator.next();
            item_text = dialog.createTextView((CharSequence) (dash + (item == null ? "" : item)));
            resultLayout.addView(item_text);
        }
        dialog.addContentView(resultLayout);
    }
    @Override
    public final void onItemChanged(int index) {
        clearContent();
        populateLayout();
    }
}
