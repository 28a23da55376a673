/*
 * Draws a floating download button on a panel layer. A show run flies it from originPoint to
 * finalPoint, bounces it to hiddenPoint and plays a scale strip; a hide run drops it lower and
 * plays a hide strip. onAnimationUpdate turns wall-clock progress against startTime and duration
 * into currentX and currentY, and onDraw draws either the button drawable or the current strip
 * frame there. When a show run ends, startFinish posts ShowAfterDelayTask and, unless cancelled,
 * StartHideTask three seconds later; when a hide run ends it posts the finish and recycle tasks
 * and calls onHide. sInstance holds the current button.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.uc.framework.LayerAnimation;
import com.uc.framework.PanelLayer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import android.animation.Animator;
import android.animation.ValueAnimator;

public final class FloatDownloadButton extends LayerAnimation {
    /**
     * The current button, if any; startFinish clears it when that button's hide run ends.
     */
    static FloatDownloadButton sInstance;

    public static FloatDownloadButton getInstance() {
        return sInstance;
    }

    /**
     * Marks the current button cancelled before ending it: in a show run this posts
     * ShowAfterDelayTask, which then hides the window's button, and drops the pending hide run; in
     * a hide run the cleanup runs without onHide.
     */
    public static void finishInstance() {
        if (sInstance != null) {
            sInstance.markCancelled();
            sInstance.startFinish();
        }
    }

    boolean debug = false;
    /**
     * Where the button rests after a show run and where a hide run ends; all three points are
     * centres, not corners.
     */
    Point hiddenPoint = new Point();
    Point originPoint = new Point();
    Point finalPoint = new Point();

    PanelLayer hostView;
    /** Draws the strip frames; FrameSequence sets it up. */
    Paint paint;
    /**
     * Created with the button; its constructor also sets up paint.
     */
    FrameSequence sequence = new FrameSequence(this);
    Drawable drawable;

    int downloadType;
    int buttonSize;

    private float progress;

    /**
     * Fraction of a show run at which the flight ends and the bounce and the strip begin; at 0.6,
     * for example, the first 60% is the flight.
     */
    float switchProgress;
    private int currentY;
    private int currentX;

    int lastValue;

    private boolean drawSequence;
    Runnable showTask = new DelayedShowTask(this);

    /**
     * Kept as fields so that startFinish and StartHideTask can pass the same instances to
     * removeTask.
     */
    Runnable recycleTask = new BitmapRecycleTask(this);
    private Runnable hideTask = new StartHideTask(this);

    /**
     * Length of the current run in ms; progress and the strip's end time both derive from it.
     */
    long duration;

    long startTime;
    AnimationCallback callback;

    int extraOffset;
    /** The least height the button flies, so a tap next to the menu entry still shows a flight. */
    int minDistanceY;
    boolean dimensionsLoaded;
    /** The flight's curve, from originPoint to finalPoint. */
    android.graphics.Path path;
    /** Takes the button off the layer once its run is over (see run). */
    Runnable animationTask = this::run;
    private Interpolator decelerateInterpolator;
    private Interpolator accelerateInterpolator;
    private Interpolator linearInterpolator;
    private ElasticInterpolator bounceInterpolator;

    private boolean cleanupDone;
    private boolean endScheduled;
    boolean enabled;
    boolean cancelled;

    /**
     * SHOW_ANIM or HIDE_ANIM; it picks the drawable, the strip and the branch taken in
     * onAnimationUpdate and startFinish.
     */
    int mode = SHOW_ANIM;

    static final int SHOW_ANIM = 0;
    static final int HIDE_ANIM = 1;
    static final int DOWN_NORMAL_TYPE = 0;
    WebWindow container;

    void setSequenceBitmap(Bitmap bitmap) {
        sequence.bitmap = bitmap;
        // The strip ends with the run, so its frames spread over whatever time is left when it is
        // first drawn.
        sequence.endTime = startTime + duration;
        sequence.frameSize = buttonSize;
        sequence.init();
    }
    /**
     * Returns the normal or video strip for downloadType; a load failure gives null, and the strip
     * is then not drawn.
     */
    Bitmap loadScaleSequence() {
        ResourceStrings resourceStrings = ResourceManager.getInstance().getResources();
        Bitmap bitmap = null;
        try {
            if (downloadType == DOWN_NORMAL_TYPE) {
                bitmap = resourceStrings.getBitmap("normal_download_scale_sequence_image.png");
            } else {
                bitmap = resourceStrings.getBitmap("video_download_scale_sequence_image.png");
            }
        } catch (Throwable e) {
        }
        return bitmap;
    }
    Bitmap loadHideSequence() {
        ResourceStrings resourceStrings = ResourceManager.getInstance().getResources();
        Bitmap bitmap = null;
        try {
            if (downloadType == DOWN_NORMAL_TYPE) {
                bitmap = resourceStrings.getBitmap("normal_download_hide_sequence_image.png");
            } else {
                bitmap = resourceStrings.getBitmap("video_download_hide_sequence_image.png");
            }
        } catch (Throwable e) {
        }
        return bitmap;
    }

    /**
     * In a show run every type uses the same button, while a hide run uses the normal or video
     * one. Bounds sit at 0,0 because onDraw translates the canvas to the button's corner.
     */
    void loadButtonDrawable() {
        ResourceStrings resourceStrings = ResourceManager.getInstance().getResources();
        Drawable drawable = null;
        try {
            if (mode == SHOW_ANIM) {
                drawable = resourceStrings.getDrawable("float_download_button.png");
            } else {
                if (downloadType == DOWN_NORMAL_TYPE) {
                    drawable = resourceStrings.getDrawable("float_normal_download_button.png");
                } else {
                    drawable = resourceStrings.getDrawable("float_video_button.png");
                }
            }
        } catch (Throwable e) {
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, buttonSize, buttonSize);
        }
        this.drawable = drawable;
    }

    /** Clears what an earlier run left, so that this one starts clean. */
    void reset() {
        cancelled = false;
        cleanupDone = false;
        endScheduled = false;
        drawSequence = false;
        progress = 0;
    }

    /** Loads the button and the strip of the mode; mode, startTime and duration are set first. */
    void prepare() {
        loadButtonDrawable();
        setSequenceBitmap(mode == SHOW_ANIM ? loadScaleSequence() : loadHideSequence());
    }

    /** A curve from originPoint to finalPoint that bends as the flight does: straight x, late y. */
    android.graphics.Path createPath() {
        android.graphics.Path curve = new android.graphics.Path();
        curve.moveTo(originPoint.x, originPoint.y);
        curve.quadTo(finalPoint.x, originPoint.y, finalPoint.x, finalPoint.y);
        return curve;
    }

    void setPath(android.graphics.Path path) {
        this.path = path;
    }

    /** Runs task when the whole run (duration) is over. */
    void schedule(Runnable task) {
        postDelayed(task, duration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // currentX and currentY are already the top-left corner, because onAnimationUpdate
        // subtracts half the size.
        canvas.translate(currentX, currentY);
        if (debug) {
            StringBuilder builder = new StringBuilder();
            builder.append("mCurrentX:").append(currentX).append(" mCurrentY:")
            .append(currentY).append(" mProgress:").append(progress);
        }

        // In either mode the strip frame replaces the button once drawSequence is set; drawing
        // errors are swallowed so that one bad frame does not break the layer.
        try {
            if (mode == SHOW_ANIM) {
                if (drawSequence) {
                    drawSequenceFrame(canvas);
                } else {
                    drawButton(canvas);
                }
            } else {
                if (drawSequence) {
                    drawSequenceFrame(canvas);
                } else {
                    drawButton(canvas);
                }
            }
        } catch (Throwable e) {
        }
        canvas.restore();
    }

    private void drawButton(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    private void drawSequenceFrame(Canvas canvas) {
        if (sequence != null && sequence.bitmap != null
                && !sequence.bitmap.isRecycled()) {
            // The strip's clock starts on its first drawn frame, so durationMs is only what
            // remains of the run; a 1000 ms run that first reaches the strip at 600 ms gives 400
            // ms.
            if (!sequence.started) {
                sequence.started = true;
                sequence.startTime = System.currentTimeMillis();
                sequence.durationMs = sequence.endTime - sequence.startTime;
            }

            int currentFrameIndex = 0;
            float pastTimeRatio;
            // With no time left, the first frame stays.
            if (sequence.durationMs > 0) {
                pastTimeRatio = (float) ((System.currentTimeMillis() - sequence.startTime)
                        / (double) sequence.durationMs);
                if (pastTimeRatio < 0) {
                    pastTimeRatio = 0;
                } else if (pastTimeRatio > 1) {
                    pastTimeRatio = 1;
                }
                // With 10 frames, a ratio of 0.55 gives round(5.5) = 6; a ratio of 1 gives 10,
                // which is clamped to the last index, 9.
                currentFrameIndex = Math
                        .round((sequence.frameCount) * pastTimeRatio);
                if (currentFrameIndex < 0) {
                    currentFrameIndex = 0;
                } else if (currentFrameIndex > sequence.frameCount - 1) {
                    currentFrameIndex = sequence.frameCount - 1;
                }
                if (sequence.owner.debug) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("AnimationFrame caculatetCurrentFrameIndex:")
                            .append(currentFrameIndex).append(" mTotalFrameCount:")
                            .append(sequence.frameCount).append(" progress:")
                            .append(pastTimeRatio);
                }
            }

            // Frames are square, so frameHeight is also each frame's width in the strip; frame 6
            // of an 80 px strip spans x 480 to 560.
            final int left = sequence.frameHeight * currentFrameIndex + 0;
            final int right = sequence.frameHeight * currentFrameIndex
                    + sequence.frameHeight;
            int top = 0 + 0;
            int bottom = top + sequence.frameHeight;
            sequence.srcRect.set(left, top, right, bottom);
            // Each frame is scaled to a buttonSize square.
            sequence.dstRect.set(0, 0, sequence.frameSize, sequence.frameSize);
            try {
                canvas.drawBitmap(sequence.bitmap, sequence.srcRect,
                        sequence.dstRect, sequence.owner.paint);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Progress comes from wall-clock time against startTime, not from the animator's fraction.
        long timeMillis = System.currentTimeMillis();
        float progress = 0;
        if (duration > 0) {
            progress = (float) ((timeMillis - startTime) / (double) duration);
        }
        // The field keeps the unclamped value; only the local copy is clamped to 0..1.
        this.progress = progress;
        if (progress < 0) {
            progress = 0;
        } else if (progress > 1.0f) {
            progress = 1.0f;
        }
        float dy, dx;
        // Show run, with switchProgress 0.6 for example: at 0.3 the flight is half done
        // (progressCap 0.5), so x is half way and y, eased by t², a quarter of the way; at 0.8 the
        // bounce is half done.
        if (mode == SHOW_ANIM) {
            if (progress > switchProgress) {
                drawSequence = true;
            } else {
                drawSequence = false;
            }

            if (progress <= switchProgress) {
                // Skipped when switchProgress is 0, which would divide by zero.
                if (switchProgress != 0) {
                    float progressCap = progress / switchProgress;
                    if (linearInterpolator == null) {
                        linearInterpolator = new LinearInterpolator();
                    }

                    dx = linearInterpolator.getInterpolation(progressCap) * (finalPoint.x - originPoint.x);
                    currentX = Math.round(originPoint.x * 1.0f + dx);

                    if (accelerateInterpolator == null) {
                        accelerateInterpolator = new AccelerateInterpolator();
                    }
                    dy = accelerateInterpolator.getInterpolation(progressCap) * (finalPoint.y - originPoint.y);
                    currentY = Math.round(originPoint.y * 1.0f + dy);
                }
            } else {
                // Skipped when switchProgress is 1, whose bounce span would be zero.
                if (switchProgress != 1.0) {
                    currentX = hiddenPoint.x;
                    float progressCap = progress - switchProgress;
                    progressCap /= 1.0f - switchProgress;
                    if (bounceInterpolator == null) {
                        bounceInterpolator = new ElasticInterpolator(this);
                    }
                    // The elastic curve overshoots 1, so y passes hiddenPoint.y before it settles
                    // there.
                    dy = bounceInterpolator.getInterpolation(progressCap) * (hiddenPoint.y - finalPoint.y);
                    currentY = Math.round(finalPoint.y * 1.0f + dy);
                }
            }
        } else {
            // Hide run: the first half drops the button from originPoint towards hiddenPoint.y,
            // eased by 1 − (1 − t)²; the second half parks it at hiddenPoint and plays the strip.
            if (progress <= 0.5f) {
                float progressCap = progress / 0.5f;
                if (decelerateInterpolator == null) {
                    decelerateInterpolator = new DecelerateInterpolator();
                }
                dy = decelerateInterpolator.getInterpolation(progressCap)
                        * (hiddenPoint.y - originPoint.y);
                currentX = originPoint.x;
                currentY = Math.round(originPoint.y * 1.0f + dy);
                drawSequence = false;
            } else {
                currentX = hiddenPoint.x;
                currentY = hiddenPoint.y;
                drawSequence = true;
            }
        }
        // Turns the centre into the top-left corner that onDraw translates to.
        currentX -= buttonSize / 2;
        currentY -= buttonSize / 2;
    }

    @Override
    protected long getDuration() {
        return duration;
    }

    @Override
    protected void getDirtyRect(Rect dirty) {
        // The whole host area is marked dirty, since the button moves across it.
        if (this.hostView != null) {
            dirty.set(0, 0, hostView.getWidth(),
                    hostView.getHeight());
        }
    }

    /**
     * Finishes the button unless the panel layer is busy; DelayedShowTask, ShowAfterDelayTask and
     * animationTask all go through here.
     */
    public void run() {
        if (!PanelLayer.isBusy()) {
            finish();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (debug) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("===onAnimationEnd: cancel is ").append(cancelled);
        }
        startFinish();
    }

    private void startFinish() {
        try {
            if (mode == SHOW_ANIM) {//show anim finish
                // A second end of the same show run is ignored unless the run has been cancelled
                // since, so finishInstance can still take the cancel path.
                if (endScheduled && !cancelled) {
                    return;
                }
                endScheduled = true;
                post(new ShowAfterDelayTask(this));
                if (!cancelled) {
                    // The button rests for 3 s before StartHideTask starts the hide run.
                    postDelayed(hideTask, 3000L);
                } else {//cancelled
                    // A cancelled show run never starts its hide run.
                    removeTask(hideTask);
                }
            } else {//hide anim finish;
                // cleanupDone makes the hide cleanup happen once per run; reset clears it for the
                // next run.
                if (!cleanupDone) {
                    cleanupDone = true;
                    removeTask(hideTask);
                    // showTask finishes the button and recycleTask frees the strip.
                    post(showTask);
                    post(recycleTask);
                    if (!cancelled && callback != null) {
                        callback.onHide();
                    }
                }
                // The static is cleared only while it still points at this button, so a newer
                // button is kept.
                if (sInstance == this) {
                    sInstance = null;
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        markCancelled();
    }

    /**
     * startFinish and ShowAfterDelayTask read this flag to skip the hide run and onHide.
     */
    private void markCancelled() {
        cancelled = true;
    }

    /**
     * Hides the window's real download button; on the home page the whole window view is also made
     * invisible.
     */
    void hideContainer() {
        if (container != null && container.windowView instanceof WebWindowView) {
            if (container.isHomePage()) {
                container.windowView.setVisibility(View.INVISIBLE);
            }
            ((WebWindowView) container.windowView).hideDownloadButton();
        }
    }

}
