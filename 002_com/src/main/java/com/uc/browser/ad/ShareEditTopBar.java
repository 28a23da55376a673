/*
 * Top bar of the share editor: a cancel button on the left, a send button on the right and a title
 * centred across the whole bar. Margins and the title size come from dimension resources. Colours
 * and button backgrounds come from refreshTheme, which the constructor calls once and
 * ShareEditView calls again when the theme changes. The two buttons carry fixed ids that
 * ShareEditView.onClick matches to tell cancel from send.
 */
package com.uc.browser.ad;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.widget.Button;

public final class ShareEditTopBar extends RelativeLayout
{
    Button cancelButton;
    Button sendButton;
    TextView titleView;

    public ShareEditTopBar(Context context)
    {
        super(context);
        com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
        // Wrap-content, pinned to the parent's left edge and centred vertically.
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cancelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        cancelParams.leftMargin = ((int)com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.share_edit_topbar_cancelbutton_marginLeft));
        cancelButton = new Button(context);
        // ShareEditView.onClick maps id 100001 to ShareActionListener.onCancel, so this id and
        // that check must change together.
        cancelButton.setId(100001);
        addView(cancelButton, cancelParams);
        com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
        RelativeLayout.LayoutParams sendParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        sendParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sendParams.addRule(RelativeLayout.CENTER_VERTICAL);
        sendParams.rightMargin = ((int)com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.share_edit_topbar_sendbutton_marginRight));
        sendButton = new Button(context);
        // ShareEditView.onClick maps id 100002 to onSend; the id must stay distinct from the
        // cancel button's.
        sendButton.setId(100002);
        addView(sendButton, sendParams);
        com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title is centred in the whole bar, whatever width the buttons take.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        // COMPLEX_UNIT_PX makes the dimension value be used as pixels with no further scaling.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.share_edit_topbar_title_text_size));
        addView(titleView, titleParams);
        // Nothing above sets colours or drawables, so this call gives the bar its first
        // background, button backgrounds and title colour.
        refreshTheme();
    }

    /**
     * Can run any number of times after construction; it resets only colours and backgrounds,
     * never sizes or layout rules.
     */
    final void refreshTheme()
    {
        com.uc.framework.resources.ResourceStrings strings = com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
        setBackgroundColor(com.uc.framework.resources.ResourceStrings.getColor("share_edit_topbar_bg_color"));
        cancelButton.setBackgroundDrawable(strings.getDrawable("share_edit_cancel_button.xml"));
        sendButton.setBackgroundDrawable(strings.getDrawable("share_edit_send_button.xml"));
        titleView.setTextColor(com.uc.framework.resources.ResourceStrings.getColor("share_edit_title_text_color"));
    }
}
