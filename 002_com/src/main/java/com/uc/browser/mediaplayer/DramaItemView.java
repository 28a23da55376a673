/*
 * Draws one cell of an episode grid: a single-line, centered title, a full-size press overlay
 * stacked over it, and a flag bitmap in the top-right corner when downloaded is set and state is
 * not playing. The getters create the title view and overlay lazily, and the constructor adds each
 * once. The title is added first, so the overlay lies above it and receives touches first. Sizes,
 * colors and text come from resource lookups through ResourceStrings, and the paints are static,
 * so every cell shares them.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class DramaItemView extends FrameLayout {

    Episode episode;
    DramaState state;
    boolean downloaded;
    boolean selected;
    Point position;
    Rect flagRect;
    float flagHeight;
    float flagWidth;
    String newFlagText;
    private TextView titleView;
    private View pressView;
    
    /**
     * Creates the flag paint on first use and then reuses it for every cell, so its text size is
     * read from resources only once. The color -1 is opaque white.
     */
    static Paint getFlagPaint() {
        if (DramaItemView.flagPaint == null) {
            final Paint paint = new Paint();
            paint.setTextAlign(Paint.Align.CENTER);
            DramaListPanel.getResourceStrings();
            paint.setTextSize((int) ResourceStrings.getDimension(R.dimen.media_controller_drama_selector_downloaded_flag_textsize));
            paint.setAntiAlias(true);
            paint.setColor(-1);
            DramaItemView.flagPaint = paint;
        }
        return DramaItemView.flagPaint;
    }
    
    public DramaItemView(final Context context) {
        super(context);
        this.downloaded = false;
        this.selected = false;
        this.position = null;
        this.flagRect = null;
        DramaListPanel.getResourceStrings();
        this.flagHeight = ResourceStrings.getDimension(R.dimen.media_controller_drama_selector_downloaded_flag_height);
        DramaListPanel.getResourceStrings();
        this.flagWidth = ResourceStrings.getDimension(R.dimen.media_controller_drama_selector_downloaded_flag_width);
        ResourceManager.getInstance().getResources();
        this.newFlagText = ResourceStrings.getString(1667);
        DramaListPanel.getResourceStrings();
        final int height = (int) ResourceStrings.getDimension(R.dimen.drama_view_grid_view_contain_size);
        // The height is a fixed resource dimension.
        this.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        final TextView titleView = this.getTitleView();
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        DramaListPanel.getResourceStrings();
        final int pagging = (int) ResourceStrings.getDimension(R.dimen.drama_view_grid_item_view_padding);
        // The padding dimension is used as the margin on all four sides, so the title is inset
        // evenly inside the cell.
        params.setMargins(pagging, pagging, pagging, pagging);
        params.gravity = Gravity.CENTER;
        this.addView(titleView, params);
        this.addView(this.getPressView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
    
    final View getPressView() {
        if (this.pressView == null) {
            this.pressView = new PressableView(this, this.getContext());
        }
        return this.pressView;
    }
    
    public final TextView getTitleView() {
        if (this.titleView == null) {
            this.titleView = new DramaItemOverlay(this, this.getContext());
            final TextView titleView = this.titleView;
            DramaListPanel.getResourceStrings();
            // COMPLEX_UNIT_PX applies the dimension as raw pixels, with no further scaling.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.drama_view_drama_font_size));
            this.titleView.setGravity(Gravity.CENTER);
            final TextView titleView2 = this.titleView;
            DramaListPanel.getResourceStrings();
            titleView2.setTextColor(ResourceStrings.getColor("drama_view_drama_font_color"));
            this.titleView.setMaxLines(1);
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
        return this.titleView;
    }
    
    static final Paint sharedPaint = new Paint();
    static Paint flagPaint = null;
    
    @Override
    protected final void dispatchDraw(final Canvas canvas) {
        // The children are drawn first, so the flag bitmap lands on top of both the title and the
        // overlay.
        super.dispatchDraw(canvas);
        if (this.downloaded && DramaState.playing != this.state) {
            DramaListPanel.getResourceStrings();
            final Bitmap bitmap = ResourceStrings.getBitmap("drama_new_flag.png");
            // The shared paint is reset before each draw, so no setting left over from earlier use
            // alters the bitmap.
            DramaItemView.sharedPaint.reset();
            // The x position is the cell width minus the bitmap width, which puts the bitmap flush
            // right at the top. For example, a 120-pixel cell and a 30-pixel bitmap give x = 90.
            canvas.drawBitmap(bitmap, (float)(this.getWidth() - bitmap.getWidth()), 0.0f, DramaItemView.sharedPaint);
        }
    }
}
