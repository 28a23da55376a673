package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's ImageActionRequest (the libWebCore_UC renderer is not rebuilt here):
 * an action on an image of the page: a and b its page and frame, c its URL, d the action.
 */
public class ImageActionRequest {
    public String a;
    public String b;
    public String c;
    public int d;
}
