/*
 * Full-screen three-page animated guide driven by one negative scroll position: scrollX runs from
 * -W at the end of page 0 down to -3W at the end of the last page, W being the screen width.
 * scrollTo maps that position to a page and a 0 to 1000 progress value, which it passes to every
 * PageAnimator on that page; View's own scrollTo is not called. Drags feed scrollBy, a release
 * picks a direction, and snapToPage starts the Scroller, which computeScroll then replays frame by
 * frame. Scrolling past the last page, pressing the page 3 button or releasing Back each call
 * listener.onPagerClick.
 */
package com.uc.browser.guide.pager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.uc.browser.guide.pager.widget.PageAnimator;
import com.uc.browser.guide.pager.widget.PressButton;
import com.uc.util.device.DeviceInfo;

import java.util.List;

public final class GuidePager
	extends View 
	implements View.OnTouchListener {
	/**
	 * Pixels per second, because velocity is computed with units of 1000 ms.
	 */
	private static final int SNAP_VELOCITY   = 200;
	private static final int PAGE_COUNT      = 3;
	/**
	 * Button geometry on a 720 by 1280 reference screen: X, W and H scale with width through
	 * ScreenScale, and the bottom margin Y scales with height over 1280.
	 */
	private static final int BUTTON_MARGIN_X = 897;
	private static final int BUTTON_MARGIN_Y = 223;
	private static final int BUTTON_W        = 298;
	private static final int BUTTON_H        = 92;
	private static final int DEFAULT_DURATION = 1000;
	
	private PageMath           pageMath;
	public GuidePagerListener  listener;
	private PaintFlagsDrawFilter    drawFilter;
	private Scroller           scroller;
	private VelocityTracker    velocityTracker;
	private GuidePage[]        pages;
	private GuidePage          currentPage;
	
	private float lastX;
	private float downX;
	/**
	 * Starts at 0, one screen before page 0 ends, so the first snap runs page 0 from progress 0 to
	 * 1000.
	 */
	private int scrollX;
	/**
	 * Page settled by the last snap; computeScroll updates it, or a touch that cuts a snap short.
	 */
	private int pageIndex;
	
	private boolean scrolling;
	/**
	 * -1 back, 0 stay, 1 forward, as chosen on the last release.
	 */
	private int direction;
	
	private boolean pressing;
	private PressButton pressedButton;
	
	/*
	 * 是否拦截touch操作
	 */
	private boolean interceptTouch;
	
	private boolean hasDrawn;
	
	public GuidePager(Context context) {
		super(context);
		// The context must be an Activity; its display metrics go into the static
		// ScreenScale.metrics shared by all instances.
		Activity activity = (Activity)mContext;
		ScreenScale.metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(ScreenScale.metrics);
		setOnTouchListener(this);
		setClickable(true);
		setWillNotDraw(false);
		setBackgroundColor(Color.BLACK);
		pageMath = new PageMath();
		drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		scroller = new Scroller(context, PageAnimator.scrollInterpolator);
		velocityTracker = VelocityTracker.obtain();
		pages = createPages();
		currentPage = pages[0];
		pageIndex = 0;
	}
	
	private GuidePage[] createPages() {
		final GuidePage[] list = new GuidePage[PAGE_COUNT];
		for(int i = 0; i < list.length; i++) {
			list[i] = new GuidePage(i);
		}
		LayoutBuilder builder = new LayoutBuilder();
		{
			PageAnimator bg1 = PageAnimator.fromImage("guide_bg1.jpg").prepare().setInterpolator(new DecelerateInterpolator());
			builder.setSize(bg1).fitHeight().centerHorizontally().centerVertically();
			bg1.setBounds(builder.takeRect()).setDeltaX(0);
			list[0].addViews(bg1);
			PageAnimator slide1 = PageAnimator.copyOf(bg1).prepare().setDeltaX(-DeviceInfo.screenWidth);
			PageAnimator bg2 = PageAnimator.fromImage("guide_bg2.jpg").prepare();
			builder.setSize(bg2).fitHeight().centerHorizontally().centerVertically().offsetX(DeviceInfo.screenWidth);
			bg2.setBounds(builder.takeRect()).setDeltaX(-DeviceInfo.screenWidth);
			list[1].addViews(slide1, bg2);
			PageAnimator slide2 = PageAnimator.copyOf(bg2).prepare().setDeltaX(-DeviceInfo.screenWidth);
			PressButton button1 = PressButton.fromImages("guide_button.jpg", "guide_button_pressed.jpg");
			// At 720 by 1280: the button is 298 by 92, centred at left 211, with bottom 1280 - 223
			// = 1057 and top 965; it is then shifted right by 897 to left 1108, past the screen
			// edge, with delta -897.
			builder.setSize(ScreenScale.scaleToScreen(BUTTON_W), ScreenScale.scaleToScreen(BUTTON_H)).centerHorizontally();
			// Top and bottom are set by hand before takeRect, which returns a copy and resets the
			// rect.
			builder.rect.top = DeviceInfo.screenHeight - DeviceInfo.screenHeight * BUTTON_MARGIN_Y / 1280 - builder.height;
			builder.rect.bottom = DeviceInfo.screenHeight - DeviceInfo.screenHeight * BUTTON_MARGIN_Y / 1280;
			button1.setBounds(builder.offsetX(ScreenScale.scaleToScreen(BUTTON_MARGIN_X)).takeRect()).
				setDeltaX(-ScreenScale.scaleToScreen(BUTTON_MARGIN_X));
			button1.prepare();
			button1.setOnClickListener(new PagerClickListener(this));
			PageAnimator bg3 = PageAnimator.fromImage("guide_bg3.jpg").prepare();
			builder.setSize(bg3).fitHeight().centerHorizontally().centerVertically().offsetX(DeviceInfo.screenWidth);
			bg3.setBounds(builder.takeRect()).setDeltaX(-DeviceInfo.screenWidth);
			list[2].addViews(slide2, bg3, button1);
		}
		return list;
	}
	
	public final void computeScroll() {
		// While the Scroller runs, each frame moves to its current x and asks for another frame;
		// the first call after it finishes settles pageIndex from the final position.
		if(scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		} else if(scrolling) {
			pageIndex = PageMath.toPageIndex(scrollX);
			scrolling = false;
		}
	}
	
	public final void scrollBy(int x, final int y) {
		// Keeps the position from rising above -W: at W = 720, scrollX -720 dragged +50 stays at
		// -720. y is ignored.
		if(scrollX + x > -DeviceInfo.screenWidth)
			scrollTo(-DeviceInfo.screenWidth, 0);
		else
			scrollTo(x + scrollX, 0);
	}
	
	public final void scrollTo(int x, final int y) {
		// Past the end of the last page the position is pinned at -3W and listener.onPagerClick is
		// called, with no redraw.
		if(x < PAGE_COUNT * -DeviceInfo.screenWidth) {
			scrollX = PAGE_COUNT * -DeviceInfo.screenWidth;
			listener.onPagerClick(this);
			return;
		}
		else {
			scrollX = x;
			int pageIndex = PageMath.toPageIndex(scrollX);
			currentPage = pages[pageIndex];
			currentPage.getIndex();
			// animation progress within the current page, 0 to 1000 ms
			int offset = scrollX % Math.abs(-DeviceInfo.screenWidth);
			// At W = 720, scrollX -1080 lands on page 1 with offset -360 and time 500; an exact
			// multiple such as -1440 gives offset 0 and time 1000, the end of page 1.
			long time = offset == 0 && scrollX < 0 ? 1000L : 1000L * offset / -DeviceInfo.screenWidth;
			for(PageAnimator animator : (List<PageAnimator>)currentPage.getViews()) {
				animator.setProgress(time);
			}
			invalidate();
		}
	}
	
	private void snapToPage() {
		int targetX = 0;
		int currentIndex = pageIndex;
		int dir = direction;
		// Both ends are clamped; otherwise the target is the end of page index + dir, at -(index +
		// dir + 1)·W, so page 1 moving forward targets -3W.
		if(currentIndex == 0 && dir == -1) {
			targetX = -DeviceInfo.screenWidth;
		} else if(currentIndex == 2 && dir == 1) {
			targetX = -DeviceInfo.screenWidth * 3;
		} else {
			targetX = DeviceInfo.screenWidth * -(currentIndex + dir + 1);
		}
		final int dx = targetX - scrollX;
		int duration = DEFAULT_DURATION;
		// The first snap always takes the full 1000 ms; later ones scale with distance, so 360 px
		// at W = 720 takes 500 ms.
		if(pageMath.firstLayout) {
			duration = DEFAULT_DURATION;
			pageMath.firstLayout = false;
		} else {
			duration = (int)(DEFAULT_DURATION * Math.abs(dx) / DeviceInfo.screenWidth);
		}
		scroller.startScroll(scrollX, 0, dx, 0, duration);
		scrolling = true;
		invalidate();
	}
	
	@Override
	public final void dispatchDraw(Canvas canvas) {
		// The first frame draws nothing and only starts the snap from 0 to -W.
		if(pageMath.firstLayout) {
			snapToPage();
		} else {
			canvas.setDrawFilter(drawFilter);
			currentPage.drawViews(canvas);
			if(!hasDrawn) {
				// listener must be set by the first real draw, which is reported here once.
				listener.onPagerDismiss();
				hasDrawn = true;
			}
		}
	}
	
	public final boolean dispatchKeyEvent(KeyEvent event) {
		// Back ends the guide on release. Every key is consumed.
		if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			listener.onPagerClick(this);
		}
		return true;
	}
	
	public final boolean onTouch(View view, MotionEvent event) {
		boolean handled;
		// While interceptTouch is set, every event is swallowed without pressing a button or
		// dragging.
		if(interceptTouch) {
			handled = true;
		} else {
			int x = (int)event.getX();
			int y = (int)event.getY();
			switch(event.getAction()) {
				case 0: // touch_down
					handled = false;
					// A touch during a snap stops it where it is; computeScroll will no longer
					// settle pageIndex, so the intended page is taken here if it is in range, and
					// the touch goes on to start a drag.
					if(scrolling) {
						scroller.abortAnimation();
						scrolling = false;
						if(pageIndex + direction < PAGE_COUNT && pageIndex + direction >= 0) {
							pageIndex += direction;
							invalidate();
						}
					} else {
						// Otherwise a touch that lands on a PressButton of the current page
						// presses it and keeps the gesture from dragging.
						List views = currentPage.getViews();
						for(int i = 0; i < views.size(); i++) {
							PageAnimator animator = (PageAnimator)views.get(i);
							if(animator instanceof PressButton) {
								PressButton button = (PressButton)animator;
								Rect bounds = button.getBounds();
								if(bounds.contains(x, y)) {
									pressedButton = button;
									pressedButton.setPressed(true);
									pressing = true;
									invalidate();
									handled = true;
									break;
								}
							}
						}
					}
					break;
				case 2: // touch_move
					handled = false;
					// Leaving the button's bounds unpresses it, but pressing stays set, so the
					// rest of the gesture still cannot drag.
					if(pressedButton != null && pressedButton.isPressed()) {
						Rect bounds = pressedButton.getBounds();
						if(!bounds.contains(x, y)) {
							pressedButton.setPressed(false);
							invalidate();
						}
					}
					if(pressing)
						handled = true;
					break;
				case 1: // touch_up
					handled = false;
					// The click fires only if the finger lifts inside the button; either way the
					// press ends here.
					if(pressing) {
						Rect bounds = pressedButton.getBounds();
						if(bounds.contains(x, y)) {
							pressedButton.setPressed(false);
							pressedButton.performClick();
							invalidate();
						}
						pressedButton = null;
						pressing = false;
						handled = true;
					}
					break;
				default:
					handled = false;
					break;
			}
		}
		
		if(!handled) {
			int x = (int)event.getX();
			velocityTracker.addMovement(event);
			switch(event.getAction()) {
				case 0:
					downX = x;
					lastX = x;
					break;
				case 1:
					velocityTracker.computeCurrentVelocity(DEFAULT_DURATION);
					float vX = velocityTracker.getXVelocity();
					int deltaX = (int)(x - downX);
					// a drag over a quarter screen or a fast fling moves one page
					direction = deltaX >= -DeviceInfo.screenWidth / 4 && (deltaX >= 0 || !(Math.abs(vX) > SNAP_VELOCITY))
							? deltaX <= DeviceInfo.screenWidth / 4 && (deltaX <= 0 || !(Math.abs(vX) > SNAP_VELOCITY)) ? 0 : -1
							: 1;
					snapToPage();
					// -1 marks that no baseline is set, so the next move restarts the drag from
					// its own x instead of jumping.
					downX = -1;
					velocityTracker.clear();
					break;
				case 2:
					if(downX == -1) {
						downX = x;
						lastX = x;
						break;
					}
					// A finger moving right gives a positive dx, which raises scrollX toward
					// earlier pages; moving left advances.
					float dx = x - lastX;
					lastX = x;
					scrollBy((int)dx, 0);
					break;
			}
		}
		return true;
	}
}
