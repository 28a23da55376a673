package com.uc.customview;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

/**
 * A light view drawn straight onto its host's canvas: a box at (x, y) in its parent, with padding,
 * a background (one drawable, or one per state: normal, pressed, selected, disabled), and a click
 * listener. Measure specs are Android's (mode in the top two bits). onMeasure returns whether the
 * view set its own size; a parent sizes it otherwise.
 */
public class BaseView {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PRESSED = 1;
    public static final int STATE_SELECTED = 2;
    public static final int STATE_DISABLED = 3;
    public static final byte VISIBLE = 0;
    public static final byte INVISIBLE = 4;
    public static final byte GONE = 8;

    protected int mX;
    protected int mY;
    protected int mWidth;
    protected int mHeight;
    protected int paddingLeft;
    protected int paddingTop;
    protected int paddingRight;
    protected int paddingBottom;
    public int id;
    public Object tag;
    public boolean visible = true;
    public boolean enabled = true;
    public boolean touchable = true;
    public boolean longClickable;
    public int state;
    protected boolean pressed;
    protected BaseView parent;
    protected Drawable background;
    protected Drawable[] backgroundStates;
    protected ClickListener viewClickListener;
    protected AdapterCallback mAdapterCallback;
    protected ObjectAnimator animator;
    /** Set on the root by its host; asked to redraw when any view of the tree changes. */
    protected Runnable invalidator;

    public BaseView() {
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setPosition(int x, int y) {
        mX = x;
        mY = y;
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void getRect(Rect rect) {
        rect.set(mX, mY, mX + mWidth, mY + mHeight);
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingLeft(int padding) {
        paddingLeft = padding;
    }

    public void setPaddingRight(int padding) {
        paddingRight = padding;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /** The size a spec asks for: its size when exact, else the given default (capped by an at-most spec). */
    protected static int resolve(int spec, int preferred) {
        int mode = spec & 0xC0000000;
        int size = spec & 0x3FFFFFFF;
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        }
        if (mode == MeasureSpec.AT_MOST) {
            return Math.min(size, preferred);
        }
        return preferred;
    }

    /** Sets the size from exact specs and reports whether it did. */
    public boolean onMeasure(int widthSpec, int heightSpec) {
        if ((widthSpec & 0xC0000000) == MeasureSpec.EXACTLY && (heightSpec & 0xC0000000) == MeasureSpec.EXACTLY) {
            setSize(widthSpec & 0x3FFFFFFF, heightSpec & 0x3FFFFFFF);
            return true;
        }
        return false;
    }

    /** Places the children; a plain view has none. */
    public void onLayout() {
    }

    /** Measures again at the present size, lays out and redraws. */
    public void reLayout() {
        onMeasure(mWidth | MeasureSpec.EXACTLY, mHeight | MeasureSpec.EXACTLY);
        onLayout();
        callInvalidate();
    }

    public void setVisibility(byte visibility) {
        visible = visibility == VISIBLE;
        callInvalidate();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEnable(boolean enable) {
        enabled = enable;
        state = enable ? STATE_NORMAL : STATE_DISABLED;
        callInvalidate();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSelect(boolean select) {
        state = select ? STATE_SELECTED : STATE_NORMAL;
        callInvalidate();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        callInvalidate();
    }

    public boolean isSelected() {
        return state == STATE_SELECTED;
    }

    public void setLongClickable(boolean clickable) {
        longClickable = clickable;
    }

    public void setBackgroundColor(int color) {
        background = new ColorDrawable(color);
        backgroundStates = null;
        callInvalidate();
    }

    public void setBackgroundDrawable(Drawable drawable) {
        background = drawable;
        backgroundStates = null;
        callInvalidate();
    }

    /** One background per state: normal, pressed, selected, disabled; missing ones fall back to normal. */
    public void setBackgroundDrawable(Drawable[] drawables) {
        backgroundStates = drawables;
        callInvalidate();
    }

    protected Drawable currentBackground() {
        if (backgroundStates != null && backgroundStates.length > 0) {
            int index = pressed ? STATE_PRESSED : state;
            if (index < backgroundStates.length && backgroundStates[index] != null) {
                return backgroundStates[index];
            }
            return backgroundStates[0];
        }
        return background;
    }

    public BaseView getParent() {
        return parent;
    }

    void setParent(BaseView parent) {
        this.parent = parent;
        if (parent != null) {
            onAttachedToParent();
        }
    }

    /** Called when the view is added to a container. */
    protected void onAttachedToParent() {
    }

    public void setAdapterCallback(AdapterCallback callback) {
        mAdapterCallback = callback;
    }

    public void setClickListener(ClickListener listener) {
        viewClickListener = listener;
    }

    public void setInvalidator(Runnable invalidator) {
        this.invalidator = invalidator;
    }

    /** Asks the host of the tree to redraw. */
    public void callInvalidate() {
        BaseView root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        if (root.invalidator != null) {
            root.invalidator.run();
        }
    }

    public void startAnimator(ObjectAnimator objectAnimator) {
        stopAnimation();
        animator = objectAnimator;
        animator.setTarget(this);
        animator.start();
        callInvalidate();
    }

    public boolean isRunningAnimation() {
        return animator != null && animator.isRunning();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** Draws the view at its own origin: the canvas is already moved to (x, y). */
    public void draw(Canvas canvas) {
        if (!visible) {
            return;
        }
        Drawable drawable = currentBackground();
        if (drawable != null) {
            drawable.setBounds(0, 0, mWidth, mHeight);
            drawable.draw(canvas);
        }
        onDraw(canvas);
        if (isRunningAnimation()) {
            callInvalidate();
        }
    }

    protected void onDraw(Canvas canvas) {
    }

    /** Whether (x, y) in the parent's coordinates falls on this view. */
    public boolean contains(int x, int y) {
        return visible && x >= mX && y >= mY && x < mX + mWidth && y < mY + mHeight;
    }

    /** A touch in this view's coordinates; a release over a pressed view is a click. */
    public boolean onTouch(MotionEvent event) {
        if (!enabled || !touchable) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                callInvalidate();
                return true;
            case MotionEvent.ACTION_UP:
                boolean wasPressed = pressed;
                pressed = false;
                callInvalidate();
                if (wasPressed && event.getX() >= 0 && event.getY() >= 0 && event.getX() < mWidth && event.getY() < mHeight) {
                    performClick();
                }
                return wasPressed;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                callInvalidate();
                return false;
            default:
                return pressed;
        }
    }

    public void performClick() {
        if (viewClickListener != null) {
            viewClickListener.onClick(this);
        }
    }
}
