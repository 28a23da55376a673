/*
 * Scrolls by a float amount, reports the shown panel's index and accepts a HomepageCallback.
 */
package com.uc.browser.homepage;

public interface HomepageScrollable {
    void scrollBy(float x);

    /**
     * 获得当前显示面板的索引
     */
    int getCurrentIndex();

    void setCallback(HomepageCallback callback);
}
