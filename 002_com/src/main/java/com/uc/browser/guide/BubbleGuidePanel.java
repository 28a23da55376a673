/*
 * Shows a speech-bubble guide panel that points its arrow at an anchor point. Callers set public
 * fields such as position, width, arrowRatio, duration and callback, then call prepare or
 * updateLayout to copy them into anchor, arrowPosition and maxWidth and to measure. setContent
 * picks the up-arrow or down-arrow background and padding. When onShow runs it builds scale
 * animations that pivot at the arrow, measures again, places the bubble relative to the anchor and
 * schedules the auto-hide. A touch, an orientation change or a theme change hides it.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.MelvaLor.cmcc.R;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Panel;
import com.uc.framework.PanelListener;
import com.uc.framework.resources.SegmentedDrawable;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;

/**
 * 为窗口添加气泡用此类
 */
public final class BubbleGuidePanel extends Panel implements View.OnTouchListener {
    /**
     * The show animation uses this curve, so the bubble grows slightly past full size before it
     * settles.
     */
    private static final Interpolator EASE_OUT_BACK = new BackEaseOutInterpolator();
    /**
     * 锚点
     */
    public Point anchor = null;
    /**
     * 背景窗口最大宽度
     */
    public int maxWidth = 0;
    /**
     * 背景
     */
    private SegmentedDrawable background = null;

    /**
     * 箭头位置
     */
    public float arrowPosition = 0F;
    /**
     * 指示箭头方向是否向上
     */
    private boolean arrowUp = true;
    /**
     * 指示 anchor 在左边还是右边
     */
    private int side = 0;
    
    /**
     * 气泡放置位置
     */
    public int placement = 2;

    /** A fixed width for the bubble; 0 lets its content decide, up to maxWidth. */
    public int width = 0;
    /** Where the arrow sits along the bubble, as a fraction of its width. */
    public float arrowRatio = 0F;
    /** Where the bubble goes when it is laid out: its anchor, if set. */
    public Point position = null;
    /**
     * updateLayout multiplies a fixed width by this; for example, width 200 and scale 1.5 give
     * maxWidth 300.
     */
    public float scale = 1F;
    public int style = 0;
    public int id = 0;
    /** Milliseconds the bubble stays before it hides itself; 0 keeps it until it is touched. */
    public int duration = 0;
    /** Told when the bubble shows and hides. */
    public PanelListener callback = null;
    /**
     * Posted by onShow when duration is positive. It only hides the bubble if it is still showing
     * when the delay ends.
     */
    private final Runnable autoHide = new Runnable() {
        @Override
        public void run() {
            if (showing) {
                hide(true);
            }
        }
    };

    /**
     * @param side
     *            0 anchor在左边, 1 anchor在右边
     */
    public BubbleGuidePanel(Context context, int side) {
        super(context);
        // Values other than 0 or 1 become 0, the anchor-on-the-left case.
        this.setSide(side);
    }

    public BubbleGuidePanel(Context context) {
        this(context, 0);
    }

    public BubbleGuidePanel(Context context, Point anchor) {
        this(context, 0);
        // The anchor is set after the side is fixed at 0, so this constructor always puts the
        // anchor on the left.
        this.anchor = anchor;
    }

    public final void setAnchor(Point anchor) {
        this.anchor = anchor;
    }

    /**
     * @param direction 0 anchor on the left, 1 anchor on the right
     */
    public final void setDirection(int direction) {
        setSide(direction);
    }

    public final void setOffset(int x, int y) {
        setPosition(x, y);
    }

