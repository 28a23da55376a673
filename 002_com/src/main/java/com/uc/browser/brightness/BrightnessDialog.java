/*
 * Shows a dialog holding a BrightnessPanel, which reports each brightness change back through
 * setBrightness so the hosting activity's window updates at once. Confirm saves the panel's auto
 * flag and slider progress under the current theme id in the store. Cancel reloads the stored
 * values so the window returns to them, and both buttons dismiss the dialog.
 */
package com.uc.browser.brightness;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.Button;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogItemType;

public final class BrightnessDialog extends BaseAlertDialog implements View.OnClickListener, BrightnessCallback {

    /**
     * Must be an Activity, because setBrightness casts it to reach the window.
     */
    private Context context;
    private BrightnessPanel panel;

    private BrightnessDialog(Context context, BrightnessStore store) {
        super(context);
        this.context = context;
        panel = new BrightnessPanel(context, store);
        ResourceManager.getInstance().getStrings();
        builder.addItem(DialogItemType.TYPE_TEXT, ResourceStrings.getString(214), false).
                addCenteredRow().
                addView(panel).
                addCenteredRow().
                addDefaultButtons();
        builder.highlightedButtonId = DialogBuilder2.POSITIVE_BUTTON_ID;
        ((Button) builder.findViewById(confirmButtonId)).setOnClickListener(this);
        ((Button) builder.findViewById(cancelButtonId)).setOnClickListener(this);
        // The listener is set only after the panel is built, so the panel's first refresh in its
        // constructor does not reach this dialog.
        panel.listener = this;
    }

    public static BrightnessDialog create(Context context, BrightnessStore store) {
        return new BrightnessDialog(context, store);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        panel.applyTheme();
    }

    /**
     * Applies the given brightness (0-255) to the window; a negative value leaves it to the system.
     */
    @Override
    public final void setBrightness(int value) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // Maps 0–255 onto the 0–1 window scale, e.g. 128 gives about 0.502.
        lp.screenBrightness = value / 255F;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public final void onClick(View view) {
        if (confirmButtonId == view.getId()) {
            if (panel.store != null) {
                BrightnessData data = new BrightnessData();
                int themeId = panel.resources.getCurrentId();
                // The raw slider progress is saved, not the range-shifted value that was sent to
                // setBrightness.
                data.setAutoFlag(themeId, panel.autoCheckBox.isChecked());
                data.setBrightness(themeId, panel.slider.getProgress());
                panel.store.save(data);
            }
        } else if (cancelButtonId == view.getId()) {
            // refresh sends the stored brightness again, which undoes the live preview shown while
            // dragging.
            panel.refresh();
        }
        dismiss();
    }

}
