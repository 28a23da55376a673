/*
 * Shows a full-screen day or night switch overlay on top of a window. The constructor snapshots
 * the window into a bitmap background, darkening it when theme is 0, and puts the window in full
 * screen if it is not already. It stacks a sun or moon icon over a glow or stars, with the main
 * icon hidden at rest. advancePhase is a state machine on phase, moved on by fade ends and by two
 * delayed runnables. Phase 1 reveals the icon and fades in the second one, phase 2 reports exit
 * code 108 to the presenter, and phase 3 restores full screen, reports enter 108 and returns to 0.
 * While shown, the panel absorbs all key and touch input.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.framework.BaseWindow;
import com.uc.framework.WindowListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.MemoryUtil;

/**
 * 夜间模式窗口
 */
public final class AnimatedPanel extends PluginBaseView implements Animation.AnimationListener {
    /**
     * 内容启动界面层，用于处理绘制
     */
    FrameLayout container;
    /**
     * 太阳/月亮
     */
    ImageView primaryIcon;
    /**
     * 白天：光晕；夜晚：星星
     */
    ImageView secondaryIcon;
    
    /**
     * 窗口类型 1 白天，其他 夜间
     */
    byte theme;
    /**
     * 主窗口
     */
    BaseWindow window;
    /**
     * 阶段
     */
    byte phase = 0;
    /**
     * 是否已通知主窗口全屏
     */
    private boolean fullScreenApplied = false;

    static final Interpolator EXPO_OUT = new ExpoOutInterpolator();
    Bundle extras;
    
    /**
     * 启动多种阶段的动画
     * 
     * @param context
     *            this instance is associated with
     * @param theme
     *            as day or night theme
     * @param window
     *            base window behind
     */
    public AnimatedPanel(Context context, WindowListener listener, int theme, BaseWindow window) {
        super(context, listener);
        this.theme = (byte) theme;
        this.window = window;

        // The container swallows any Exception thrown while it draws, so a failing drawable cannot
        // break the overlay's draw pass.
        container = new PanelContainer(this, context);

        primaryIcon = new ImageView(context);

        secondaryIcon = new ImageView(context);

        // One centred params object serves both icons, so they sit on top of each other in the
        // middle, with the second icon drawn above the first.
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        container.addView(primaryIcon, lp);
        container.addView(secondaryIcon, lp);

        if (null != this.window) {
            // Full screen is only switched on when the window was not already in it, and
            // fullScreenApplied records that, so phase 3 undoes only a change this panel made.
            if (!this.window.isFullScreen()) {
                this.window.setFullScreen(true);
                fullScreenApplied = true;
            }
            // The snapshot uses the window's size at construction time and becomes the container's
            // background, so the scene behind the icons stays frozen during the animation.
            container.setBackgroundDrawable(createBackground(window));
        }

        ResourceStrings res_str = ResourceManager.getInstance().getStrings();
        // Only theme 1 gets the day icons; every other value gets the night ones. Only theme 0
        // darkens the snapshot, so a theme such as 2 shows night icons over an undimmed
        // background.
        if (this.theme == 1) {
            primaryIcon.setImageDrawable(res_str.getDrawable("sun.png", false));
            secondaryIcon.setImageDrawable(res_str.getDrawable("sunshine.png", false));
        } else {
            primaryIcon.setImageDrawable(res_str.getDrawable("moon.png", false));
            secondaryIcon.setImageDrawable(res_str.getDrawable("star.png", false));
        }

        contentLayer.addView(container, getContentLayoutParams());
        // Called last, after the icons exist, because it hides primaryIcon.
        startEntrance();
    }
    
    /**
     * 获取截图
     */
    private Drawable createBackground(View view) {
        if (view != null) {
            int w = view.getWidth();
            int h = view.getHeight();

            // The bitmap is ARGB_8888 at the view's current width and height, and the view's draw
            // output is copied into it.
            Bitmap bitmap = MemoryUtil.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);

            if (theme == 0) {
                // A mostly opaque black is painted over the snapshot so the night icons stand out
                // against a dark screen.
                canvas.drawColor(0xe6000000);
            }

            return new BitmapDrawable(null, bitmap);
        }
        
