package com.uc.browser.picturemode;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.uc.framework.resources.ResourceStrings;

/**
 * One picture of the viewer. It shows the picture fitted to the screen, can be zoomed with two
 * fingers, and shows a placeholder until the picture is loaded.
 */
public final class ZoomImageView extends ImageView {
    static final float MIN_SCALE = 1.0f;
    static final float MAX_SCALE = 4.0f;

    private final ScaleGestureDetector scaleDetector;
    float scale = MIN_SCALE;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        onThemeChanged();
    }

    final void setScale(float newScale, float focusX, float focusY) {
        float oldScale = scale;
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
        if (scale == MIN_SCALE) {
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        Matrix matrix = new Matrix();
        if (getScaleType() == ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            matrix.postScale(scale / oldScale, scale / oldScale, focusX, focusY);
        } else {
            if (getDrawable() != null) {
                float fit = Math.min((float) getWidth() / getDrawable().getIntrinsicWidth(),
                        (float) getHeight() / getDrawable().getIntrinsicHeight());
                matrix.postScale(fit, fit);
                matrix.postTranslate((getWidth() - getDrawable().getIntrinsicWidth() * fit) / 2f,
                        (getHeight() - getDrawable().getIntrinsicHeight() * fit) / 2f);
            }
            matrix.postScale(scale, scale, focusX, focusY);
        }
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    /** Zoomed in, the view keeps the touch; at normal size the pages can be swiped. */
    public final boolean isZoomed() {
        return scale > MIN_SCALE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return isZoomed() || event.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    /** Shows the request's picture, or clears the view when it has none. */
    public final void applyPreview(BitmapRequest request) {
        scale = MIN_SCALE;
        setScaleType(ScaleType.FIT_CENTER);
        if (request != null && request.bitmap != null && !request.bitmap.isRecycled()) {
            setImageBitmap(request.bitmap);
        } else {
            setImageDrawable(null);
        }
    }

    public final void onThemeChanged() {
        setBackgroundColor(ResourceStrings.getColor("picture_mode_bg_color"));
    }
}
