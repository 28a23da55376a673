package com.uc.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.novel.catalog3.Refreshable;
import com.uc.framework.resources.ResourceStrings;

/**
 * One row of a dialog: a title with its icon, a message, a bottom tip or an action label. A row
 * given an action button shows a close icon at its end.
 */
public class DialogItemView extends LinearLayout implements Refreshable {
    public final int type;
    public TextView textView;
    public ImageView imageView;
    public String backgroundName;
    public ImageView closeIcon;
    public String closeIconName = "dialog_title_close.png";

    public DialogItemView(Context context, int type, CharSequence label) {
        super(context);
        this.type = type;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backgroundName = DialogItemType.iconFor(type);
        if (backgroundName != null) {
            imageView = new ImageView(context);
            int size = (int) context.getResources().getDimension(R.dimen.dialog_title_icon_size);
            LayoutParams iconParams = new LayoutParams(size, size);
            iconParams.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.dialog_title_icon_margin), 0);
            addView(imageView, iconParams);
        }
        textView = new TextView(context);
        textView.setText(label);
        int textSizeId = type == DialogItemType.MESSAGE || type == DialogItemType.BOTTOM_TIP
                ? R.dimen.dialog_item_text_size : R.dimen.dialog_title_text_size;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSizeId));
        if (type == DialogItemType.ACTION_BUTTON) {
            textView.setGravity(Gravity.CENTER);
        }
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        textParams.weight = 1.0F;
        addView(textView, textParams);
        if (type != DialogItemType.BOTTOM_TIP) {
            int padding = (int) context.getResources().getDimension(R.dimen.dialog_content_left_padding);
            setPadding(padding, 0, padding, 0);
        }
        refresh();
    }

    /** Adds the close icon at the row's end; a click on it reaches the listener under this id. */
    public final void addActionButton(int id, View.OnClickListener clickListener, View.OnTouchListener touchListener) {
        closeIcon = new ImageView(getContext());
        closeIcon.setId(id);
        closeIcon.setOnClickListener(clickListener);
        closeIcon.setOnTouchListener(touchListener);
        addView(closeIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    @Override
    public void refresh() {
        String colorName;
        if (type == DialogItemType.MESSAGE) {
            colorName = "dialog_text_color";
        } else if (type == DialogItemType.BOTTOM_TIP) {
            colorName = "dialog_bottom_tip_text_color";
        } else {
            colorName = "dialog_title_text_color";
        }
        textView.setTextColor(ResourceStrings.getColor(colorName));
        if (imageView != null && backgroundName != null) {
            imageView.setBackgroundDrawable(ResourceStrings.getDrawable(backgroundName));
        }
        if (closeIcon != null) {
            closeIcon.setImageDrawable(ResourceStrings.getDrawable(closeIconName));
        }
        if (type == DialogItemType.BOTTOM_TIP) {
            setBackgroundColor(ResourceStrings.getColor("dialog_bottom_tip_bg_color"));
        }
    }
}
