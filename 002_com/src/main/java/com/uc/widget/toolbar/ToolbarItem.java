package com.uc.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;

/**
 * One button of a toolbar: an icon over a label, under a command id. ToolbarItemList loads its
 * icon (iconName, in iconCategory's drawable set when one is named) and its text colours
 * (textColorName) from the theme. ToolbarContainer sizes it: fixedWidth wins, then wrap content,
 * then weight.
 */
public class ToolbarItem extends LinearLayout {
    public final int id;
    public final int itemId;
    public String iconName;
    public String iconCategory;
    public String textColorName = "toolbar_item_text_color_selector.xml";
    /** Theme colour of the label while pressed, used with a colour given by setLabelColor. */
    public String pressedColorKey;
    /** Theme selector drawn behind the item. */
    public String backgroundSelector;
    public int fixedWidth;
    public float weight = 1.0F;
    public boolean isGroupItem;
    public int state;
    /** The count the item stands for (the multi-window item: the open windows). */
    public int badgeNumber;
    protected boolean wrapContent;
    protected final ImageView iconView;
    protected final TextView labelView;

    public ToolbarItem(Context context, int id, String iconName, String iconCategory, String label) {
        super(context);
        this.id = id;
        this.itemId = id;
        this.iconName = iconName;
        this.iconCategory = iconCategory;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        labelView.setSingleLine(true);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.toolbar_item_textsize));
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        iconView.setVisibility(iconName == null ? GONE : VISIBLE);
        setLabel(label);
    }

    public void setLabel(String label) {
        labelView.setText(label);
        labelView.setVisibility(label == null ? GONE : VISIBLE);
    }

    public void setText(String label) {
        setLabel(label);
    }

    public CharSequence getLabel() {
        return labelView.getText();
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
    }

    /** The label's colour, with pressedColorKey's theme colour while pressed when it is set. */
    public void setLabelColor(int color) {
        if (pressedColorKey != null) {
            int pressed = ResourceStrings.getColor(pressedColorKey);
            labelView.setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_pressed}, {}},
                    new int[] {pressed, color}));
        } else {
            labelView.setTextColor(color);
        }
    }

    public void setItemTextColor(ColorStateList colors) {
        if (colors != null) {
            labelView.setTextColor(colors);
        }
    }

    /** Takes the named theme colour selector for the label now and on every theme refresh. */
    public void setTextColorSelector(String name) {
        textColorName = name;
        setItemTextColor(ResourceStrings.getColorStateList(name));
    }

    public boolean isWrapContent() {
        return wrapContent;
    }

    public void setWrapContent(boolean wrap) {
        wrapContent = wrap;
    }

    public void setHighlight(boolean highlight) {
        setSelected(highlight);
    }

    /** For a group item, selects the sub-item of that id; a plain item selects itself. */
    public void setItemSelected(int itemId, boolean selected) {
        if (itemId == id) {
            setSelected(selected);
        }
    }

    /** Takes the theme's background again; custom items also redraw their own content. */
    public void refreshContent() {
        if (backgroundSelector != null) {
            setBackgroundDrawable(ResourceStrings.getDrawable(backgroundSelector));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshContent();
    }
}
