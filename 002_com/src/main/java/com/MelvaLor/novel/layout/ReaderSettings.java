package com.MelvaLor.novel.layout;

import com.uc.browser.brightness.BrightnessData;

/**
 * 阅读器设置信息
 */
public final class ReaderSettings {

    /**
     * 当前阅读器的主题索引
     */
    public int themeIndex = 0;
    
    /**
     * 当前阅读器的字号级别
     */
    public int fontSizeLevel = 2;
    
    /**
     * 当前阅读器的行距级别 
     */
    public int spacingLevel = 5;
    
    /**
     * 亮度
     */
    public BrightnessData brightness;
    
    /**
     * 阅读器翻页模式
     */
    public int pageTurnMode = 0;
    
    /**
     * 目录列表排序方式
     */
    public int catalogOrder = 1;
    
}
