/*
 * Draws the download button's background as a rounded outline over the full size plus a rounded
 * fill bar as wide as the progress percentage of the width. DownloadButton sets the paints and
 * progress directly and then invalidates.
 */
package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class DownloadProgressView extends View
{
  Paint strokePaint = new Paint();
  Paint fillPaint = new Paint();
  float progress = 0.0F;
  final DownloadButton host;
  private RectF rect = new RectF();

  public DownloadProgressView(DownloadButton host, Context context)
  {
    super(context);
    this.host = host;
    this.strokePaint.setAntiAlias(true);
    Paint paint = this.strokePaint;
    ResourceManager.getInstance().getResources();
    paint.setStrokeWidth(ResourceStrings.getDimension(R.dimen.novel_catalog_btn_download_stroke_width));
    this.strokePaint.setStyle(Paint.Style.STROKE);
    this.fillPaint.setAntiAlias(true);
  }

  protected final void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    this.rect.left = 0.0F;
    this.rect.top = 0.0F;
    this.rect.right = getWidth();
    this.rect.bottom = ((float)getHeight());
    // Both shapes use a 6-pixel corner radius.
    canvas.drawRoundRect(this.rect, 6.0F, 6.0F, this.strokePaint);
    this.rect.left = 0;
    this.rect.top = 0.0F;
    // For example, a width of 200 at progress 30 gives a bar right edge of 60.
    this.rect.right = ((float)getWidth() * (this.progress / 100.0F));
    this.rect.bottom = ((float)getHeight());
    canvas.drawRoundRect(this.rect, 6.0F, 6.0F, this.fillPaint);
    // A 6-pixel square strip at the bar's end squares off its rounded right corner. With width 200
    // and progress 30, the strip spans 54 to 60 and is drawn because it lies more than 6 pixels
    // inside both edges.
    this.rect.left = this.rect.right - 6.0F;
    this.rect.top = 0.0F;
    this.rect.right = this.rect.right;
    this.rect.bottom = ((float)getHeight());
    if(rect.left > 6 && rect.right < getWidth() - 6)
        canvas.drawRect(this.rect, this.fillPaint);
  }

  public final void setFilled(boolean filled)
  {
    // Pressed uses FILL_AND_STROKE, so the whole outline area is painted in the stroke color.
    if (filled)
      this.strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    else
      this.strokePaint.setStyle(Paint.Style.STROKE);
    invalidate();
  }

  /**
   * Takes exactly the size the parent offers, whatever the measure mode.
   */
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int i = MeasureSpec.getSize(widthMeasureSpec);
    int j = MeasureSpec.getSize(heightMeasureSpec);
    setMeasuredDimension(i, j);
  }
}
