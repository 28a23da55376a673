package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's text command (the libWebCore_UC renderer is not rebuilt
 * here): a the text, b whether it replaces the field's text, c whether the field is focused first.
 */
public class TextCommandRequest {
    public String a;
    public boolean b;
    public boolean c;
}
