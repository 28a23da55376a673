package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's ShowRectData (the libWebCore_UC renderer is not rebuilt here):
 * a rect of the page to scroll into view.
 */
public class ShowRectData {
    public int left;
    public int top;
    public int width;
    public int height;
    public int contentWidth;
    public int contentHeight;
    public float xPercentInDoc;
    public float xPercentInView;
    public float yPercentInDoc;
    public float yPercentInView;
}
