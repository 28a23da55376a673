package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the sniffed video list: its look from the public fields, its rows from an ItemViewConfig
 * that reads the data list and fills one view a row.
 */
final class ListViewBuilder {
    final ItemViewConfig itemViewConfig;
    int backgroundColor;
    boolean fadingEdgeEnabled = true;
    boolean headerDividersEnabled = true;
    boolean scrollBarEnabled = true;
    Drawable scrollBarThumb;
    int dividerHeight = -1;
    Drawable divider;
    AdapterView.OnItemClickListener onItemClickListener;
    final List<HeaderWrap> headers = new ArrayList<HeaderWrap>();

    ListViewBuilder(ItemViewConfig itemViewConfig) {
        this.itemViewConfig = itemViewConfig;
    }

    ListView build(Context context) {
        itemViewConfig.context = context;
        ListView listView = new ListView(context);
        listView.setBackgroundColor(backgroundColor);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setVerticalFadingEdgeEnabled(fadingEdgeEnabled);
        listView.setVerticalScrollBarEnabled(scrollBarEnabled);
        if (scrollBarThumb != null && Build.VERSION.SDK_INT >= 29) {
            listView.setVerticalScrollbarThumbDrawable(scrollBarThumb);
        }
        listView.setHeaderDividersEnabled(headerDividersEnabled);
        if (divider != null) {
            listView.setDivider(divider);
        }
        if (dividerHeight >= 0) {
            listView.setDividerHeight(dividerHeight);
        }
        for (HeaderWrap header : headers) {
            listView.addHeaderView(header.view, header.data, header.selectable);
        }
        listView.setAdapter(new RowAdapter());
        if (onItemClickListener != null) {
            listView.setOnItemClickListener(onItemClickListener);
        }
        return listView;
    }

    private final class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            List list = itemViewConfig.getDataList();
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return itemViewConfig.getDataList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : itemViewConfig.createView();
            itemViewConfig.updateItemView(position, getItem(position), view);
            return view;
        }
    }

    /** Makes and fills the rows of the list. */
    abstract static class ItemViewConfig {
        Context context;

        protected Context getContext() {
            return context;
        }

        protected abstract List getDataList();

        protected abstract View createView();

        protected abstract void updateItemView(int index, Object model, View view);
    }

    /** A header view added above the rows. */
    static final class HeaderWrap {
        final View view;
        final Object data;
        final boolean selectable;

        HeaderWrap(ListViewBuilder builder, View view, Object data, boolean selectable) {
            this.view = view;
            this.data = data;
            this.selectable = selectable;
        }
    }
}
