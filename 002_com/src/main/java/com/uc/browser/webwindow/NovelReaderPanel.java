package com.uc.browser.webwindow;

/**
 * The panel that WebWindowController2.openNovelReader hands to the novel reader's dialog; its
 * callers use no member of it.
 */
public class NovelReaderPanel {
}
