/*
 * Builds one row of a settings list in one of two shapes: a title with an optional summary and a
 * checkbox on the right, or a title above a horizontal radio group of up to four options. The mode
 * field records the shape, and updateTheme switches on it to apply colors, sizes and drawables.
 * User input reaches the listener field through small listener classes: a tap on the row flips the
 * checkbox, and checkbox or radio changes are reported as position and value. Each constructor
 * ends by calling updateTheme, which can be called again later.
 */
package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.CacheCleaner;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;
import com.uc.util.text.StringUtils;
import com.uc.widget.CheckBox;

public final class SettingItemView extends RelativeLayout {
    /**
     * Receives position and value from the checkbox and radio listeners, and must be set before
     * the user can change the row, since they call it directly.
     */
    ValueChangeListener listener;
    /**
     * 1 for the checkbox row and 3 for the radio row; updateTheme and checkRadio branch on it.
     */
    int mode;
    int position;
    private ResourceStrings resources = ResourceManager.getInstance().getResourceStrings();
    /**
     * Only the checkbox constructor creates this, and only the radio constructor creates
     * radioGroup, so each stays null in the other mode.
     */
    CheckBox checkBox;
    RadioGroup radioGroup;
    private TextView titleView;
    private TextView summaryView;
    /**
     * Both constructors create the divider, which updateTheme and clearDividerMargins rely on.
     */
    private View dividerView;

    private SettingItemView(Context context, int pos, int mode) {
        super(context);
        this.mode = mode;
        this.position = pos;
    }

    public SettingItemView(Context context, int pos, String title, String summary) {
        this(context, pos, 1);
        // A vertical column holding the title and, when there is one, the summary, pinned to the
        // left and centered vertically.
        LinearLayout textViews = new LinearLayout(this.mContext);
        textViews.setOrientation(1);
        LayoutParams textlayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textlayoutParams.leftMargin = (int) ResourceStrings.getDimension(R.dimen.novel_reader_simple_horizon_padding);
        addView(textViews, textlayoutParams);
        // With an empty summary only the title is added and summaryView stays null, which
        // updateTheme checks for.
        if (StringUtils.isEmpty(summary)) {
            this.titleView = new TextView(this.mContext);
            this.titleView.setText(title);
            textViews.addView(this.titleView);
        } else {
            this.titleView = new TextView(this.mContext);
            this.titleView.setText(title);
            textViews.addView(this.titleView);
            this.summaryView = new TextView(this.mContext);
            this.summaryView.setText(summary);
            textViews.addView(this.summaryView);
        }
        this.checkBox = new CheckBox(this.mContext);
        this.checkBox.init();
        // The standard button image is hidden, and updateTheme supplies the look as a background
        // drawable.
        this.checkBox.setButtonDrawable(android.R.color.transparent);
        LayoutParams checkBoxLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkBoxLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        checkBoxLp.addRule(RelativeLayout.CENTER_VERTICAL);
        checkBoxLp.rightMargin = (int) ResourceStrings.getDimension(R.dimen.novel_reader_simple_horizon_padding);
        addView(this.checkBox, checkBoxLp);
        this.dividerView = new View(this.mContext);
        // A one-pixel-high line along the bottom, inset from both sides until clearDividerMargins
        // removes the inset.
        LayoutParams dividerLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerLp.leftMargin = (int) ResourceStrings.getDimension(R.dimen.novel_setting_divider_margin);
        dividerLp.rightMargin = (int) ResourceStrings.getDimension(R.dimen.novel_setting_divider_margin);
        dividerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(this.dividerView, dividerLp);
        // A tap anywhere on the row flips the checkbox, and the checked listener below then
        // reports the new state.
        setOnClickListener(new ToggleClickListener(this));
        this.checkBox.setOnCheckedChangeListener(new CheckBoxCheckedListener(this));
        updateTheme();
    }