    /**
     * Takes the position, width and arrow set on the fields, and measures the bubble for them.
     */
    public final void updateLayout() {
        // A null position keeps whatever anchor was set before.
        if (position != null) {
            anchor = position;
        }
        // An arrowRatio of 0 or less leaves arrowPosition unchanged.
        if (arrowRatio > 0F) {
            arrowPosition = arrowRatio;
        }
        // A fixed width is measured EXACTLY at width times scale, truncated to an int. With no
        // width and no earlier maxWidth, the screen width becomes an AT_MOST limit; for example, a
        // 720-pixel screen lets the content choose any width up to 720.
        if (width > 0) {
            maxWidth = (int) (width * scale);
        } else if (maxWidth <= 0) {
            maxWidth = DeviceInfo.screenWidth;
        }
        // The height can grow up to the screen height.
        measure(MeasureSpec.makeMeasureSpec(maxWidth, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(DeviceInfo.screenHeight, MeasureSpec.AT_MOST));
    }

    public final void applyLayout() {
        updateLayout();
    }

    /**
     * Ready to show: laid out, with its callback as the panel's listener.
     */
    public final void prepare() {
        // The listener is attached before the layout pass; with no callback, the panel's existing
        // listener stays.
        if (callback != null) {
            setPanelListener(callback);
        }
        updateLayout();
    }
    
    /**
     * 设置气泡内容
     * @param view
     * @param up 箭头是否向上
     */
    public final void setContent(View view, boolean up) {
        this.arrowUp = up;
        ResourceStrings res_str = ResourceManager.getInstance().getStrings();
        // The arrow height is added to the padding on the arrow's side, top when up and bottom
        // when down, so the content clears the arrow drawn by the three-part nine-patch
        // background.
        if (arrowUp) {
            int padding_top = (int) (ResourceStrings.getDimension(R.dimen.bubble_guide_arrow_height) + ResourceStrings
                    .getDimension(R.dimen.bubble_guide_normal_padding_top));
            int padding_bottom = (int) ResourceStrings.getDimension(R.dimen.bubble_guide_normal_padding_bottom);
            int padding_side = (int) ResourceStrings.getDimension(R.dimen.bubble_guide_normal_padding_left);
            background = new SegmentedDrawable(new Drawable[] { res_str.getDrawable("guide_bubble_left.9.png"),
                    res_str.getDrawable("guide_bubble_middle.9.png"), res_str.getDrawable("guide_bubble_right.9.png") });
            setBackgroundDrawable(background);
            setPadding(/*左右两侧 padding 均以左边为准*/padding_side, padding_top, padding_side, padding_bottom);
        } else {
            int padding_top = (int) ResourceStrings.getDimension(R.dimen.bubble_guide_normal_padding_bottom);
            int padding_bottom = (int) (ResourceStrings.getDimension(R.dimen.bubble_guide_arrow_height) + ResourceStrings
                    .getDimension(R.dimen.bubble_guide_normal_padding_top));
            int padding_side = (int) ResourceStrings.getDimension(R.dimen.bubble_guide_normal_padding_left);
            background = new SegmentedDrawable(new Drawable[] {
                    res_str.getDrawable("guide_bubble_left_down.9.png"),
                    res_str.getDrawable("guide_bubble_middle_down.9.png"),
                    res_str.getDrawable("guide_bubble_right_down.9.png") });
            setBackgroundDrawable(background);
            setPadding(/*左右两侧 padding 均以左边为准*/padding_side, padding_top, padding_side, padding_bottom);
        }
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The content view wraps its own size, so the measured bubble is the content plus this
        // padding.
        setContentView(view, param);
    }
    
    /**
     * @param side
     *            0 anchor在左边, 1 anchor在右边
     */
    public final void setSide(int side) {
        // For example, side 2 is stored as 0.
        if ((0 != side) && (1 != side)) {
            this.side = 0;
        } else {
            this.side = side;
        }
    }
    
    @Override
    public final void onShow() {
        // It scales from nothing to full size over 300 ms. The pivot sits at arrowPosition times
        // the parent's width and at the parent's top, so growth comes out of that point.
        Animation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_PARENT, arrowPosition,
                Animation.RELATIVE_TO_PARENT, 0);
        animation.setDuration(300);
        animation.setInterpolator(EASE_OUT_BACK);
        setInAnimation(animation);

        // Hiding shrinks back toward the same pivot in 200 ms with the default interpolator.
        animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_PARENT, arrowPosition,
                Animation.RELATIVE_TO_PARENT, 0);
        animation.setDuration(200);
        setOutAnimation(animation);

        // It measures with the same specs as updateLayout, so maxWidth should already have been
        // set by prepare or updateLayout. background and anchor must also be set, by setContent
        // and an anchor, because both are used without null checks below.
        this.measure(MeasureSpec.makeMeasureSpec(maxWidth, this.width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(DeviceInfo.screenHeight, MeasureSpec.AT_MOST));
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        // Gives arrowPosition to the segmented background so the three segments are drawn for the
        // same arrow point the animations pivot on.
        background.setAnchorFraction(arrowPosition);
        this.setSize(width, height);
        int x = anchor.x;
        int y = anchor.y;
        // Side 1 puts the right edge at the anchor's x, and placement 3 puts the bottom at the
        // anchor's y. For example, anchor (500, 300) with a 200×80 bubble, side 1 and placement 3
        // gives (300, 220). Other placements put the top at the anchor's y.
        setPosition(1 == side ? x - width : x, 3 == placement ? (y - height) : y);
        // Clearing first means showing again restarts the timer instead of leaving an older one
        // pending.
        removeCallbacks(autoHide);
        if (duration > 0) {
            postDelayed(autoHide, duration);
        }
    }
    
    @Override
    public final void notify(Message2 msg) {
        // Orientation and theme changes both call hide(false) if the bubble is up, instead of the
        // hide(true) used by touch and timeout.
        if (msg.type == NotificationCenter.NOTIFY_ORIENTATION_CHANGED) {
            if (showing) {
                this.hide(false);
            }
        } else if (msg.type == NotificationCenter.NOTIFY_THEME_CHANGED) {
            if (showing) {
                this.hide(false);
            }
        }
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // Only the first touch down hides the bubble and is consumed; other actions return false.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            this.hide(true);
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Any event on a view this is registered with hides the bubble and is consumed.
        this.hide(true);
        return true;
    }
}
