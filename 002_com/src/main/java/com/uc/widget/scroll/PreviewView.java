package com.uc.widget.scroll;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Shows a swipe between pages: the current page's image slides with the finger and uncovers the
 * page back (swiping right) or forward (swiping left). finish either completes the move, which
 * navigates, or slides back. state is 0 idle, 1 navigated, 2 went back; setTarget starts a move
 * of its own towards back (256) or forward (512).
 */
public class PreviewView extends View {
    public static final int TARGET_BACK = 256;
    public static final int TARGET_FORWARD = 512;
    static final long SETTLE_DURATION = 250L;

    protected final SwipeCallback callback;
    public int pageIndex = -1;
    protected int mode;
    protected int state;
    protected float offset;
    protected Bitmap currentImage;
    protected Bitmap sideImage;
    protected boolean sideIsBack;
    private ValueAnimator animator;

    public PreviewView(Context context, SwipeCallback callback) {
        super(context);
        this.callback = callback;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getState() {
        return state;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /** Before a new touch: any running settle is stopped. */
    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** A swipe begins: the current page's image is taken. */
    public void start() {
        state = 0;
        offset = 0;
        sideImage = null;
        currentImage = callback.getCurrentBuf();
        callback.onNavigateStart();
        invalidate();
    }

    /** The finger moved; total is how far it is from where it went down. */
    public void move(float dx, float total) {
        boolean towardsBack = total > 0;
        if (towardsBack ? !callback.canScrollLeft() : !callback.canScrollRight()) {
            offset = 0;
        } else {
            if (sideImage == null || sideIsBack != towardsBack) {
                sideIsBack = towardsBack;
                Bitmap image = towardsBack ? callback.getLeftBuf() : callback.getRightBuf();
                if (image != null) {
                    sideImage = image;
                }
            }
            offset = total;
        }
        invalidate();
    }

    /** The side page's image, now drawn or already at hand. */
    public void show(boolean back, Bitmap image, boolean redraw) {
        sideIsBack = back;
        sideImage = image;
        if (redraw) {
            invalidate();
        }
    }

    /** The side page's screenshot came back; it shows when there was a preview to take. */
    public void onPreviewResponse(boolean back, Bitmap image, boolean hasPreview) {
        if (hasPreview && image != null) {
            show(back, image, true);
        }
    }

    /** Moves to the page back (256) or forward (512) without a finger. */
    public void setTarget(int target) {
        start();
        boolean back = target == TARGET_BACK;
        if (back ? callback.canScrollLeft() : callback.canScrollRight()) {
            move(0, back ? 1 : -1);
            finish(true);
        } else {
            settle(0, 2, 3);
        }
    }

    /** The finger left: a fling, or a move past a third of the width, navigates. */
    public void finish(boolean fling) {
        int width = Math.max(1, getWidth());
        boolean navigate = offset != 0 && (fling || Math.abs(offset) > width / 3.0F);
        if (navigate) {
            settle(offset > 0 ? width : -width, 1, offset > 0 ? 1 : 2);
        } else {
            settle(0, 2, 3);
        }
    }

    private void settle(float to, final int endState, final int direction) {
        reset();
        animator = ValueAnimator.ofFloat(offset, to);
        animator.setDuration(SETTLE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
                if (animation.getAnimatedFraction() >= 1.0F) {
                    end(endState, direction);
                }
            }
        });
        animator.start();
    }

    private void end(int endState, int direction) {
        if (animator == null) {
            return;
        }
        animator = null;
        state = endState;
        callback.onNavigate(direction);
        callback.onNavigateEnd();
    }

    /** Drops the images; the next swipe takes them again. */
    public void clear() {
        reset();
        currentImage = null;
        sideImage = null;
        offset = 0;
        state = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sideImage != null && !sideImage.isRecycled() && offset != 0) {
            canvas.drawBitmap(sideImage, 0, 0, null);
        }
        if (currentImage != null && !currentImage.isRecycled()) {
            canvas.drawBitmap(currentImage, offset, 0, null);
        }
    }
}
