/*
 * Grid adapter for the hot words passed to NovelSearchView.updateWords. Each cell shows the word
 * beside a 1-based rank label. The first three ranks each get their own background color, and all
 * later ranks share one. Words are replaced as a whole by updateWords, and each cell's tap goes to
 * a HotwordsItemClickListener holding the cell's position and this adapter.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.util.text.StringUtils;

final class HotwordsAdapter extends BaseAdapter {
    private com.uc.framework.resources.ResourceStrings theme;
    /**
     * Starts empty and is swapped by the owner. Click listeners read it at click time, not at the
     * time the cell was built.
     */
    String[] words;
    final NovelSearchView owner;

    private HotwordsAdapter(NovelSearchView owner) {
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
        // New inflation on every call; convertView is not reused.
        View view = this.owner.inflater.inflate(R.layout.novelsearch_hotwords_girditem, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_hotwords_text);
        com.uc.framework.resources.ResourceStrings theme = this.theme;
        tv.setTextSize(0, com.uc.framework.resources.ResourceStrings.getDimension(R.dimen.novel_search_itemtextsize));
        com.uc.framework.resources.ResourceStrings theme2 = this.theme;
        tv.setTextColor(com.uc.framework.resources.ResourceStrings.getColor("novelsearch_searchbar_hwv_item_textcolor"));
        TextView numeric = (TextView) view.findViewById(R.id.tv_hotwords_number);
        com.uc.framework.resources.ResourceStrings theme3 = this.theme;
        numeric.setTextColor(com.uc.framework.resources.ResourceStrings.getColor("novel_search_hotword_item_text_color"));
        // The rank is position + 1, so position 0 shows "1".
        numeric.setText(Integer.toString(position + 1));
        // Positions 0, 1 and 2 each get a distinct color key, and every later position uses the
        // "other" key. For example, position 7 shows "8" on the shared color.
        switch (position) {
            case 0:
                com.uc.framework.resources.ResourceStrings theme4 = this.theme;
                numeric.setBackgroundColor(com.uc.framework.resources.ResourceStrings.getColor("novel_search_hotword_item_icon_bg_01"));
                break;
            case 1:
                com.uc.framework.resources.ResourceStrings theme5 = this.theme;
                numeric.setBackgroundColor(com.uc.framework.resources.ResourceStrings.getColor("novel_search_hotword_item_icon_bg_02"));
                break;
            case 2:
                com.uc.framework.resources.ResourceStrings theme6 = this.theme;
                numeric.setBackgroundColor(com.uc.framework.resources.ResourceStrings.getColor("novel_search_hotword_item_icon_bg_03"));
                break;
            default:
                com.uc.framework.resources.ResourceStrings theme7 = this.theme;
                numeric.setBackgroundColor(com.uc.framework.resources.ResourceStrings.getColor("novel_search_hotword_item_icon_bg_other"));
                break;
        }
        // A null or empty word shows the literal text "Empty".
        if (this.words.length < position || StringUtils.isEmpty(this.words[position])) {
            tv.setText("Empty");
        } else {
            tv.setText(this.words[position]);
        }
        view.setBackgroundDrawable(this.theme.getDrawable("novelsearch_hwv_grid_item_bg.xml"));
        // The listener holds this position and looks up the word again when clicked.
        view.setOnClickListener(new HotwordsItemClickListener(this, position));
        return view;
    }

    /**
     * Constructor called from NovelSearchView; the byte argument is ignored.
     */
    HotwordsAdapter(NovelSearchView novelSearchView, byte b) {
        this(novelSearchView);
    }
}
