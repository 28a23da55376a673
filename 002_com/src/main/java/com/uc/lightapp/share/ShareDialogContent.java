package com.uc.lightapp.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The share targets of the menu, under an optional title; each reports its id when clicked.
 */
public class ShareDialogContent extends LinearLayout implements View.OnClickListener {
    static final int COLUMNS = 4;

    public ShareDialogListener listener;
    public final TextView titleView;
    public final GridLayout itemContainer;

    public ShareDialogContent(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        addView(titleView);
        itemContainer = new GridLayout(context);
        itemContainer.setColumnCount(COLUMNS);
        addView(itemContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(title == null ? GONE : VISIBLE);
    }

    /** A target: its icon above its title. */
    void addItem(String title, Drawable icon, int id) {
        TextView item = new TextView(getContext());
        item.setId(id);
        item.setText(title);
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        item.setOnClickListener(this);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        itemContainer.addView(item, params);
    }

    @Override
    public void onClick(View view) {
        if (listener != null)
            listener.onShareItemClick(view.getId());
    }
}
