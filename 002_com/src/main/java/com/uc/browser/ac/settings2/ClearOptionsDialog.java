/*
 * Builds a two-checkbox confirmation dialog whose states live in a static array shared with
 * callers. create stores the caller's array reference and seeds each box from it. onCheckedChanged
 * then writes each toggle back into that same array, so getCheckedStates and the caller both see
 * the live selection. Because the array is static, only the most recently created dialog's state
 * is tracked.
 */
package com.uc.browser.ac.settings2;

import android.content.Context;
import android.widget.CompoundButton;

import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.CheckBoxDialog;
import com.uc.widget.dialog.DialogBuilder2;

public final class ClearOptionsDialog extends CheckBoxDialog {
    private static boolean[] checkedStates;
    /**
     * Checkbox view ids are BASE_ID plus the item index, which lets onCheckedChanged recover the
     * index by subtraction.
     */
    public static final int BASE_ID = ViewUtils.nextId();

    private ClearOptionsDialog(Context context, CharSequence title) {
        super(context, title);
    }

    /**
     * checkedStates must hold at least two entries, since indices 0 and 1 are read when seeding
     * the boxes.
     */
    public static ClearOptionsDialog create(Context context, boolean[] checkedStates) {
        ResourceManager.getInstance().getResources();
        ClearOptionsDialog clearOptionsDialog = new ClearOptionsDialog(context, ResourceStrings.getString(786));
        String[] items = new String[2];
        ResourceManager.getInstance().getResources();
        items[0] = ResourceStrings.getString(788);
        ResourceManager.getInstance().getResources();
        items[1] = ResourceStrings.getString(789);
        ClearOptionsDialog.checkedStates = checkedStates;
        // In the international version each checkbox gets its own row. Otherwise a row starts only
        // at even indices, so both boxes share one row.
        for (int i = 0; i < 2; i++) {
            if (SettingModel.isInternationalVersion()) {
                clearOptionsDialog.builder.addCenteredRow();
            } else if (i % 2 == 0) {
                clearOptionsDialog.builder.addCenteredRow();
            }
            clearOptionsDialog.addCheckBox(items[i], ClearOptionsDialog.checkedStates[i], BASE_ID + i);
        }
        DialogBuilder2 addCenteredRow = clearOptionsDialog.builder.addCenteredRow();
        ResourceManager.getInstance().getResources();
        String positiveText = ResourceStrings.getString(940);
        ResourceManager.getInstance().getResources();
        addCenteredRow.addConfirmButtons(positiveText, ResourceStrings.getString(941));
        clearOptionsDialog.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
        return clearOptionsDialog;
    }

    public static boolean[] getCheckedStates() {
        return checkedStates;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // For example, id BASE_ID + 1 gives index 1. Views with ids outside 0..length-1 are
        // ignored.
        int id = buttonView.getId() - BASE_ID;
        if (id >= 0 && id < checkedStates.length) {
            checkedStates[id] = isChecked;
        }
    }
}
