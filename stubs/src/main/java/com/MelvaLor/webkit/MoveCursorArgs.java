package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's MoveCursorArgs (the libWebCore_UC renderer is not rebuilt here):
 * the engine moving the cursor to a text input.
 */
public class MoveCursorArgs {
    public boolean moved;
    public boolean editable;
    public boolean showKeyboard;
}
