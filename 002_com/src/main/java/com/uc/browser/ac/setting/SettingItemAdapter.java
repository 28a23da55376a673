/*
 * Builds settings views for a list of SettingItem rows and turns clicks on them into calls on the
 * listener. setItems must run first: it fills items with SettingItemView objects rather than
 * SettingItem, and makes this adapter their click listener. onClick then drops rapid repeat clicks
 * and reports the rest, and refreshTheme applies the current drawables, colors and title layout to
 * the stored views. When a SettingHost is given, the values of ordinary rows are looked up through
 * it.
 */
package com.uc.browser.ac.setting;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;
import com.uc.browser.ac.settings2.SettingEventListener;
import com.uc.browser.ac.settings2.SettingHost;
import com.uc.browser.ac.settings2.SettingItemView;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

import java.util.ArrayList;
import java.util.List;

public final class SettingItemAdapter implements View.OnClickListener {
    /**
     * Holds the SettingItemView objects that setItems creates, not the SettingItem rows passed in.
     */
    public List items;
    public SettingEventListener listener;
    private Context context;
    private SettingHost resolver;
    /**
     * Time of the last accepted click in milliseconds; it starts at 0, so the first click is
     * always accepted.
     */
    private long lastClickTime;

    public SettingItemAdapter(Context context) {
        super();
        this.context = context;
        this.items = new ArrayList();
    }

    public SettingItemAdapter(Context context, SettingHost resolver) {
        this(context);
        this.resolver = resolver;
    }

