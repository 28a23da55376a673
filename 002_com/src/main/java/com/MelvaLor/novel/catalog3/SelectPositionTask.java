/*
 * Runs the delayed scroll that showChapters schedules, but only if the list exists and the panel's
 * selectedIndex is still at least 0 at run time. Online mode selects the position directly.
 * Offline mode maps the position to its reversed row and places that row near the bottom of the
 * list.
 */
package com.MelvaLor.novel.catalog3;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

final class SelectPositionTask implements Runnable
{
    final CatalogPanel owner;

    final int position;

    SelectPositionTask(CatalogPanel catalog, int pos)
    {
        owner = catalog;
        position = pos;
    }

    @Override
    public final void run()
    {
        if (owner.catalogListView != null && owner.selectedIndex >= 0)
        {
            if (owner.isOnlineMode())
            {
                owner.catalogListView.setSelection(position);
            }
            else
            {
                ResourceManager.getInstance().getTheme();
                int actualIndex = 0;
                if (owner.chapters != null)
                {
                    actualIndex = owner.chapters.size() - position - 1;
                    if (actualIndex < 0)
                    {
                        actualIndex = 0;
                    }
                }
                int itemHeight = (int) ResourceStrings.getDimension(R.dimen.novel_innerreader_chapter_list_itemheight);
                int spacing = 5;
                // The offset puts the row's top one item height plus 5 px above the list's bottom:
                // a list 800 px high with 60 px items gives 735.
                int offset = owner.catalogListView.getHeight() - itemHeight - spacing;
                owner.catalogListView.setSelectionFromTop(actualIndex, offset);
            }
        }
    }
}
