package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's CompositionArgs (the libWebCore_UC renderer is not rebuilt here):
 * an input method composition for a text field.
 */
public class CompositionArgs {
    public String text;
    public int start;
    public int end;
    public int nodeId;
    public int fieldPointer;
}
