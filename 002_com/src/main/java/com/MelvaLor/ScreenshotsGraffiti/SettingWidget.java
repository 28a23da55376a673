/*
 * Popup card that GraffitiPanel uses for the pen and eraser settings. It has a background box with
 * a title row, holding a title and a close button at the right, and below it the setting views
 * added with addSettingItem. The close button hides the card through WidgetCloseListener. It
 * claims every touch dispatched to it, so taps on the card don't reach the drawing beneath it.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;

// 弹出设置
public final class SettingWidget extends LinearLayout {

    /**
     * Vertical box with the background: the title row first, then the setting items in the order
     * they were added.
     */
    private LinearLayout contentLayout;

    /**
     * 设置标题
     */
    private TextView titleView;

    public SettingWidget(Context context) {
        super(context);
        contentLayout = new LinearLayout(context);
        contentLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.settingwidget_bg));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout titleLayout = new RelativeLayout(context);
        LinearLayout layout = new LinearLayout(context);
        titleView = new TextView(context);
        layout.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        layout.setGravity(Gravity.CENTER);
        TextView closeBtn = new TextView(context);
        closeBtn.setBackgroundResource(R.drawable.settingwidget_close_bg_selector);
        // Id 1 lets the title layout below refer to the close button in its rules.
        closeBtn.setId(1);
        closeBtn.setOnClickListener(new WidgetCloseListener(this));
        // The close button is as tall as the title row and sits at the right edge; mContext is the
        // Context stored by the View constructor.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) mContext.getResources().getDimension(R.dimen.setting_widget_title_height));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleLayout.addView(closeBtn, params);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) mContext.getResources().getDimension(R.dimen.setting_widget_title_height));
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleLayout.addView(layout, layoutParams);
        contentLayout.addView(titleLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        this.addView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each item fills the width, with the same size_picker_margin dimension on all four sides.
     */
    public final void addSettingItem(View v) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) mContext.getResources().getDimension(R.dimen.setting_widget_size_picker_margin);
        params.rightMargin = params.leftMargin;
        params.topMargin = params.leftMargin;
        params.bottomMargin = params.leftMargin;
        contentLayout.addView(v, params);
    }

    public final void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    /**
     * Always returns true after its children have seen the event, so the parent treats the touch
     * as consumed here and does not pass it to views behind the card.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        return true;
    }

}
