package com.uc.widget.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;

/**
 * The search view's suggestion rows: the history (owner.historyItems) while showHistory is set,
 * else the suggestions for the query (owner.searchHistory). A click on a row tells the listener,
 * a long press offers the row's menu.
 */
public class SearchHistoryAdapter extends BaseAdapter {
    final Context context;
    final SearchInputView owner;
    public SearchInputListener listener;
    public String query = "";
    public boolean showHistory;

    public SearchHistoryAdapter(Context context, SearchInputView owner) {
        this.context = context;
        this.owner = owner;
    }

    /** Back to the query-less state, as after a theme change. */
    public void resetState() {
        query = "";
        showHistory = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (showHistory) {
            return owner.historyItems == null ? 0 : owner.historyItems.length;
        }
        return owner.searchHistory == null ? 0 : owner.searchHistory.size();
    }

    @Override
    public Object getItem(int position) {
        return showHistory ? owner.historyItems[position] : owner.searchHistory.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.address_bar_text_size));
        row.setTextColor(ResourceStrings.getColor("search_input_view_listitem_text"));
        final Object item = getItem(position);
        final SearchHistoryItem historyItem = item instanceof SearchHistoryItem ? (SearchHistoryItem) item : null;
        final String text = historyItem != null ? historyItem.text : String.valueOf(item);
        row.setText(historyItem != null && !TextUtils.isEmpty(historyItem.content) ? text + "\n" + historyItem.content : text);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSuggestionClicked(text, historyItem);
                }
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null && historyItem != null) {
                    listener.onSuggestionLongPressed(historyItem);
                    return true;
                }
                return false;
            }
        });
        return row;
    }
}
