/*
 * Builds one row of a settings screen whose parts depend on a numeric type: a title, plus an
 * optional summary, left icon, value text and right icon. applyType turns the type into flags,
 * which the main constructor reads to decide which child views to create inside a RelativeLayout.
 * Two smaller constructors either wrap a MenuBaseView or make a title-only row of type 4. setValue
 * shows the stored string as the right icon's selected state for type 1, or otherwise as value
 * text, looked up in options when they exist. setEnabled recolours the texts, and onTouchEvent
 * drives the pressed state and tags bubble rows with their key.
 */
package com.uc.browser.ac.settings2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.IField;
import com.uc.framework.resources.ResourceStrings;
import com.uc.framework.resources.ResourceManager;
import com.uc.util.text.StringUtils;

public final class SettingItemView extends LinearLayout {

    /**
     * Type code read by applyType, canPress, setEnabled and setValue. Types 4, 6 and 8 never show
     * a pressed state, type 8 keeps its title colour, and type 1 treats the right icon as a
     * checkbox.
     */
    public byte type;
    public String key;
    /**
     * Display texts, indexed by the integer value.
     */
    public String[] options;
    /**
     * Raw stored value. For type 1 the string "1" selects the right icon; for other types it is
     * shown as text or parsed as an index into options.
     */
    public String value;
    public String hint;
    public ImageView leftIcon;

    @IField("mTitle")
    public String title;

    @IField("mTitleView")
    public TextView titleView;

    @IField("mSummaryView")
    public TextView summaryView;

    @IField("mValueView")
    public TextView valueView;
    @IField("mIconView")
    public ImageView rightIconView;
    public String checkboxDrawable;
    public String arrowDrawable;
    public String keyName;
    public boolean visible = true;
    /**
     * the title is centered when the value is set to true
     */
    public boolean centered = false;
    /**
     * Set only by the constructor that wraps a custom view.
     */
    public MenuBaseView customView = null;
    private String summary;
    /**
     * Layout flags that applyType fills before the main constructor creates child views; nothing
     * here sets them back to false.
     */
    private boolean hasLeftIcon = false;
    private boolean hasSummary = false;
    private boolean hasRightArrow = false;
    private boolean hasValueView = false;
    private boolean showNewFlag = false;
    private boolean highlighted; // always create a summary view
    private boolean showBubble;  // show a bubble instead of a summary

    /**
     * Creates the row's child views according to the flags from applyType, then fills in the
     * value, title and summary.
     */
    public SettingItemView(Context context, byte type, String key, String value, String title, String summary,
                           String[] options, boolean highlighted, String keyName,
                           boolean showNewFlag, boolean showBubble, boolean centered) {
        super(context);
        this.highlighted = highlighted;
        this.showBubble = showBubble;
        this.showNewFlag = showNewFlag;
        // centered must be set before applyType runs, because applyType skips the arrow for a
        // centered type 3 row.
        this.centered = centered;
        this.keyName = keyName;
        // A summary view is wanted when the summary is non-empty and the language is Chinese, or
        // whenever highlighted is true, even with no summary text.
        hasSummary = (!StringUtils.isEmpty(summary) && SettingModel.isZhLanguage()) || this.highlighted;
        applyType(type);

        ResourceManager.getInstance().getResourceStrings();
        int defaultHeight = (int) ResourceStrings.getDimension(R.dimen.setting_item_default_height);
        int leftPadding = (int) ResourceStrings
                .getDimension(R.dimen.setting_item_padding_left);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, defaultHeight);
        RelativeLayout container = new RelativeLayout(mContext);
        container.setLayoutParams(params);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setPadding(leftPadding, 0, 0, 0);

