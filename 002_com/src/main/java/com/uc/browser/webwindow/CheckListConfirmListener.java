package com.uc.browser.webwindow;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The buttons of a page's multiple-choice list: positive sends the page the checked state of each
 * item, in item order; negative cancels the choice (-2), as the engine expects.
 */
final class CheckListConfirmListener implements ClickInterceptor {
    final ShellWindowHolder holder;
    final WebWindow window;

    CheckListConfirmListener(ShellWindowHolder holder, WebWindow window) {
        this.holder = holder;
        this.window = window;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (window.webController == null) {
            return false;
        }
        if (buttonId == DialogBuilder2.positiveButtonId) {
            SparseBooleanArray checked = new SparseBooleanArray();
            int count = collect(dialog.getWindow().getDecorView(), checked, 0);
            window.webController.restoreSelection(count, checked);
        } else if (buttonId == DialogBuilder2.negativeButtonId) {
            window.webController.setScrollbarMode(-2);
        }
        return false;
    }

    /** Walks the dialog's views in order, recording each check box's state under its index. */
    private static int collect(View view, SparseBooleanArray checked, int index) {
        if (view instanceof CheckBox) {
            checked.put(index, ((CheckBox) view).isChecked());
            return index + 1;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                index = collect(group.getChildAt(i), checked, index);
            }
        }
        return index;
    }
}
