package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's PostCameraArgs (the libWebCore_UC renderer is not rebuilt here):
 * a camera picture posted to a page.
 */
public class PostCameraArgs {
    public String url;
    public byte[] data;
}
