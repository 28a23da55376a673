package com.uc.widget.titlebar;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;

/**
 * The bar showing the page's title or address with its security icon. A click on it (or
 * startInput) starts input in the current mode; the window's click listener opens the input.
 */
public class AddressBar extends FrameLayout implements AddressBarInterface {
    private final LinearLayout content;
    private final ImageView securityIcon;
    private final TextView textView;
    public int inputMode;
    public boolean isUrl;

    public AddressBar(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        securityIcon = new ImageView(context);
        securityIcon.setVisibility(GONE);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.address_bar_text_size));
        content.addView(securityIcon);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.weight = 1.0F;
        content.addView(textView, textParams);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshTheme();
    }

    @Override
    public void setText(String text, boolean isUrl) {
        this.isUrl = isUrl;
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    @Override
    public void setSecurityIcon(Drawable icon) {
        securityIcon.setImageDrawable(icon);
        securityIcon.setVisibility(icon == null ? GONE : VISIBLE);
    }

    @Override
    public Rect getSecurityIconRect() {
        Rect rect = new Rect();
        securityIcon.getHitRect(rect);
        return rect;
    }

    @Override
    public void refreshTheme() {
        setBackgroundDrawable(ResourceStrings.getDrawable("address_bar_bg.9.png"));
        textView.setTextColor(ResourceStrings.getColor("address_bar_text_color"));
    }

    @Override
    public void resetInput() {
        inputMode = 0;
    }

    @Override
    public void clearInput() {
        textView.setText("");
    }

    @Override
    public void startInput(int mode, boolean animated) {
        inputMode = mode;
        performClick();
    }

    @Override
    public void expand() {
        setVisibility(VISIBLE);
    }

    @Override
    public Rect getContentBounds() {
        Rect rect = new Rect();
        content.getHitRect(rect);
        return rect;
    }

    @Override
    public void switchMode(int mode, boolean animated) {
        inputMode = mode;
    }
}
