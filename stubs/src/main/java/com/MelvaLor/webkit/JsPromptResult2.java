package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's answer to a script prompt (the libWebCore_UC renderer is
 * not rebuilt here): the confirmed text, or none when cancelled.
 */
public class JsPromptResult2 extends JsConfirmResult {
    private String stringResult;

    public JsPromptResult2(ResultReceiver receiver) {
        super(receiver);
    }

    public final void confirm(String value) {
        stringResult = value;
        confirm();
    }

    public final String getStringResult() {
        return getResult() ? stringResult : null;
    }
}
