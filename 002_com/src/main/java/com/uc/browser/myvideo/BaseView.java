package com.uc.browser.myvideo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.uc.framework.WindowListener;
import com.uc.util.list.ListHost;
import com.uc.util.ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A video list window whose rows the owning handler sets (setItems). The subclass builds the
 * content around its list (onCreateContent, getListView), placed once the window is shown or
 * first given rows; the toolbar goes into that content, at its bottom.
 */
public abstract class BaseView extends MyVideoSelectWindow implements ListHost {

    protected ListView mListView;
    private final List items = new ArrayList();
    private boolean contentPlaced;

    public BaseView(Context context, WindowListener listener) {
        super(context, listener);
    }

    /** The content of the window, with the list and the toolbar in it. */
    protected abstract View onCreateContent();

    protected abstract ListView getListView();

    /** Called after the rows changed. */
    protected void onListUpdated() {
    }

    /** Where the toolbar goes in the content: where the window frame puts it. */
    protected RelativeLayout.LayoutParams getToolbarLayoutParams() {
        return createToolbarParams();
    }

    private void ensureContent() {
        if (contentPlaced || contentLayout == null)
            return;
        contentPlaced = true;
        // The toolbar moves from the window's frame into the content, which places it.
        View toolbar = getToolbar();
        if (toolbar != null) {
            if (toolbar.getId() == View.NO_ID)
                toolbar.setId(ViewUtils.nextId());
            if (toolbar.getParent() instanceof ViewGroup)
                ((ViewGroup) toolbar.getParent()).removeView(toolbar);
        }
        contentLayout.addView(onCreateContent(), createContentLayoutParams());
        refreshToolbar();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureContent();
    }

    public final void setItems(List list) {
        items.clear();
        if (list != null)
            items.addAll(list);
        ensureContent();
        onListUpdated();
    }

    @Override
    public List getItems() {
        return items;
    }

    public void notifyItemsChanged() {
        onListUpdated();
    }

    /** Redraws the rows from the items. */
    public final void notifyDataChanged() {
        if (mListView == null)
            return;
        ListAdapter adapter = mListView.getAdapter();
        if (adapter instanceof BaseAdapter)
            ((BaseAdapter) adapter).notifyDataSetChanged();
        else
            mListView.invalidateViews();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getCheckedCount() {
        return getSelectedCount();
    }
}
