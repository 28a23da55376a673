/*
 * Builds the empty-shelf search guide from an inflated layout with one button and two text lines,
 * all using this object as their click listener. A click on any of the three calls onBatchStart on
 * the BatchCallback when one is set. applyTheme fetches the current theme and reapplies the
 * background, button drawable and text colors. The constructor calls it once, and calling it again
 * restyles the guide for a new theme.
 */
package com.MelvaLor.novel.bookshelf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class SearchGuideView implements View.OnClickListener {
    /**
     * Assigned by the owner after construction; while it is null, clicks do nothing.
     */
    BatchCallback listener = null;
    int index = 0;
    LinearLayout container = null;
    private ImageButton button = null;
    private TextView line1 = null;
    private TextView line2 = null;
    private ResourceStrings theme = null;

    public SearchGuideView(Context context) {
        theme = ResourceManager.getInstance().getTheme();

        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.novel_bookshelf_searchguide, null);

        button = (ImageButton) container.findViewById(R.id.novel_bookshelf_searchguide);
        button.setOnClickListener(this);

        line1 = (TextView) container.findViewById(R.id.novel_bookshelf_searchguide_line1);
        line2 = (TextView) container.findViewById(R.id.novel_bookshelf_searchguide_line2);

        line1.setOnClickListener(this);
        line2.setOnClickListener(this);

        // The two lines share one click handler, so tapping the text acts like tapping the button.
        line1.setText(ResourceStrings.getString(0xa6));
        line2.setText(ResourceStrings.getString(0xa7));

        applyTheme();
    }

    public final void applyTheme() {
        // The theme is fetched again rather than reused from construction, so a switched theme
        // takes effect.
        theme = ResourceManager.getInstance().getTheme();

        container.setBackgroundColor(ResourceStrings.getColor("novel_bookshelf_bg"));

        button.setBackgroundDrawable(theme.getDrawable("bookshelf_empty_selector.xml"));

        line1.setTextColor(ResourceStrings.getColor("novel_bookshelf_non_text_color"));
        line2.setTextColor(ResourceStrings.getColor("novel_bookshelf_non_text_color"));
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            listener.onBatchStart();
        }
    }
}