        return null;
    }

    final void fadeIn(View targetView, int duration, int repeatMode, boolean notify) {
        startFade(targetView, 0, duration, repeatMode, notify);
    }

    final void fadeOut(View targetView, boolean notify) {
        // A fade-out always runs 500 ms from full to zero alpha; only the target and whether it
        // reports its end can vary.
        startFade(targetView, 1, 500, Animation.REVERSE, notify);
    }
    
    private void startFade(View targetView, int type, int duration, int repeatMode, boolean notify) {
        Animation animation = null;
        // Type 0 fades from alpha 0 to 1, and any other type fades from 1 to 0.
        if (0 == type) {
            animation = new AlphaAnimation(0F, 1F);
        } else {
            animation = new AlphaAnimation(1F, 0F);
        }

        // With a repeat count of 0 the animation plays once, so the repeat mode passed in does not
        // change what is seen.
        animation.setRepeatCount(0);
        animation.setRepeatMode(repeatMode);
        animation.setDuration(duration);
        // Only fades started with notify report back; their end calls onAnimationEnd, which runs
        // advancePhase.
        if (notify) {
            animation.setAnimationListener(this);
        }

        targetView.startAnimation(animation);
    }

    final void advancePhase() {
        switch (phase) {
            // Phase 1 moves to 2 first, so the calls that follow from this step take the phase-2
            // branch.
            case 1:
                phase = 2;
                primaryIcon.setVisibility(View.VISIBLE);
                fadeIn(secondaryIcon, 200, Animation.REVERSE, true);
                // Both the fade's end after 200 ms and advanceRunnable after 220 ms call
                // advancePhase while phase is 2. The phase-2 branch cancels the pending runnable.
                this.postDelayed(advanceRunnable, 220L);
                break;
            case 2:
                // Phase 2 only reports exit and leaves phase unchanged.
                removeCallbacks(advanceRunnable);
                if (null != presenter) {
                    presenter.onExit(108);
                }
                break;
            case 3:
                removeCallbacks(endRunnable);
                // window is used here only when fullScreenApplied is true, and that flag is only
                // set when window was non-null.
                if (fullScreenApplied) {
                    this.window.setFullScreen(false);
                    fullScreenApplied = false;
                }
                if (null != presenter) {
                    presenter.onEnter(108);
                }
                // Resetting to 0 makes EndRunnable a no-op if it still fires.
                phase = 0;
                break;
            default:
                // Any phase other than 1, 2 or 3 is reset to the resting state 0.
                phase = 0;
                break;
        }
    }

    /**
     * The panel starts at rest with the sun or moon hidden; phase 1, set when it is shown, lets
     * the end of its slide-in bring it up.
     */
    private void startEntrance() {
        phase = 0;
        primaryIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs advancePhase unless phase is 3; case 1 posts it and case 2 removes it.
     */
    private final Runnable advanceRunnable = new AdvanceRunnable(this);

    /**
     * Runs advancePhase unless phase is 0; case 3 removes any pending run before resetting.
     */
    final Runnable endRunnable = new EndRunnable(this);

    @Override
    public final void onAnimationEnd(Animation animation) {
        byte old = phase;
        // Each fade that reports its end moves the state machine one step.
        advancePhase();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // nothing
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // nothing
    }

    /*
     * Absorb events below this view.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true without calling super keeps key events, including Back, from this panel's
        // children and from everything behind it.
        return true;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches are consumed the same way, so nothing under the overlay can be tapped while it
        // is up.
        return true;
    }

    @Override
    public final void draw(Canvas canvas) {
        // The draw, dispatchDraw, measure and layout passes each set the inherited activeState to
        // 1 before passing the call on.
        activeState = 1;
        super.draw(canvas);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        activeState = 1;
        super.dispatchDraw(canvas);
    }
    
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        activeState = 1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        activeState = 1;
        super.onLayout(changed, l, t, r, b);
    }
}
