/*
 * Keeps a ShareEditView sized to the part of the window the soft keyboard leaves visible, and
 * remembers where the user last tapped in the text. On each layout pass it compares the visible
 * height and screen state with the last ones it saw. On a change it resizes the owner. When the
 * area shrank over non-empty text, it also posts SelectionRunnable to put the saved cursor back.
 */
package com.uc.browser.ad;

import android.text.Selection;
import android.view.View;
import android.view.ViewTreeObserver;

import com.uc.util.device.DeviceInfo;

final class KeyboardLayoutListener
    implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener
{
    final ShareEditView owner;
    /**
     * Starts at 0, as does lastScreenState, so the first pass counts as a change unless both the
     * visible height and the screen state are 0.
     */
    int lastHeight;
    private int lastScreenState;
    int cursorPosition;

    KeyboardLayoutListener(ShareEditView owner)
    {
        this.owner = owner;
    }

    public final void onGlobalLayout()
    {
        int i = ShareEditView.measureVisibleHeight(this.owner);
        if ((this.lastHeight != i) || (this.lastScreenState != DeviceInfo.screenState))
        {
            // The visible area shrank, so the keyboard has come up.
            boolean bool = i < this.lastHeight;
            if ((bool) && (this.owner.contentEdit.getText().length() > 0))
                this.owner.contentEdit.setSelection(0);
            this.lastHeight = i;
            this.lastScreenState = DeviceInfo.screenState;
            this.owner.getLayoutParams().height = i;
            this.owner.requestLayout();
            if ((bool) && (this.owner.contentEdit.getText().length() > 0))
                this.owner.contentEdit.post(new SelectionRunnable(this));
        }
    }

    public final void onClick(View v)
    {
        this.cursorPosition = Selection.getSelectionStart(this.owner.contentEdit.getText());
    }
}
