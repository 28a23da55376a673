package com.uc.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * An expandable list fed by an ExpandableAdapter (through an AdapterWrapper). Subclasses hook into
 * the expand and collapse steps; expanding happens at once and then reports its "animation" done.
 * While layoutLocked is set, layout requests wait.
 */
public class ExpandableListView extends android.widget.ExpandableListView {
    public boolean layoutLocked;
    public final ExpandableListConnector connector = new ExpandableListConnector(this);
    public com.uc.widget.listview.OnGroupExpandListener groupExpandListener;
    private AdapterWrapper wrapper;

    public ExpandableListView(Context context) {
        super(context);
    }

    public ExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ExpandableAdapter adapter) {
        wrapper = adapter == null ? null : new AdapterWrapper(adapter);
        super.setAdapter(wrapper);
    }

    public AdapterWrapper getWrappedAdapter() {
        return wrapper;
    }

    @Override
    public void requestLayout() {
        if (!layoutLocked) {
            super.requestLayout();
        }
    }

    public void stopScroll() {
        smoothScrollBy(0, 0);
    }

    /** How much of an over-scroll the list keeps; all of it by default. */
    protected int consumeOverScroll(int overScroll) {
        return overScroll;
    }

    /** Brings an unfolded group's scroll back to its top; nothing by default. */
    protected void resetGroupScroll(int group) {
    }

    public ViewGroup.LayoutParams obtainLayoutParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params != null ? params : new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Unfolds the group whose view is given and reports the expand done. */
    protected void startExpandAnimation(View view, int group, boolean expandState) {
        if (expandState) {
            expandGroup(group);
            if (groupExpandListener != null) {
                groupExpandListener.onGroupExpand(group);
            }
            onExpandAnimationEnd();
        } else {
            onExpandCancelled();
        }
    }

    protected void onExpandAnimationEnd() {
    }

    protected void onCollapseAnimationEnd() {
    }

    protected void onExpandCancelled() {
    }

    public boolean collapseGroup(int group, boolean byUser) {
        boolean collapsed = collapseGroup(group);
        onCollapseAnimationEnd();
        return collapsed;
    }

    public boolean handleTouch(MotionEvent event) {
        return false;
    }

    /** 1 while a group is unfolded, else 0. */
    public int getExpandState() {
        if (getExpandableListAdapter() != null) {
            for (int i = 0; i < getExpandableListAdapter().getGroupCount(); i++) {
                if (isGroupExpanded(i)) {
                    return 1;
                }
            }
        }
        return 0;
    }

    public boolean onGroupClick(View view, int group, long id) {
        return false;
    }

    protected boolean isGroupExpandable(View view) {
        return true;
    }

    protected boolean forceItemLayout(View view) {
        return false;
    }

    protected boolean isAnimationEnabled() {
        return true;
    }

    protected Interpolator getExpandInterpolator() {
        return new DecelerateInterpolator();
    }

    public int getFooterCount() {
        return getFooterViewsCount();
    }

    public int getHeaderCount() {
        return getHeaderViewsCount();
    }

    protected float computeAnimationScale(int width, int height) {
        return 1.0F;
    }
}
