package com.uc.lightapp.ui;

/**
 * to handle error view button events
 */
public interface ErrorViewListener {
    /**
     * “关闭”按钮
     */
    public void onClose();
    /**
     * “刷新”按钮
     */
    public void onRetry();
}
