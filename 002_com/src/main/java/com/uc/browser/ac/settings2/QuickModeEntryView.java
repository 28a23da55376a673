/*
 * A vertical panel that shows how much traffic quick mode has saved, with a button to enter or
 * leave quick mode and a description, painted over a background image pinned to the bottom. The
 * constructor builds the three children with sizes from dimension resources. onHide applies
 * colors, drawables and the background image. onRefresh reads the saved byte total and the
 * IsQuickMode flag to fill in the traffic line and the button label. A button tap sends message
 * 1678 and logs a stats event chosen by the current mode.
 */
package com.uc.browser.ac.settings2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.remote.protocol.StringUtil;
import com.uc.browser.traffic.TrafficStatManager;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.Button;

public final class QuickModeEntryView extends MenuBaseView implements View.OnClickListener {
    /**
     * Drawn beneath the children; it stays null until onHide loads it, and no image is drawn while
     * it is null.
     */
    private Drawable backgroundDrawable;
    /**
     * Formatted saved amount put into the highlighted line. It stays null until onRefresh runs,
     * and while it is null the traffic line keeps whatever text it had.
     */
    private String savedTraffic;
    private TextView savedTrafficView;
    /**
     * Labels for entering and leaving quick mode are loaded once; onRefresh picks the exit label
     * while IsQuickMode is true.
     */
    private String openText;
    private String exitText;
    private Button openButton;
    private TextView descriptionView;

    public QuickModeEntryView(Context context) {
        super(context);
        ResourceManager.getInstance().getResourceStrings();
        // Sizes and margins are truncated to whole pixels, while the three text sizes stay float.
        int height = (int) ResourceStrings.getDimension(R.dimen.open_quick_mode_view_height);
        int savedTrafficMarginTop = (int) ResourceStrings.getDimension(R.dimen.open_quick_mode_view_saved_traffic_text_margin_top);
        int savedTrafficMarginBottom = (int) ResourceStrings.getDimension(R.dimen.open_quick_mode_view_saved_traffic_text_margin_bottom);
        int openButtonWidth = (int) ResourceStrings.getDimension(R.dimen.open_quick_mode_view_open_button_width);
        int openButtonHeight = (int) ResourceStrings.getDimension(R.dimen.open_quick_mode_view_open_button_height);
        int openButtonMarginBottom = (int) ResourceStrings.getDimension(R.dimen.open_quick_mode_view_open_button_margin_bottom);
        float savedTrafficTextSize = ResourceStrings.getDimension(R.dimen.open_quick_mode_view_saved_traffic_text_size);
        float openButtonTextSize = ResourceStrings.getDimension(R.dimen.open_quick_mode_view_open_button_text_size);
        float descriptionTextSize = ResourceStrings.getDimension(R.dimen.open_quick_mode_view_description_text_size);
        String descriptionText = ResourceStrings.getString(2041);
        this.openText = ResourceStrings.getString(2039);
        this.exitText = ResourceStrings.getString(2040);
        LinearLayout.LayoutParams params;

        this.savedTrafficView = new TextView(context);
        // The dimension values are used as raw pixels.
        this.savedTrafficView.setTextSize(TypedValue.COMPLEX_UNIT_PX, savedTrafficTextSize);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = savedTrafficMarginTop;
        params.bottomMargin = savedTrafficMarginBottom;
        this.addView(this.savedTrafficView, params);

        this.openButton = new Button(context);
        this.openButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, openButtonTextSize);
        this.openButton.setGravity(Gravity.CENTER);
        this.openButton.setOnClickListener(this);
        params = new LinearLayout.LayoutParams(openButtonWidth, openButtonHeight);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = openButtonMarginBottom;
        this.addView(this.openButton, params);