        // Ids 4081, 4082 and 4083 mark the left icon, value view and right icon so that
        // RelativeLayout rules can refer to them. A rule may name a view that is added later,
        // because the rules are resolved at layout time.
        if (hasLeftIcon) {
            int imageWidth = (int) ResourceStrings.getDimension(R.dimen.setting_item_left_icon_width);
            int imageHeight = (int) ResourceStrings.getDimension(R.dimen.setting_item_left_icon_height);
            int imageMarginLeft = (int) ResourceStrings.getDimension(R.dimen.cloudsync_setting_imagemarginleft);
            int imageMarginRight = (int) ResourceStrings.getDimension(R.dimen.cloudsync_setting_imagemarginright);

            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
            imageParams.setMargins(imageMarginLeft, 0, imageMarginRight, 0);

            leftIcon = new ImageView(mContext, null, 0);
            leftIcon.setId(4081);
            leftIcon.setLayoutParams(imageParams);
            container.addView(leftIcon);
        }

        // create titles
        RelativeLayout.LayoutParams titleParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The text column ends at the value view if there is one, else at the right icon, else at
        // the parent's right edge.
        if (hasValueView) {
            titleParams.addRule(RelativeLayout.LEFT_OF, 4082);
        } else if (hasRightArrow) {
            titleParams.addRule(RelativeLayout.LEFT_OF, 4083);
        } else {
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        if (leftIcon != null) {
            titleParams.addRule(RelativeLayout.RIGHT_OF, 4081);
        } else {
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }

        titleParams.setMargins(0, 0, 0, 0);

        LinearLayout textLayout = new LinearLayout(mContext);
        textLayout.setLayoutParams(titleParams);
        textLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Vertical puts the summary below the title.
        textLayout.setOrientation(LinearLayout.VERTICAL);

        container.addView(textLayout);

        float titleSize = ResourceStrings.getTextDimension(R.dimen.setting_item_title_text_size);
        titleView = new TextView(mContext, null, 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setSingleLine();
        // titleParams is the same object already set on textLayout, so width -1 (match parent)
        // also widens the text column. The container's left padding is dropped as well.
        if (this.centered) {
            titleParams.width = -1;
            titleView.setGravity(Gravity.CENTER);
            container.setPadding(0, 0, 0, 0);
        }
        textLayout.addView(titleView, titleParams);

        // With showBubble the summary gets no view of its own; it appears instead as a bubble icon
        // beside the title.
        if (hasSummary && !this.showBubble) { // create a summary if needed
            float summarySize = ResourceStrings
                    .getDimension(R.dimen.setting_item_summary_text_size);
            int summaryMarginTop = (int) ResourceStrings
                    .getDimension(R.dimen.setting_item_summary_margin_top);
            LinearLayout.LayoutParams summaryParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            summaryParams.setMargins(0, summaryMarginTop, 0, 0);
            summaryView = new TextView(mContext, null, 0);
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, summarySize);
            summaryView.setLayoutParams(summaryParams);
            textLayout.addView(summaryView);
        }

        if (hasRightArrow) { // create a right icon if needed
            int iconMarginRight =
                    (int) ResourceStrings.getDimension(R.dimen.setting_item_icon_margin_right);
            RelativeLayout.LayoutParams iconParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            iconParams.setMargins(0, 0, iconMarginRight, 0);
            rightIconView = new ImageView(mContext, null, 0);
            rightIconView.setId(4083);
            rightIconView.setLayoutParams(iconParams);
            container.addView(rightIconView);
        }

        if (hasValueView) { // create a value view if needed
            int valueMarginRight = (int) ResourceStrings
                    .getDimension(R.dimen.setting_item_value_view_margin_right);
            float valueViewSize = ResourceStrings
                    .getTextDimension(R.dimen.setting_item_value_view_text_size);
            RelativeLayout.LayoutParams valueViewParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            valueViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // When both exist, the value text sits just left of the right icon.
            if (hasRightArrow) {
                valueViewParams.addRule(RelativeLayout.LEFT_OF, 4083);
            } else {
                valueViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            valueViewParams.setMargins(0, 0, valueMarginRight, 0);
            valueView = new TextView(mContext, null, 0);
            valueView.setId(4082);
            valueView.setLayoutParams(valueViewParams);
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueViewSize);
            container.addView(valueView);
        }

        addView(container);
        // options is assigned before setValue, which maps the value through it. setValue runs
        // before setTitle, whose new-flag logic reads value.
        this.key = key;
        this.options = options;
        setValue(value);
        setTitle(title);
        this.summary = summary;
        // A non-empty summary with neither a summary view nor a bubble is not displayed. It still
        // changes how onTouchEvent handles ACTION_DOWN.
        if (!StringUtils.isEmpty(summary)) {
            if (summaryView != null) { // show the summary text
                summaryView.setText(this.summary);
            } else if (this.showBubble) {
                Drawable drawable = ResourceManager.getInstance().getResourceStrings().getDrawable(
                "bubble_instruction.png");
                titleView.setCompoundDrawablePadding(mContext.getResources()
                        .getDimensionPixelSize(R.dimen.setting_item_newflag_padding));
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        }

        // Set the enable/disable state.
        setEnabled(true);
        setClickable(true);
    }

    /**
     * Wraps a custom view at full width. No title, summary or value views are created, and the row
     * is not clickable.
     */
    public SettingItemView(Context context, byte type, MenuBaseView customView) {
        super(context);
        applyType(type);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.customView = customView;
        addView(this.customView, params);
        setClickable(false);
    }

    /**
     * Builds a title-only row of type 4 keyed ITEM_TYPE_DIVIDER. titleView is created first
     * because setTitle and setEnabled both use it.
     */
    public SettingItemView(Context context, String title, boolean centered) {
        super(context);
        titleView = new TextView(context, null, 0);
        if (centered) {
            titleView.setGravity(Gravity.CENTER);
        }
        this.centered = centered;
        titleView.setSingleLine();
        applyType((byte) 4);
        key = "ITEM_TYPE_DIVIDER";
        setTitle(title);
        setEnabled(true);
        setClickable(false);
        addView(titleView);
    }

    /**
     * Calls super first so normal click handling still happens, then manages the pressed state.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean result = super.onTouchEvent(event);

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // A row whose summary has its own view, or whose summary is empty, behaves as a plain
            // pressable row and clears any key tag.
            if (summaryView != null || StringUtils.isEmpty(summary)) {
                if (canPress()) {
                    setPressed(true);
                }
                setTag(null);
            } else {
                int x = (int) event.getX();
                // On a bubble row, a touch left of the limit tags the row with key and is not
                // shown as pressed. The limit is the title's right edge plus padding plus two
                // dimensions. For example, title right 300, padding 0 and dimensions 20 and 10
                // give 330, so a touch at x 320 sets the tag.
                if (x < (int) (titleView.getRight() + this.getPaddingLeft()
                        + ResourceManager.getInstance().getResourceStrings()
                                .getDimension(R.dimen.setting_item_padding_top_bottom) + ResourceManager
                        .getInstance().getResourceStrings().getDimension(R.dimen.setting_item_bubble_calibration))
                        && showBubble) {
                    setTag(key);
                } else {
                    if (canPress()) {
                        setPressed(true);
                    }
                    setTag(null);
                }
            }
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Release or cancel clears the pressed state on every pressable row.
            if (canPress()) {
                setPressed(false);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            break;
        }

        return result;
    }

    /**
     * Types 4, 6 and 8 never show the pressed state, and neither do disabled rows.
     */
    private boolean canPress() {
        return type != 4 && type != 6
                && type != 8
                && isEnabled();
    }

    /**
     * Returns 0 when value is null or is not a decimal integer.
     */
    public final int getIntValue() {
        int intValue = 0;
        try {
            intValue = Integer.valueOf(value);
        } catch (Exception ex) {
            new StringBuilder("Invalid String-To-Integer convertion, Key: ").append(key)
                    .append(" ValueString: ").append(value);
        }
        return intValue;
    }

    public final void setIntValue(int value) {
        setValue(String.valueOf(value));
    }

    /**
     * Records the type and sets the flags and drawable names. Types 4 and 8, and any code not
     * listed, set nothing. It is called only from the constructors.
     */
    private void applyType(byte newType) {
        type = newType;
        switch (type) {
            case 1:
                checkboxDrawable = "settingitem_checkbox_selector.xml";
                hasRightArrow = true;
                break;

            case 2:
                arrowDrawable = "chevron_default.png";
                hasRightArrow = true;
                hasValueView = true;
                break;

            case 3:
                // A centered type 3 row gets no arrow.
                if (!centered) {
                    arrowDrawable = "chevron_default.png";
                    hasRightArrow = true;
                }
                break;

            case 5:
                hasValueView = true;
                hasRightArrow = true;
            break;

            case 6:
                hasLeftIcon = true;
                break;

            case 7:
                arrowDrawable = "arrow_second_level.png";
                hasRightArrow = true;
                hasValueView = true;
                break;

            default:
                break;
        }
    }

    /**
     * Stores and shows the title. When showNewFlag is set and a value view exists, it also adds
     * the new flag.
     */
    private void setTitle(String title) {
        this.title = title;
        titleView.setText(this.title);
        if (showNewFlag) {
            showNewFlag = true;
            if (valueView != null) { // show the "new" flag
                if (showNewFlag) {
                    // With an empty value, the value view shows the flag as its background with
                    // its own right margin. Otherwise the flag is drawn to the right of the title
                    // text.
                    if ("".equals(value)) {
                        valueView.setVisibility(View.VISIBLE);
                        Drawable drawable = ResourceManager.getInstance().getResourceStrings().getDrawable(
                        "icon_navi_new.png");
                        valueView.setBackgroundDrawable(drawable);

                        int marginRight = (int)ResourceManager.getInstance().getResourceStrings()
                                .getDimension(R.dimen.setting_item_new_view_margin_right);
                        RelativeLayout.LayoutParams innerViewParams =
                                (RelativeLayout.LayoutParams) valueView.getLayoutParams();
                        if (innerViewParams != null) {
                            innerViewParams.rightMargin = marginRight;
                        }
                    } else {
                        Drawable drawable = ResourceManager.getInstance().getResourceStrings().getDrawable(
                                "icon_navi_new.png");
                        titleView.setCompoundDrawablePadding(mContext.getResources()
                                .getDimensionPixelSize(R.dimen.setting_item_newflag_padding));
                        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    }
                } else {
                    valueView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Also makes clickability match, so a disabled row ignores clicks.
     */
    @Override
    public final void setEnabled(boolean enable) {
        super.setEnabled(enable);
         ResourceManager.getInstance().getResourceStrings();
         setClickable(enable);
        // Type 8 keeps whatever title colour it already has.
        if (type != 8) {
            if (enable) {
                titleView.setTextColor(ResourceStrings
                                .getColorStateList("settingitem_title_color_selector.xml"));
            } else {
                titleView.setTextColor(ResourceStrings
                                .getColor("setting_item_disable_color"));
            }
        }
        // Type 1's right icon follows the row's enabled state.
        if (type == 1) {
            rightIconView.setEnabled(enable);
        }
        if (valueView != null) {
            if (enable) {
                valueView.setTextColor(ResourceStrings
                                .getColor("setting_item_value_color"));
            } else {
                valueView.setTextColor(ResourceStrings
                                .getColor("setting_item_disable_color"));
            }
        }
    }

    public final void setValue(String value) {
        this.value = value;
        if (type == 1) {
            if ("1".equals(this.value)) {
                rightIconView.setSelected(true);
            } else {
                rightIconView.setSelected(false);
            }
        } else if (valueView != null) { // check to edit the value view
            // Without options the raw string is shown. With options the value is an index: for
            // options {Small, Large}, "1" shows Large, "5" leaves the text unchanged, and "abc" is
            // shown as abc.
            if (options == null) {
                valueView.setText(this.value);
            } else {
                int index = 0;
                try {
                    index = Integer.valueOf(this.value);
                } catch (Exception ex) {
                    new StringBuilder("Invalid String-To-Integer convertion, Key: ").append(key)
                            .append(" ValueString: ").append(this.value);
                    valueView.setText(this.value);
                    return;
                }
                if (index >= 0 && index < options.length) {
                    valueView.setText(options[index]);
                }
            }
        }
    }
}
