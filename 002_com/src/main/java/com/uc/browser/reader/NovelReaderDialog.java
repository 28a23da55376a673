package com.uc.browser.reader;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.uc.browser.webwindow.ValueCallbackAdapter;

/**
 * The novel reader that WebWindowController2.openNovelReader opens over the browser when a page
 * asks for a value (action). The page's callback is answered once the reader closes; it has no
 * value of its own to give, so the answer is null.
 */
public final class NovelReaderDialog extends Dialog implements DialogInterface.OnDismissListener {
    final ValueCallbackAdapter callback;
    final int action;

    public NovelReaderDialog(Context context, ValueCallbackAdapter callback, int action) {
        super(context);
        this.callback = callback;
        this.action = action;
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            callback.handleMessage(action, null);
        }
    }
}
