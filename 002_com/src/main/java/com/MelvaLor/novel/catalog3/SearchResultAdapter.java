/*
 * Supplies the suggestion list of the search panel, turning each entry of the panel's
 * associateWords into a clickable row that shows a book name beside a cloud icon. The adapter
 * keeps no data of its own and reads the panel's list on every call, so its count and its rows
 * always follow whatever list the panel holds at that moment. A click on a row goes to a
 * SearchResultClickListener bound to that row's entry.
 */
package com.MelvaLor.novel.catalog3;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.novel.model.book.BookRow;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

final class SearchResultAdapter extends BaseAdapter {
    final NovelSearchView panel;

    private SearchResultAdapter(NovelSearchView novelSearchView) {
        this.panel = novelSearchView;
    }

    SearchResultAdapter(NovelSearchView novelSearchView, byte ignored) {
        this(novelSearchView);
    }

    @Override
    public final int getCount() {
        return this.panel.associateWords.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.panel.associateWords.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they do not stay with an entry when the list changes.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A null entry yields an empty, unstyled layout with no click handler.
        BookRow word = (BookRow) this.panel.associateWords.get(position);
        ResourceManager rm = ResourceManager.getInstance();
        ResourceStrings ress = rm.getResourceStrings();
        LinearLayout wordItem = new LinearLayout(this.panel.getContext());
        if (word != null) {
            wordItem.setBackgroundDrawable(NovelSearchView.createColorSelector("novelsearch_searchbar_et_bg", "novel_search_listitembkg_pressed"));
            wordItem.setGravity(Gravity.CENTER_VERTICAL);
            TextView wordText = new TextView(this.panel.getContext());
            wordItem.addView(wordText);
            wordText.setText(word.bookName);
            wordText.setSingleLine();
            // Size unit 0 is pixels.
            wordText.setTextSize(0, ResourceStrings.getDimension(R.dimen.novel_search_itemtextsize));
            wordText.setTextColor(ResourceStrings.getColor("novel_search_itemtextcolor"));
            wordText.setPadding((int) ResourceStrings.getDimension(R.dimen.novel_search_itemtextviewpaddingleft), 0, 0, 0);
            wordText.setCompoundDrawablePadding((int) ResourceStrings.getDimension(R.dimen.novel_search_itemiconmarginright));
            Drawable image = ress.getDrawable("novelsearch_cloud.png");
            // setCompoundDrawables draws with the bounds as set, so they are fixed to the icon's
            // minimum size here, because zero bounds would draw nothing.
            image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
            wordText.setCompoundDrawables(image, null, null, null);
            wordItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) ResourceStrings.getDimension(R.dimen.novel_search_itemheight)));
            // The listener captures this row's entry, so a click acts on the book shown rather
            // than on a position looked up later.
            wordItem.setOnClickListener(new SearchResultClickListener(this, word));
        }
        return wordItem;
    }
}
