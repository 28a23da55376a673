/*
 * Row style choice; getListView treats null like NoSourceIcon.
 */
package com.uc.browser.mediaplayer.sniffer;

/**
 * 数据源itemView类型
 */
public enum VideoSniffingListView$ItemViewType {
    NoSourceIcon, WithSourceIcon
}
