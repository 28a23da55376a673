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
    /**
     * 气泡指向的锚点
     */
    public Point anchor;
    /**
     * 是否显示箭头
     */
    public boolean showArrow;
    /**
     * 箭头在气泡宽度上的比例
     */
    public float arrowRatio;
    /**
     * 箭头位置, as a fraction of the bubble's width
     */
    public float arrowPosition;
    /**
     * 气泡宽度, 0 by its content
     */
    public int width;
    public int style;
    public int id;
    /**
     * 显示时长 in ms, 0 until touched
     */
    public int duration;
    /**
     * 是否以动画显示
     */
    public boolean animate;
}
