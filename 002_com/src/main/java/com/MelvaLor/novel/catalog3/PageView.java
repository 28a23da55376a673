/*
 * Draws one reader page: a header with the chapter title, a footer with battery, clock and page
 * counter, and the page body below a top margin. Mode 0 lets the page draw itself straight onto
 * the view canvas. Any other mode paints into a screen-sized RGB_565 bitmap and copies it,
 * rebuilding the bitmap only while needsRedraw is set. Setters go through needsRedraw plus
 * invalidate, and renderPage or renderBitmap can fill the bitmap ahead of a draw.
 */
package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.novel.layout.NovelChapter;
import com.MelvaLor.novel.layout.ReaderConfig;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.MemoryUtil;
import com.uc.util.device.DeviceInfo;
import com.uc.util.system.SystemUtil;

/**
 * 小说阅读器UI.
 * 
 * 
 */
final class PageView extends View {

	public NovelChapter page;
	/**
	 * Set whenever the cached bitmap no longer matches page or the decorations. It is cleared only
	 * after the bitmap has been repainted.
	 */
	boolean needsRedraw;

	private Rect bufferRect;

	/**
	 * 屏幕背景色，为 -1 时不绘制背景色
	 */
	private int bgColor = -1;

	/**
	 * 页眉的行高 顶部边距混合
	 */
	private int topMargin = 0;

	/**
	 * 头部Y坐标，上方为标题
	 */
	private int baselineY = 0;

	/**
	 * 底部Y坐标
	 */
	private int footerY = 0;

	/**
	 * 电池框顶部Y坐标
	 */
	private int batteryTop = 0;

	/**
	 * 左边距
	 */
	private int paddingX = 0;

	/**
	 * 电池框右侧时间文字的X坐标
	 */
	private int batteryX = 0;

	/**
	 * Screen-sized cache of the drawn page. It is null after recycleBuffer, and every path that
	 * uses it checks for that first.
	 */
	Bitmap buffer;
	boolean showBottomLine = false;

	// 标题的最大宽度
	private int textWidth = 0;

	private BatteryView batteryView;

	private Paint paint = new Paint();

	private int mode;

	public PageView(Context context, int mode) {
		super(context);

		ResourceManager.getInstance().getResources();

		this.mode = mode;

		topMargin = (int) ResourceStrings
				.getDimension(R.dimen.novel_reader_page_margin_top);

		Paint paint = ReaderConfig.getInstance().decorateTextPaint;
		// Holds the full line height of the decoration font: descent minus the negative ascent,
		// e.g. 5 - (-15) = 20.
		int ascent = (int) (paint.getFontMetrics().descent - paint
				.getFontMetrics().ascent);

		// Centres the title line in the top band. With topMargin 60 and height 20, the baseline is
		// (60 - 20) / 2 + 20 = 40.
		baselineY = (topMargin - ascent) / 2 + ascent;
		// Mirrors the header into a bottom band of the same height. With screenHeight 800,
		// topMargin 60, height 20 and descent 5, the footer baseline is 800 - 20 - 5 = 775.
		footerY = DeviceInfo.screenHeight - (topMargin - ascent) / 2
				- (int) paint.getFontMetrics().descent;

		int batteryHeight = (int) ResourceStrings
				.getDimension(R.dimen.novel_battery_body_height)
				+ (int) ResourceStrings
						.getDimension(R.dimen.novel_battery_stroke_width)
				* 2;
		// Centres the battery (body plus a stroke on each side) in the bottom band, e.g. 800 - 60
		// + (60 - 14) / 2 = 763 for a 14 px battery.
		batteryTop = DeviceInfo.screenHeight - topMargin
				+ (topMargin - batteryHeight) / 2;

		paddingX = (int) ResourceStrings
				.getDimension(R.dimen.novel_reader_simple_horizon_padding);
		// The clock text starts right of the battery: the padding, then the battery body width,
		// then its right margin.
		batteryX = (int) ResourceStrings
				.getDimension(R.dimen.novel_reader_simple_horizon_padding)
				+ (int) ResourceStrings
						.getDimension(R.dimen.novel_battery_body_width)
				+ (int) ResourceStrings
						.getDimension(R.dimen.novel_battery_margin_right);

		textWidth = DeviceInfo.screenWidth
				- (int) ResourceStrings
						.getDimension(R.dimen.novel_reader_simple_horizon_padding) * 2;

		buffer = MemoryUtil.createBitmap(DeviceInfo.screenWidth, DeviceInfo.screenHeight,
				Bitmap.Config.RGB_565);

		bufferRect = new Rect(0, 0, DeviceInfo.screenWidth, DeviceInfo.screenHeight);

		batteryView =  new BatteryView(mContext); 

	}

	public final void setPage(NovelChapter page) {
		// Null and an unchanged page are ignored, so redundant calls do not force a repaint.
		if (page != null && page != this.page) {
			this.needsRedraw = true;
			this.page = page;
			invalidate();
		}
	}

