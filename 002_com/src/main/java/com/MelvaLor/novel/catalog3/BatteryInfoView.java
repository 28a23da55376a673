/*
 * Footer strip for the reader, with a battery-style icon pinned left, a text label just right of
 * it and a second label pinned right, all vertically centred. NovelReaderView2 drives all three.
 * It writes the current time text into levelText, scroll progress into batteryIcon and the page
 * counter into nameText, and it recolours them when the theme changes.
 */
package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;

final class BatteryInfoView extends RelativeLayout {
    final NovelReaderView2 owner;

    TextLabelView levelText;
    TextLabelView nameText;
    BatteryView batteryIcon;

    public BatteryInfoView(NovelReaderView2 rv2, Context context) {
        super(context);
        batteryIcon = new BatteryView(super.mContext);
        owner = rv2;

        // The icon box is head + body + two strokes wide and body + two strokes tall, so the
        // border fits on both sides; with head 2, body 20 and stroke 1 the width is 24 px.
        int iconWidth = (int) ResourceStrings.getDimension(R.dimen.novel_battery_head_width);
        
        iconWidth += (int) ResourceStrings.getDimension(R.dimen.novel_battery_body_width);
        
        iconWidth += 2 * (int) ResourceStrings.getDimension(R.dimen.novel_battery_stroke_width);
        
        int iconHeight = (int) ResourceStrings.getDimension(R.dimen.novel_battery_body_height);
        
        iconHeight += 2 * (int) ResourceStrings.getDimension(R.dimen.novel_battery_stroke_width);

        RelativeLayout.LayoutParams layoutParams;
        layoutParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The left inset uses the same horizontal padding as the header strip, so the icon lines
        // up with the title text above.
        layoutParams.leftMargin = (int) ResourceStrings.getDimension(R.dimen.novel_reader_simple_horizon_padding);
        addView(batteryIcon, layoutParams);
        
        levelText = new TextLabelView(super.mContext);
        levelText.setTextSize(ResourceStrings.getDimension(R.dimen.novel_innerreader_decorate_textsize));
        
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        
        // Both labels are measured from the parent's left edge, so this offset alone puts the
        // label after the icon: padding + body width + gap.
        int posLeft = (int) ResourceStrings.getDimension(R.dimen.novel_reader_simple_horizon_padding);
        
        posLeft += (int) ResourceStrings.getDimension(R.dimen.novel_battery_body_width);
        
        posLeft += (int) ResourceStrings.getDimension(R.dimen.novel_battery_margin_right);
        layoutParams.leftMargin = posLeft;
        
        addView(levelText, layoutParams);
        
        nameText = new TextLabelView(super.mContext);
        nameText.setTextSize(ResourceStrings.getDimension(R.dimen.novel_innerreader_decorate_textsize));
        
        // The initial text comes from a string resource; setStatusText later replaces it with a
        // page counter.
        nameText.setText(ResourceStrings.getString(1844));
        
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        
        // The right inset mirrors the icon's left padding.
        layoutParams.rightMargin = (int) ResourceStrings.getDimension(R.dimen.novel_reader_simple_horizon_padding);
        
        addView(nameText, layoutParams);
    }

    /**
     * Null or empty text is ignored and the label keeps what it showed, which is why
     * ReaderScrollListener passes a single space to blank it.
     */
    public final void setStatusText(String str) {
        if (!TextUtils.isEmpty(str)) {
            nameText.setText(str);
        }
    }
}
