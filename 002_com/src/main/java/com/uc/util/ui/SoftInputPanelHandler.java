package com.uc.util.ui;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.uc.framework.BaseHandler;

/**
 * Shows and hides the soft keyboard for the messages the registry gives it: the message's obj is
 * the view, arg1 1 shows the keyboard for it and anything else hides it. A sync message answers
 * whether the keyboard is up.
 */
public final class SoftInputPanelHandler extends BaseHandler {

    private InputMethodManager manager() {
        return mContext == null ? null : (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void handleMessage(Message msg) {
        InputMethodManager imm = manager();
        if (imm == null || !(msg.obj instanceof View)) {
            return;
        }
        View view = (View) msg.obj;
        if (msg.arg1 == 1) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public Object handleMessageSync(Message msg) {
        InputMethodManager imm = manager();
        return Boolean.valueOf(imm != null && imm.isActive());
    }
}
