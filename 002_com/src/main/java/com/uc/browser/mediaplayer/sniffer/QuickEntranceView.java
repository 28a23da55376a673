/*
 * Builds a centered entry showing an icon followed by a single-line title, sizing both from
 * dimension resources. The constructor gets both children through lazy getters that cache them in
 * fields, places the title right of the icon, applies the theme and subscribes to theme changes.
 * applyTheme reaches the same cached children, so a theme change restyles them in place instead of
 * adding new views.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

/**
 * Centered entry with an icon left of a single-line title. It re-themes itself on NOTIFY_THEME_CHANGED.
 */
public final class QuickEntranceView extends RelativeLayout implements Observer{

    /**
     * Created and cached by createIconView; its id is the anchor of the title's RIGHT_OF rule.
     */
    private ImageView iconView;
    private TextView titleView;

    public QuickEntranceView(final Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        final ImageView icon = createIconView();
        ResourceManager.getInstance().getTheme();
        final int iconSize = (int) ResourceStrings.getDimension(R.dimen.video_sniff_quick_entrance_icon_size);
        // The icon is a square of the configured size, vertically centered, with a right margin
        // that separates it from the title.
        final RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ResourceManager.getInstance().getTheme();
        iconParams.rightMargin = (int) ResourceStrings.getDimension(R.dimen.video_sniff_quick_entrance_icon_right_margin);
        addView(icon, iconParams);

        final TextView title = createTitleView();
        final RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // This rule depends on the id set in createIconView, which is why the icon is created
        // before the title.
        textParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        addView(title, textParams);
        
        // Runs after both children exist, because applyTheme styles them through the cached
        // getters.
        applyTheme();
        
        // Registration lets notify re-run applyTheme whenever the theme changes.
        NotificationCenter.getInstance().addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
    }

    /**
     * Returns the cached title, creating it on the first call only; later calls, including those
     * from applyTheme, get the same instance.
     */
    private TextView createTitleView() {
        if (titleView == null) {
            titleView = new TextView(mContext);
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine();
            ResourceManager.getInstance().getTheme();
            titleView.setText(ResourceStrings.getString(1781));
            ResourceManager.getInstance().getTheme();
            // COMPLEX_UNIT_PX makes the dimension value be used as pixels without further scaling.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.video_sniff_quick_entrance_title_text_size));
        }
        return titleView;
    }

    private ImageView createIconView() {
        if (iconView == null) {
            iconView = new ImageView(mContext);
            iconView.setId(R.id.sniff_quick_entrance_icon_id);
        }
        return iconView;
    }

    /**
     * Can run any number of times: each call overwrites the title color, icon drawable, background
     * and horizontal padding, so it serves both construction and theme changes.
     */
    private void applyTheme() {
        final TextView title = createTitleView();
        ResourceManager.getInstance().getTheme();
        title.setTextColor(ResourceStrings.getColor("video_sniff_quick_entrance_title_color"));
        
        final ImageView icon = createIconView();
        icon.setImageDrawable(ResourceManager.getInstance().getTheme().getDrawable("video_sniff_quick_entrance_icon.png"));
        
        final StateListDrawable contentBg = new StateListDrawable();
        // A state list uses the first entry whose states match, so the pressed background must
        // come before the empty state set, which matches every state.
        contentBg.addState(new int[] { android.R.attr.state_pressed }, ResourceManager.getInstance().getTheme().getDrawable("video_sniff_quick_entrance_pressing_bg.9.png"));
        contentBg.addState(new int[] {}, ResourceManager.getInstance().getTheme().getDrawable("video_sniff_quick_entrance_bg.9.png"));
        setBackgroundDrawable(contentBg);
        
        ResourceManager.getInstance().getTheme();
        final int padding = (int) ResourceStrings.getDimension(R.dimen.video_sniff_quick_entrance_contain_left_or_right_padding);
        // Only left and right padding come from resources; top and bottom are set to zero.
        setPadding(padding, 0, padding, 0);
    }
    
    @Override
    public final void notify(final Message2 message) {
        // Other notification ids are ignored.
        if (NotificationCenter.NOTIFY_THEME_CHANGED == message.id) {
            applyTheme();
        }
        return;
    }
}
