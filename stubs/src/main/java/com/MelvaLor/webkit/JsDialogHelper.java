package com.MelvaLor.webkit;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * Stand-in for the native web engine's script dialogs (the libWebCore_UC renderer is not rebuilt
 * here): shows a page's alert, confirm and prompt, and the questions whether to open or reload a
 * URL, as plain alert dialogs whose buttons answer the result.
 */
public class JsDialogHelper {
    /** Told when a dialog is shown and hidden. */
    public interface DialogCallback {
        void notifyShown();

        void notifyHidden();
    }

    public final WebView webView;
    public DialogCallback callback;

    public JsDialogHelper(WebView webView) {
        this.webView = webView;
    }

    private Context context() {
        return webView.getContext();
    }

    private void show(AlertDialog.Builder builder) {
        new CallbackBTask(this).run();
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                new CallbackCTask(JsDialogHelper.this).run();
            }
        });
        dialog.show();
    }

    public void showAlert(String message, JsConfirmResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context()).setMessage(message)
                .setPositiveButton(android.R.string.ok, new ResultOkClickListener(this, result))
                .setOnCancelListener(new ResultDismissListener(this, result))
                .setOnKeyListener(new ResultBackKeyListener(this, result));
        show(builder);
    }

    public void showConfirm(String message, JsConfirmResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context()).setMessage(message)
                .setPositiveButton(android.R.string.ok, new ResultConfirmClickListener(this, result))
                .setNegativeButton(android.R.string.cancel, new ResultCancelClickListener(this, result))
                .setOnCancelListener(new ResultCancelDismissListener(this, result))
                .setOnKeyListener(new BackKeyCancelListener(this, result));
        show(builder);
    }

    public void showBeforeUnload(String message, JsConfirmResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context()).setMessage(message)
                .setPositiveButton(android.R.string.yes, new ResultYesClickListener(this, result))
                .setNegativeButton(android.R.string.no, new ResultNoClickListener(this, result))
                .setOnCancelListener(new ResultCancelDismissListener(this, result));
        show(builder);
    }

    public void showPrompt(String message, String defaultValue, JsPromptResult2 result) {
        EditText input = new EditText(context());
        input.setText(defaultValue);
        AlertDialog.Builder builder = new AlertDialog.Builder(context()).setMessage(message).setView(input)
                .setPositiveButton(android.R.string.ok, new PromptConfirmListener(this, result, input))
                .setNegativeButton(android.R.string.cancel, new PromptCancelListener(this, result))
                .setOnCancelListener(new ResultCancelDismissListener(this, result));
        show(builder);
    }

    /** Asks whether to open url; yes opens it in this view. */
    public void showLoadUrl(String message, String url) {
        show(new AlertDialog.Builder(context()).setMessage(message)
                .setPositiveButton(android.R.string.ok, new UrlLoadListener(this, url))
                .setNegativeButton(android.R.string.cancel, null));
    }

    /** Asks whether to load url again; yes reloads it. */
    public void showReload(String message, String url) {
        show(new AlertDialog.Builder(context()).setMessage(message)
                .setPositiveButton(android.R.string.ok, new UrlReloadListener(this, url))
                .setNegativeButton(android.R.string.cancel, null));
    }
}
