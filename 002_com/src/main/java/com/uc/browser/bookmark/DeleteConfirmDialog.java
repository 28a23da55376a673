/*
 * Builds a two-button confirm dialog whose body has up to three text lines. Both factories
 * assemble their strings from the resource table and add a third tip line only when the build is
 * not the international version and the account status is 2002. They then pass everything to
 * fillContent, which inflates the layout, hides empty lines, adds the buttons and applies the
 * theme. applyTheme depends on fillContent having found all three line views.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.widget.dialog.ConfirmDialog;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.browser.account.AccountHelper;
import com.uc.widget.dialog.DialogBuilder;

public final class DeleteConfirmDialog extends ConfirmDialog {
    private Context context;
    private int type;
    private int count;
    private TextView line1;
    private TextView line2;
    private TextView line3;

    private DeleteConfirmDialog(Context context, int type, int count) {
        super(context);
        this.context = context;
        this.type = type;
        this.count = count;
    }

    public static ConfirmDialog createDeleteDialog(Context context, int type, int count) {
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(context, type, count);
        String ln1 = ResourceManager.getInstance().getResourceStrings().getString(339) + dialog.type + ResourceManager.getInstance().getResourceStrings().getString(340);
        int num = dialog.count;
        String ln2 = "*" + num + ResourceManager.getInstance().getResourceStrings().getString(341);
        String ln3 = null;
        if (!SettingModel.isInternationalVersion() && AccountHelper.getAccountStatus() == 2002) {
            ln3 = getTip();
        }
        dialog.fillContent(ln1, ln2, ln3);
        return dialog;
    }

    public static ConfirmDialog createDialog(Context context, String ln1) {
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(context, 0, 0);
        String ln3 = null;
        if (!SettingModel.isInternationalVersion() && AccountHelper.getAccountStatus() == 2002) {
            ln3 = getTip();
        }
        dialog.fillContent(ln1, null, ln3);
        return dialog;
    }

    private void fillContent (String ln1, String ln2, String ln3) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.bookmark_delete_dialog_content, null);
        line1 = (TextView)contentView.findViewById(R.id.bmk_delete_dlg_line1);
        if (!TextUtils.isEmpty(ln1)) {
            line1.setText(ln1);
        } else {
            line1.setVisibility(View.GONE);
        }
        line2 = (TextView)contentView.findViewById(R.id.bmk_delete_dlg_line2);
        if (!TextUtils.isEmpty(ln2) && count > 0) {
            line2.setText(ln2);
        } else {
            line2.setVisibility(View.GONE);
        }
        line3 = (TextView)contentView.findViewById(R.id.bmk_delete_dlg_line3);
        if (!TextUtils.isEmpty(ln3)) {
            line3.setText(ln3);
        } else {
            line3.setVisibility(View.GONE);
        }
        builder.addCenteredRow();
        builder.addView(contentView);
        // The buttons are set before the highlighted id is chosen, and theming comes last because
        // applyTheme reads all three line views.
        setButtons(ResourceManager.getInstance().getResourceStrings().getString(358), ResourceManager.getInstance().getResourceStrings().getString(261));
        this.builder.highlightedButtonId = DialogBuilder.positiveButtonId;
        applyTheme();
    }
    
    private static String getTip() {
        return ResourceManager.getInstance().getResourceStrings().getString(342);
    }

    @Override
    public final void applyTheme() {
        ResourceStrings strings = ResourceManager.getInstance().getResourceStrings();
        int color = ResourceStrings.getColor("dialog_text_color");
        line1.setTextColor(color);
        line2.setTextColor(color);
        ResourceManager.getInstance().getResourceStrings();
        color = ResourceStrings.getColor("dialog_cloudsynctip_text_color");
        line3.setTextColor(color);
    }
}
