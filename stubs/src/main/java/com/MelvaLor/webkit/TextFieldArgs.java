package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's TextFieldArgs (the libWebCore_UC renderer is not rebuilt here):
 * a selection change in a text field.
 */
public class TextFieldArgs {
    public int type;
    public int selectionPointer;
    public int fieldPointer;
    public int start;
    public int end;
    public int selectionMode;

    public TextFieldArgs(int type, int selectionPointer, int fieldPointer, int start, int end) {
        this.type = type;
        this.selectionPointer = selectionPointer;
        this.fieldPointer = fieldPointer;
        this.start = start;
        this.end = end;
    }
}
