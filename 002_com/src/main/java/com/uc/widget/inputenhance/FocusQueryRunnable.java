package com.uc.widget.inputenhance;

/** Run on the UI thread: stores the focused view where getFocusedView reads it. */
final class FocusQueryRunnable implements Runnable {
    final InputEnhanceDialog dialog;

    FocusQueryRunnable(InputEnhanceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.focusResult = dialog.findFocusedView();
    }
}
