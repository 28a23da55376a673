package com.uc.widget.multiwindowlist;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;

/**
 * One row of the window list: the window's title (its url when it has none) and a close button,
 * which tells the adapter's listener.
 */
public class MultiWindowListItem extends LinearLayout implements View.OnClickListener {
    public final int windowId;
    final MultiWindowListAdapter adapter;
    /** Told when the row's close button is clicked; the adapter's listener when unset. */
    public WindowListListener listener;
    private final TextView titleView;
    private final ImageView closeButton;

    public MultiWindowListItem(Context context, MultiWindowListAdapter adapter, int windowId, String title, String url) {
        super(context);
        this.adapter = adapter;
        this.windowId = windowId;
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) context.getResources().getDimension(R.dimen.multiwindowlist_side_padding);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.multiwinodwlist_text_button_text_size));
        titleView.setText(TextUtils.isEmpty(title) ? url : title);
        LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        titleParams.weight = 1.0F;
        addView(titleView, titleParams);
        closeButton = new ImageView(context);
        closeButton.setOnClickListener(this);
        addView(closeButton);
        refreshTheme();
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void refreshTheme() {
        titleView.setTextColor(ResourceStrings.getColor("multiwindowlist_item_text_color"));
        closeButton.setImageDrawable(ResourceStrings.getDrawable("multiwindowlist_close.png"));
        setBackgroundDrawable(ResourceStrings.getDrawable("multiwindowlist_item_bg_selector.xml"));
    }

    @Override
    public void onClick(View view) {
        WindowListListener target = listener != null ? listener : adapter.itemListener;
        if (target != null) {
            target.onWindowClosed(this);
        }
    }
}
