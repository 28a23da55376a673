package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's answer to a script dialog (the libWebCore_UC renderer is
 * not rebuilt here): it keeps whether the dialog was confirmed and tells a receiver once.
 */
public class JsConfirmResult {
    /** Told of the answer. */
    public interface ResultReceiver {
        void onJsResultComplete(JsConfirmResult result);
    }

    private final ResultReceiver receiver;
    private boolean result;
    private boolean done;

    public JsConfirmResult(ResultReceiver receiver) {
        this.receiver = receiver;
    }

    public final void cancel() {
        result = false;
        finish();
    }

    public final void confirm() {
        result = true;
        finish();
    }

    public final boolean getResult() {
        return result;
    }

    public final boolean isDone() {
        return done;
    }

    protected final void finish() {
        if (!done) {
            done = true;
            if (receiver != null) {
                receiver.onJsResultComplete(this);
            }
        }
    }
}
