package com.uc.lightapp.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;

/**
 * A bar of image buttons of equal width; each reports its id to the listener. The bottom bar of
 * the light app has back (1057793), forward (1057794) and refresh or stop (1057795).
 */
public class BottomToolbar extends LinearLayout implements View.OnClickListener {
    static final int[][] BOTTOM_ITEMS = {
            {1057793, R.drawable.light_app_toolbar_back},
            {1057794, R.drawable.light_app_toolbar_forward},
            {1057795, R.drawable.light_app_toolbar_refresh},
    };

    private BottomToolbarListener listener;

    public BottomToolbar(Context context) {
        this(context, BOTTOM_ITEMS);
    }

    protected BottomToolbar(Context context, int[][] items) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.light_app_toolbar_bg_color);
        for (int[] item : items) {
            ImageView button = new ImageView(context);
            button.setId(item[0]);
            button.setImageResource(item[1]);
            button.setScaleType(ImageView.ScaleType.CENTER);
            button.setBackgroundResource(R.drawable.light_app_button_bg_selector);
            button.setOnClickListener(this);
            addView(button, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
    }

    public void setListener(BottomToolbarListener listener) {
        this.listener = listener;
    }

    public void setItemEnabled(int id, boolean enabled) {
        View item = findViewById(id);
        if (item != null) {
            item.setEnabled(enabled);
            item.setAlpha(enabled ? 1.0f : 0.4f);
        }
    }

    public void setRefreshIcon(int resId) {
        View item = findViewById(1057795);
        if (item instanceof ImageView)
            ((ImageView) item).setImageResource(resId);
    }

    @Override
    public void onClick(View view) {
        if (listener != null && view.isEnabled())
            listener.onButtonClick(view.getId());
    }
}
