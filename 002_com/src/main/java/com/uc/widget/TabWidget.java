package com.uc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Pages under a bar of tabs: headerView (the indicator container), tabBar (one label or view per
 * page), cursorBar (a cursor under the current tab) and pager (the pages, one shown at a time).
 * A tab click shows its page and tells the listener.
 */
public class TabWidget extends LinearLayout implements View.OnClickListener {
    /** The pages; only the current one is visible. */
    public static class Pager extends FrameLayout {
        public boolean cacheEnabled = true;
        int currentIndex;

        public Pager(Context context) {
            super(context);
        }

        public int getCurrentIndex() {
            return currentIndex;
        }

        void show(int index) {
            currentIndex = index;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
            }
        }
    }

    /** Draws the cursor under the current tab, cursorPadding in from each side of it. */
    public class CursorBar extends View {
        final Paint paint = new Paint();
        Drawable cursorDrawable;

        CursorBar(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = tabViews.size();
            if (count == 0) {
                return;
            }
            int tabWidth = getWidth() / count;
            int left = tabWidth * pager.getCurrentIndex() + cursorPadding;
            int right = left + tabWidth - 2 * cursorPadding;
            if (cursorDrawable != null) {
                cursorDrawable.setBounds(left, 0, right, getHeight());
                cursorDrawable.draw(canvas);
            } else {
                canvas.drawRect(left, 0, right, getHeight(), paint);
            }
        }
    }

    public final LinearLayout headerView;
    public final LinearLayout tabBar;
    public final CursorBar cursorBar;
    public final Pager pager;
    public Bitmap cachedBitmap;
    public float tabTextSize;
    public boolean indicatorEnabled;
    public boolean indicatorAnimated;
    public boolean indicatorActive;
    private final ArrayList<View> tabViews = new ArrayList<View>();
    private final int[] tabTextColors = new int[] {0xFF808080, 0xFF000000};
    private int tabPadding;
    int cursorPadding;
    private Drawable leftShadow;
    private Drawable rightShadow;
    private TabChangeListener tabChangeListener;

    public TabWidget(Context context) {
        this(context, null);
    }

    public TabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerView = new LinearLayout(context);
        headerView.setVisibility(GONE);
        tabBar = new LinearLayout(context);
        cursorBar = new CursorBar(context);
        pager = new Pager(context);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(cursorBar, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        pagerParams.weight = 1.0F;
        addView(pager, pagerParams);
    }

    public void addTab(View content, String title) {
        TextView label = new TextView(getContext());
        label.setText(title);
        label.setGravity(Gravity.CENTER);
        if (tabTextSize > 0) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        }
        addTab(content, label);
    }

    public void addTab(View content, View tab) {
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(this);
        LayoutParams tabParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        tabParams.weight = 1.0F;
        tabBar.addView(tab, tabParams);
        tabViews.add(tab);
        pager.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        pager.show(pager.getCurrentIndex());
        refreshTabs();
    }

    public int getTabCount() {
        return tabViews.size();
    }

    /** Shows the page of that index; an index out of range is ignored. */
    public void setCurrentTab(int index, boolean animated) {
        if (index < 0 || index >= tabViews.size()) {
            return;
        }
        int previous = pager.getCurrentIndex();
        pager.show(index);
        refreshTabs();
        cursorBar.invalidate();
        if (tabChangeListener != null && previous != index) {
            tabChangeListener.onTabScrolled(index, 0);
            tabChangeListener.onTabChanged(index, previous);
        }
    }

    @Override
    public void onClick(View view) {
        int index = tabViews.indexOf(view);
        if (index >= 0) {
            if (tabChangeListener != null) {
                tabChangeListener.onTabClicked(index);
            }
            setCurrentTab(index, true);
        }
    }

    private void refreshTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            View tab = tabViews.get(i);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(tabTextColors[i == pager.getCurrentIndex() ? 1 : 0]);
                if (tabTextSize > 0) {
                    ((TextView) tab).setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                }
            }
        }
    }

    public void setTabChangeListener(TabChangeListener listener) {
        tabChangeListener = listener;
    }

    public void setTabTextSize(int size) {
        tabTextSize = size;
        refreshTabs();
    }

    /** The label colour for state 0 (normal) or 1 (current tab). */
    public void setTabTextColor(int state, int color) {
        if (state == 0 || state == 1) {
            tabTextColors[state] = color;
            refreshTabs();
        }
    }

    public void setTabBarBackground(Drawable background) {
        tabBar.setBackgroundDrawable(background);
    }

    public void setTabBarHeight(int height) {
        tabBar.getLayoutParams().height = height;
        tabBar.requestLayout();
    }

    public void setTabPadding(int padding) {
        tabPadding = padding;
    }

    public void setCursorPadding(int padding) {
        cursorPadding = padding;
        cursorBar.invalidate();
    }

    public void setCursorHeight(int height) {
        cursorBar.getLayoutParams().height = height;
        cursorBar.requestLayout();
    }

    public void setCursorColor(int color) {
        cursorBar.paint.setColor(color);
        cursorBar.invalidate();
    }

    public void setCursorDrawable(Drawable drawable) {
        cursorBar.cursorDrawable = drawable;
        cursorBar.invalidate();
    }

    public void setCursorBarBackground(Drawable background) {
        cursorBar.setBackgroundDrawable(background);
    }

    /** Shadows drawn over the left and right edges of the pages. */
    public void setShadowDrawables(Drawable left, Drawable right) {
        leftShadow = left;
        rightShadow = right;
        invalidate();
    }

    public void showIndicatorContainer() {
        headerView.setVisibility(VISIBLE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int top = pager.getTop();
        int bottom = pager.getBottom();
        if (leftShadow != null) {
            leftShadow.setBounds(0, top, leftShadow.getIntrinsicWidth(), bottom);
            leftShadow.draw(canvas);
        }
        if (rightShadow != null) {
            rightShadow.setBounds(getWidth() - rightShadow.getIntrinsicWidth(), top, getWidth(), bottom);
            rightShadow.draw(canvas);
        }
    }
}
