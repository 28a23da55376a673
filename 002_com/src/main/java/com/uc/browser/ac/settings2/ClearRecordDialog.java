/*
 * Builds the clear-records checkbox dialog. It has a title with an adjusted bottom margin, four or
 * eight options depending on the international-version check, checkbox rows, and a confirm/cancel
 * pair. The initial checks come from a comma-separated flag string that the constructor parses
 * into a static array. onCheckedChanged keeps that array updated and getCheckedStates exposes it
 * to callers. Each construction replaces the array, so it reflects the most recently built dialog.
 */
package com.uc.browser.ac.settings2;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.CheckBoxDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogItemType;

public final class ClearRecordDialog extends CheckBoxDialog {
    private static boolean[] checkedStates;
    /**
     * Checkbox ids are BASE_ID plus the option index, so a click maps back to its array slot by
     * subtraction.
     */
    public static final int BASE_ID = ViewUtils.nextId();

    private ClearRecordDialog(Context context, CharSequence title, String checkedFlgs) {
        super(context);
        ResourceManager.getInstance().getResources();
        this.builder.addItem(DialogItemType.TITLE, title, false);
        // Only LinearLayout params carry a bottomMargin, so the margin is applied only when the
        // title view uses them.
        if (this.builder.lastView != null && (this.builder.lastView.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            ((LinearLayout.LayoutParams) this.builder.lastView.getLayoutParams()).bottomMargin = (int) ResourceStrings.getDimension(R.dimen.dialog_clearrecord_title_bottom_margin);
        }
        boolean isInternational = SettingModel.isInternationalVersion();
        String[] items;
        if (isInternational) {
            items = new String[4];
            ResourceManager.getInstance().getResources();
            items[0] = ResourceStrings.getString(804);
            ResourceManager.getInstance().getResources();
            items[1] = ResourceStrings.getString(806);
            ResourceManager.getInstance().getResources();
            items[2] = ResourceStrings.getString(808);
            ResourceManager.getInstance().getResources();
            items[3] = ResourceStrings.getString(809);
        } else {
            items = new String[8];
            ResourceManager.getInstance().getResources();
            items[0] = ResourceStrings.getString(800);
            ResourceManager.getInstance().getResources();
            items[1] = ResourceStrings.getString(801);
            ResourceManager.getInstance().getResources();
            items[2] = ResourceStrings.getString(802);
            ResourceManager.getInstance().getResources();
            items[3] = ResourceStrings.getString(803);
            ResourceManager.getInstance().getResources();
            items[4] = ResourceStrings.getString(804);
            ResourceManager.getInstance().getResources();
            items[5] = ResourceStrings.getString(805);
            ResourceManager.getInstance().getResources();
            items[6] = ResourceStrings.getString(806);
            ResourceManager.getInstance().getResources();
            items[7] = ResourceStrings.getString(807);
        }
        int size = items.length;
        // The new array starts all false and is sized to the option count, so every box starts
        // unchecked when no flag string is given.
        checkedStates = new boolean[size];
        if (checkedFlgs != null) {
            boolean isInternationalVersion = SettingModel.isInternationalVersion();
            // Flags are positional: "1" means checked and anything else means unchecked. For
            // example, "1,0,1" checks options 0 and 2.
            String[] splits = checkedFlgs.split(",");
            int len = splits.length;
            // For example, "0,0,0,1,1,0,0,0" in the international version checks options 0 and 3,
            // taken from flags 4 and 3, and leaves options 1 and 2 unchecked.
            if (isInternationalVersion && 8 == len) {
                // Map the eight stored flags onto the four international options.
                checkedStates[0] = splits[4].equals("1");
                checkedStates[1] = splits[6].equals("1");
                checkedStates[2] = splits[0].equals("1");
                checkedStates[3] = splits[3].equals("1");
            } else {
                // Flags map index to index here. The string must hold no more entries than there
                // are options, because each split index is written straight into the array.
                int i = 0;
                while (i < len) {
                    if (splits[i].equals("1")) {
                        checkedStates[i] = true;
                    } else {
                        checkedStates[i] = false;
                    }
                    i++;
                }
            }
        }
        int interval = (int) ResourceStrings.getDimension(R.dimen.dialog_clearrecord_checkbox_veretmargin);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, interval, 0, interval);
        params.weight = 1.0f;
        // International options each take a full row. Otherwise a new row starts at every even
        // index, pairing the eight options two per row.
        for (int index = 0; index < size; index++) {
            if (isInternational) {
                this.builder.addCenteredRow();
            } else if (index % 2 == 0) {
                this.builder.addCenteredRow();
            }
            addCheckBox(items[index], checkedStates[index], BASE_ID + index);
        }
        this.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
        DialogBuilder2 addCenteredRow = this.builder.addCenteredRow();
        ResourceManager.getInstance().getResources();
        String positiveText = ResourceStrings.getString(751);
        ResourceManager.getInstance().getResources();
        addCenteredRow.addConfirmButtons(positiveText, ResourceStrings.getString(752));
        this.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
    }

    /**
     * Resolves the title string and passes it, with the stored flags, to the private constructor.
     */
    public static ClearRecordDialog create(Context context, String checkedTags) {
        ResourceManager.getInstance().getResources();
        return new ClearRecordDialog(context, ResourceStrings.getString(799), checkedTags);
    }

    public static boolean[] getCheckedStates() {
        return checkedStates;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Subtracting BASE_ID recovers the option index; ids outside the array range are ignored.
        int id = buttonView.getId() - BASE_ID;
        if (id >= 0 && id < checkedStates.length) {
            checkedStates[id] = isChecked;
        }
    }
}
