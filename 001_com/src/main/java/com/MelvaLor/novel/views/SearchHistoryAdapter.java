/*
 * Builds the rows of NovelSearchView's search-history list from a package-visible words array that
 * starts empty. Each call inflates a new row, shows the word or the placeholder "Empty", applies
 * the theme's text color and background, and attaches a SearchHistoryClickListener bound to that
 * row's position.
 */
package com.MelvaLor.novel.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.text.StringUtils;

final class SearchHistoryAdapter extends BaseAdapter {
    String[] words;
    final NovelSearchView searchView;
    private Theme theme;

    private SearchHistoryAdapter(NovelSearchView searchView) {
        this.searchView = searchView;
        this.words = new String[0];
        this.theme = ThemeManager.getInstance().getTheme();
    }

    SearchHistoryAdapter(NovelSearchView searchView, byte b) {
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
     * The recycled view is ignored and a new row is inflated each time, so a row's click listener
     * always matches its own position.
     */
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View inflate = this.searchView.inflater.inflate(2130903139, null);
        TextView textView = (TextView) inflate.findViewById(2131362291);
        textView.setTextSize(0, Theme.getDimension(2131560320));
        if (this.words.length < i || StringUtils.isEmpty(this.words[i])) {
            textView.setText("Empty");
        } else {
            textView.setText(this.words[i]);
        }
        textView.setTextColor(Theme.getColor("novelsearch_searchbar_hwv_item_textcolor"));
        inflate.setBackgroundDrawable(Theme.getDrawable("novelsearch_hwv_grid_item_bg.xml"));
        inflate.setOnClickListener(new SearchHistoryClickListener(this, i));
        return inflate;
    }
}
