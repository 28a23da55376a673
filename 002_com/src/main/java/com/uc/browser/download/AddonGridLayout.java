/*
 * Lays out add-on item views in a grid of equally sized cells, placing each child by the row and
 * column stored in its GridLayoutParams. onMeasure takes the screen width and the height of
 * rowCount rows. It then works out each child's size and offset from the cell size, spacing and
 * margins, and writes them back into the child's params. onLayout then places each visible child
 * at those stored offsets, shifted by the padding. Row and column must be set before measuring,
 * and every child must carry GridLayoutParams or the casts fail.
 */
package com.uc.browser.download;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;

final class AddonGridLayout extends ViewGroup 
{
	final DownloadAddonPanel owner;
	
    /**
     * Gap in pixels between neighbouring columns; starts at zero and feeds only the x offset of
     * each child.
     */
    int horizontalSpacing;

    /**
     * Gap in pixels between rows, used both in the total height and in each child's y offset.
     */
    private int verticalSpacing;

    int columnCount;

    /**
     * Number of rows the measured height allows for; the height follows this count, not the number
     * of children.
     */
    int rowCount;

    int itemCount;

    int itemWidth;

    private int itemHeight;

    public AddonGridLayout(DownloadAddonPanel downloadaddonpanel, Context context) {
        super(context);
        owner = downloadaddonpanel;
        horizontalSpacing = 0;
        verticalSpacing = 0;
        ResourceManager.getInstance().getTheme();
        // Cell size comes from dimension resources; the int cast drops any fractional pixel.
        itemWidth = (int) ResourceStrings
                .getDimension(R.dimen.download_addon_item_width);
        itemHeight = (int) ResourceStrings
                .getDimension(R.dimen.download_addon_item_height);
        applyBackgroundColor();
    }

    /**
     * Reads the named theme color on each call, so calling it again applies the color the theme
     * holds at that moment.
     */
    final void applyBackgroundColor() {
        ResourceManager.getInstance().getTheme();
        setBackgroundColor(ResourceStrings.getColor("download_addon_bg"));
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                getPaddingBottom());
        // Width is always the device screen width; widthMeasureSpec is not consulted.
        int width = DeviceInfo.screenWidth;
        int paddingTop = getPaddingTop();
        int rows = rowCount;
        int rowHeight = itemHeight;
        int gapRows = rowCount;
        int rowSpacing = verticalSpacing;
        int paddingBottom = getPaddingBottom();
        // Total height of all rows, but never less than the measured height.
        int totalHeight = paddingTop + (rows * rowHeight + (gapRows - 1) * rowSpacing + paddingBottom);
        // With 2 rows of 100 px, 0 spacing and 10 px top and bottom padding the content needs 220
        // px; if the parent offers 300, the view takes 300.
        if (totalHeight < heightSize)
            totalHeight = heightSize;
        setMeasuredDimension(width, totalHeight);
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            int cellWidth = itemWidth;
            int cellHeight = itemHeight;
            GridLayoutParams gridlayoutparams = (GridLayoutParams) view.getLayoutParams();
            int hSpacing = horizontalSpacing;
            int vSpacing = verticalSpacing;
            int column = gridlayoutparams.column;
            int row = gridlayoutparams.row;
            // Child size is the cell minus its margins, so a 100 px cell with 4 px left and right
            // margins gives a 92 px wide child.
            gridlayoutparams.width = (cellWidth - gridlayoutparams.leftMargin
                    - gridlayoutparams.rightMargin);
            gridlayoutparams.height = (cellHeight
                    - gridlayoutparams.topMargin
                    - gridlayoutparams.bottomMargin);
            // Offset is the cell pitch times the column index plus the left margin: column 2 with
            // 100 px cells and 10 px spacing starts at 220 plus leftMargin, relative to the padded
            // area.
            gridlayoutparams.x = (cellWidth + hSpacing)
                    * column + gridlayoutparams.leftMargin;
            gridlayoutparams.y = (cellHeight + vSpacing)
                    * row + gridlayoutparams.topMargin;
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    gridlayoutparams.width, MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(
                    gridlayoutparams.height, MeasureSpec.EXACTLY);
            // EXACTLY specs force each child to its cell size whatever its content asks for.
            view.measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, totalHeight);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = getChildAt(index);
            // GONE children were still measured and keep their cell, so the remaining items do not
            // move up.
            if (view.getVisibility() != GONE) {
                GridLayoutParams gridlayoutparams = (GridLayoutParams) view
                        .getLayoutParams();
                // Padding is added only here, so the x and y stored during measuring stay relative
                // to the content area.
                int childLeft = gridlayoutparams.x + getPaddingLeft();
                int childTop = gridlayoutparams.y + getPaddingTop();
                int childRight = childLeft + gridlayoutparams.width;
                int childBottom = childTop + gridlayoutparams.height;
                view.layout(childLeft, childTop, childRight, childBottom);
            }
        }
    }

}
