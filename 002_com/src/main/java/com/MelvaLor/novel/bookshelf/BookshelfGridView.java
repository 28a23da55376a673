/*
 * Custom ViewGroup that places book cells in a fixed-column grid, with 3 columns in portrait and 5
 * in landscape, and row height taken from the measured children. onMeasure sets columns and
 * itemHeight, which onLayout then uses, so layout depends on a prior measure. onLayout casts every
 * visible child's params to GridLayoutParams, which the single-argument addView overloads supply.
 * Cells are found by their entry tag for removal and night-mode restyling, and the animation
 * fields are shared with GridAnimationListener and ClearAnimationTask.
 */
package com.MelvaLor.novel.bookshelf;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.book.BookshelfEntryBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;
import com.uc.util.ui.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class BookshelfGridView extends ViewGroup {

    private final int animationDuration = 300;
    /**
     * One fifth of the 300 ms duration, so 60 ms.
     */
    private final int animationStep = animationDuration / 5;
    Handler handler = null;
    /**
     * GridAnimationListener removes one entry per finished animation; once it is empty,
     * ClearAnimationTask runs and passes pendingBook to the ItemCallback.
     */
    LinkedList pendingAnimations = new LinkedList();
    Animation.AnimationListener animationListener = new GridAnimationListener(this);
    int animationCount = 0;
    ItemCallback listener = null;
    BookshelfEntry pendingBook = null;

    int columns = 3;
    int itemHeight = 0;
    int rowSpacing = 0;
    int topOffset = 0;

    private int layoutTop = 0;
    int extraSpace = 0;

    int[][] cellMap = null;

    /**
     * Kept apart from the child list; onDetachedFromWindow walks it to drop cover images.
     */
    ArrayList bookViews = new ArrayList();

    DisplayImageOptions imageLoader;

    public BookshelfGridView(Context context, DisplayImageOptions imgLoader) {
        super(context);

        imageLoader = imgLoader;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int actualHeight;
        int actualWidth;

        actualHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        actualWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        // Column count is recomputed on every measure, so a rotation changes it on the next pass.
        columns = (ViewUtils.orientationType() == Configuration.ORIENTATION_LANDSCAPE) ? 5 : 3;

        int itemCount = getChildCount();
        // Ceiling division: 7 cells in 3 columns gives 2 full rows plus 1 partial, 3 rows.
        int rowCount = itemCount / columns + ((itemCount % columns != 0) ? 1 : 0);

        try {
            // Each child is measured unconstrained; itemHeight ends as the last child's height, so
            // cells are assumed to share one height, and an exception keeps whatever height was
            // last set.
            for (int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);

                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

                itemHeight = child.getMeasuredHeight();
            }
        } catch (Exception ex) {

        }

        int gridHeight = getPaddingTop() + getPaddingBottom();
        // Example: 3 rows of 200 px with rowSpacing 10 gives 600 + 20 = 620, plus padding and
        // topOffset; with no children rowCount is 0 and the spacing term is -rowSpacing.
        gridHeight += itemHeight * rowCount + rowSpacing * (rowCount - 1);
        gridHeight += topOffset;

        // Width is the spec size whatever the spec mode; height is the computed grid height.
        setMeasuredDimension(actualWidth, gridHeight);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutTop = top;

        int viewCount = getChildCount();
        // Column width comes from the device screen width, not this view's width: a 1080 px screen
        // with 3 columns gives 360 px.
        int itemWidth = DeviceInfo.screenWidth / columns;

        for (int i = 0; i < viewCount; ++i) {
            View child = getChildAt(i);
            // Row and column come from the child index, so a GONE child still keeps its slot and
            // the cells after it do not move up.
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                int hSpace = itemWidth - childWidth;

                int childLeft = getPaddingLeft() + left;
                int row = i / columns;
                int childTop = getPaddingTop() + row * (childHeight + rowSpacing);
                childTop += topOffset;

                int col = i % columns;
                childLeft += col * itemWidth;
                // Centers the cell in its column: column 1, itemWidth 360 and a 300 px child gives
                // 360 + 30 = 390 past the padding and left edge.
                childLeft += hSpace / 2;

                // The cast fails for children added with other params; the computed box is copied
                // into the params.
                GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();
                lp.left = childLeft;
                lp.top = childTop;
                lp.width = childWidth;
                lp.height = childHeight;

                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            }
        }
    }

    @Override
    public final void addView(View child) {
        addView(child, new GridLayoutParams(this));
    }

    @Override
    public final void addView(View child, int index) {
        addView(child, index, new GridLayoutParams(this));
    }

    /**
     * findViewWithTag matches the entry set as the cell's root tag; the cover drawable is cleared
     * before the view is removed.
     */
    public final void removeBook(BookshelfEntry book) {
        View v = findViewWithTag(book);
        if (v != null) {
            ((ImageView) v.findViewById(R.id.bookshelf_bookimage)).setImageDrawable(null);
            removeView(v);
        }
    }

    /**
     * INVISIBLE rather than GONE, so the buttons keep their space and the cells do not shift.
     */
    public final void hideDeleteButtons() {
        for (int i = 0; i < getChildCount(); ++i) {
            View v = getChildAt(i).findViewById(R.id.bookshelf_delete);
            if (v != null) {
                v.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();

        ViewParent parent = getParent();
        parent = parent.getParent();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops the cover drawables of the views in bookViews, then clears the image loader's
        // memory cache, but only if the loader has been initialized.
        ArrayList list = bookViews;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            View book = (View) iterator.next();

            ((ImageView) book.findViewById(R.id.bookshelf_bookimage)).setImageDrawable(null);
        }

        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.clearMemoryCache();
        }
    }

    /**
     * Restyles every cell for the current theme; mode decides whether night covers show.
     */
    final void applyNightMode(int mode) {
        ResourceStrings theme = ResourceManager.getInstance().getTheme();
        for (int i = 0; i < getChildCount(); i++) {
            View book = getChildAt(i);
            View cover = book.findViewById(R.id.novel_bookshelf_nightcover);
            View deleteIcon = book.findViewById(R.id.bookshelf_delete);
            TextView title = (TextView) book.findViewById(R.id.bookshelf_booktitle);
            TextView update = (TextView) book.findViewById(R.id.bookshelf_update);
            View offline = book.findViewById(R.id.bookshelf_offline);
            View bg = book.findViewById(R.id.bookshelf_book_bg);

            // A null tag falls into the else branch, where nothing is restyled for that cell.
            BookshelfEntryBase bookReal = (BookshelfEntry) book.getTag();
            if (bookReal != null && !bookReal.isUpdated) {
                deleteIcon.setBackgroundDrawable(theme.getDrawable("novel_book_delete_selector.xml"));

                title.setTextColor(ResourceStrings.getColor("bookshelf_book_title_color"));

                update.setBackgroundDrawable(theme.getDrawable("bookshelf_update.9.png"));
                update.setTextColor(ResourceStrings.getColor("novel_bookshelf_update_text_color"));

                offline.setBackgroundDrawable(theme.getDrawable("novelbookshelf_undownload.png"));

                bg.setBackgroundDrawable(theme.getDrawable("novel_book_bg.png"));
            } else {
                ImageView imageView = (ImageView) book.findViewById(R.id.bookshelf_bookimage);
                if (bookReal != null && bookReal.isUpdated) {
                    imageView.setBackgroundDrawable(theme.getDrawable("novel_book_add_selector.xml"));
                }
            }
            // The last child never shows a night cover; for the others mode 1 hides it and any
            // other mode shows it.
            if (i == getChildCount() - 1) {
                cover.setVisibility(View.GONE);
            } else {
                if (mode == 1) {
                    cover.setVisibility(View.GONE);
                } else {
                    cover.setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
