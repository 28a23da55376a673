/*
 * Animates a new-task button image on a layer for one second. In the first half a copy flies from
 * startPoint to endPoint, while a second copy grows at endPoint with an overshoot and fades in,
 * then wobbles and dips in the second half. Sizes, rotation, alpha and offset come from the
 * keyframe tables at the animator's fraction. On start the content view's own button is hidden; at
 * the end it is shown again, the copy is taken off the layer and delayedTask is posted ten seconds
 * later.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import com.MelvaLor.cmcc.R;
import com.uc.framework.LayerAnimation;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import android.animation.Animator;
import android.animation.ValueAnimator;
import com.uc.util.base.ThreadUtil;

public final class NewTaskAnimView extends LayerAnimation {
    /**
     * Shared by every instance; each reloadBitmap overwrites it from resources.
     */
    static int startPointY;

    private static final float DURATION = 1000f;
    private static final int AUTO_CLOSE_TIME_MS = 10000;
    /**
     * Rows pair a fraction of the run with a value; here the flying copy's scale, which peaks at
     * 1.1.
     */
    private static final float[][] scaleKeyframes = {
        {0.0f,       0.0f},
        {0.4f, 1.1f},
        {0.5f, 1.00f},
    };
    private static final float[][] expandKeyframes = {
        {0.0f,       0.0f},
        {0.233f, 1.1f},
        {0.33f, 1.0f},
        {1.0f,       1.0f},
    };
    /**
     * Alpha on a 0 to 255 scale, opaque from 0.233 on.
     */
    private static final float[][] alphaKeyframes = {
        {0,         0},
        {0.233f, 255},
        {1.0f,       255},
    };
    /**
     * Rotation in degrees; the wobble swings to −20 and then to 10 in the second half.
     */
    private static final float[][] rotateKeyframes = {
        {0,         0},
        {0.5f,  0},
        {0.65f, -20f},
        {0.9f,  10f},
        {1.0f,       0},
    };
    /**
     * onAnimationUpdate multiplies this by 20 px, so the landed copy dips 20 px at 0.65.
     */
    private static final float[][] offsetKeyframes = {
        {0,         0},
        {0.5f,  0},
        {0.65f, 1.0f},
        {0.9f,  0},
        {1.0f,       0},
    };

    private Bitmap buttonBitmap;
    Point startPoint;
    Point endPoint;
    private int bitmapWidth;
    private int bitmapHeight;
    private Interpolator anticipateInterpolator;

    private RectF alphaBounds = new RectF();
    private Rect scaleBounds = new Rect();
    private Rect bounds = new Rect();
    private Rect prevBounds = new Rect();
    private Rect currentBounds = new Rect();

    private int alpha;
    private int rotation;

    WebWindow hostView;
    WebWindowView contentView;

    Runnable delayedTask = new WindowRefreshTask(this);
    /** Posted when the copy has landed: takes it off the layer. */
    Runnable endTask = this::finish;
    Animation.AnimationListener animationListener =
        new WindowAnimationListener(this);
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);
    private Paint paint = new Paint();

    // Pops the view up briefly, then shrinks and fades it out.
    static void playDismissAnimation(NewTaskAnimView animView, View view) {
        ThreadUtil.checkMainThread();
        // Null or invisible views are left alone, and the listener is then never called.
        if (view != null && View.INVISIBLE != view.getVisibility()) {
            AnimationSet set = new AnimationSet(false);
            set.setFillAfter(false);
            set.setAnimationListener(animView.animationListener);
            // Grows to 1.1 about the centre for 100 ms; scaleDown then starts at 100 ms and
            // shrinks it to nothing over 233 ms, while the fade runs from 0 to 233 ms, so the set
            // lasts 333 ms.
            Animation scaleUp = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleUp.setInterpolator(new AccelerateInterpolator());
            scaleUp.setDuration(100L);
            Animation scaleDown = new ScaleAnimation(1.1f, 0.0f, 1.1f, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleDown.setInterpolator(new DecelerateInterpolator());
            scaleDown.setStartOffset(100L);
            scaleDown.setDuration(233L);
            Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(233L);
            set.addAnimation(scaleUp);
            set.addAnimation(scaleDown);
            set.addAnimation(fadeOut);
            view.startAnimation(set);
        }
    }

    public NewTaskAnimView() {
        // The bitmap and its size must be known before the first update, which scales from them.
        reloadBitmap();
    }

    public void reloadBitmap() {
        ResourceStrings resourceStrings = ResourceManager.getInstance().getResources();
        startPointY = (int) resourceStrings.getDimension(R.dimen.download_animation_start_point_y_min);
        this.buttonBitmap = resourceStrings.getBitmap("btn_newtask.png");
        bitmapWidth = buttonBitmap.getWidth();
        bitmapHeight = buttonBitmap.getHeight();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // scaleBounds holds the flying copy and is empty in the second half.
        if (!scaleBounds.isEmpty()) {
            canvas.drawBitmap(buttonBitmap, null, scaleBounds, paint);
        }
        if (!bounds.isEmpty()) {
            canvas.save();
            if (rotation != 0) {
                // Rotates about the copy's centre.
                canvas.rotate(rotation, bounds.centerX(), bounds.centerY());
                canvas.setDrawFilter(drawFilter);
            }
            if (alpha != 0) {
                canvas.saveLayerAlpha(alphaBounds, alpha,
                        Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            }
            canvas.drawBitmap(buttonBitmap, null, bounds, paint);
            canvas.restore();
        }
        // Kept so that the next getDirtyRect also repaints where the copy was.
        prevBounds.set(currentBounds);
    }

    @Override
    protected long getDuration() {
        return (long) DURATION;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Unlike FloatDownloadButton, progress here is the animator's fraction.
        float progress = valueAnimator.getAnimatedFraction();
        if (progress <= 0.5f) {
            // At progress 0.25, progressCap is 0.5: x is half way, and AnticipateInterpolator(2)
            // gives 0.25 × (3 × 0.5 − 2) = −0.125, so y has first moved 12.5% away from endPoint.
            float progressCap = progress / 0.5f;
            float x = startPoint.x + (endPoint.x - startPoint.x) * progressCap;
            float y = startPoint.y;
            if (anticipateInterpolator == null) {
                anticipateInterpolator = new AnticipateInterpolator(2);
            }
            y = y + (endPoint.y - startPoint.y) * anticipateInterpolator.getInterpolation(progressCap);
            float width = bitmapWidth * keyframeValue(scaleKeyframes, progress);
            float height = bitmapHeight * keyframeValue(scaleKeyframes, progress);
            setCenteredRect(scaleBounds, x, y, width, height);
        } else {
            // Empty bounds stop onDraw from drawing the flying copy.
            setCenteredRect(scaleBounds, 0, 0, 0, 0);
        }

        float x = endPoint.x;
        // The landed copy is centred on endPoint and shifted down by the offset keyframe times 20
        // px.
        float y = endPoint.y +NewTaskAnimView.this.keyframeValue(offsetKeyframes, progress) * 20;
        float width = bitmapWidth * keyframeValue(expandKeyframes, progress);
        float height = bitmapHeight * keyframeValue(expandKeyframes, progress);
        setCenteredRect(bounds, x, y, width, height);
        rotation = (int) keyframeValue(rotateKeyframes, progress);
        alpha = (int) keyframeValue(alphaKeyframes, progress);

        // alphaBounds is the area of the alpha layer that onDraw saves; empty bounds keep the last
        // one.
        if (!bounds.isEmpty()) {
            alphaBounds.set(bounds);
        }
    }

    @Override
    protected void getDirtyRect(Rect dirty) {
        if (dirty != null) {
            // The dirty area covers both copies now and the area at the last draw, so a moving
            // copy leaves no trail.
            unionRect(currentBounds, scaleBounds, bounds);
            dirty.set(currentBounds);
            unionRect(dirty, currentBounds, prevBounds);
            if (dirty.isEmpty()) {
                // Never left empty; a 1×1 rect is used instead.
                dirty.set(0, 0, 1, 1);
            }
            if (rotation != 0) {
                // Rotated corners reach past bounds, so the bottom is stretched by one height.
                dirty.bottom += bounds.height();
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (contentView != null) {
            // The real button is hidden while the copy flies to it.
            contentView.prepareNewTaskButton();
            contentView.setNewTaskButtonVisible(false);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setNewTaskButtonVisible(true);
            // endTask takes the copy off the layer; delayedTask follows after AUTO_CLOSE_TIME_MS,
            // which is 10 s.
            post(endTask);
            postDelayed(delayedTask, AUTO_CLOSE_TIME_MS * 1L);
        }
    }

    /** Sets rect to a width x height box centred on (centerX, centerY). */
    private static void setCenteredRect(Rect rect, float centerX, float centerY, float width, float height) {
        rect.set(Math.round(centerX - width / 2), Math.round(centerY - height / 2),
                Math.round(centerX + width / 2), Math.round(centerY + height / 2));
    }

    /** Sets out to the smallest rect holding both a and b; an empty one adds nothing. */
    private static void unionRect(Rect out, Rect a, Rect b) {
        out.set(a);
        out.union(b);
    }

    @Override
    protected void finish() {
        super.finish();
        // Emptied so that onDraw no longer draws the landed copy.
        bounds.setEmpty();
    }

}
