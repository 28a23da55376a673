/*
 * Builds an alert dialog guiding the user to quick mode that closes on a touch outside it. From
 * top to bottom it holds a title, a message, a colored explanatory text, a divider, a message with
 * one highlighted phrase, and a positive button. All strings, colors and sizes come from the
 * resource strings. Rows are added to the base dialog's builder in display order, so changing the
 * order of the calls changes the dialog's layout.
 */
package com.uc.browser.ac.settings2;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.addon.sdk.remote.protocol.StringUtil;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogItemType;
import com.uc.widget.dialog.TextStyler;

public final class QuickModeGuideDialog extends BaseAlertDialog {
    public QuickModeGuideDialog(Context iContext) {
        super(iContext);
        ResourceManager.getInstance().getResourceStrings();

        final int highlightColor = ResourceStrings.getColor("quick_mode_guide_highlight_color");
        final int dividerColor = ResourceStrings.getColor("quick_mode_guide_divider_color");

        String title = ResourceStrings.getString(1952);
        String msg = ResourceStrings.getString(867);
        String text = ResourceStrings.getString(2015);
        String bt = ResourceStrings.getString(2018);
        String hlMsg = ResourceStrings.getString(2017);
        // String 2016 has a #highlight# placeholder that is filled with string 2017, and the first
        // occurrence of that text is then colored. If either string is empty, the text is used
        // with no span.
        String highlightMsg = ResourceStrings.getString(2016).replace("#highlight#", hlMsg);
        {
    		CharSequence msgSpan = highlightMsg;
			if (!StringUtil.isEmpty(highlightMsg) && !StringUtil.isEmpty(hlMsg)) {
    			SpannableString str = new SpannableString(highlightMsg);
    			int index = highlightMsg.indexOf(hlMsg);
    			if (index >= 0) {
    				if (hlMsg.length() + index <= str.length()) {
    					// Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, so text inserted at the end
    					// of the colored range would take the color too.
    					str.setSpan(new ForegroundColorSpan(Integer.valueOf(highlightColor)), index, index + hlMsg.length(), 34);
    				}
    			}
    			msgSpan = (CharSequence) str;
    		}
            
    		int dividerHeight = (int) ResourceStrings.getDimension(R.dimen.quick_mode_guide_dialog_divider_height);
            int dividerMarginTop = (int) ResourceStrings.getDimension(R.dimen.quick_mode_guide_dialog_divider_margin_top);
            int dividerMarginBottom = (int) ResourceStrings.getDimension(R.dimen.quick_mode_guide_dialog_divider_margin_bottom);
            int textSize = (int) ResourceStrings.getDimension(R.dimen.quick_mode_guide_dialog_effection_text_size);
            // The divider is a plain colored view. The layout params built here give it full width
            // and the divider height, and they are applied only when the divider is added as its
            // own row.
            View divider = new View(iContext);
			LinearLayout.LayoutParams params;
    		((View)divider).setBackgroundColor(dividerColor);
    		// A full-width divider dividerHeight pixels tall.
    		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
    		params.topMargin = dividerMarginTop;
			params.bottomMargin = dividerMarginBottom;
			
			DialogBuilder2 builder = this.dialogBuilder;
			builder.addItem(DialogItemType.TITLE, title, true);
			builder.newRow().addText((CharSequence) msg);

			// 带主题颜色的说明文字
			DialogBuilder2 textRow = builder.newRow();
			// This row is assembled by hand rather than with addText so the text can take its own
			// pixel size. The TextStyler added to themeItems is given this view and the color
			// name, and lastView is set to the new view.
			TextView textView = new TextView(textRow.context);
			textView.setText(text);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			textRow.themeItems.add(new TextStyler(textRow, textView, "quick_mode_guide_effection_text_color"));
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			textParams.gravity = Gravity.CENTER_VERTICAL;
			textParams.setMargins(0, 0, 0, 0);
			textRow.contentLayout.addView(textView, textParams);
			textRow.lastView = textView;

			builder.newRow().addView((View) divider, params);
			builder.newRow().addText(msgSpan);
			// The dialog has a single button, using the builder's positive button id.
			builder.newRow().addButton((CharSequence) bt, DialogBuilder2.positiveButtonId);
	
			builder.setCanceledOnTouchOutside(true);
        }

    }
}