    /**
     * Empties and refills the existing list instead of replacing it.
     */
    public final void setItems(List settingItems) {
        if(this.items == null) {
            this.items = new ArrayList();
        }
        else {
            this.items.clear();
        }

        for(SettingItem item : (List<SettingItem>) settingItems) {
            SettingItemView itemView;
            if(item.kind != 8) {
                if(item.isHeader) {
                    itemView = new SettingItemView(this.context, item.key, item.selectable);
                }
                else {
                    // With a SettingHost, the item's value is used as a key into it, and an empty
                    // value stays empty without a lookup; without a host, the value is shown as
                    // stored.
                    String value = this.resolver == null ? item.value : (!"".equals(item.value) ? this.resolver.getValue(item.value) : "");
                    itemView = new SettingItemView(this.context, item.kind, item.title, value, item.key, item.summary, item.options, item.showDivider, item.hint, item.readOnly, item.stateful, item.selectable);
                }
            }
            else {
                // Kind 8 rows wrap their custom view, which is refreshed once here when present.
                itemView = new SettingItemView(this.context, item.kind, item.customView);
                if(item.customView != null) {
                    item.customView.onRefresh();
                }
            }

            this.items.add(itemView);
            // Type 4 views get no click listener from this adapter.
            if(itemView.type != 4) {
                itemView.setOnClickListener(this);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Ignore clicks that follow the previous one within 500 ms.
        boolean tooSoon = System.currentTimeMillis() - this.lastClickTime < 500;
        if(!tooSoon) {
            // Only accepted clicks move the window. Example: a click at 1400 ms after one at 1000
            // ms is ignored, and the next click is accepted only at 1500 ms or later; the time is
            // taken even when no listener is set.
            this.lastClickTime = System.currentTimeMillis();
            SettingItemView itemView = ((SettingItemView)view);
            if(this.listener != null) {
                // A view tagged with a String reports a value change at a point just right of and
                // below its title, or at 0,0 if it has no title view.
                if((itemView.getTag() instanceof String)) {
                    int bubbleX = (itemView.titleView != null ? ((int)(((float)itemView.titleView.getRight()) + ResourceManager.getInstance().getResources().getDimension(R.dimen.setting_buble_dx))) : 0);
                    int bubbleY = (itemView.titleView != null ? itemView.titleView.getBottom() : 0);
                    this.listener.onValueChanged((String) itemView.getTag(), bubbleX, bubbleY);
                }
                else {
                    if(itemView.type == 1) {
                        // Type 1 views flip their int value before the listener sees them; 1 ^ 1
                        // gives 0 and 0 ^ 1 gives 1.
                        itemView.setIntValue((itemView.getIntValue() ^ 1));
                    }

                    this.listener.onItemSelected(itemView);
                }
            }
        }
    }

    /**
     * Applies the current theme's resources to every stored view; for type 8 views it only calls
     * onHide on their custom view.
     */
    public final void refreshTheme() {
        for(SettingItemView itemView : (List<SettingItemView>) this.items) {
            if(itemView.type != 8) {
                ResourceStrings resources = ResourceManager.getInstance().getResources();
                if((itemView.rightIconView != null)) {
                    if(itemView.type == 1) {
                        itemView.rightIconView.setImageDrawable(resources.getDrawable(itemView.checkboxDrawable));
                        // A type 1 view shows as selected only when its value is the string "1".
                        if("1".equals(itemView.value)) {
                            itemView.rightIconView.setSelected(true);
                        }
                        else {
                            itemView.rightIconView.setSelected(false);
                        }
                    }
                    else if(itemView.type != 4) {
                        itemView.rightIconView.setImageDrawable(resources.getDrawable(itemView.arrowDrawable));
                    }
                }

                if(itemView.type == 4) {
                    // Type 4 titles get new layout params on each call, so the margins are set
                    // from the dimens each time instead of piling up.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = ((int)ResourceStrings.getDimension(R.dimen.setting_grouptitle_margin_bottom));
                    if(itemView.centered) {
                        itemView.titleView.setTextColor(ResourceStrings.getColor("setting_item_title_default_color"));
                    }
                    else {
                        itemView.titleView.setTextColor(ResourceStrings.getColor("setting_item_group_title_color"));
                    }

                    // An empty or missing title uses the smaller empty-title text size and keeps a
                    // top margin of 0.
                    if(itemView.title == null || itemView.title.length() <= 0) {
                        itemView.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.setting_grouptitle_empty_textsize));
                    }
                    else {
                        itemView.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.setting_grouptitle_textsize));
                        params.topMargin = ((int)ResourceStrings.getDimension(R.dimen.setting_grouptitle_margin_top));
                        if(!(itemView.centered)) {
                            params.leftMargin = ((int)ResourceStrings.getDimension(R.dimen.setting_item_padding_left));
                        }

                        if(itemView.visible) {
                            // Example: a top margin dimen of 12 px becomes 24 px when the view is
                            // visible.
                            params.topMargin *= 2;
                        }
                    }

                    itemView.titleView.setLayoutParams(params);
                }
                else {
                    itemView.titleView.setTextColor(ResourceStrings.getColorStateList("settingitem_title_color_selector.xml"));
                    if(itemView.summaryView != null) {
                        itemView.summaryView.setTextColor(ResourceStrings.getColor("setting_item_summary_color"));
                    }

                    if(itemView.valueView != null) {
                        itemView.valueView.setTextColor(ResourceStrings.getColor("setting_item_value_color"));
                    }
                }

                if(itemView.hint != null) {
                    // The hint is used as the name of a background drawable.
                    itemView.setBackgroundDrawable(resources.getDrawable(itemView.hint));
                }

                if(itemView.type == 6) {
                    // Type 6 views take their left icon from keyName and are made not clickable.
                    if(itemView.keyName != null) {
                        itemView.leftIcon.setImageDrawable(resources.getDrawable(itemView.keyName));
                    }

                    itemView.setClickable(false);
                }
                else if(itemView.type == 7) {
                    itemView.titleView.setTextColor(ResourceStrings.getColorStateList("settingitem_title_color_selector.xml"));
                }
            }
            else if(itemView.customView != null) {
                itemView.customView.onHide();
            }
        }
    }
}
