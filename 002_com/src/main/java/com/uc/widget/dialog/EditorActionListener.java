package com.uc.widget.dialog;

/** Told of an editor action in a dialog's edit field by the field's id. */
public interface EditorActionListener {
    void onEditorAction(int viewId);
}
