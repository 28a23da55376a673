/*
 * Click handler for a source row: the UrlContentMatcher stored as the text view's tag becomes the
 * selected source of the adapter's owner, which then sends event 9, 20003, and a stat is logged.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;
import android.widget.TextView;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.book.UrlContentMatcher;

final class SourceSwitchListener implements View.OnClickListener {
    final SourceAdapter owner;

    final TextView sourceView;

    SourceSwitchListener(SourceAdapter adapter, TextView textview) {
        owner = adapter;
        sourceView = textview;
    }

    @Override
    public final void onClick(View view) {
        // A tag of another type makes this cast throw ClassCastException.
        owner.owner.selectedSource = (UrlContentMatcher) sourceView.getTag();
        owner.owner.sendEvent(9, 20003, owner.owner);
        StatsModel.addCustomStats("ksb_switchsource");
    }
}
