/*
 * Handles messages for one WebView, dispatching on msg.what. With no core attached every message
 * is dropped, except that message 105 with no native object releases the draw data for its
 * TouchState's action. While blockMessages is set only 107 passes; 107 creates the native side,
 * applies a delayed picture, builds the input dispatcher and sends the core the touch slop. Other
 * cases scroll, invalidate, enter or leave full-screen and video modes, or forward results, and
 * unknown codes go to Handler's default.
 */
package com.MelvaLor.webkit;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.MelvaLor.webkit.helper.MemoryHelper;

class WebViewMessageHandler extends Handler{
	final WebView webView;
	
	WebViewMessageHandler(WebView webView){
		this.webView = webView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		if (webView.webViewCore == null) {
			if (webView.mNativeClass == 0 && msg.what == 105) {
				
				TouchState touchState = (TouchState)msg.obj;
				WebView.releaseDrawData(touchState.action);
				
			}
			return;
		}
		
		// while messages are blocked only 107 gets through
		if (webView.blockMessages && msg.what != 107) {
			return;
		}
		
		switch (msg.what) {
		case 8:
			webView.heldMotionless = 2;
			webView.invalidate();
			break;
		case 105:
			TouchState newTouch = (TouchState)msg.obj;
			webView.setNewPicture(newTouch, true);
			// A long-press picture sets hasLongPressPicture and stamps the wall-clock time it
			// arrived.
			if (newTouch.isLongPress) {
				webView.hasLongPressPicture = true;
				webView.longPressPictureTime = System.currentTimeMillis();
			}
			break;
		case 11:
			// Auto-scroll reposts itself every 16 ms while either step is non-zero, moving the
			// page or, when a layer is scrolling, that layer's rectangle; once both steps are
			// zero, sentAutoScrollMessage is cleared.
			if (webView.autoScrollX != 0 || webView.autoScrollY != 0) {
				if (webView.scrollingLayer == 0)
					webView.pinScrollBy(webView.autoScrollX, webView.autoScrollY, true);
				else
					webView.scrollLayerTo(webView.scrollingLayerRect.left + webView.autoScrollX, webView.scrollingLayerRect.top + webView.autoScrollY);
				sendEmptyMessageDelayed(11, 16L);
			} else {
				webView.sentAutoScrollMessage = false;
			}
			break;
		case 101:
			// arg1 forces the scroll; with arg2 set, the scroll runs only when an input method is
			// active on this view and accepting text, and otherwise the message is dropped.
			boolean forceUpdate = msg.arg1 == 1;
			boolean canDetectKeyboard = msg.arg2 == 1;
			if (canDetectKeyboard) {
				InputMethodManager i = WebView.peekInputMethodManager();
				if (i == null || !i.isAcceptingText() || !i.isActive(webView)) {
					return;
				}
			}
			Point evLoc = (Point)msg.obj;
			webView.contentScrollTo(evLoc.x, evLoc.y, -1, forceUpdate);
			break;
		case 102:
			webView.setContentScrollBy(msg.arg1, msg.arg2, (Boolean)msg.obj);
			break;
		case 103:
			webView.onFindTextResponse(msg.arg1, msg.arg2);
			break;
		case 107: // start webCore
			// The native object is created first, because the visibility and pixel-format calls
			// below use mNativeClass.
			webView.nativeCreate(msg.arg1, "EMPTY", MemoryHelper.isLargeMemoryDevice());
			if (webView.mNativeClass != 0) {
				WebView.nativeSetVisibility(webView.mNativeClass,
	                    webView.getVisibility() == View.VISIBLE);
			}
			// A picture that arrived before the core started is applied now, and history is
			// cleared after it.
			if (webView.delayedTouchState != null) {
				webView.setNewPicture(webView.delayedTouchState, true);
				webView.clearHistory();
			}
			if (webView.needPixelFormat)
				WebView.nativeSetPixelFormat(webView.mNativeClass);
			// The input dispatcher is built only when a core exists; otherwise inputDispatcher
			// keeps its earlier value.
			if (webView.webViewCore != null) {
				webView.inputDispatcher = new InputDispatcher(this, webView.webViewCore.getWebKitCallbacks());
			}
			webView.onWebCoreInitialized();
			String useMini = "false";
			webView.nativeSetProperty("use_minimal_memory", useMini);
			ViewConfiguration vc = ViewConfiguration.get(webView.getContext());
			// Message 917 carries the platform's scaled touch slop to the core.
			webView.webViewCore.sendMessage(917, vc.getScaledTouchSlop());
			break;
		// These codes, like 130, 134 and 146 below, are accepted and do nothing, so they never
		// reach Handler's default.
		case 6:
		case 109:
			break;
		case 113:
			// A rectangle narrower than the view is centred horizontally; a wider one places the
			// point at xPercentInDoc of its width at xPercentInView of the view width, and
			// vertically the yPercent pair is always used. nx and getScrollX cancel, e.g. left
			// 100, width 200, view 480 gives 100 + 100 - 240 = -40.
			ShowRectData rectData = (ShowRectData)msg.obj;
			int nx = webView.getScrollX();

			int rectLeft = webView.contentToViewX(rectData.left); //Left
			int rectWidth = webView.contentToViewDimension(rectData.width);
			int contentWidth = webView.contentToViewDimension(rectData.contentWidth);
			int srnw = webView.getViewWidth();
			int targetX;
			if (rectWidth < srnw) {
				targetX = nx + rectLeft + rectWidth / 2 - webView.getScrollX() - srnw / 2;
			} else {
				targetX = nx + (int) (rectLeft + rectWidth * rectData.xPercentInDoc - webView.getScrollX() - rectData.xPercentInView * srnw);
			}
			// keep the visible area inside the content
			targetX += srnw;
			targetX = targetX > contentWidth ? contentWidth : targetX;
			targetX -= srnw;
			// E.g. contentWidth 1000, view 480, target 700: 1180 is capped to 1000, giving 520; a
			// negative target such as -40 becomes 0.
			targetX = targetX > 0 ? targetX : 0;

			int rectTop = webView.contentToViewY(rectData.top);//Top
			int rectHeight = webView.contentToViewDimension(rectData.height);
			int contentHeight = webView.contentToViewDimension(rectData.contentHeight);
			int srnh = webView.getViewHeight();

			int targetY;
			targetY = (int) (rectTop + rectHeight * rectData.yPercentInDoc - rectData.yPercentInView * srnh);
			targetY += srnh;
			targetY = targetY > contentHeight ? contentHeight : targetY;
			targetY -= srnh;
			if(targetY < 0)
				targetY = 0;
			// The visible title height is subtracted after clamping, and the result is clamped
			// again so it never drops below 0.
			targetY -= webView.getVisibleTitleHeight();
			if(targetY < 0)
				targetY = 0;
			webView.scrollTo(targetX, targetY);
			
			break;
		case 110:
			int direction = msg.arg1;
			// Focus moves only to a different view; a search that returns null or this view
			// changes nothing.
			View focused = webView.focusSearch(direction);
			if (focused != null && focused != webView) {
				focused.requestFocus();
			}
			break;
		case 111:
			webView.clearTextEntry();
			break;
		case 114:
			// Clears the center-key and trackball down state before the long click.
			webView.gotCenterDown = false;
			webView.trackballDown = false;
			webView.performLongClick();
			break;
		case 116:
			webView.inputDispatcher.setWantsTouchEvents(msg.arg1 == 0 ? false : true);
			break;
		case 117:
			Rect omg = (Rect)msg.obj;
			// A null rectangle invalidates the whole view; otherwise only the given edges.
			if (omg == null) {
				webView.invalidate();
			} else {
				webView.viewInvalidate(omg.left, omg.top, omg.right, omg.bottom);
			}
			break;
		case 139:
			float scale = (Float)msg.obj;
			webView.zoomManager.updateZoomDensity(scale);
			break;
		case 120:
			View fullscreen = (View)msg.obj;
			int fullscreenWidth = msg.arg1;
			int fullscreenHeight = msg.arg2;
			// A current full-screen holder is dismissed before a new one is built with the width
			// from arg1 and the height from arg2.
			if (webView.inFullScreenMode()) {
				webView.dismissFullScreenMode();
			}
			webView.fullScreenHolder = new WebWindowView(webView, fullscreenWidth, fullscreenHeight);
			WebWindowView holder = webView.fullScreenHolder;
			// The layout is a static field of WebWindowView, so each new full-screen holder
			// replaces the one shared by all instances.
			WebWindowView.layout = new FullScreenLayout(holder, holder.webView.getContext());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1, 17);
			// The view is detached from its current parent first, since addView throws
			// IllegalStateException for a child that already has a parent.
			if (fullscreen != null && fullscreen.getParent() != null) {
				((ViewGroup)fullscreen.getParent()).removeView(fullscreen);
			}
			WebWindowView.layout.addView(fullscreen, params);
			WebWindowView.layout.setVisibility(View.VISIBLE);
			if (fullscreen instanceof SurfaceView) {
				SurfaceView surface = (SurfaceView)fullscreen;
				Boolean fixedSize = false;
				// isFixedSize is looked up reflectively
				try {
					// If the lookup or the call fails, the exception is swallowed and fixedSize
					// stays false.
					fixedSize = (Boolean)surface.getClass().getMethod("isFixedSize").invoke(surface);
				} catch (Exception e) {
				}
				if (fixedSize) {
					// A fixed-size surface is switched back to taking its size from the layout,
					// whose parameters match the parent in both directions.
					surface.getHolder().setSizeFromLayout();
				}
			}
			holder.contentView = fullscreen;
			webView.fullScreenHolder.show();
			webView.invalidate();
			webView.webViewCore.nativeWillShowFullScreenFromUI(fullscreenHeight);
			break;
		case 121:
			webView.dismissFullScreenMode();
			break;
		case 123:
			webView.invalidate();
			break;
		case 127:
			webView.centerFitRect((Rect)msg.obj);
			break;
		case 129:
			webView.horizontalScrollBarMode = msg.arg1;
			webView.verticalScrollBarMode = msg.arg2;
			break;
		case 130:
			break;
		case 132:
			// A result with no callback is dropped.
			ValueCallbackResult res = (ValueCallbackResult)msg.obj;
			if (res.callback != null) {
				res.callback.onReceiveValue(res.value);
			}
			break;
		case 133:
			webView.statusMessage = (StatusMessage)msg.obj;
			break;
		case 134:
			break;
		case 136:
			webView.setKeepScreenOn(msg.arg1 == 1);
			break;
		case 137:
			// Runs only when a video proxy is attached; arg1 is the video view status and obj the
			// string handed to the player.
			int videoViewStatus = msg.arg1;
			String str = (String)msg.obj;
			if (webView.videoProxy != null) {
				HTML5VideoViewProxy proxy2 = webView.videoProxy;
				VideoPlayer.enterFullScreenVideo(videoViewStatus, str, proxy2, proxy2.webView);
			}
			break;
		case 140:
			if (webView.videoProxy != null) {
				VideoPlayer.exitFullScreenVideo(webView.videoProxy.webView);
			}
			break;
		case 146:
			break;
		case 148:
			// Relays arg1 to the core as message 192.
			webView.webViewCore.sendMessage(192, msg.arg1, 0);
			break;
		case 149:
			webView.selectionController.refresh();
			break;
		case 153:
			webView.onContentUpdated();
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}

};