    /**
     * Both arrays need at least four entries. The title row, the group and the divider are built
     * even for an empty title (the language pack's texts may be missing), as updateTheme and
     * clearDividerMargins use them.
     */
    public SettingItemView(Context context, int pos, String title, String[] radioValues, int[] radioValueIds) {
        this(context, pos, 3);
        {
            Context context2 = this.mContext;
            LinearLayout linearLayout = new LinearLayout(context2);
            linearLayout.setOrientation(1);
            // A full-width column with the title on top and the radio group below, padded equally
            // on both sides.
            LayoutParams rLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rLayoutParams.leftMargin = (int) ResourceStrings.getDimension(R.dimen.novel_reader_simple_horizon_padding);
            rLayoutParams.rightMargin = (int) ResourceStrings.getDimension(R.dimen.novel_reader_simple_horizon_padding);
            addView(linearLayout, rLayoutParams);
            this.titleView = new TextView(this.mContext);
            this.titleView.setText(title);
            this.titleView.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) ResourceStrings.getDimension(R.dimen.novel_setting_radio_title_height));
            linearLayout.addView(this.titleView, textLayoutParams);
            this.radioGroup = new RadioGroup(this.mContext);
            this.radioGroup.setOrientation(0);
            // Slots with an empty label are skipped, and each button keeps the id at its own
            // index, so hiding one option does not shift the ids of the others.
            for (int i = 0; i < 4; i++) {
                if (!StringUtils.isEmpty(radioValues[i])) {
                    RadioButton radio = new RadioButton(this.mContext);
                    radio.setText(radioValues[i]);
                    // This id is what RadioCheckedListener reports and what checkRadio expects.
                    radio.setId(radioValueIds[i]);
                    radio.setButtonDrawable(R.color.transparent);
                    radio.setGravity(Gravity.CENTER);
                    // the row is split into four equal columns inside the horizontal padding
                    int width = (DeviceInfo.screenWidth - ((int) ResourceStrings.getDimension(R.dimen.novel_reader_simple_horizon_padding)) * 2) / 4;
                    // For example, a 1080 px screen with 30 px padding gives (1080 − 60) / 4 = 255
                    // px per button, and the width stays a quarter even when fewer options are
                    // shown.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, (int) ResourceStrings.getDimension(R.dimen.novel_setting_radio_item_height));
                    lp.gravity = Gravity.CENTER;
                    this.radioGroup.addView(radio, lp);
                }
            }
            this.radioGroup.setOnCheckedChangeListener(new RadioCheckedListener(this));
            linearLayout.addView(this.radioGroup, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            this.dividerView = new View(this.mContext);
            LayoutParams dLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            dLayoutParams.leftMargin = (int) ResourceStrings.getDimension(R.dimen.novel_setting_divider_margin);
            dLayoutParams.rightMargin = (int) ResourceStrings.getDimension(R.dimen.novel_setting_divider_margin);
            dLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(this.dividerView, dLayoutParams);
        }
        updateTheme();
    }

    /**
     * Only for checkbox rows; radio rows have no checkBox.
     */
    public final void setChecked(boolean checked) {
        this.checkBox.setChecked(checked);
    }

    /**
     * Ignored for rows other than radio rows, so callers may call it on any row.
     */
    public final void checkRadio(int checkedId) {
        if (this.mode == 3 && this.radioGroup != null) {
            this.radioGroup.check(checkedId);
        }
    }

    /**
     * Reapplies colors and sizes from the resource lookups, so calling it again after a theme
     * change restyles the row; the part that depends on mode runs last.
     */
    public final void updateTheme() {
        setBackgroundColor(ResourceStrings.getColor("novel_setting_item_bg_color"));
        if (this.titleView != null) {
            this.titleView.setTextColor(ResourceStrings.getColor("bookshelf_textcolor_settingitem_title"));
            this.titleView.setTextSize(0, ResourceStrings.getDimension(R.dimen.novel_setting_item_title_text));
        }
        if (this.summaryView != null) {
            this.summaryView.setTextColor(ResourceStrings.getColor("bookshelf_textcolor_settingitem_subtitle"));
            this.summaryView.setTextSize(0, ResourceStrings.getDimension(R.dimen.novel_setting_item_summery_text));
        }
        this.dividerView.setBackgroundColor(ResourceStrings.getColor("bookshelf_textcolor_settingitem_divider"));
        switch (this.mode) {
            case 1:
                this.checkBox.setBackgroundDrawable(this.resources.getDrawable("bookshelf_settingitem_checkbox_selector.xml"));
                return;
            case 2:
                // Mode 2 makes the checkbox a square whose side equals that drawable's intrinsic
                // width; the cast holds because the checkbox was added with RelativeLayout params.
                int width = this.resources.getDrawable("novelreadersourceslected.png").getIntrinsicWidth();
                LayoutParams reallayoutParams = (LayoutParams) this.checkBox.getLayoutParams();
                LayoutParams lp = reallayoutParams;
                reallayoutParams.width = width;
                lp.height = width;
                this.checkBox.setLayoutParams(lp);
                this.checkBox.setBackgroundDrawable(this.resources.getDrawable("novel_setting_pagestyle_checkbox.xml"));
                return;
            case 3:
                // Each radio button gets a text color list and its own background: pressed and
                // checked share the click color, and an empty state set, added last, carries the
                // normal color.
                for (int i = 0; i < this.radioGroup.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) this.radioGroup.getChildAt(i);
                    rb.setTextColor(ResourceStrings.getColorStateList("novel_setting_radio_item_color_selector.xml"));
                    rb.setTextSize(0, ResourceStrings.getDimension(R.dimen.novel_setting_item_title_text));
                    int normalColor = ResourceStrings.getColor("novel_setting_radio_item_bg");
                    int clickColor = ResourceStrings.getColor("novel_setting_radio_item_checked");
                    CacheCleaner bg = new CacheCleaner();
                    bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(clickColor));
                    bg.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(clickColor));
                    bg.addState(new int[0], new ColorDrawable(normalColor));
                    rb.setBackgroundDrawable(bg);
                }
                return;
            default:
                return;
        }
    }

    public final void clearDividerMargins() {
        // Lets the divider span the full width; the cast holds because both constructors add it
        // with RelativeLayout params.
        LayoutParams layoutParams = (LayoutParams) this.dividerView.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        // Setting the params again makes the layout pick up the changed margins.
        this.dividerView.setLayoutParams(layoutParams);
    }
}
