package com.uc.widget.inputenhance;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.uc.framework.BaseHandler;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The input helper controller: shows the InputEnhanceDialog (message 1064), hides it (1065, and
 * 1095 or 1100 when the window changes), makes it ready (1066), and carries out its buttons on the
 * focused edit field.
 */
public class InputEnhancer extends BaseHandler implements InputController {
    public static final int MSG_SHOW = 1064;
    public static final int MSG_HIDE = 1065;
    public static final int MSG_INIT = 1066;
    public static final int MSG_WINDOW_CHANGED = 1095;
    public static final int MSG_WINDOW_EXIT = 1100;
    InputEnhanceDialog dialog;

    private InputEnhanceDialog getDialog() {
        if (dialog == null && mContext != null) {
            dialog = new InputEnhanceDialog(mContext, this);
        }
        return dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!InputEnhanceUtil.isEnabled()) {
            return;
        }
        switch (msg.what) {
            case MSG_INIT:
                getDialog();
                break;
            case MSG_SHOW:
                if (getDialog() != null) {
                    dialog.setShown(true);
                }
                break;
            case MSG_HIDE:
            case MSG_WINDOW_CHANGED:
            case MSG_WINDOW_EXIT:
                if (dialog != null) {
                    dialog.setShown(false);
                }
                break;
            default:
                break;
        }
    }

    private EditText focusedEdit() {
        View view = dialog == null ? null : dialog.getFocusedView();
        return view instanceof EditText ? (EditText) view : null;
    }

    @Override
    public void insertText(String text) {
        EditText edit = focusedEdit();
        if (edit != null && text != null) {
            Editable editable = edit.getText();
            int start = Math.max(0, Math.min(edit.getSelectionStart(), edit.getSelectionEnd()));
            int end = Math.max(0, Math.max(edit.getSelectionStart(), edit.getSelectionEnd()));
            editable.replace(start, end, text);
        }
    }

    private void moveFocus(int direction) {
        View view = dialog == null ? null : dialog.getFocusedView();
        if (view != null) {
            View next = view.focusSearch(direction);
            if (next != null) {
                next.requestFocus();
            }
        }
    }

    @Override
    public void focusPrevious() {
        moveFocus(View.FOCUS_UP);
    }

    @Override
    public void focusNext() {
        moveFocus(View.FOCUS_DOWN);
    }

    private void moveCursor(int by) {
        EditText edit = focusedEdit();
        if (edit != null) {
            int at = Math.max(0, Math.min(edit.length(), edit.getSelectionEnd() + by));
            edit.setSelection(at);
        }
    }

    @Override
    public void moveCursorLeft() {
        moveCursor(-1);
    }

    @Override
    public void moveCursorRight() {
        moveCursor(1);
    }

    /** Pastes the system clipboard's text at the cursor. */
    @Override
    public void openClipboard() {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
            CharSequence text = clipboard.getPrimaryClip().getItemAt(0).coerceToText(mContext);
            insertText(text == null ? null : text.toString());
        }
    }

    /** Edits the field's text in a dialog with a larger edit box; confirming writes it back. */
    @Override
    public void editLongText(View view) {
        if (!(view instanceof EditText)) {
            return;
        }
        final EditText target = (EditText) view;
        final int editId = ViewUtils.nextId();
        final BaseAlertDialog editor = new BaseAlertDialog(mContext);
        editor.addInputField(editId);
        final EditText field = (EditText) editor.findViewById(editId);
        field.setSingleLine(false);
        field.setMinLines(4);
        field.setText(target.getText());
        editor.addConfirmButtons();
        editor.setClickInterceptor(new ClickInterceptor() {
            @Override
            public boolean onButtonClick(DialogBuilder2 builder, int buttonId) {
                if (buttonId == DialogBuilder2.positiveButtonId) {
                    target.setText(field.getText());
                    target.setSelection(target.length());
                }
                return false;
            }
        });
        editor.show();
    }
}
