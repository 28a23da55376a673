package com.uc.browser.mediaplayer.sniffer;

import java.util.List;

/**
 * What the page side asks of the sniffed video list: its data, the list and the quick entrance.
 */
public interface SniffPanelController {
    void setData(String sourceUrl, List items, String flagText);

    void clearData();

    void show();

    void showQuickEntrance();
}
