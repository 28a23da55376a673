/*
 * Opens the tapped chapter by mapping the row to a chapter index and sending event 16 with that
 * chapter, then logs click stats. Online mode uses the row as the index; offline mode counts from
 * the list's end, as CatalogPanel.toChapterIndex does.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;
import android.widget.AdapterView;

import com.MelvaLor.model.StatsModel;

final class ChapterItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final CatalogPanel owner;

    ChapterItemClickListener(CatalogPanel catalog)
    {
        owner = catalog;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i,
            long l)
    {
        int actualIndex = i;
        if (owner.chapters != null && owner.chapters.size() > actualIndex && !owner.isOnlineMode())
        {
            if (owner.chapters != null)
            {
                // With 10 chapters offline, row 0 maps to index 9 and logs ksb_a_1_1 as the last
                // chapter, while row 3 maps to 6 and logs ksb_a_2_2.
                actualIndex = owner.chapters.size() - i - 1;
                if (actualIndex < 0)
                {
                    actualIndex = 0;
                }
            }
            else
            {
                actualIndex = 0;
            }
        }
        if (owner.chapters != null && owner.chapters.size() > actualIndex)
        {
            owner.sendEvent(8, 16, owner.chapters.get(actualIndex));
        }
        if (owner.chapters != null && owner.chapters.size() - 1 == actualIndex)
        {
            StatsModel.addCustomStats("ksb_a_1_1");
        }
        else
        {
            StatsModel.addCustomStats("ksb_a_2_2");
        }
        // Mode 301 is what setState sets for states other than 256 and 259.
        if (owner.titleBar != null && 301 == owner.titleBar.mode)
        {
            StatsModel.addCustomStats("ksb_r_3b");
        }
    }
}
