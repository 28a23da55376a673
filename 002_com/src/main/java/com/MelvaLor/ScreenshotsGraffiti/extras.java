package com.MelvaLor.ScreenshotsGraffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import com.uc.util.MemoryUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦画板：截图在下，笔画画在同样大小的透明位图 drawBitmap 上。mode 0 用 paint 画笔，mode 1 用
 * 同样粗细的橡皮擦掉笔画。每一笔记为一个 PathStep，供撤销时重放。截图按比例缩放居中显示。
 */
final class extras extends View {

    final Bitmap image;

    int mode = 0;

    final List steps = new ArrayList();

    Bitmap drawBitmap;

    Canvas drawCanvas;

    final int bitmapWidth;

    final int bitmapHeight;

    final Paint paint = new Paint();

    private Path currentPath;

    private Paint currentPaint;

    private final Matrix toView = new Matrix();

    private final Matrix toBitmap = new Matrix();

    private final float[] point = new float[2];

    extras(Context context, Bitmap image) {
        super(context);
        this.image = image;
        this.bitmapWidth = image.getWidth();
        this.bitmapHeight = image.getHeight();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6);
        paint.setColor(0xFFFF0000);
        drawBitmap = MemoryUtil.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas();
        if (drawBitmap != null) {
            drawCanvas.setBitmap(drawBitmap);
        }
    }

    /**
     * The screenshot with the strokes on it, or null when there is no memory for it.
     */
    final Bitmap getBitmap() {
        Bitmap result = MemoryUtil.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        if (result != null) {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(image, 0, 0, null);
            if (drawBitmap != null) {
                canvas.drawBitmap(drawBitmap, 0, 0, null);
            }
        }
        return result;
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float scale = Math.min(w / (float) bitmapWidth, h / (float) bitmapHeight);
        toView.setScale(scale, scale);
        toView.postTranslate((w - bitmapWidth * scale) / 2, (h - bitmapHeight * scale) / 2);
        toView.invert(toBitmap);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.drawBitmap(image, toView, null);
        if (drawBitmap != null) {
            canvas.drawBitmap(drawBitmap, toView, null);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        point[0] = event.getX();
        point[1] = event.getY();
        toBitmap.mapPoints(point);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(point[0], point[1]);
                currentPaint = new Paint(paint);
                if (mode == 1) {
                    currentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    currentPath.lineTo(point[0], point[1]);
                    drawCanvas.drawPath(currentPath, currentPaint);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        steps.add(new PathStep(mode, currentPath, currentPaint));
                        currentPath = null;
                    }
                    invalidate();
                }
                break;
            default:
                break;
        }
        return true;
    }

}
