package com.uc.browser.intent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Chooser of actions: it lists each ActionItem with its icon and label, and performs the one
 * picked.
 */
public final class IntentResolver {
    final Context context;
    /** The ActionItems to offer, set before show. */
    public List items;

    public IntentResolver(Context context) {
        this.context = context;
    }

    public final void show() {
        if (items == null || items.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(context).setAdapter(new ItemAdapter(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((ActionItem) items.get(which)).perform();
            }
        }).show();
    }

    final class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            ActionItem item = (ActionItem) items.get(position);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setCompoundDrawablePadding(padding);
            if (item.icon != null) {
                item.icon.setBounds(0, 0, padding * 3, padding * 3);
            }
            view.setCompoundDrawables(item.icon, null, null, null);
            view.setText(item.label);
            return view;
        }
    }
}
