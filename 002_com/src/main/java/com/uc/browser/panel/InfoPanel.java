package com.uc.browser.panel;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain panel of a title and a message, built into a view when shown. BrowserApp loads the class
 * ahead of use, with the dialog builders.
 */
public class InfoPanel {
    public String title;
    public String message;

    public InfoPanel() {
    }

    public InfoPanel(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public LinearLayout createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            layout.addView(titleView);
        }
        if (message != null) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            layout.addView(messageView);
        }
        return layout;
    }
}