        this.descriptionView = new TextView(context);
        this.descriptionView.setText(descriptionText);
        this.descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionTextSize);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        this.addView(this.descriptionView, params);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setMinimumHeight(height);
    }

    private void updateHighlightText() {
        if (this.savedTraffic != null) {
        	ResourceManager.getInstance().getResourceStrings();
        	int savedTrafficTextHighlightColor = ResourceStrings.getColor("open_quick_mode_saved_traffic_text_highlight_color");
            // String 2038 has a #highlight# placeholder that is replaced by the saved amount, and
            // the first occurrence of that amount is then colored. Example: if the result is
            // "Saved 3.2MB" and savedTraffic is "3.2MB", characters 6 to 11 get the highlight
            // color.
            String text = ResourceStrings.getString(2038).replace("#highlight#", this.savedTraffic);
            TextView tv = this.savedTrafficView;
            String highlight = this.savedTraffic;
            
            {
            	CharSequence text2 = text;
    			// If either string is empty, the plain text is shown with no span; if the amount
    			// is not found, the text is shown uncolored.
    			if (!StringUtil.isEmpty(text ) && !StringUtil.isEmpty(highlight)) {
    				SpannableString spannable = new SpannableString(text);
    				int i = text.indexOf(highlight);
    				if (i >= 0) {
    					if (highlight.length() + i <= spannable.length()) {
    						spannable.setSpan(new ForegroundColorSpan(Integer.valueOf(savedTrafficTextHighlightColor)), i, i + highlight.length(), 34);
    					}
    				}
    				text2 = spannable;
    			}
    			tv.setText(text2);
            }
            
        }
    }

    private void layoutBackground() {
        if (this.backgroundDrawable != null) {
            // Scales the image to the panel width, keeps its aspect ratio and pins it to the
            // bottom edge. Example: a 200x100 image in a 400x300 panel gets height 400 / 200 * 100
            // = 200, so its bounds are (0, 100, 400, 300). A width of zero or less is skipped,
            // which avoids a division by zero.
            float backgroundWidth = (float)this.backgroundDrawable.getIntrinsicWidth();
            float backgroundHeight = (float)this.backgroundDrawable.getIntrinsicHeight();
            if (backgroundWidth > 0) {
                int measuredWidth = this.getMeasuredWidth();
                int measuredHeight = this.getMeasuredHeight();
                this.backgroundDrawable.setBounds(0, measuredHeight - (int)(measuredWidth / backgroundWidth * backgroundHeight), measuredWidth, measuredHeight);
            }
        }
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds depend on the measured size, so they are recomputed on every size change.
        this.layoutBackground();
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        if (this.backgroundDrawable != null) {
            // The image is drawn before the children so it sits beneath them.
            this.backgroundDrawable.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public final void onHide() {
    	int bgColor;
		final ResourceStrings res = ResourceManager.getInstance().getResourceStrings();
        bgColor = ResourceStrings.getColor("open_quick_mode_view_bg_color");
        int savedTrafficTextColor = ResourceStrings.getColor("open_quick_mode_saved_traffic_text_color");
		int descriptionTextColor = ResourceStrings.getColor("open_quick_mode_description_text_color");

        this.savedTrafficView.setTextColor(savedTrafficTextColor);
        this.openButton.setBackgroundDrawable(res.getDrawable("dialog_highlight_button_bg_selector.xml"));
        this.openButton.setTextColor(ResourceStrings.getColorStateList("highlight_button_text_color_selector.xml"));
        this.descriptionView.setTextColor(descriptionTextColor);
        this.backgroundDrawable = res.getDrawable("open_quick_mode_view_bg.png");
        this.layoutBackground();
        this.updateHighlightText();
        this.setBackgroundColor(bgColor);
        this.invalidate();
    }

    @Override
    public final void onRefresh() {
        // Formats the manager's total saved bytes and rebuilds the highlighted line. It then
        // labels the button by IsQuickMode, where a missing value counts as false.
        this.savedTraffic = TrafficStatManager.formatBytes(TrafficStatManager.getInstance().totalSaved);
        this.updateHighlightText();
        String openText;
        if (SettingModel.getBooleanValueByKey("IsQuickMode", false)) {
            openText = this.exitText;
        } else {
            openText = this.openText;
        }
        this.openButton.setText(openText);
    }

    @Override
    public final void onClick(View v) {
        // The flag is set to true on the first tap and left as it is afterwards.
        if (!SettingFlags.getFlag("01724D5692B000BB01F4CDE3997D9AF9")) {
            SettingFlags.setFlag("01724D5692B000BB01F4CDE3997D9AF9", true);
        }
        // The message is sent synchronously, so the stats event below reads IsQuickMode as it
        // stands after the message has been handled.
        MessageDispatcher.getInstance().sendMessageSync(1678);
        if (SettingModel.getBooleanValueByKey("IsQuickMode", false)) {
            StatsModel.addCustomStats("spd_01");
        } else {
            StatsModel.addCustomStats("spd_01_1");
        }
    }
}
