package com.uc.util.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.uc.util.listview.ListDataSource;

import java.util.Collections;
import java.util.List;

/**
 * Builds a ListView over a host's rows: each row is made and filled by the binder of its data
 * class. Set the public fields, then call build. Some callers name a setting twice (dividerEnabled
 * and dividersEnabled, scrollBarEnabled and verticalScrollBarEnabled, onItemClickListener and
 * itemClickListener); both names act on the same list property.
 */
public final class ListViewBuilder {

    /** Where the rows come from. */
    private interface Rows {
        List get();
    }

    public boolean scrollBarEnabled = true;
    public boolean verticalScrollBarEnabled = true;
    public boolean fadingEdgeEnabled = true;
    public boolean dividerEnabled = true;
    public boolean dividersEnabled = true;
    public boolean headerDividersEnabled = true;
    public boolean footerDividersEnabled = true;
    public int dividerHeight = -1;
    public int cacheColorHint;
    public int choiceMode;
    public Drawable selector;
    public Drawable divider;
    public View emptyView;
    public AdapterView.OnItemClickListener onItemClickListener;
    public AdapterView.OnItemClickListener itemClickListener;

    private final Rows rows;
    private final ListItemBinder[] binders;

    private ListViewBuilder(Rows rows, ListItemBinder[] binders) {
        this.rows = rows;
        this.binders = binders;
    }

    public static ListViewBuilder create(final ListDataProvider provider, ListItemBinder... binders) {
        return new ListViewBuilder(new Rows() {
            @Override
            public List get() {
                return provider.getItems();
            }
        }, binders);
    }

    public static ListViewBuilder create(final ListHost host, ListItemBinder... binders) {
        return new ListViewBuilder(new Rows() {
            @Override
            public List get() {
                return host.getItems();
            }
        }, binders);
    }

    public static ListViewBuilder create(final ListDataSource source, ListItemBinder... binders) {
        return new ListViewBuilder(new Rows() {
            @Override
            public List get() {
                return source.getVideos();
            }
        }, binders);
    }

    /** Settles the settings that depend on others: without dividers the divider height is 0. */
    public void applySettings() {
        if (!dividerEnabled || !dividersEnabled) {
            dividerHeight = 0;
        }
    }

    public void prepare() {
        applySettings();
    }

    public void applyStyle() {
        applySettings();
    }

    public ListView build(Context context) {
        ListView list = new ListView(context);
        list.setAdapter(new RowAdapter());
        list.setVerticalScrollBarEnabled(scrollBarEnabled && verticalScrollBarEnabled);
        list.setVerticalFadingEdgeEnabled(fadingEdgeEnabled);
        list.setCacheColorHint(cacheColorHint);
        list.setChoiceMode(choiceMode);
        list.setHeaderDividersEnabled(headerDividersEnabled);
        list.setFooterDividersEnabled(footerDividersEnabled);
        if (selector != null) {
            list.setSelector(selector);
        }
        if (dividerEnabled && dividersEnabled) {
            if (divider != null) {
                list.setDivider(divider);
            }
            if (dividerHeight >= 0) {
                list.setDividerHeight(dividerHeight);
            }
        } else {
            list.setDivider(null);
            list.setDividerHeight(0);
        }
        AdapterView.OnItemClickListener click = onItemClickListener != null ? onItemClickListener : itemClickListener;
        if (click != null) {
            list.setOnItemClickListener(click);
        }
        if (emptyView != null) {
            list.setEmptyView(emptyView);
        }
        return list;
    }

    /** Rows of every binder's class, one view type each. */
    private final class RowAdapter extends BaseAdapter {

        private List items() {
            List items = rows.get();
            return items == null ? Collections.emptyList() : items;
        }

        @Override
        public int getCount() {
            return items().size();
        }

        @Override
        public Object getItem(int position) {
            return items().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return Math.max(1, binders.length);
        }

        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            for (int i = 0; i < binders.length; i++) {
                if (binders[i].getDataClass().isInstance(item)) {
                    return i;
                }
            }
            return IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == IGNORE_ITEM_VIEW_TYPE) {
                throw new IllegalStateException("no binder for " + getItem(position));
            }
            ListItemBinder binder = binders[type];
            View view = convertView != null ? convertView : binder.createView();
            binder.bindView(getItem(position), view);
            return view;
        }
    }
}
