package com.uc.customview.container;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import com.uc.customview.BaseView;

/**
 * An Android view that shows a tree of light views (its content view): it sizes the tree to
 * itself, draws it, hands it the touches, and redraws whenever a view of the tree asks.
 */
public class ContainerView extends FrameLayout {
    protected BaseView contentView;
    private final Runnable invalidator = new Runnable() {
        @Override
        public void run() {
            postInvalidate();
        }
    };

    public ContainerView(Context context) {
        this(context, null);
    }

    public ContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setContentView(BaseView view) {
        contentView = view;
        if (view != null) {
            view.setInvalidator(invalidator);
        }
        requestLayout();
        invalidate();
    }

    public BaseView getContentView() {
        return contentView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentView != null) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            if (!contentView.onMeasure(width | MeasureSpec.EXACTLY, height | MeasureSpec.EXACTLY)) {
                contentView.setSize(width, height);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentView != null) {
            contentView.setPosition(getPaddingLeft(), getPaddingTop());
            contentView.onLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (contentView != null) {
            canvas.save();
            canvas.translate(contentView.getX(), contentView.getY());
            contentView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentView != null) {
            MotionEvent local = MotionEvent.obtain(event);
            local.offsetLocation(-contentView.getX(), -contentView.getY());
            boolean handled = contentView.onTouch(local);
            local.recycle();
            if (handled) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
