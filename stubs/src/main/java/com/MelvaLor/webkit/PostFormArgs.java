package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's PostFormArgs (the libWebCore_UC renderer is not rebuilt here):
 * a form post that the core sends for a page.
 */
public class PostFormArgs {
    public String url;
    public String data;
    public java.util.Vector keys;
    public java.util.Vector values;
    public byte[] postData;
    public String contentType;
    public boolean newWindow;
}
