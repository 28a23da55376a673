/*
 * Bridges the focused text field's editor to the web core. It holds the view, the core and an
 * EditableText built from both, and packs editing actions into numbered core messages tagged with
 * the view's current node id. The input method manager is reached through a reflective
 * peekInstance call that is cached once found and yields null on any failure, so callers check for
 * null.
 */
package com.MelvaLor.webkit;

import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WebViewInputHelper {
    private static Method peekInstanceMethod = null;
    static boolean reflectionEnabled = true;
    static Field viewField = null;
    static Field handlerField = null;
    static Method showSoftInputMethod = null;
    static Method hideSoftInputMethod = null;
    WebViewEx webView = null;
    protected WebViewCore webViewCore = null;
    EditableText editor = null;

    /** Ends the field's input: the soft keyboard goes and the view leaves its text field. */
    public final void finishInput() {
        InputMethodManager imm = getInputMethodManager();
        if (imm != null) {
            imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
        }
        // The text entry is cleared even when no input method manager is found.
        webView.clearTextEntry();
    }

    public WebViewInputHelper(WebViewEx webviewex, WebViewCore webviewcore) {
        editor = new EditableText(this, webviewex);
        webView = webviewex;
        webViewCore = webviewcore;
    }

    public static InputMethodManager getInputMethodManager() {
        // A failed lookup leaves the method null, so it is tried again on the next call.
        if (peekInstanceMethod == null) {
            Class inputMethodManagerClass = null;
            try {
                inputMethodManagerClass = Class.forName("android.view.inputmethod.InputMethodManager");
            } catch (ClassNotFoundException e) {
            }
            if (inputMethodManagerClass != null) {
                try {
                    peekInstanceMethod = inputMethodManagerClass.getDeclaredMethod("peekInstance");
                } catch (Exception e2) {
                }
            }
        }
        try {
            if (peekInstanceMethod != null) {
                peekInstanceMethod.setAccessible(true);
                return (InputMethodManager) peekInstanceMethod.invoke(null);
            }
        } catch (Exception e3) {
        }
        return null;
    }

    public final void hideSoftInput() {
        InputMethodManager inputManager = getInputMethodManager();
        // The keyboard is hidden only when this view is the manager's active target.
        if (inputManager != null && inputManager.isActive(webView)) {
            inputManager.hideSoftInputFromWindow(webView.getWindowToken(), 0);
        }
    }

    public final void sendCoreMessage(int type, int imeAction, Object o) {
        if (webViewCore != null) {
            // Every type except 104 syncs the text state before sending.
            if (104 != type) {
                webView.syncTextState();
            }
            // arg1 carries imeAction and arg2 carries the current node id.
            Message message = Message.obtain(null, type, imeAction, webView.getCurrentNodeId(), o);
            webViewCore.sendMessage(message);
        }
    }

    public final void showInputPicker() {
        ((InputMethodManager) webView.getContext().getSystemService("input_method")).showInputMethodPicker();
    }

    final void sendTextSetCommand(String text) {
        webViewCore.postMessage(611, webView.getCurrentNodeId(), text);
    }

    final void sendTextCommand(String text, int newCursorPosition, int isFinish) {
        CompositionArgs args = new CompositionArgs();
        args.text = text;
        args.start = newCursorPosition;
        // The second and third arguments travel in the start and end fields of the arguments
        // object.
        args.end = isFinish;
        args.nodeId = webView.getCurrentNodeId();
        webViewCore.sendMessage(610, args);
    }

    final void sendKeyCommand(int KeyCode, int KeyAction) {
        CompositionArgs args = new CompositionArgs();
        args.text = null;
        args.start = KeyCode;
        args.end = KeyAction;
        args.nodeId = webView.getCurrentNodeId();
        webViewCore.sendMessage(612, args);
    }

    final void sendCommitCommand(int start, int end, boolean saveHistory) {
        CompositionArgs args = new CompositionArgs();
        args.text = null;
        args.start = start;
        args.end = end;
        webView.syncTextState();
        if (saveHistory) {
            args.nodeId = webView.getCurrentNodeId();
        } else {
            // When saveHistory is false, the id sent is the current node id minus one; e.g. 42
            // becomes 41.
            args.nodeId = webView.getCurrentNodeId() - 1;
        }
        webViewCore.sendMessage(613, args);
    }
}
