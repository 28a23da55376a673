package com.uc.lightapp.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;

/**
 * The share menu of the light app: the actions on the page (open in the browser 1058306, send
 * the address 1058307, more 1058308), then the share targets, then a footer.
 */
public class ShareDialog extends Dialog {
    /** The row of page actions. */
    public static class ActionBar extends LinearLayout implements View.OnClickListener {
        public ShareDialogListener listener;

        ActionBar(Context context) {
            super(context);
            addAction(context, 1058306, R.string.light_app_open_in_browser);
            addAction(context, 1058307, R.string.light_app_send_url);
            addAction(context, 1058308, R.string.light_app_more);
        }

        private void addAction(Context context, int id, int label) {
            TextView action = new TextView(context);
            action.setId(id);
            action.setText(label);
            action.setGravity(android.view.Gravity.CENTER);
            action.setBackgroundResource(R.drawable.light_app_button_bg_selector);
            action.setOnClickListener(this);
            addView(action, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }

        @Override
        public void onClick(View view) {
            if (listener != null)
                listener.onShareItemClick(view.getId());
        }
    }

    public ShareDialogListener listener;
    public final ActionBar actionBar;
    public final ShareDialogContent content;
    public final View footer;

    public ShareDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.light_app_toolbar_bg_color);
        actionBar = new ActionBar(context);
        root.addView(actionBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        content = new ShareDialogContent(context);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        footer = new View(context);
        root.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void addItem(String title, Drawable icon, int id) {
        content.addItem(title, icon, id);
    }
}
