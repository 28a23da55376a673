/*
 * Builds a share prompt from a DialogBuilder2: two centred lines of text split by a divider, plus
 * an action button. The text lines are laid out in a vertical LinearLayout that is added to the
 * builder last. dismissIfShowing closes the dialog only when it is currently shown.
 */
package com.uc.browser.ad;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogItemType;

public final class SharePromptDialog {
    DialogBuilder2 dialogBuilder;
    TextView firstText;
    TextView secondText;

    public SharePromptDialog(Context context) {
        dialogBuilder = DialogBuilder2.create(context);
        ResourceManager.getInstance().getResourceStrings();
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) ResourceStrings.getDimension(R.dimen.page_share_dlg_item_height));
        firstParams.gravity = Gravity.CENTER;

        // Both lines take the same text colour and centring; only their string ids differ.
        firstText = dialogBuilder.createTextView((CharSequence) ResourceStrings.getString(1080));
        firstText.setTextColor(ResourceStrings.getColor("plugin_validate_prompt_text_color"));
        firstText.setGravity(Gravity.CENTER);

        secondText = dialogBuilder.createTextView((CharSequence) ResourceStrings.getString(1081));
        secondText.setGravity(Gravity.CENTER);
        secondText.setTextColor(ResourceStrings.getColor("plugin_validate_prompt_text_color"));

        dialogBuilder.addCenteredRow();
        dialogBuilder.addItem(DialogItemType.ACTION_BUTTON, ResourceStrings.getString(2), false);

        // secondText is added before the divider and firstText after it, so the second string
        // appears above the first.
        layout.addView(secondText, firstParams);

        ImageView divider = dialogBuilder.addDivider();
        firstParams.gravity = Gravity.CENTER;
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layout.addView(divider);

        // -1 is MATCH_PARENT; firstText gets fresh params of the same row height.
        firstParams = new LinearLayout.LayoutParams((int) -1, (int) ResourceStrings.getDimension(R.dimen.page_share_dlg_item_height));
        firstParams.gravity = Gravity.CENTER;
        layout.addView(firstText, firstParams);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // The bottom margin under the text block comes from a dimension resource.
        layoutParams.bottomMargin = (int) ResourceStrings.getDimension(R.dimen.page_share_dlg_item_bottom_margin);
        dialogBuilder.addCenteredRow();
        dialogBuilder.addView(layout, layoutParams);
    }

    public final void dismissIfShowing() {
        // Does nothing when there is no builder or the dialog is not showing.
        if (dialogBuilder != null && dialogBuilder.isShowing()) {
            dialogBuilder.dismiss();
        }
    }
}
