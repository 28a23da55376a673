package com.uc.customview.list;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.view.ViewConfiguration;

import com.uc.customview.BaseView;
import com.uc.customview.ContainerView;
import com.uc.customview.ItemListener;
import com.uc.customview.ItemLongClickListener;
import com.uc.customview.ItemSelectListener;
import com.uc.customview.OnItemClickListener;
import com.uc.customview.refresh.PullRefresher;

import java.util.ArrayList;

/**
 * A vertical list of light views, each itemHeight high (or its own height), with an optional
 * header and footer, divider lines of dividerColor, and vertical scrolling by drag. A list may
 * show another view (currentView) in place of its items. A click on an item tells
 * itemClickListener and selectListener its position; an item held down for the long-press time
 * without a drag is long clicked instead (ItemLongClickListener).
 */
public class BaseListView extends ContainerView {
    public final ArrayList<BaseView> items = new ArrayList<BaseView>();
    public int itemCount;
    public int scrollY;
    /** Whether the list is being scrolled now. */
    public final ScrollState scrollState = new ScrollState();
    public boolean dragging;
    public boolean layoutDirty;
    public int spacing;
    public int dividerColor;
    public BaseView headerView;
    public BaseView footerView;
    public ListModeView currentView;
    /** A view shown in place of the items (an empty folder's guide, say); applyContentView shows it. */
    public BaseView contentView;
    /** Told of clicks on the items when it is an ItemClickListener. */
    public ItemListener itemListener;
    public Object menuTarget;
    public Object listOwner;
    public Drawable topBackground;
    public Drawable scrollbarDrawable;
    public Drawable scrollbarBackground;
    public Drawable itemBackground;
    public OnItemClickListener itemClickListener;
    public ItemSelectListener selectListener;
    public PullRefresher pullRefresher;
    protected int itemHeight;
    private final Paint dividerPaint = new Paint();
    private float lastTouchY;
    private BaseView touchedItem;
    /** Whether the item held now was long clicked and handled, so its release is no click. */
    private boolean longClicked;
    private final Handler longPressHandler = new Handler(Looper.getMainLooper());
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            int position = items.indexOf(touchedItem);
            Object listener = itemListener instanceof ItemLongClickListener ? itemListener : BaseListView.this;
            if (!dragging && position >= 0 && listener instanceof ItemLongClickListener) {
                longClicked = ((ItemLongClickListener) listener).onViewLongClick(touchedItem, position, BaseListView.this);
            }
        }
    };

    public BaseListView() {
    }

    public static final class ScrollState {
        public boolean scrolling;
    }

    public void setItemListener(ItemListener listener) {
        itemListener = listener;
    }

    /** Fits contentView to the list and redraws; with none set the items show again. */
    public void applyContentView() {
        if (contentView != null) {
            contentView.setPosition(0, 0);
            contentView.setSize(mWidth, mHeight);
            contentView.onLayout();
        }
        layoutDirty = true;
        callInvalidate();
    }

    /** Scrolls back to the top. */
    public void resetScroll() {
        scrollY = 0;
        onLayoutItems();
        callInvalidate();
    }

    /** Brings the scroll offset back within the content after the items changed, and redraws. */
    public void updateScrollBar() {
        scroll(0);
    }

    public void setItemHeight(int height) {
        itemHeight = height;
        layoutDirty = true;
    }

    public void addItem(BaseView item) {
        if (item != null) {
            items.add(item);
            addChild(item);
            itemCount = items.size();
            layoutDirty = true;
        }
    }

    public void removeItem(int index) {
        if (index >= 0 && index < items.size()) {
            removeChild(items.remove(index));
            itemCount = items.size();
            layoutDirty = true;
            callInvalidate();
        }
    }

    public void removeItemAt(int index) {
        removeItem(index);
    }

    public void removeAllItems() {
        for (BaseView item : items) {
            removeChild(item);
        }
        items.clear();
        itemCount = 0;
        scrollY = 0;
        layoutDirty = true;
        callInvalidate();
    }

    public void clearItems() {
        removeAllItems();
    }

    public BaseView getItemView(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public BaseView getItem(int index) {
        return getItemView(index);
    }

    public BaseView getItemAt(int index) {
        return getItemView(index);
    }

    /** A list's children are its rows. */
    @Override
    public BaseView getChild(int index) {
        return getItemView(index);
    }

    public int getItemCount() {
        return items.size();
    }

    public int getItemViewCount() {
        return items.size();
    }

    public int getRowCount() {
        return items.size();
    }

    public void setScrollbarDrawable(Drawable drawable) {
        scrollbarDrawable = drawable;
    }

    public void setScrollbarBackground(Drawable drawable) {
        scrollbarBackground = drawable;
    }

    public void setItemBackgrounds(Drawable drawable) {
        itemBackground = drawable;
        for (BaseView item : items) {
            item.setBackgroundDrawable(drawable);
        }
    }

    public boolean isAnimating() {
        return isRunningAnimation();
    }

    /** Measures and places the items again and redraws. */
    public void refreshLayout() {
        layoutDirty = true;
        reLayout();
    }

    @Override
    public boolean onMeasure(int widthSpec, int heightSpec) {
        boolean measured = super.onMeasure(widthSpec, heightSpec);
        int width = mWidth - paddingLeft - paddingRight;
        int content = 0;
        for (BaseView view : all()) {
            int h = itemHeight > 0 && view != headerView && view != footerView ? itemHeight : view.getHeight();
            if (!view.onMeasure(width | MeasureSpec.EXACTLY, h > 0 ? h | MeasureSpec.EXACTLY : 0)) {
                view.setSize(width, h);
            }
            content += view.getHeight() + spacing;
        }
        if (!measured) {
            setSize(resolve(widthSpec, width), resolve(heightSpec, content + paddingTop + paddingBottom));
        }
        return true;
    }

    private ArrayList<BaseView> all() {
        ArrayList<BaseView> views = new ArrayList<BaseView>();
        if (headerView != null) {
            views.add(headerView);
        }
        views.addAll(items);
        if (footerView != null) {
            views.add(footerView);
        }
        return views;
    }

    @Override
    public void onLayout() {
        onLayoutItems();
        layoutDirty = false;
    }

    /** Stacks the header, the items and the footer from the top, less the scroll. */
    protected void onLayoutItems() {
        int y = paddingTop - scrollY;
        for (BaseView view : all()) {
            view.setPosition(paddingLeft, y);
            view.onLayout();
            y += view.getHeight() + spacing;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawContent(canvas);
    }

    /** Draws the list's content: its items, or currentView in their place. */
    protected void drawContent(Canvas canvas) {
        if (contentView != null) {
            contentView.draw(canvas);
            return;
        }
        if (topBackground != null && scrollY < 0) {
            topBackground.setBounds(0, 0, mWidth, -scrollY);
            topBackground.draw(canvas);
        }
        if (currentView != null) {
            canvas.save();
            canvas.translate(currentView.getX(), currentView.getY());
            currentView.draw(canvas);
            canvas.restore();
        }
        drawItems(canvas);
    }

    protected void drawItems(Canvas canvas) {
        dividerPaint.setColor(dividerColor);
        for (BaseView view : all()) {
            if (!view.visible || view.getY() + view.getHeight() < 0 || view.getY() > mHeight) {
                continue;
            }
            canvas.save();
            canvas.translate(view.getX(), view.getY());
            view.draw(canvas);
            canvas.restore();
            if (dividerColor != 0) {
                float bottom = view.getY() + view.getHeight();
                canvas.drawLine(paddingLeft, bottom, mWidth - paddingRight, bottom, dividerPaint);
            }
        }
    }

    @Override
    public BaseView findViewAt(int x, int y) {
        for (BaseView view : all()) {
            if (view.contains(x, y)) {
                return view;
            }
        }
        return null;
    }

    public boolean handleTouchEvent(MotionEvent event) {
        return onTouch(event);
    }

    /** A drag scrolls; a tap on an item clicks it. */
    @Override
    public boolean onTouch(MotionEvent event) {
        if (contentView != null) {
            return contentView.onTouch(event);
        }
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                dragging = false;
                longClicked = false;
                touchedItem = findViewAt((int) event.getX(), (int) y);
                if (touchedItem != null) {
                    longPressHandler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = y - lastTouchY;
                if (dragging || Math.abs(dy) > 8) {
                    longPressHandler.removeCallbacks(longPress);
                    dragging = true;
                    scrollState.scrolling = true;
                    scroll((int) -dy);
                    lastTouchY = y;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                longPressHandler.removeCallbacks(longPress);
                if (!dragging && !longClicked && touchedItem != null && touchedItem.contains((int) event.getX(), (int) y)) {
                    int position = items.indexOf(touchedItem);
                    MotionEvent local = MotionEvent.obtain(event);
                    local.offsetLocation(-touchedItem.getX(), -touchedItem.getY());
                    MotionEvent down = MotionEvent.obtain(local);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    touchedItem.onTouch(down);
                    touchedItem.onTouch(local);
                    down.recycle();
                    local.recycle();
                    if (position >= 0) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(touchedItem, position, this);
                        }
                        if (itemListener instanceof com.uc.customview.ItemClickListener) {
                            ((com.uc.customview.ItemClickListener) itemListener).onItemClick(touchedItem, position, this);
                            ((com.uc.customview.ItemClickListener) itemListener).onViewClick(touchedItem, position, this);
                        } else if (this instanceof com.uc.customview.ItemClickListener) {
                            ((com.uc.customview.ItemClickListener) this).onViewClick(touchedItem, position, this);
                        }
                        if (selectListener != null) {
                            selectListener.onItemSelected(touchedItem, position, this);
                        }
                    }
                }
                dragging = false;
                scrollState.scrolling = false;
                touchedItem = null;
                break;
            default:
                longPressHandler.removeCallbacks(longPress);
                scrollState.scrolling = false;
                dragging = false;
                touchedItem = null;
                break;
        }
        return true;
    }

    /** Scrolls by dy within the content, down to the lowest view as onLayoutItems places them. */
    protected void scroll(int dy) {
        onLayoutItems();
        int content = 0;
        for (BaseView view : all()) {
            content = Math.max(content, view.getY() + scrollY - paddingTop + view.getHeight() + spacing);
        }
        int max = Math.max(0, content - (mHeight - paddingTop - paddingBottom));
        scrollY = Math.max(0, Math.min(max, scrollY + dy));
        onLayoutItems();
        callInvalidate();
    }
}
