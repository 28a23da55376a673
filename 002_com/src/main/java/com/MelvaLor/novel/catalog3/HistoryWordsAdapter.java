/*
 * Grid adapter for the history words shown by NovelSearchView. It starts with an empty array;
 * updateWords swaps in a new array and calls notifyDataSetChanged. Each cell is inflated with the
 * owner's inflater, themed from resources, and given a HistoryItemClickListener bound to its
 * position. The owner's inflater is set in createContentView, so cells can only be built after
 * that call.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.util.text.StringUtils;

final class HistoryWordsAdapter extends BaseAdapter {
    private com.uc.framework.resources.ResourceStrings theme;
    /**
     * Replaced as a whole by updateWords, which assigns only non-null arrays. Because it starts
     * empty, getCount never sees null.
     */
    String[] words;
    final NovelSearchView owner;

    private HistoryWordsAdapter(NovelSearchView owner) {
        this.owner = owner;
        this.words = new String[0];
        this.theme = com.uc.framework.resources.ResourceManager.getInstance().getResourceStrings();
    }

    @Override
    public final int getCount() {
        return this.words.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.words[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates and themes a new cell.
        View view = this.owner.inflater.inflate(R.layout.novelsearch_historywords_girditem, null);
        TextView tv = (TextView) view.findViewById(R.id.novelsearch_newui_text);
        com.uc.framework.resources.ResourceStrings theme = this.theme;
        tv.setTextSize(0, com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.novel_search_itemtextsize));
        // A null or empty entry shows the literal text "Empty" instead of a blank cell.
        if (this.words.length < position || StringUtils.isEmpty(this.words[position])) {
            tv.setText("Empty");
        } else {
            tv.setText(this.words[position]);
        }
        com.uc.framework.resources.ResourceStrings theme2 = this.theme;
        tv.setTextColor(com.uc.framework.resources.ResourceStrings.getColor("novelsearch_searchbar_hwv_item_textcolor"));
        view.setBackgroundDrawable(this.theme.getDrawable("novelsearch_hwv_grid_item_bg.xml"));
        // Each cell gets a new listener that holds its position.
        view.setOnClickListener(new HistoryItemClickListener(this, position));
        return view;
    }

    /**
     * Constructor called from NovelSearchView; the byte argument is ignored.
     */
    HistoryWordsAdapter(NovelSearchView novelSearchView, byte b) {
        this(novelSearchView);
    }
}
