/*
 * Puts back the cursor position saved by KeyboardLayoutListener after a keyboard-driven relayout,
 * clamped to at least 0 and below the text length. For example, with a text length of 5 and a
 * saved position of 9, the cursor lands at 4.
 */
package com.uc.browser.ad;

final class SelectionRunnable
    implements Runnable
{
    final KeyboardLayoutListener owner;

    SelectionRunnable(KeyboardLayoutListener owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        if (this.owner.cursorPosition < 0)
            this.owner.cursorPosition = 0;
        int i = this.owner.owner.contentEdit.getText().length();
        if (this.owner.cursorPosition >= i)
            this.owner.cursorPosition = (i - 1);
        this.owner.owner.contentEdit.setSelection(this.owner.cursorPosition);
    }
}
