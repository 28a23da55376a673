package com.uc.customview.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;

import com.uc.customview.BaseView;

/**
 * A light view showing a line of text (or several, unless singleLine) in textColor, or
 * pressedTextColor while pressed, placed by gravity and cut by ellipsize when it does not fit.
 * foregroundColor, when not 0, tints the text over textColor. autoStyle takes the size from the
 * text when the parent does not fix it.
 */
public class LabelView extends BaseView {
    protected String text = "";
    public int textColor = 0xFF333333;
    public int pressedTextColor;
    public int foregroundColor;
    public int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    public boolean singleLine = true;
    public TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
    public boolean autoStyle = true;
    protected final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public LabelView() {
        paint.setTextSize(16);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        callInvalidate();
    }

    public String getText() {
        return text;
    }

    public void setTextSize(int size) {
        paint.setTextSize(size);
        callInvalidate();
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    /** Fits the text when the width or height is not given exactly. */
    @Override
    public boolean onMeasure(int widthSpec, int heightSpec) {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        int textWidth = (int) Math.ceil(paint.measureText(text)) + paddingLeft + paddingRight;
        int textHeight = metrics.descent - metrics.ascent + paddingTop + paddingBottom;
        setSize(resolve(widthSpec, textWidth), resolve(heightSpec, textHeight));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int color = pressed && pressedTextColor != 0 ? pressedTextColor : textColor;
        if (foregroundColor != 0) {
            color = foregroundColor;
        }
        paint.setColor(color);
        int room = mWidth - paddingLeft - paddingRight;
        if (!singleLine && room > 0) {
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            Layout.Alignment align = horizontal == Gravity.CENTER_HORIZONTAL ? Layout.Alignment.ALIGN_CENTER
                    : horizontal == Gravity.RIGHT ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
            StaticLayout layout = new StaticLayout(text, paint, room, align, 1f, 0f, false);
            Rect area = new Rect(paddingLeft, paddingTop, mWidth - paddingRight, mHeight - paddingBottom);
            Rect place = new Rect();
            Gravity.apply(gravity, room, layout.getHeight(), area, place);
            canvas.save();
            canvas.translate(place.left, place.top);
            layout.draw(canvas);
            canvas.restore();
            return;
        }
        CharSequence shown = singleLine && room > 0 && ellipsize != null
                ? TextUtils.ellipsize(text, paint, room, ellipsize) : text;
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        int lineHeight = metrics.descent - metrics.ascent;
        int textWidth = (int) Math.ceil(paint.measureText(shown, 0, shown.length()));
        Rect box = new Rect(paddingLeft, paddingTop, mWidth - paddingRight, mHeight - paddingBottom);
        Rect out = new Rect();
        Gravity.apply(gravity, textWidth, lineHeight, box, out);
        canvas.drawText(shown, 0, shown.length(), out.left, out.top - metrics.ascent, paint);
    }
}
