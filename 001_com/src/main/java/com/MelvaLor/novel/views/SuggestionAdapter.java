/*
 * Renders NovelSearchView's suggestions, reading the count and items directly from its suggestions
 * list, so each layout pass shows whatever list is current. Each row is built in code as a
 * LinearLayout holding a single-line TextView with a cloud icon on its left. The row has a
 * pressed-state background and a fixed height from the theme, and is wired to a
 * SuggestionClickListener that holds the suggestion object itself.
 */
package com.MelvaLor.novel.views;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.novel.data.entity.SearchSuggestion;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;

final class SuggestionAdapter extends BaseAdapter {
    final NovelSearchView searchView;

    private SuggestionAdapter(NovelSearchView searchView) {
        this.searchView = searchView;
    }

    SuggestionAdapter(NovelSearchView searchView, byte b) {
        this(searchView);
    }

    public final int getCount() {
        // The suggestions list must be non-null whenever the list view asks for a count or an
        // item.
        return this.searchView.suggestions.size();
    }

    public final Object getItem(int i) {
        return this.searchView.suggestions.get(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        SearchSuggestion suggestion = (SearchSuggestion) this.searchView.suggestions.get(i);
        ThemeManager.getInstance().getTheme();
        LinearLayout linearLayout = new LinearLayout(this.searchView.mContext);
        // A null entry yields a bare LinearLayout with no text, background, layout params or click
        // handler, so it fills a row slot but does nothing when tapped.
        if (suggestion != null) {
            linearLayout.setBackgroundDrawable(NovelSearchView.createStateDrawable("novelsearch_searchbar_et_bg", "novel_search_listitembkg_pressed"));
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            TextView textView = new TextView(this.searchView.mContext);
            linearLayout.addView(textView);
            textView.setText(suggestion.keyword);
            textView.setSingleLine();
            textView.setTextSize(0, Theme.getDimension(2131560320));
            textView.setTextColor(Theme.getColor("novel_search_itemtextcolor"));
            textView.setPadding((int) Theme.getDimension(2131560317), 0, 0, 0);
            textView.setCompoundDrawablePadding((int) Theme.getDimension(2131560318));
            Drawable cloudIcon = Theme.getDrawable("novelsearch_cloud.png");
            // setCompoundDrawables uses the drawable's own bounds, so the icon is first sized to
            // its minimum width and height; without bounds it would not be drawn.
            cloudIcon.setBounds(0, 0, cloudIcon.getMinimumWidth(), cloudIcon.getMinimumHeight());
            textView.setCompoundDrawables(cloudIcon, null, null, null);
            int itemHeight = (int) Theme.getDimension(2131560322);
            linearLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            // The listener holds the suggestion object rather than its index, so later changes to
            // the suggestions list do not change which keyword this row searches.
            linearLayout.setOnClickListener(new SuggestionClickListener(this, suggestion));
        }
        return linearLayout;
    }
}
