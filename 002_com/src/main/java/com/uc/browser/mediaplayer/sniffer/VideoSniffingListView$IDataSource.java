/*
 * Supplies the panel's source URL, playing item, list entries, row style, and the flag text shared
 * by all rows.
 */
package com.uc.browser.mediaplayer.sniffer;

import java.util.List;

/**
 * 数据源
 */
public interface VideoSniffingListView$IDataSource {

    /**
     * 资源链接
     */
    String getSourceURL();
    /**
     * 播放对象
     */
    SniffItem getPlayingItem();

    /**
     * listView数据
     */
    List getDataList();

    VideoSniffingListView$ItemViewType getItemViewType();

    String getItemViewFlagText();
}
