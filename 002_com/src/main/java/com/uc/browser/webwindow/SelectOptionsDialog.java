package com.uc.browser.webwindow;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.uc.widget.dialog.DialogBuilder2;

/**
 * A page's single-choice list. Picking an item sends its index to the page and closes the list;
 * cancelling sends -2. An item whose state is -1 is shown but cannot be picked.
 */
final class SelectOptionsDialog implements CompoundButton.OnCheckedChangeListener, DialogInterface.OnCancelListener {
    final WebWindow window;
    final DialogBuilder2 dialog;
    private boolean answered;

    SelectOptionsDialog(Context context, WebWindow window, String[] items, int[] states, int selected) {
        this.window = window;
        dialog = DialogBuilder2.create(context);
        RadioGroup group = new RadioGroup(context);
        for (int i = 0; i < items.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setText(items[i]);
            button.setTag(Integer.valueOf(i));
            button.setEnabled(states == null || i >= states.length || states[i] != -1);
            group.addView(button);
            button.setChecked(i == selected);
            button.setOnCheckedChangeListener(this);
        }
        dialog.addCenteredRow().addView(group);
        dialog.setOnCancelListener(this);
    }

    void show() {
        dialog.show();
    }

    private void answer(int index) {
        if (!answered && window.webController != null) {
            answered = true;
            window.webController.setScrollbarMode(index);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            answer(((Integer) button.getTag()).intValue());
            dialog.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface d) {
        answer(-2);
    }
}
