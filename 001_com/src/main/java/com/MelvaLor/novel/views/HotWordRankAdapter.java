/*
 * Supplies one freshly inflated row per hot word to a list in NovelSearchView, numbering rows from
 * 1 and giving the first three ranks their own badge colors. The words array starts empty, so
 * getCount returns 0 until an array is assigned. Each row gets a HotWordClickListener bound to its
 * position, and that listener reads the word back from this same array at tap time.
 */
package com.MelvaLor.novel.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.text.StringUtils;

final class HotWordRankAdapter extends BaseAdapter {
    /**
     * Read by getCount, getItem, getView and HotWordClickListener, and package-private, so classes
     * in this package can swap in a new array.
     */
    String[] words;
    final NovelSearchView searchView;
    private Theme theme;

    private HotWordRankAdapter(NovelSearchView searchView) {
        this.searchView = searchView;
        this.words = new String[0];
        this.theme = ThemeManager.getInstance().getTheme();
    }

    HotWordRankAdapter(NovelSearchView searchView, byte b) {
        this(searchView);
    }

    public final int getCount() {
        return this.words.length;
    }

    public final Object getItem(int i) {
        return this.words[i];
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    /**
     * The recycled view argument is not used: a new row is inflated on every call, so no earlier
     * row's listener or badge color carries over.
     */
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View inflate = this.searchView.inflater.inflate(2130903140, null);
        TextView textView = (TextView) inflate.findViewById(2131362293);
        textView.setTextSize(0, Theme.getDimension(2131560320));
        textView.setTextColor(Theme.getColor("novelsearch_searchbar_hwv_item_textcolor"));
        TextView textView2 = (TextView) inflate.findViewById(2131362292);
        textView2.setTextColor(Theme.getColor("novel_search_hotword_item_text_color"));
        textView2.setTextSize(0, Theme.getDimension(2131560320));
        // Ranks are shown 1-based, so position 0 displays "1" and position 3 displays "4".
        textView2.setText(Integer.toString(i + 1));
        // The first three ranks get their own badge colors
        switch (i) {
            case 0:
                textView2.setBackgroundColor(Theme.getColor("novel_search_hotword_item_icon_bg_01"));
                break;
            case 1:
                textView2.setBackgroundColor(Theme.getColor("novel_search_hotword_item_icon_bg_02"));
                break;
            case 2:
                textView2.setBackgroundColor(Theme.getColor("novel_search_hotword_item_icon_bg_03"));
                break;
            default:
                textView2.setBackgroundColor(Theme.getColor("novel_search_hotword_item_icon_bg_other"));
                break;
        }
        // An empty word is shown as the placeholder text "Empty" instead of a blank row.
        if (this.words.length < i || StringUtils.isEmpty(this.words[i])) {
            textView.setText("Empty");
        } else {
            textView.setText(this.words[i]);
        }
        inflate.setBackgroundDrawable(Theme.getDrawable("novelsearch_hwv_grid_item_bg.xml"));
        // The listener captures the position, not the word, so the word is looked up again when
        // the row is tapped.
        inflate.setOnClickListener(new HotWordClickListener(this, i));
        return inflate;
    }
}
