/*
 * Builds a scrollable error page in code: an icon, a message, and a row with close and retry
 * buttons, positioned in a RelativeLayout by numeric view IDs. The constructor first creates and
 * places every child, then applies colours and drawables from resources. Clicks on either button
 * arrive at onClick, which forwards them to the ErrorViewListener assigned to the public listener
 * field. With no listener set, clicks do nothing.
 */
package com.uc.lightapp.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;

/**
 * 错误页面提示View
 */
public final class ErrorView extends ScrollView implements View.OnClickListener {
    /**
     * 放置所有子View的容器
     */
    private RelativeLayout container;

    /**
     * 显示提示图标的ImageView
     */
    private ImageView iconView;

    /**
     * 显示提示消息的TextView
     */
    private TextView messageView;

    /**
     * “关闭”按钮
     */
    private Button closeButton;

    /**
     * “刷新”按钮
     */
    private Button retryButton;

    /**
     * 事件处理器
     */
    public ErrorViewListener listener = null;

    /**
     * 构造函数
     */
    public ErrorView(Context context) {
        super(context);

        Resources r = context.getResources();
        // Stretches the single child to at least the viewport height, so the page fills the
        // visible area even when its content is shorter.
        setFillViewport(true);

        // 创建子View
        container = new RelativeLayout(context);
        {
            iconView = new ImageView(context);
            // These hard-coded IDs exist so the RelativeLayout rules below can refer to siblings.
            // Each must stay unique within the container, and changing one means updating every
            // BELOW or ALIGN_BASELINE rule that names it.
            iconView.setId(0x100001);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            container.addView(iconView, layoutParams);

            messageView = new TextView(context);
            messageView.setId(0x100002);
            messageView.setText(R.string.light_app_webview_errorview_message);
            // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimension(R.dimen.light_app_webview_errorview_messageview_text_size));
            int messageMargin = r.getDimensionPixelSize(R.dimen.light_app_webview_errorview_messageview_margin);
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(messageMargin, messageMargin, messageMargin, messageMargin);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Placed below the icon, giving the vertical order icon, message, buttons.
            layoutParams.addRule(RelativeLayout.BELOW, 0x100001);
            container.addView(messageView, layoutParams);

            float buttonTextSize = r.getDimension(R.dimen.light_app_webview_errorview_button_text_size);
            int buttonWidth = r.getDimensionPixelSize(R.dimen.light_app_webview_errorview_button_width);
            int buttonHeight = r.getDimensionPixelSize(R.dimen.light_app_webview_errorview_button_height);
            int buttonMarginLeft = r.getDimensionPixelSize(R.dimen.light_app_webview_errorview_button_margin_left);
            int buttonMarginRight = r.getDimensionPixelSize(R.dimen.light_app_webview_errorview_button_margin_right);

            closeButton = new Button(context);
            closeButton.setId(0x100003);
            closeButton.setText(R.string.light_app_webview_errorview_button_close);
            closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
            closeButton.setOnClickListener(this);
            layoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
            layoutParams.setMargins(buttonMarginLeft, 0, 0, 0);
            layoutParams.addRule(RelativeLayout.BELOW, 0x100002);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            container.addView(closeButton, layoutParams);

            retryButton = new Button(context);
            retryButton.setId(0x100004);
            retryButton.setText(R.string.light_app_webview_errorview_button_retry);
            retryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
            retryButton.setOnClickListener(this);
            layoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
            layoutParams.setMargins(0, 0, buttonMarginRight, 0);
            // Retry has no BELOW rule of its own; aligning its baseline with the close button puts
            // both on one row, with retry pushed to the right edge.
            layoutParams.addRule(RelativeLayout.ALIGN_BASELINE, 0x100003);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            container.addView(retryButton, layoutParams);
        }

        // 添加容器
        LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A ScrollView accepts only one direct child, so every widget goes into container, which
        // is added here at full width.
        addView(container, layoutParams);

        r = context.getResources();

        // 设置背影色
        setBackgroundColor(r.getColor(R.color.light_app_webview_errorview_background_color));

        // 根据皮肤设置资源
        iconView.setImageDrawable(r.getDrawable(R.drawable.light_app_error_page_icon));

        messageView.setTextColor(r.getColor(R.color.light_app_webview_errorview_message_text_color));

        closeButton.setTextColor(r.getColor(R.color.light_app_webview_errorview_button_text_color));
        closeButton.setBackgroundDrawable(r.getDrawable(R.drawable.light_app_button_bg_selector));

        retryButton.setTextColor(r.getColor(R.color.light_app_webview_errorview_button_text_color));
        retryButton.setBackgroundDrawable(r.getDrawable(R.drawable.light_app_button_bg_selector));
    }

    /**
     * Matches the clicked view by identity against the two button fields, since both buttons
     * register this view as their click listener.
     */
    public void onClick(View v) {
        if (null != listener) {
            if (v == closeButton) {
                listener.onClose();
            } else if (v == retryButton) {
                listener.onRetry();
            }
        }
    }
}
