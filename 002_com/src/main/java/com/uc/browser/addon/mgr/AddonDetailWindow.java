package com.uc.browser.addon.mgr;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.addon.engine.AddonInfo2;
import com.uc.addon.engine.AddonPermission;
import com.uc.framework.DefaultWindow;
import com.uc.framework.WindowListener;

/**
 * The detail of an addon: its name, version, description and the permissions it uses.
 */
final class AddonDetailWindow extends DefaultWindow {
    final AddonInfo2 addon;

    AddonDetailWindow(Context context, WindowListener listener, AddonInfo2 addon) {
        super(context, listener);
        this.addon = addon;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addLine(content, addon.name);
        addLine(content, addon.versionName);
        addLine(content, addon.description);
        if (addon.descriptor.permissions != null) {
            for (AddonPermission permission : addon.descriptor.permissions.values())
                addLine(content, permission.name + ": " + permission.state);
        }
        addView(content);
    }

    private static void addLine(LinearLayout content, String text) {
        if (text == null)
            return;
        TextView view = new TextView(content.getContext());
        view.setText(text);
        content.addView(view);
    }
}
