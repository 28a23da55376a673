/*
 * Builds one row of a settings screen: either a titled check-box row or a titled row of up to four
 * radio buttons. User changes are reported to an OnSettingChangedListener under the row's
 * settingId. The check-box constructor wires a row click to toggle the box, and the box's change
 * to the listener. The radio constructor wires the group's selection to the listener. Both
 * constructors end with applyTheme, which styles only the views that exist and chooses the control
 * styling by itemType.
 */
package com.MelvaLor.novel.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.framework.resources.CacheCleaner;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.device.DeviceInfo;
import com.uc.util.text.StringUtils;
import com.uc.widget.CheckBox;

public final class SettingItemView extends RelativeLayout {
    /**
     * No constructor sets this field, so it must be assigned before the user toggles the box or
     * picks a radio button, because the change listeners call it directly.
     */
    OnSettingChangedListener listener;
    private Theme theme;
    private TextView titleView;
    private TextView subtitleView;
    private View dividerView;
    CheckBox checkBox;
    RadioGroup radioGroup;
    // 1: check box item, 3: radio group item
    int itemType;
    /**
     * Passed back unchanged as the first argument of every onValueChanged call, so one listener
     * can tell rows apart.
     */
    int settingId;

    private SettingItemView(Context context, int settingId, int itemType) {
        super(context);
        this.theme = ThemeManager.getInstance().getTheme();
        this.itemType = itemType;
        this.settingId = settingId;
    }

    /**
     * Creates a check-box row (itemType 1). The title and optional subtitle are stacked at the
     * left and centered vertically, the check box sits at the right, and a one-pixel divider runs
     * along the bottom, inset on both sides.
     */
    public SettingItemView(Context context, int settingId, String title, String subtitle) {
        this(context, settingId, 1);
        LinearLayout linearLayout = new LinearLayout(this.mContext);
        linearLayout.setOrientation(1);
        LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = (int) Theme.getDimension(2131560727);
        addView(linearLayout, layoutParams);
        // With an empty subtitle only the title is added and subtitleView stays null, which
        // applyTheme checks before styling it.
        if (StringUtils.isEmpty(subtitle)) {
            this.titleView = new TextView(this.mContext);
            this.titleView.setText(title);
            linearLayout.addView(this.titleView);
        } else {
            this.titleView = new TextView(this.mContext);
            this.titleView.setText(title);
            linearLayout.addView(this.titleView);
            this.subtitleView = new TextView(this.mContext);
            this.subtitleView.setText(subtitle);
            linearLayout.addView(this.subtitleView);
        }
        this.checkBox = new CheckBox(this.mContext);
        this.checkBox.init();
        this.checkBox.setButtonDrawable(17170445);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = (int) Theme.getDimension(2131560727);
        addView(this.checkBox, layoutParams);
        this.dividerView = new View(this.mContext);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.leftMargin = (int) Theme.getDimension(2131560748);
        layoutParams.rightMargin = (int) Theme.getDimension(2131560748);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(this.dividerView, layoutParams);
        // A tap anywhere on the row flips the box, and the box's change listener below then
        // reports the new state to the settings listener.
        setOnClickListener(new SettingItemClickListener(this));
        this.checkBox.setOnCheckedChangeListener(new SettingCheckListener(this));
        applyTheme();
    }

