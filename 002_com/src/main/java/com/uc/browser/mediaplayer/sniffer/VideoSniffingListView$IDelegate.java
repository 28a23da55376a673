/*
 * Receives item and close clicks; supplies the stat type steering layout and statistics.
 */
package com.uc.browser.mediaplayer.sniffer;

/**
 * 委托
 */
public interface VideoSniffingListView$IDelegate {

    public abstract void onItemClick(SniffItem sniffItem);

    public abstract void onCloseButtonClick();

    public abstract int getSniffStatType();

}
