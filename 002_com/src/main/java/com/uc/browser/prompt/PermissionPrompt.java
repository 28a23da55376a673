package com.uc.browser.prompt;

import android.content.Context;
import android.content.DialogInterface;

import com.MelvaLor.Public.Interface.IGeneralPermisionCallback;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks whether a page may use a device resource. The request's own entries go back to the engine
 * with "granted" set to the answer; closing the dialog without a button refuses.
 */
public abstract class PermissionPrompt implements ClickInterceptor, DialogInterface.OnCancelListener {
    protected final Context context;
    protected final Map params;
    private final IGeneralPermisionCallback callback;
    private boolean answered;

    protected PermissionPrompt(Context context, Map params, IGeneralPermisionCallback callback) {
        this.context = context;
        this.params = params;
        this.callback = callback;
    }

    /** The question shown for this kind of resource. */
    protected abstract String getMessage();

    public void show() {
        DialogBuilder2 dialog = DialogBuilder2.create(context);
        dialog.setMessage(getMessage());
        dialog.addConfirmButtons(context.getString(android.R.string.ok), context.getString(android.R.string.cancel));
        dialog.setClickInterceptor(this);
        dialog.setOnCancelListener(this);
        dialog.show();
    }

    private void answer(boolean granted) {
        if (answered || callback == null) {
            return;
        }
        answered = true;
        HashMap result = params == null ? new HashMap() : new HashMap(params);
        result.put("granted", Boolean.valueOf(granted));
        callback.invoke(result);
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        answer(buttonId == DialogBuilder2.positiveButtonId);
        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        answer(false);
    }
}
