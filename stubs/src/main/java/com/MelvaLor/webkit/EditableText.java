package com.MelvaLor.webkit;

import android.text.Editable;
import android.text.Selection;
import android.view.inputmethod.BaseInputConnection;

/**
 * Stand-in for the native web engine's text field editor (the libWebCore_UC renderer is not
 * rebuilt here): the input connection of the page's focused text field. It keeps the field's text
 * and selection and what the field told the input method (type, options, hint, length, date type).
 */
public class EditableText extends BaseInputConnection {
    final WebViewInputHelper owner;
    final WebViewEx webView;
    public String label;
    public String hint;
    public String name;
    public int inputType;
    public int imeOptions;
    public int maxLength;
    public boolean autoComplete;
    /** The field's date or time type code (see DateTimeInputType). */
    public int dateType;
    public double valueAsDate;

    public EditableText(WebViewInputHelper owner, WebViewEx webView) {
        super(webView, true);
        this.owner = owner;
        this.webView = webView;
    }

    /** Inserts text at the selection, replacing what is selected. */
    public void insertText(String text) {
        Editable editable = getEditable();
        int start = Math.max(Selection.getSelectionStart(editable), 0);
        int end = Math.max(Selection.getSelectionEnd(editable), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    public void replaceText(String text) {
        insertText(text);
    }

    /** Replaces the whole text and puts the cursor at its end. */
    public void setText(String text) {
        Editable editable = getEditable();
        editable.replace(0, editable.length(), text == null ? "" : text);
        Selection.setSelection(editable, editable.length());
    }

    /** The field's text when editing starts: the cursor goes to its end. */
    public void setInitialText(String text) {
        setText(text);
    }

    public void selectRange(int start, int end) {
        Editable editable = getEditable();
        Selection.setSelection(editable, Math.min(start, editable.length()), Math.min(end, editable.length()));
    }

    public void setCursorRange(int start, int end) {
        selectRange(start, end);
    }
}
