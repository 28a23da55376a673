package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's SavePictureArgs (the libWebCore_UC renderer is not rebuilt here):
 * where a picture of a page is saved.
 */
public class SavePictureArgs {
    public String url;
    public String directory;
    public String fileName;
    public boolean overwrite;
}
