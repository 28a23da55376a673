/*
 * Crop editor drawn over a bitmap: the area outside a selection rectangle is dimmed, the rectangle
 * is outlined, and a drag drawable marks each corner. ACTION_DOWN grabs a corner or the interior,
 * and ACTION_MOVE resizes or moves the rectangle held in the four clip fields. Every event
 * triggers a redraw. saveClipBitmap then crops sourceBitmap to that rectangle, or takes the whole
 * view, and stores the result in clipBitmap.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;
import com.uc.framework.resources.ResourceManager;
import com.uc.util.MemoryUtil;
import com.uc.util.device.DeviceInfo;
import com.uc.util.system.SystemUtil;

public class CaptureEditView extends View {
	private Paint paint;
	
	/**
	 * Drawn at the view origin and cropped by saveClipBitmap; while it is null, only the dimming,
	 * outline and handles are drawn.
	 */
	Bitmap sourceBitmap = null;
	Bitmap clipBitmap = null;
	
	boolean isFirstLayout = false;
	private Drawable dragDrawable;
	/**
	 * Half the drag drawable's intrinsic size; it centers the drawable on each corner and sets the
	 * minimum size of the rectangle.
	 */
	private int halfDragWidth;
	private int halfDragHeight;
	private int dragRadius;
	/**
	 * -1 means nothing is grabbed, 0 to 3 are the corners in isTouchInHandle order, and 4 is the
	 * interior.
	 */
	private int activeHandle = -1; 
	/**
	 * Previous touch point, tracked only during an interior drag so that each move applies an
	 * incremental delta.
	 */
	private float lastTouchX = 0;
	private float lastTouchY = 0;
	private Paint linePaint;
	/**
	 * Selection edges, in the same coordinate space as the view's own left, top, right and bottom.
	 */
	private float clipLeft;
	private float clipTop;
	private float clipRight;
	private float clipBottom;
	
	private boolean needsDispatch = true;

	public CaptureEditView(Context context) {
		super(context);
        init();
	}
	
	public CaptureEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
        init();
	}
	
	public CaptureEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        init();
	}
	
	private void init() {
		Context context = getContext();
		Resources res = context.getResources();
		dragRadius = (int)res.getDimension(R.dimen.capture_window_drag_active_diameter);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3.0F);
        paint.setAntiAlias(true);
        dragDrawable = res.getDrawable(R.drawable.capture_window_drag);
        halfDragWidth = (dragDrawable.getIntrinsicWidth()) >> 1;
        halfDragHeight = (dragDrawable.getIntrinsicHeight()) >> 1;
        new StringBuilder("init mHalfOfDragDrawableWidth=").append(halfDragWidth);
        
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(3.0F);
		linePaint.setColor(res.getColor(R.color.capture_window_line_color));
		
		ResourceManager.getInstance().prepare();
		Toast.makeText(context, ResourceStrings.getString(1048), 3000).show();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		new StringBuilder("onLayout,isFirstLayout=true,left=").append(left).append(",right=").append(right).
		append(",top=").append(top).append(",bottom=").append(bottom);
		Context context = getContext();
		// When isFirstLayout is set, margin_y insets the left and right edges and margin_x the top
		// and bottom; otherwise the two margins swap axes.
		if(isFirstLayout) {
			// Every layout pass recomputes the rectangle, which discards any earlier drag.
			clipLeft = left + (int)context.getResources().getDimension(R.dimen.capture_window_margin_y);
			clipRight = right -(int)context.getResources().getDimension(R.dimen.capture_window_margin_y);
			clipTop = top + (int)context.getResources().getDimension(R.dimen.capture_window_margin_x);
			clipBottom = bottom - (int)context.getResources().getDimension(R.dimen.capture_window_margin_x);
		} else {
			clipLeft = left + (int)context.getResources().getDimension(R.dimen.capture_window_margin_x);
			clipRight = right -(int)context.getResources().getDimension(R.dimen.capture_window_margin_x);
			clipTop = top + (int)context.getResources().getDimension(R.dimen.capture_window_margin_y);
			clipBottom = bottom - (int)context.getResources().getDimension(R.dimen.capture_window_margin_y);
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(sourceBitmap != null)
			canvas.drawBitmap(sourceBitmap, 0, 0, paint);

		// save and restore confine the DIFFERENCE clip to the dimming, so the outline and handles
		// drawn afterwards are not clipped.
		canvas.save();
	    canvas.clipRect(new Rect((int)clipLeft, (int)clipTop, (int)clipRight, (int)clipBottom), Region.Op.DIFFERENCE);
	    canvas.drawColor(0xaa000000);
	    canvas.restore();
		canvas.drawRect(new Rect((int)clipLeft, (int)clipTop, (int)clipRight, (int)clipBottom), linePaint);
		
		// These are the spans of a box centered on each corner, whatever their names suggest: with
		// clipLeft 100 and halfDragWidth 24, lightTop is 76 and lightBottom is 124.
		int lightTop = (int) (clipLeft - halfDragWidth);
		int lightBottom = (int) (clipLeft + halfDragWidth);
		int lightRight = (int) (clipTop - halfDragHeight);
		int lightLeft = (int) (clipTop + halfDragHeight);
		int rightTop = (int) (clipRight - halfDragWidth);
		int rightBottom = (int) (clipRight + halfDragWidth);
		int rightRight = (int) (clipBottom - halfDragHeight);
		int rightLeft = (int) (clipBottom + halfDragHeight);
		
		// setBounds takes left, top, right, bottom, so the four calls center the drawable on the
		// top-left, bottom-left, top-right and bottom-right corners.
		dragDrawable.setBounds(lightTop, lightRight, lightBottom, lightLeft);
		dragDrawable.draw(canvas);
		dragDrawable.setBounds(lightTop, rightRight, lightBottom, rightLeft);
		dragDrawable.draw(canvas);
		dragDrawable.setBounds(rightTop, lightRight, rightBottom, lightLeft);
		dragDrawable.draw(canvas);
		dragDrawable.setBounds(rightTop, rightRight, rightBottom, rightLeft);
		dragDrawable.draw(canvas);
	}
	
	/**
	 * Types 0 to 3 test a box that reaches dragRadius to either side of one corner; type 4 tests
	 * the rectangle itself. Here left and right hold the upper and lower x limits. For example,
	 * with clipLeft 100 and dragRadius 30, type 0 accepts x from 70 to 130, inclusive.
	 */
	private boolean isTouchInHandle(MotionEvent event, int type) {
		float left = 0;
		float right = 0;
		float top = 0;
		float bottom = 0;
		switch (type) {
		case 0:// top left handle
			left = clipLeft + dragRadius;
			right = clipLeft - dragRadius;
			top = clipTop + dragRadius;
			bottom = clipTop - dragRadius;
			break;
		case 1:// top right handle
			left = clipRight + dragRadius;
			right = clipRight - dragRadius;
			top = clipTop + dragRadius;
			bottom = clipTop - dragRadius;
			break;
		case 2:// bottom left handle
			left = clipLeft + dragRadius;
			right = clipLeft - dragRadius;
			top = clipBottom + dragRadius;
			bottom = clipBottom - dragRadius;
			break;
		case 3:// bottom right handle
			left = clipRight + dragRadius;
			right = clipRight - dragRadius;
			top = clipBottom + dragRadius;
			bottom = clipBottom - dragRadius;
			break;

		case 4:// inside the clip rectangle
			left = (clipRight > clipLeft) ? (clipRight) : (clipLeft);
			right = (clipRight < clipLeft) ? (clipRight) : (clipLeft);
			top = (clipBottom > clipTop) ? (clipBottom) : (clipTop);
			bottom = (clipBottom < clipTop) ? (clipBottom) : (clipTop);
			break;
		}

		boolean result = ((event.getX() <= left) && (event.getX() >= right) && (event.getY() <= top) && (event
				.getY() >= bottom));

		return result;
	} 

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activeHandle = -1;
			// Corners are tested before the interior, so a touch near a corner resizes the
			// rectangle rather than moving it.
			if(isTouchInHandle(event,0))
				activeHandle = 0;
			else if(isTouchInHandle(event,1))
				activeHandle = 1;
			else if(isTouchInHandle(event,2))
				activeHandle = 2;
			else if(isTouchInHandle(event,3))
				activeHandle = 3;
			else if(isTouchInHandle(event,4))
				activeHandle = 4;
			if (activeHandle == 4) {
				lastTouchX = event.getX();
				lastTouchY = event.getY();
			}
			break;

		case MotionEvent.ACTION_UP:
			activeHandle = -1;
			break;

		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();
			// Clamps the touch point to the view's bounds as given by getLeft, getRight, getTop
			// and getBottom.
			if (x < getLeft()) {
				x = getLeft();
			}
			if (x > getRight()) {
				x = getRight();
			}
			if (y < getTop()) {
				y = getTop();
			}
			if (y > getBottom()) {
				y = getBottom();
			}

			// These limits keep the rectangle at least twice the drawable's half-size wide and
			// tall. With clipRight 500 and halfDragWidth 24, maxL is 452, so dragging the top-left
			// corner to x 480 sets clipLeft to 452.
			float maxL = clipRight - (halfDragWidth * 2);
			float maxT = clipBottom - (halfDragHeight * 2);
			float minR = clipLeft + (halfDragWidth * 2);
			float minB = clipTop + (halfDragHeight * 2);

			switch (activeHandle) {
			case 0:
                new StringBuilder("moveHitPoint maxL=").append(maxL).append(" mHalfOfDragDrawableWidth=").append(halfDragWidth).append(" x=").append(x).append(" mClipRight=").append(clipRight);
				clipLeft = x > maxL ? maxL : x;
				clipTop = y > maxT ? maxT : y;
				new StringBuilder("mClipLeft=").append(clipLeft);
				break;

			case 1:
				clipRight = x < minR ? minR : x;
				clipTop = y > maxT ? maxT : y;
				break;

			case 2:
				clipLeft = x > maxL ? maxL : x;
				clipBottom = y < minB ? minB : y;
				break;

			case 3:
				clipRight = x < minR ? minR : x;
				clipBottom = y < minB ? minB : y;
				break;

			case 4:
				float dx = event.getX() - lastTouchX;
				float dy = event.getY() - lastTouchY;
				// Each axis moves only if both of its edges stay inside the view after the shift.
				// Otherwise that axis stays put for this event, so the rectangle stops at the
				// border instead of shrinking.
				if ((clipLeft + dx >= getLeft()) && (clipLeft + dx <= getRight()) && (clipRight + dx >= getLeft())
						&& (clipRight + dx <= getRight())) {
					clipLeft += dx;
					clipRight += dx;
				}
				if ((clipTop + dy >= getTop()) && (clipTop + dy <= getBottom()) && (clipBottom + dy >= getTop())
						&& (clipBottom + dy <= getBottom())) {
					clipTop += dy;
					clipBottom += dy;
				}
				break;
			}

			// The anchor is updated even when a shift is rejected, so rejected movement is not
			// carried over to later events.
			if (activeHandle == 4) {
				lastTouchX = event.getX();
				lastTouchY = event.getY();
			}
			break;
		}

		// Redraws after every event; returning true keeps the view receiving the rest of the
		// gesture.
		invalidate();

		return true;
	}

	/**
	 * With true, takes the view's full bounds. With false, takes the selection with its edges
	 * ordered and clamped to the view. For example, clipLeft 300 and clipRight 100 give x 100, x2
	 * 300 and a width of 200, while a zero or negative size stores null.
	 */
	public final void saveClipBitmap(boolean wholeBitmap) {
		float x;
		float y;
		float x2;
		float y2;
		if(sourceBitmap != null) {
			if(wholeBitmap) {
				x = getLeft();
				x2 = getRight();
				y = getTop();
				y2 = getBottom();
			} else {
				x = clipLeft < clipRight ? clipLeft : clipRight;
				x2 = clipLeft < clipRight ? clipRight : clipLeft;
				y = clipTop < clipBottom ? clipTop : clipBottom;
				y2 = clipTop < clipBottom ? clipBottom : clipTop;
				if(x < getLeft())
					x = getLeft();
				if(x2 > getRight())
					x2 = getRight();
				if(y < getTop())
					y = getTop();
				if(y2 > getBottom())
					y2 = getBottom();
			}
			int w = (int) (x2 - x);
			int h = (int) (y2 - y);
			if(w <= 0 || h <= 0) {
				clipBitmap = null; 
			} else {
				new StringBuilder("saveClipBitmap,x=").append(x).append(" y=").append(y).append(" w=").append(w).append(" h=").append(h);
				clipBitmap = MemoryUtil.createBitmap(sourceBitmap, (int) x, (int) y, w, h);
			}
		} else {
			clipBitmap = null;
		}
	}

	public static void reset() {
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (this.needsDispatch) {
			this.needsDispatch = false;
			// On the first dispatch only, and only if SystemUtil reports the canvas as hardware
			// accelerated, DeviceInfo.setLayerType is called with 1.
			if (SystemUtil.isHardwareAccelerated(canvas)) {
				DeviceInfo.setLayerType(this, 1);
			}
		}
	}

}
