/*
 * Builds an alert dialog from the none_update_result_dialog layout: an icon, an info text and the
 * given build date, shown as passed. The title, icon drawable, icon margins and text colors come
 * from the resource layer. All of the work happens in the constructor, so the content is fixed
 * once the dialog exists.
 */
package com.uc.browser.upgrade;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.dialog.BaseAlertDialog;

public final class NoUpdateResultDialog extends BaseAlertDialog {
    private LinearLayout container = null;
    private ImageView iconView = null;
    private TextView infoText = null;
    private TextView buildDateText = null;
    public NoUpdateResultDialog(final Context context, final String buildDate) {
        super(context);
        // The layout is inflated with a null parent, so the root's XML layout params are not
        // applied; the panel's content area then hosts the view.
        container = (LinearLayout) ((LayoutInflater) context.getSystemService(
           Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.none_update_result_dialog, null);
        iconView = (ImageView) container.findViewById(R.id.none_update_result_icon);
        infoText = (TextView) container.findViewById(R.id.none_update_result_info);
        ResourceManager.getInstance().getResources();
        infoText.setText(ResourceStrings.getString(1002));
        buildDateText = (TextView) container.findViewById(R.id.none_update_result_build_date);
        buildDateText.setText(buildDate);
        panel.getContentArea().setView(container);
        ResourceManager.getInstance().getResources();
        setTitle(ResourceStrings.getString(538));
        iconView.setBackgroundDrawable(ResourceManager.getInstance().getResources().getDrawable("check_upgrade_success.png"));
        // New wrap-content params replace the params the icon got from the layout, keeping only
        // the left and right margins from dimension resources.
        LinearLayout.LayoutParams layoutparams =
           new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins((int) ResourceStrings.getDimension(R.dimen.dialog_big_icon_margin_left), 0,
           (int) ResourceStrings.getDimension(R.dimen.dialog_big_icon_margin_right), 0);
        iconView.setLayoutParams(layoutparams);
        infoText.setTextColor(ResourceStrings.getColor("dialog_text_color"));
        buildDateText.setTextColor(ResourceStrings.getColor("none_update_result_dialog_date_color"));
    }
}
