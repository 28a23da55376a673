package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's SavePageArgs (the libWebCore_UC renderer is not rebuilt here):
 * where and how a page is saved.
 */
public class SavePageArgs {
    public String url;
    public String baseUrl;
    public String data;
    public String directory;
    public String fileName;
    public boolean overwrite;
    public int savedCount;
    public int pageSize;
}
