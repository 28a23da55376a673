/*
 * Requests cover images for the bookshelf grid's child views from startIndex to the last child,
 * and clears the image of any child without an entry. Views that get a cover request are collected
 * in the grid's bookViews list.
 */
package com.MelvaLor.novel.bookshelf;

import android.view.View;
import android.widget.ImageView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.novel.book.BookshelfEntry;
import com.nostra13.universalimageloader.core.ImageLoader;

final class VisibleImageLoader implements Runnable
{
    final BookshelfWindow shelf;

    final int startIndex;

    VisibleImageLoader(BookshelfWindow window, int index)
    {
        shelf = window;
        startIndex = index;
    }

    @Override
    public final void run()
    {
        BookshelfGridView view = shelf.shelfGrid;
        // With startIndex 3 and ten children, children 3 to 9 are visited; a startIndex at or past
        // the child count visits none.
        for (int i = startIndex; i < view.getChildCount(); i++)
        {
            View v = view.getChildAt(i);
            if ((v == null) || (v.getVisibility() == View.GONE)) continue;
            ImageView iv = (ImageView) v.findViewById(R.id.bookshelf_bookimage);
            if (iv == null) continue;
            BookshelfEntry bookentry = (BookshelfEntry) v.getTag();
            if (bookentry == null)
            {
                iv.setImageDrawable(null);
            }
            else
            {
                String url = bookentry.getCoverUrl();
                ImageLoader imageloader = ImageLoader.getInstance();
                // When ImageLoader is not initialised no image is requested, but the view is still
                // added to bookViews below.
                if (imageloader.isInited())
                {
                    imageloader.displayImage(url, iv, view.imageLoader, null);
                }
                view.bookViews.add(v);
            }
        }

    }
}
