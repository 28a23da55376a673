package com.uc.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.novel.catalog3.Refreshable;
import com.uc.framework.resources.ResourceStrings;

/**
 * The download dialog's file row: the file size text, and the task's hint under it when there is
 * one. The style is the task's button style, kept for the caller.
 */
public class FileNameRowStyler extends LinearLayout implements Refreshable {
    public final int style;
    private final TextView sizeView;
    private final TextView hintView;

    public FileNameRowStyler(Context context, String sizeText, int style, String hint) {
        super(context);
        this.style = style;
        setOrientation(VERTICAL);
        float textSize = context.getResources().getDimension(R.dimen.dialog_item_text_size);
        sizeView = new TextView(context);
        sizeView.setText(sizeText);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addView(sizeView);
        hintView = new TextView(context);
        hintView.setText(hint);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        hintView.setVisibility(TextUtils.isEmpty(hint) ? GONE : VISIBLE);
        addView(hintView);
    }

    @Override
    public void refresh() {
        sizeView.setTextColor(ResourceStrings.getColor("dialog_text_color"));
        hintView.setTextColor(ResourceStrings.getColor("dialog_bottom_tip_text_color"));
    }
}
