package com.uc.browser.prompt;

import android.content.Context;
import android.widget.CheckBox;

import com.MelvaLor.cmcc.R;
import com.uc.browser.webwindow.UrlLoadCallback;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * Asks whether a page's origin may use the location. The answer goes to the callback as
 * (origin, allow, remember); closing the dialog without a button denies it, not remembered.
 */
public class UrlPrompt implements ClickInterceptor, android.content.DialogInterface.OnCancelListener {
    private final DialogBuilder2 dialog;
    private final String origin;
    private final UrlLoadCallback callback;
    private final CheckBox remember;
    private boolean answered;

    public UrlPrompt(Context context, String origin, UrlLoadCallback callback) {
        this.origin = origin;
        this.callback = callback;
        dialog = DialogBuilder2.create(context);
        dialog.setMessage(context.getString(R.string.geolocation_prompt, origin));
        remember = new CheckBox(context);
        remember.setText(R.string.remember_choice);
        dialog.addView(remember);
        dialog.addConfirmButtons(context.getString(android.R.string.ok), context.getString(android.R.string.cancel));
        dialog.setClickInterceptor(this);
        dialog.setOnCancelListener(this);
    }

    public void show() {
        dialog.show();
    }

    private void answer(boolean allow, boolean retain) {
        if (!answered && callback != null) {
            answered = true;
            callback.onLoad(origin, allow, retain);
        }
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 d, int buttonId) {
        answer(buttonId == DialogBuilder2.positiveButtonId, remember.isChecked());
        return false;
    }

    @Override
    public void onCancel(android.content.DialogInterface d) {
        answer(false, false);
    }
}
