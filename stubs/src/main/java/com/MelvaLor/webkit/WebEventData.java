package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's WebEventData (the libWebCore_UC renderer is not rebuilt here):
 * a page event with up to three values.
 */
public class WebEventData {
    public String first;
    public String second;
    public String third;
}
