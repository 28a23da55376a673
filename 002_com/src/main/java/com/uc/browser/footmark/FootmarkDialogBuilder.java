package com.uc.browser.footmark;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.BaseAlertDialog;

/**
 * The dialog shown on leaving the browser: a box to clear the footmarks (or leave no-footmark
 * mode) on the way out, the program's usual "no more tips" box under noTipsId, and confirm and
 * cancel buttons. The caller sets the first box and its label through view before show, and its
 * listener reads view.checked and the no-tips box back.
 */
public class FootmarkDialogBuilder extends BaseAlertDialog {
    public final FootmarkView view;
    public final int noTipsId = ViewUtils.generateViewId();

    public FootmarkDialogBuilder(Context context) {
        super(context);
        view = new FootmarkView(context);
        addView(view);
        addCheckBox(ResourceStrings.getString(386), noTipsId);
        addConfirmButtons();
    }

    @Override
    public void show() {
        view.box.setChecked(view.checked);
        super.show();
    }

    /** The no-footmark box and its label; checked follows the box. */
    public static class FootmarkView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
        public boolean checked;
        public final TextView label;
        final CheckBox box;

        FootmarkView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            box = new CheckBox(context);
            box.setOnCheckedChangeListener(this);
            label = new TextView(context);
            addView(box);
            addView(label);
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            checked = isChecked;
        }
    }
}
