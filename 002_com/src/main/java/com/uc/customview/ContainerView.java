package com.uc.customview;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import java.util.ArrayList;

/**
 * A light view that holds others: it draws them in order, hands a touch to the topmost child
 * under it, and finds a descendant by id. setContent makes one child fill it.
 */
public class ContainerView extends BaseView {
    protected final ArrayList<BaseView> children = new ArrayList<BaseView>();
    private BaseView touchTarget;

    public ContainerView() {
    }

    public void addChild(BaseView child) {
        if (child != null) {
            children.add(child);
            child.setParent(this);
        }
    }

    public void removeChild(BaseView child) {
        if (children.remove(child)) {
            child.parent = null;
        }
    }

    public void removeAllChildren() {
        for (BaseView child : children) {
            child.parent = null;
        }
        children.clear();
    }

    public BaseView getChild(int index) {
        return index >= 0 && index < children.size() ? children.get(index) : null;
    }

    public int getChildCount() {
        return children.size();
    }

    /** Makes the view the only child, filling this one. */
    public void setContent(BaseView content) {
        removeAllChildren();
        addChild(content);
        reLayout();
    }

    /** A type code for list recycling; a plain container is 0. */
    public int getViewType() {
        return 0;
    }

    /** The first descendant, in drawing order, with that id, or null. */
    public BaseView findViewById(int viewId) {
        for (BaseView child : children) {
            if (child.id == viewId) {
                return child;
            }
            if (child instanceof ContainerView) {
                BaseView found = ((ContainerView) child).findViewById(viewId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Children fill the container unless they size themselves. */
    @Override
    public boolean onMeasure(int widthSpec, int heightSpec) {
        boolean measured = super.onMeasure(widthSpec, heightSpec);
        int childWidth = (mWidth - paddingLeft - paddingRight) | MeasureSpec.EXACTLY;
        int childHeight = (mHeight - paddingTop - paddingBottom) | MeasureSpec.EXACTLY;
        for (BaseView child : children) {
            if (!child.onMeasure(childWidth, childHeight)) {
                child.setSize(mWidth - paddingLeft - paddingRight, mHeight - paddingTop - paddingBottom);
            }
        }
        return measured;
    }

    @Override
    public void onLayout() {
        for (BaseView child : children) {
            if (children.size() == 1) {
                child.setPosition(paddingLeft, paddingTop);
            }
            child.onLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawChildren(canvas);
    }

    protected void drawChildren(Canvas canvas) {
        for (BaseView child : children) {
            if (child.visible) {
                canvas.save();
                canvas.translate(child.getX(), child.getY());
                child.draw(canvas);
                canvas.restore();
            }
        }
    }

    /** The topmost child under (x, y), in this view's coordinates, or null. */
    public BaseView findViewAt(int x, int y) {
        for (int i = children.size() - 1; i >= 0; i--) {
            BaseView child = children.get(i);
            if (child.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    protected final int toLocalX(BaseView child, int x) {
        return x - child.getX();
    }

    protected final int toLocalY(BaseView child, int y) {
        return y - child.getY();
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchTarget = findViewAt(x, y);
        }
        if (touchTarget != null) {
            MotionEvent local = MotionEvent.obtain(event);
            local.offsetLocation(-touchTarget.getX(), -touchTarget.getY());
            boolean handled = touchTarget.onTouch(local);
            local.recycle();
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                touchTarget = null;
            }
            if (handled) {
                return true;
            }
        }
        return super.onTouch(event);
    }
}
