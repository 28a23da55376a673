package com.uc.browser.guide;

import android.graphics.Point;

/**
 * 气泡窗口信息结构类
 */
public final class BubbleGuideInfo {
    /**
     * 锚点位置
     */
    public Point position;
    /**
     * 内容
     */
    public String text;
    /**
     * 指出锚点位置 anchor 在那边, 0 左边,1 右边
     */
    public int direction;
    /**
     * 气泡箭头相对于图标的左中右
     */
    public int alignment;
    /**
     * 气泡箭头的对齐位置
     */
    public float offset;
    /**
     * 气泡箭头是否向上
     */
    public boolean up;
}
