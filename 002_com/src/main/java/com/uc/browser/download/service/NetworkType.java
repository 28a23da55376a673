package com.uc.browser.download.service;

/**
 * Connection kind compared before and after each connectivity change.
 */
enum NetworkType {
    /** 未连接 */
    NONE,
    /** WiFi连接 */
    WIFI,
    /** 移动连接 */
    MOBILE;
}