    /**
     * Creates a radio row (itemType 3) from a title, button labels and button ids. With an empty
     * title nothing is built, so titleView, radioGroup and dividerView stay null and only the row
     * background is themed.
     */
    public SettingItemView(Context context, int i, String str, String[] strArr, int[] iArr) {
        this(context, i, 3);
        if (!StringUtils.isEmpty(str)) {
            int slot = 0;
            LinearLayout linearLayout = new LinearLayout(this.mContext);
            linearLayout.setOrientation(1);
            LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.leftMargin = (int) Theme.getDimension(2131560727);
            layoutParams.rightMargin = (int) Theme.getDimension(2131560727);
            addView(linearLayout, layoutParams);
            this.titleView = new TextView(this.mContext);
            this.titleView.setText(str);
            this.titleView.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) Theme.getDimension(2131560749));
            linearLayout.addView(this.titleView, layoutParams2);
            this.radioGroup = new RadioGroup(this.mContext);
            this.radioGroup.setOrientation(0);
            // Exactly four slots are read, so both arrays need at least four entries. A slot with
            // an empty label is skipped and gets no button.
            while (slot < 4) {
                if (!StringUtils.isEmpty(strArr[slot])) {
                    RadioButton radioButton = new RadioButton(this.mContext);
                    radioButton.setText(strArr[slot]);
                    // The button's view id comes from iArr. That id is what a selection sends to
                    // the listener and what checkRadio expects.
                    radioButton.setId(iArr[slot]);
                    radioButton.setButtonDrawable(2131427328);
                    radioButton.setGravity(Gravity.CENTER);
                    // Each button is a quarter of the screen width minus the row's two side
                    // margins, even when fewer than four slots have labels. For example, a 1080 px
                    // screen with a 30 px margin gives (1080 - 60) / 4 = 255 px. The parameter i
                    // is overwritten here, after its value was already stored as settingId.
                    i = (DeviceInfo.screenWidth - ((int) Theme.getDimension(2131560727)) * 2) / 4;
                    int buttonHeight = (int) Theme.getDimension(2131560751);
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(i, buttonHeight);
                    layoutParams3.gravity = Gravity.CENTER;
                    this.radioGroup.addView(radioButton, layoutParams3);
                }
                slot++;
            }
            this.radioGroup.setOnCheckedChangeListener(new SettingRadioListener(this));
            layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(this.radioGroup, layoutParams2);
            this.dividerView = new View(this.mContext);
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
            layoutParams.leftMargin = (int) Theme.getDimension(2131560748);
            layoutParams.rightMargin = (int) Theme.getDimension(2131560748);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(this.dividerView, layoutParams);
        }
        applyTheme();
    }

    /**
     * Restyles the title, subtitle and divider when they exist, then styles the control for
     * itemType. Type 1 gets the check-box selector. Type 2 makes the check box a square the width
     * of a theme image. Type 3 gives each radio button a text color selector and a state-based
     * color background.
     */
    public final void applyTheme() {
        setBackgroundColor(Theme.getColor("novel_setting_item_bg_color"));
        if (this.titleView != null) {
            this.titleView.setTextColor(Theme.getColor("bookshelf_textcolor_settingitem_title"));
            this.titleView.setTextSize(0, Theme.getDimension(2131560746));
        }
        if (this.subtitleView != null) {
            this.subtitleView.setTextColor(Theme.getColor("bookshelf_textcolor_settingitem_subtitle"));
            this.subtitleView.setTextSize(0, Theme.getDimension(2131560747));
        }
        // A radio row with an empty title has no divider, so the divider is styled only if present.
        if (this.dividerView != null) {
            this.dividerView.setBackgroundColor(Theme.getColor("bookshelf_textcolor_settingitem_divider"));
        }
        int f;
        switch (this.itemType) {
            case 1:
                this.checkBox.setBackgroundDrawable(Theme.getDrawable("bookshelf_settingitem_checkbox_selector.xml"));
                return;
            case 2:
                f = Theme.getDrawable("novelreadersourceslected.png").getIntrinsicWidth();
                LayoutParams layoutParams = (LayoutParams) this.checkBox.getLayoutParams();
                // Width and height both take the image's intrinsic width, so the box is square.
                layoutParams.width = f;
                layoutParams.height = f;
                this.checkBox.setLayoutParams(layoutParams);
                this.checkBox.setBackgroundDrawable(Theme.getDrawable("novel_setting_pagestyle_checkbox.xml"));
                return;
            case 3:
                // The null check covers a radio row built with an empty title, where no group was
                // created.
                for (f = 0; this.radioGroup != null && f < this.radioGroup.getChildCount(); f++) {
                    RadioButton radioButton = (RadioButton) this.radioGroup.getChildAt(f);
                    radioButton.setTextColor(Theme.getColorStateList("novel_setting_radio_item_color_selector.xml"));
                    radioButton.setTextSize(0, Theme.getDimension(2131560746));
                    int normalColor = Theme.getColor("novel_setting_radio_item_bg");
                    int checkedColor = Theme.getColor("novel_setting_radio_item_checked");
                    // A new state drawable is built for each button. Two state sets map to the
                    // checked color, and the empty state set, added last, maps to the normal
                    // color.
                    CacheCleaner stateDrawable = new CacheCleaner();
                    stateDrawable.addState(new int[]{16842919}, new ColorDrawable(checkedColor));
                    stateDrawable.addState(new int[]{16842912}, new ColorDrawable(checkedColor));
                    stateDrawable.addState(new int[0], new ColorDrawable(normalColor));
                    radioButton.setBackgroundDrawable(stateDrawable);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Works only on a check-box row, since a radio row creates no checkBox.
     */
    public final void setChecked(boolean z) {
        this.checkBox.setChecked(z);
    }

    /**
     * Selects the radio button whose view id is i. Does nothing on other row types and on radio
     * rows built without a title.
     */
    public final void checkRadio(int i) {
        if (this.itemType == 3 && this.radioGroup != null) {
            this.radioGroup.check(i);
        }
    }

    /**
     * Stretches the divider to the full row width. It requires a row that has a divider, which a
     * radio row with an empty title does not.
     */
    public final void removeDividerMargins() {
        LayoutParams layoutParams = (LayoutParams) this.dividerView.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        this.dividerView.setLayoutParams(layoutParams);
    }
}
