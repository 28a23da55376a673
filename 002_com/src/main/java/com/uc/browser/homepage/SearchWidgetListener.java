package com.uc.browser.homepage;

/**
 * SearchWidget calls both methods on the main thread, from touch handling and the main-looper
 * handler.
 */
public interface SearchWidgetListener {
    /**
     * 手指抬起时回调当前按下的区域
     * @param pressedArea 0表示没有按下任何区域;1表示提示文字区域;2表示按钮区域
     */
    void onAreaPressed(int pressedArea);

    /**
     * 输入框被“长按”
     */
    void onLongPress();
}
