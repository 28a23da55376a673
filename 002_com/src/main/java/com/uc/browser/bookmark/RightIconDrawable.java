/*
 * Draws one right-hand item button: an optional background, an icon and a label to the icon's
 * right. BookmarkListView3.createRightIcon fills in padding, paint colour and size, width, height
 * and bounds after construction, and draw relies on those values.
 */
package com.uc.browser.bookmark;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

final class RightIconDrawable extends Drawable {

	final BookmarkListView3 owner;
	
	int paddingLeft = 0;
	int paddingRight = 0;
	int paddingTop = 0;
	int paddingBottom = 0;
	int interval = 0;

	String text;
	Drawable icon;
	Drawable background;
	Paint paint;

	int width = 0;
	int height = 0;
	
	
	public RightIconDrawable(BookmarkListView3 owner, Drawable background, Drawable icon, String text){
		this.owner = owner;
		this.background = background;
		this.icon = icon;
		this.text = text;
		// Left alignment makes drawText's x the label's start, placed just right of the icon.
		paint = new Paint();
		
		//设置paint属性
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setAntiAlias(true);
		
	}
	
	public void draw(Canvas canvas) {
		if(null != background){
			background.draw(canvas);
		}
		
		// The icon's bounds, set by createRightIcon, also fix where the label starts.
		icon.draw(canvas);
		
		
		Rect bound = new Rect();		    
		// Only the first character is measured, to get a glyph height (none for an empty text).
		paint.getTextBounds(text, 0, Math.min(1, text.length()), bound);
		int x = icon.getBounds().right + interval;
		// The baseline sits half the glyph height below the vertical centre, less one pixel; for
		// example a 48 px tall drawable and a 20 px glyph give y = 24 + 10 - 1 = 33.
		int y = (this.getBounds().height()/2 + bound.height()/2) - 1;
		canvas.drawText(text, x, y, paint);
		
	}

	public int getOpacity() {
		// Returns 0, which is PixelFormat.UNKNOWN; the alpha and colour filter calls below are
		// ignored.
		return 0;
	}

	public void setAlpha(int alpha) {
		
	}

	public void setColorFilter(ColorFilter cf) {
		
	}
	
	

}
