/*
 * Paints the look of one grid cell for its owning DramaItemView. The background colour and a
 * four-sided border depend on the item's DramaState. The playing state adds a badge in the
 * bottom-right corner, and selected items get a text badge. It reads the state, selected flag,
 * flag sizes and badge text from the item, and writes the badge rectangle and text position back
 * into it. All drawing uses the item class's static paints, so each use resets the paint first,
 * and the TextView's own text is drawn last over the painted background.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;

final class DramaItemOverlay extends TextView {
    final DramaItemView item;

    DramaItemOverlay(DramaItemView dramaItemView, Context context) {
        super(context);
        this.item = dramaItemView;
    }

    /**
     * Paints the frame as four filled rectangles. The top and bottom strips span the full width,
     * and the left and right strips run only between them, so the corners are not painted twice.
     * For a 100x60 view with a 2-pixel border, the side strips are 2x56 and start at y=2.
     */
    private void drawBorders(Canvas canvas, int color) {
        Paint paint = DramaItemView.sharedPaint;
        paint.reset();
        paint.setColor(color);
        DramaListPanel.getResourceStrings();
        int borderWidth = (int) ResourceStrings.getDimension(R.dimen.media_controller_drama_item_view_blue_bound_width);
        canvas.save();
        canvas.drawRect(0.0f, 0.0f, (float) (getWidth() + 0), (float) (borderWidth + 0), paint);
        canvas.restore();
        canvas.save();
        canvas.translate(0.0f, (float) (getHeight() - borderWidth));
        canvas.drawRect(0.0f, 0.0f, (float) (getWidth() + 0), (float) (borderWidth + 0), paint);
        canvas.restore();
        canvas.save();
        canvas.translate(0.0f, (float) (borderWidth + 0));
        canvas.drawRect(0.0f, 0.0f, (float) borderWidth, (float) (getHeight() - (borderWidth * 2)), paint);
        canvas.restore();
        canvas.save();
        canvas.translate((float) (getWidth() - borderWidth), (float) borderWidth);
        canvas.drawRect(0.0f, 0.0f, (float) borderWidth, (float) (getHeight() - (borderWidth * 2)), paint);
        canvas.restore();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The paint is shared through a static field, so leftover colour or style from another
        // draw is cleared first.
        Paint paint = DramaItemView.sharedPaint;
        paint.reset();
        DramaState dramaState = this.item.state;
        // A null state draws nothing at all, not even the TextView text, because super.onDraw sits
        // inside this check.
        if (dramaState != null) {
            switch (dramaState) {
                case normal:
                    DramaListPanel.getResourceStrings();
                    canvas.drawColor(ResourceStrings.getColor("drama_view_drama_item_normal_bg_color"));
                    DramaListPanel.getResourceStrings();
                    drawBorders(canvas, ResourceStrings.getColor("drama_view_drama_normal_bounds_color"));
                    break;
                // Played and downloading cells keep the normal background but take the highlighted
                // border colour.
                case played:
                case downloading:
                    DramaListPanel.getResourceStrings();
                    canvas.drawColor(ResourceStrings.getColor("drama_view_drama_item_normal_bg_color"));
                    DramaListPanel.getResourceStrings();
                    drawBorders(canvas, ResourceStrings.getColor("drama_view_drama_clicked_bounds_color"));
                    break;
                case playing:
                    Bitmap playingFlag;
                    DramaListPanel.getResourceStrings();
                    canvas.drawColor(ResourceStrings.getColor("drama_view_drama_item_playing_bg_color"));
                    DramaListPanel.getResourceStrings();
                    drawBorders(canvas, ResourceStrings.getColor("drama_view_drama_clicked_bounds_color"));
                    DramaListPanel.getResourceStrings();
                    // The playing badge is pinned to the bottom-right corner by its own size and
                    // is skipped when the bitmap is unavailable.
                    playingFlag = ResourceStrings.getBitmap("drama_playing_flag.png");
                    if (playingFlag != null) {
                        canvas.drawBitmap(playingFlag, (float) (getWidth() - playingFlag.getWidth()), (float) (getHeight() - playingFlag.getHeight()), paint);
                        break;
                    }
                    break;
                default:
                    break;
            }
            // The selected badge is never drawn on the playing cell.
            if (this.item.selected && DramaState.playing != this.item.state) {
                DramaListPanel.getResourceStrings();
                Bitmap finishBg = ResourceStrings.getBitmap("drama_download_finish_bg.png");
                if (finishBg != null) {
                    // This bitmap is placed by the item's flagWidth and flagHeight rather than by
                    // its own size. flagRect records that same corner area so the text can be
                    // centred in it.
                    canvas.drawBitmap(finishBg, (float) (getWidth() - this.item.flagWidth), (float) (getHeight() - this.item.flagHeight), paint);
                    if (this.item.flagRect == null) {
                        this.item.flagRect = new Rect();
                    }
                    this.item.flagRect.set((int) ((float) (getWidth() - this.item.flagWidth)), (int) ((float) (getHeight() - this.item.flagHeight)), getWidth(), getHeight());
                    if (this.item.position == null) {
                        this.item.position = new Point();
                    }
                    Paint fontMetrics = DramaItemView.flagPaint;
                    // The text anchor is the centre of flagRect. Its x is the rectangle's
                    // horizontal middle, and its baseline is half the height minus half of ascent
                    // plus descent. With a half height of 10, ascent -12 and descent 3, the
                    // baseline is 10 - (-9/2) = 14.5, cast to 14.
                    int width = this.item.flagRect.width() / 2;
                    float height = (float) (this.item.flagRect.height() / 2);
                    float descent = fontMetrics.descent();
                    // baseline that centres the text vertically inside the flag
                    int baseline = (int) (height - (fontMetrics.ascent() + descent) / 2.0f);
                    this.item.position.set(width + this.item.flagRect.left, baseline + this.item.flagRect.top);
                    String text = this.item.newFlagText;
                    float x = (float) this.item.position.x;
                    float y = (float) this.item.position.y;
                    canvas.drawText(text, x, y, DramaItemView.flagPaint);
                }
            }
            // The TextView's own text is drawn last, on top of the background, border and badges.
            super.onDraw(canvas);
        }
    }
}
