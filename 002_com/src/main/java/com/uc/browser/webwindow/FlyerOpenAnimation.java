/*
 * Animates a background bitmap flying from startPoint to endPoint and scales its size along the
 * way. On each tick onAnimationUpdate computes currentRect. drawFrame paints the bitmap there and
 * copies the rect into lastRect, and getDirtyRect returns the union of the two so the old and new
 * positions are both repainted. At the end the animation runs finishCallback, bumps a toolbar
 * item's state and may post FlyerDelayedOpenTask.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.Interpolator;

import com.uc.framework.OverlayAnimation;
import android.animation.Animator;
import android.animation.ValueAnimator;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;
import com.uc.widget.toolbar.ToolbarItem;

public final class FlyerOpenAnimation extends OverlayAnimation {
    /**
     * The constructor leaves this null, but onAnimationEnd and FlyerDelayedOpenTask dereference
     * it, so it must be set before the animation ends.
     */
    WebWindow webWindow;
    Point startPoint;
    Point endPoint;
    private Interpolator xInterpolator;
    private Interpolator yInterpolator;
    private Runnable delayedOpen;
    /** Runs when the flight ends: by default it takes the flyer off its layer. */
    Runnable finishCallback = this::finish;
    // keyframes of {fraction, scale} applied to the background size
    private static final float[][] widthKeyframes = {
        {0.0f, 0.5f}, {0.33f, 1.0f}, {1.0f, 0.5f}
    };
    private static final float[][] heightKeyframes = {
        {0.0f, 0.5f}, {0.33f, 1.0f}, {1.0f, 0.5f}
    };
    private RectF lastRect;
    private RectF currentRect;
    private Paint paint;
    private int bgWidth;
    private int bgHeight;
    private Bitmap background;
    
    public FlyerOpenAnimation() {
        this.webWindow = null;
        this.startPoint = new Point();
        this.endPoint = new Point();
        this.lastRect = new RectF();
        this.currentRect = new RectF();
        this.paint = new Paint();
        this.delayedOpen = new FlyerDelayedOpenTask(this);
        ResourceManager.getInstance().getTheme();
        this.background = ResourceStrings.getBitmap("flyer_open_background.png");
        this.bgWidth = this.background.getWidth();
        this.bgHeight = this.background.getHeight();
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; this fraction drives the size and both axes of
        // the path.
        float scaleRatio = (Float)animation.getAnimatedValue();
        float centerX;
        float centerY;
        float width = (float)this.bgWidth * keyframeValue(widthKeyframes, scaleRatio);
        float height = (float)this.bgHeight * keyframeValue(heightKeyframes, scaleRatio);
        
        if(this.xInterpolator == null) {
            this.xInterpolator = new AccelerateDecelerateInterpolator();
        }
        // At fraction 0 the centre is startPoint and at 1 it is endPoint; x eases in and out
        // between them.
        centerX = (float)this.startPoint.x + (float)(this.endPoint.x - this.startPoint.x) * this.xInterpolator.getInterpolation(scaleRatio);
        
        if(this.yInterpolator == null) {
            // With tension 2 this is t*t*(3t-2), which is negative before t=2/3, so y first moves
            // away from endPoint: at t=0.5 it is -0.125, which puts the centre an eighth of the
            // distance behind startPoint.
            this.yInterpolator = new AnticipateInterpolator(2.0f);
        }
        
        centerY = (float)this.startPoint.y + (float)(this.endPoint.y - this.startPoint.y) * this.yInterpolator.getInterpolation(scaleRatio);
        this.currentRect.left = centerX - (width / 2.0f);
        this.currentRect.right = centerX + (width / 2.0f);
        this.currentRect.top = centerY - (height / 2.0f);
        this.currentRect.bottom = centerY + (height / 2.0f);
    }
    
    @Override
    protected final void drawFrame(Canvas canvas) {
        super.drawFrame(canvas);
        canvas.drawBitmap(this.background, null, this.currentRect, this.paint);
        // Saved after drawing so that the next getDirtyRect also covers this frame's position.
        this.lastRect.set(this.currentRect);
    }
    
    @Override
    protected final long getDuration() {
        // Flights that start lower on screen are shorter, clamped to 400-800 ms: with a 2000 px
        // screen, y=500 gives 800*0.75=600 ms, and y=1500 gives 200, which clamps to 400.
        return Math.max(400L, Math.min(800L, (long)(800.0f * ((float)(DeviceInfo.screenHeight - this.startPoint.y) / (float)DeviceInfo.screenHeight))));
    }
    
    @Override
    protected final void getDirtyRect(Rect dirtyRect) {
        if (dirtyRect != null) {
            // lastRect is empty until the first drawFrame, so on the first frame only the current
            // rect is reported.
            if (this.lastRect.isEmpty()) {
                dirtyRect.left = Math.round(this.currentRect.left);
                dirtyRect.top = Math.round(this.currentRect.top);
                dirtyRect.right = Math.round(this.currentRect.right);
                dirtyRect.bottom = Math.round(this.currentRect.bottom);
            } else {
                // Later frames report the union of the old and new rects, rounded to whole pixels,
                // so the previous image gets erased.
                dirtyRect.left = Math.round(Math.min(this.currentRect.left, this.lastRect.left));
                dirtyRect.top = Math.round(Math.min(this.currentRect.top, this.lastRect.top));
                dirtyRect.right = Math.round(Math.max(this.currentRect.right, this.lastRect.right));
                dirtyRect.bottom = Math.round(Math.max(this.currentRect.bottom, this.lastRect.bottom));
            }
        }
    }
    
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // finishCallback runs before the toolbar steps below, so replacing it changes what happens
        // to the flyer but not to the toolbar.
        finishCallback.run();
        ToolbarItem toolbarItem = this.webWindow.getToolbarHost().getToolbar().getItemGroup().findItemById(30039);
        this.webWindow.setToolbarItemState(toolbarItem.state + 1, true);
        // The delayed hide is posted only when the toolbar is unlocked and showing.
        if (!this.webWindow.isToolbarLocked() && this.webWindow.isToolbarVisible()) {
            postDelayed(this.delayedOpen, 500L);
        }
    }
}