	// -----------绘制到缓存位图-----------
	public final void renderPage(NovelChapter npage) {
		// Unlike setPage, this accepts null and does not invalidate; the filled bitmap appears on
		// a later onDraw.
		if (npage != this.page) {
			this.needsRedraw = true;
			this.page = npage;
		}
		if (needsRedraw && this.page != null && buffer != null && !buffer.isRecycled()) {
			Canvas canvas = new Canvas(buffer);
			// The previous page is wiped first. -1 means no background colour, so the bitmap is
			// cleared instead.
			if (bgColor != -1)
				canvas.drawColor(bgColor);
			else
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			drawContent(canvas);
			// The header is drawn in screen coordinates. The body is then shifted down by
			// topMargin so it starts below the title band.
			canvas.translate(0, topMargin);
			page.draw(canvas);

			needsRedraw = false;
		}
	}

	// 将给定位图绘制到缓存位图
	public final void renderBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled() && buffer != null
				&& !buffer.isRecycled()) {
			Canvas canvas = new Canvas(buffer);
			if (bgColor != -1) {
				canvas.drawColor(bgColor);
			} else {
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			}
			// needsRedraw is cleared so that the next onDraw shows this bitmap instead of
			// repainting page over it.
			canvas.drawBitmap(bitmap, 0, 0, paint);
			needsRedraw = false;
			invalidate();
		}
	}

	// -----------------------------------------------------
	/* (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected final void onDraw(Canvas canvas) {
		if (mode == 0) {
			if (bgColor != -1) {
				canvas.drawColor(bgColor);
			}
			if (page != null) {
				// Rotation support is turned off only on API level 20, and only when SystemUtil
				// reports that the draw workaround is needed.
				boolean supportRotation = !(SystemUtil.needsDrawWorkaround() && Build.VERSION.SDK_INT == 20);
				this.page.drawDirect(canvas,supportRotation);
			}
		} else 
		if (buffer == null || buffer.isRecycled()) {
			if (bgColor != -1) {
				canvas.drawColor(bgColor);
			}
			if (page != null) {
				drawContent(canvas);
				canvas.translate(0, topMargin);
				page.draw(canvas);
			}
		} else {
			// The cache is repainted only when something changed; otherwise the existing bitmap is
			// just copied.
			if (needsRedraw && page != null) {

				Canvas canvas2 = new Canvas(buffer);
				if (bgColor != -1) {
					canvas2.drawColor(bgColor);
				} else {
					canvas2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				}

				drawContent(canvas2);
				canvas2.translate(0, topMargin);
				page.draw(canvas2);

				needsRedraw = false;
			}
			canvas.drawBitmap(buffer, bufferRect, bufferRect, paint);
		}

		if (showBottomLine) {
			canvas.drawRect(0, getHeight() - 1, this.getWidth(), this
					.getHeight(), ReaderConfig.getInstance().decorateTextPaint);
		}
	}

	/**
	 * Assumes page is non-null; every caller checks this first.
	 */
	private void drawContent(Canvas canvas) {

		if (!TextUtils.isEmpty(page.title)) {
			String ellipsize = (String) TextUtils.ellipsize(page.title,
					ReaderConfig.getInstance().decorateTextPaint, textWidth,
					TextUtils.TruncateAt.END);
			canvas.drawText(ellipsize, paddingX, baselineY,
					ReaderConfig.getInstance().decorateTextPaint);
		}
		// save/restore keeps the battery translation from shifting the clock and counter drawn
		// after it.
		canvas.save();
		canvas.translate(paddingX, batteryTop);
		batteryView.drawBattery(canvas);
		canvas.restore();

		canvas.drawText(BasePageView.getCurrentTimeText(), batteryX, footerY,
				ReaderConfig.getInstance().decorateTextPaint);

		// pageIndex + 1 is added as an int before the string concatenation, so index 4 of 10 pages
		// shows 5/10.
		canvas.drawText(this.page.pageIndex + 1 + "/" + this.page.pageCount, DeviceInfo.screenWidth
				- paddingX, footerY, ReaderConfig.getInstance().footerPaint);

	}

    /* (non-Javadoc)
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec
                .getSize(heightMeasureSpec));
    }

	// --------------------------------------
	public final void setBgColor(int col) {
		bgColor = col;
		markDirty();
	}

	public final void setBatteryScale(float scale) {
		batteryView.setLevel(scale);
		markDirty();
	}

	public final void setBatteryLevel(int level) {
		batteryView.setColor(level);
		markDirty();
	}

	public final void recycleBuffer() {
		// Setting the field to null sends onDraw to its direct path and turns renderPage and
		// renderBitmap into no-ops.
		if (buffer != null && !buffer.isRecycled()) {
			buffer.recycle();
			buffer = null;
		}
	}

	/**
	 * Both steps are needed: in buffered mode, invalidate alone would redraw the stale cached
	 * bitmap.
	 */
	public final void markDirty() {
		needsRedraw = true;
		invalidate();
	}

}
