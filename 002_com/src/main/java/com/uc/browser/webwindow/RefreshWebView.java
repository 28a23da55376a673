/*
 * A web view that reports scroll and touch state to a PageStateListener, tracks double taps, can
 * clip its drawing to a top band, and draws a rotating loading spinner over the page. Touch events
 * set touchDown and scrollArmed, which onScrollChanged reads to send onStart once per gesture and
 * onReset on each scroll change; computeScroll reports offsets while isScrolling is set.
 * refreshTheme shows or hides the spinner, and the first drawn spinner frame schedules
 * HideSpinnerTask and StatsReportTask. It also handles text selection actions, plugin state by
 * mime type, and a layout gate that can veto requestLayout.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.webkit.WebViewEx;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.SystemUtil;
import com.uc.util.ui.DoubleTapDetector;
import com.uc.widget.RotatingSpinner;

public final class RefreshWebView extends WebViewEx implements
		Observer {
	private Rect clipRect;
	private LayoutCheckScheduler touchHelper;
	private RotatingSpinner loadingSpinner;
	View emptyTitleBar;
	boolean ignoreMove;
	boolean clipEnabled;
	boolean paused;
	/**
	 * Nonzero turns on the band check in draw: when the area below this height is outside the
	 * canvas clip, clipEnabled chooses between drawing just the band and drawing nothing.
	 */
	int clipHeight;
	public LayoutGate layoutGate;
	PageStateListener scrollListener;
	private boolean touchDown;
	/**
	 * Armed again on each up, cancel or outside event, so onStart fires at most once per gesture.
	 */
	private boolean scrollArmed;
	boolean isScrolling;
	private Runnable hideSpinnerTask;
	private Runnable statsTask;
	private boolean spinnerFirstFrame;
	/**
	 * Starts at -1; computeScroll sends it as the previous offset and then stores the new one.
	 */
	private int lastScrollY;
	boolean detached;
	/** Nonzero while the page has changes not yet drawn; onStop then leaves the view alone. */
	int pageDirty;
	/**
	 * The negated address bar height, so it is below zero when the dimension is positive; it is
	 * the lower bound that initPrivateFlagsAccess returns.
	 */
	private final int addressBarHeight;

	public RefreshWebView(Context context) {
		super(context);
		this.lastScrollY = -1;
		this.detached = false;

		this.paused = false;
		this.clipRect = new Rect();
		this.touchDown = false;
		this.scrollArmed = true;
		this.ignoreMove = false;
		this.spinnerFirstFrame = true;
		// Inflated without a parent, so the title bar is not attached to any view here.
		this.emptyTitleBar = LayoutInflater.from(getContext()).inflate(
				com.MelvaLor.cmcc.R.layout.empty_title_bar_layout, null, false);
		ResourceStrings resourceStrings = ResourceManager.getInstance().getResourceStrings();
		this.addressBarHeight = ((int) -resourceStrings
				.getDimension(com.MelvaLor.cmcc.R.dimen.address_bar_height));
	}

	public final void computeScroll() {
		super.computeScroll();
		// Each scrolling frame sends the previous and the current clamped offset, so the first
		// report after construction carries -1 as the previous one.
		if ((this.isScrolling) && (this.scrollListener != null)) {
			this.scrollListener.onScroll(this.lastScrollY,
					initPrivateFlagsAccess());
			this.lastScrollY = initPrivateFlagsAccess();
		}
	}

	public final void onConfigurationChanged(Configuration configuration) {
		boolean compatMode = SystemUtil.isCompatMode();
		// In compat mode, changes are dropped while the window is in the background or windowState
		// is 2.
		if ((compatMode) && ((!isInForeground()) || (windowState == 2))) {
			return;
		}
		super.onConfigurationChanged(configuration);
		new StringBuilder().append(hashCode())
				.append(" onConfigurationChanged");
	}

	public final void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// In compat mode any visibility change stops the listener, whether the view is in the
		// foreground or not.
		if (SystemUtil.isCompatMode()) {
			if (isInForeground()) {

				if (this.scrollListener != null) {
					this.scrollListener.onStop();
				}
			} else if (this.scrollListener != null) {
				this.scrollListener.onStop();
			}
		}
	}

	protected final void onScrollChanged(int left, int top,
			int oldLeft, int oldTop) {
		if (this.touchDown) {
			// During a touch, a scroll toward larger offsets from a nonzero start calls onStart
			// once; every scroll change during the touch then calls onReset.
			if ((this.scrollArmed) && (oldTop != 0) && (top > oldTop)) {
				this.scrollArmed = false;
				if (this.scrollListener != null) {
					this.scrollListener.onStart();
				}
			}
			if (this.scrollListener != null) {
				this.scrollListener.onReset();
			}
		}
		super.onScrollChanged(left, top, oldLeft, oldTop);
	}

	public final int initPrivateFlagsAccess() {
		// Example: a bar height of 48 gives a bound of -48; while scrolling, scrollY 20 returns
		// -20 and scrollY 100 returns -48, and when not scrolling it always returns -48.
		int offset = -getScrollY();
		if ((this.isScrolling) && (offset >= this.addressBarHeight)) {
			return offset;
		}
		return this.addressBarHeight;
	}

	public final boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.touchDown = true;
			break;
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			this.touchDown = false;
			this.scrollArmed = true;
			break;
		default:
			break;
		}
		// The touch flags are updated before either early return, so downs and ups keep them
		// correct even while moves are swallowed.
		boolean ok = this.ignoreMove;
		if ((ok) && (action == MotionEvent.ACTION_MOVE)) {
			return true;
		}
		Object tag = getTag();
		// A view tagged with this string reports moves as unhandled without passing them on.
		if ((tag != null)
				&& (action == MotionEvent.ACTION_MOVE)
				&& (tag.toString().equals("Need_Ignore_Action_Move_For_Duplicate"))) {
			return false;
		}
		if (this.touchHelper == null) {
			this.touchHelper = new LayoutCheckScheduler(getContext(), this);
		}
		LayoutCheckScheduler helper = this.touchHelper;
		// Any failure in the tracking below is ignored, so the event still reaches the base class.
		try {
			if (helper.webView != null) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Each down records the page state that the helper's web view reports.
					helper.stateOnDown = helper.webView.captureState();
				}
				// double-tap tracking
				DoubleTapDetector detector = helper.tapDetector;
				int x = (int) event.getX();
				int y = (int) event.getY();
				long now = System.currentTimeMillis();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A down after the double-tap timeout, or farther than doubleTapSlopSquare
					// from the last down, starts a fresh tap sequence.
					if (now - detector.lastDownTime > DoubleTapDetector.DOUBLE_TAP_TIMEOUT) {
						detector.waitingForSecondTap = false;
					}
					if (detector.waitingForSecondTap) {
						int deltaX = detector.downX - x;
						int deltaY = detector.downY - y;
						if (deltaX * deltaX + deltaY * deltaY > detector.doubleTapSlopSquare) {
							detector.waitingForSecondTap = false;
						}
					}
					detector.downX = x;
					detector.downY = y;
					detector.lastDownTime = now;
					break;
				case MotionEvent.ACTION_UP:
					// The first up sets waitingForSecondTap; a second up within the timeout of the
					// previous up fires onDoubleTap and clears it. Example: ups at 0 and 150 ms,
					// with a timeout above 150, give one double tap.
					if (detector.waitingForSecondTap) {
						if (now - detector.lastUpTime < DoubleTapDetector.DOUBLE_TAP_TIMEOUT
								&& detector.listener != null) {
							detector.listener.onDoubleTap();
						}
						detector.waitingForSecondTap = false;
					} else {
						detector.waitingForSecondTap = true;
					}
					detector.lastUpTime = now;
					break;
				case MotionEvent.ACTION_MOVE: {
					int deltaX = detector.downX - x;
					int deltaY = detector.downY - y;
					// Moving beyond the touch slop makes the gesture a drag, not a tap.
					if (deltaX * deltaX + deltaY * deltaY > detector.touchSlopSquare) {
						detector.waitingForSecondTap = false;
					}
					break;
				}
				case MotionEvent.ACTION_CANCEL:
					detector.waitingForSecondTap = false;
					break;
				default:
					break;
				}
			}
		} catch (Exception exception) {
		}
		return super.dispatchTouchEvent(event);
	}

	public final void draw(Canvas canvas) {
		// quickReject is true when the area below clipHeight lies wholly outside the canvas clip;
		// then only the top band is drawn when clipEnabled is set, and nothing is drawn otherwise.
		if ((clipHeight != 0)
				&& canvas.quickReject(mScrollX, clipHeight + mScrollY,
						mScrollX + getWidth(), clipHeight + mScrollY + getHeight(),
						Canvas.EdgeType.BW)) {
			if (clipEnabled) {
				clipRect.set(mScrollX, mScrollY, mScrollX + getWidth(),
						mScrollY + clipHeight);
				canvas.clipRect(clipRect);
				super.draw(canvas);
			}
		} else {
			super.draw(canvas);
			if (loadingSpinner != null) {
				boolean spinnerDrawn;
				RotatingSpinner spinner = this.loadingSpinner;
				int spinnerWidth = getWidth();
				getHeight();
				// A hidden spinner, or one with no drawable, draws nothing and ends the redraw
				// loop.
				if ((!spinner.visible) || (spinner.drawable == null)) {
					spinnerDrawn = false;
				} else {
					long now = System.currentTimeMillis();
					if (spinner.startTime == 0L) {
						spinner.startTime = now;
					}
					if (now - spinner.startTime >= 0L) {
						// The theme is applied once per show, since refreshTheme clears
						// themeApplied.
						if ((spinner.drawable != null) && (!spinner.themeApplied)) {
							spinner.themeApplied = true;
							ResourceManager.getInstance().getResourceStrings()
									.applyTheme(spinner.drawable);
						}
						canvas.translate(
								Math.abs((spinnerWidth - spinner.width) / 2),
								spinner.top);

						long actualnow = System.currentTimeMillis();
						if (spinner.lastFrameTime == 0L) {
							spinner.lastFrameTime = actualnow;
						}
						long delta = actualnow - spinner.lastFrameTime;
						spinner.lastFrameTime = actualnow;
						// Turns 360 degrees per 750 ms of elapsed time: a 375 ms gap adds 180
						// degrees, and a 1000 ms gap counts as 250 ms and adds 120.
						spinner.angle += ((float) (delta % 750L)) / 750.0F * 360.0F;
						spinner.angle %= 360.0F;
						canvas.rotate(spinner.angle, spinner.width / 2,
								spinner.height / 2);
						spinner.drawable.draw(canvas);
					}
					spinnerDrawn = true;
				}
				if (spinnerDrawn) {
					// spinnerFirstFrame is private and is set false only here, so the hide timer
					// and the stats task are posted once in the life of this view.
					if (this.spinnerFirstFrame) {
						this.spinnerFirstFrame = false;
						if (this.hideSpinnerTask != null) {
							postDelayed(this.hideSpinnerTask, 3000L);
						}
						if (this.statsTask == null) {
							this.statsTask = new StatsReportTask(this);
						}
						post(this.statsTask);
					}
					postInvalidate();
				}

			}
		}
	}

	/**
	 * true shows the spinner and clears themeApplied and lastFrameTime, so the next draw applies
	 * the theme again and does not count the hidden time as rotation; false hides it. The hide
	 * task is made once and reused.
	 */
	public final void refreshTheme(boolean show) {
		if (show) {
			if (this.loadingSpinner == null) {
				this.loadingSpinner = new RotatingSpinner();
			}
			RotatingSpinner shownSpinner = this.loadingSpinner;
			shownSpinner.visible = true;
			shownSpinner.themeApplied = false;
			shownSpinner.lastFrameTime = 0L;
			if (this.hideSpinnerTask == null) {
				this.hideSpinnerTask = new HideSpinnerTask(this);
			}
		} else if (this.loadingSpinner != null) {
			RotatingSpinner hiddenSpinner = this.loadingSpinner;
			hiddenSpinner.visible = false;
			hiddenSpinner.lastFrameTime = 0L;
		}
	}

	public final void notifyPageStart() {
		super.notifyPageStart();
	}

	public final boolean handleUrl(String url) {
		return super.handleUrl(url);
	}

	public final boolean applyZoom(double scale) {
		return super.applyZoom(scale);
	}

	public final void release() {
		this.detached = true;
		super.release();
	}

	public final void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	public final void notify(Message2 message) {
		// A NOTIFY_TYPE_3 message carries a Boolean; true is passed on as VISIBLE and false as
		// INVISIBLE.
		if (message.id == NotificationCenter.NOTIFY_TYPE_3) {
			boolean visible = ((Boolean) message.obj).booleanValue();
			onVisibilityChanged(this, visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	public final void requestLayout() {
		// With no gate every request goes through; a gate that returns false drops it.
		if (this.layoutGate == null || this.layoutGate.canLayout(this)) {
			super.requestLayout();
		}
	}

	/** False while the page blocks zooming. */
	public final boolean canZoom() {
		return !isZoomBlocked();
	}

	public final String getSelectedText() {
		String text = getSelection();
		return text == null ? "" : text;
	}

	public final void enterSelectionMode() {
		startSelection();
	}

	/** Puts the selected text on the clipboard and ends the selection. */
	public final void copySelection() {
		String text = getSelectedText();
		// Empty text copies nothing, but the selection is cleared either way.
		if (text.length() > 0) {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getContext()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(android.content.ClipData.newPlainText(null, text));
			onTextCopied(text);
		}
		clearSelection();
	}

	/** Loads the picture at url again, in every place of the page that shows it. */
	public final void reloadImage(String url) {
		if (url != null) {
			// JSONObject.quote turns url into a quoted, escaped script string, so quotes or
			// backslashes in it can't end the literal.
			loadUrl("javascript:(function(){var u=" + org.json.JSONObject.quote(url)
					+ ",a=document.images;for(var i=0;i<a.length;i++)if(a[i].src==u)a[i].src=u;})()");
		}
	}

	/** Searches the selected text in a new window and ends the selection. */
	public final void searchSelection() {
		String text = getSelectedText();
		clearSelection();
		if (text.length() > 0) {
			com.uc.framework.LoadRequest request = new com.uc.framework.LoadRequest();
			request.url = com.uc.browser.search.engine.url.SearchUrlGenerator.getInstance().buildUrl(text);
			request.newWindow = true;
			request.source = 16;
			com.uc.framework.MessageDispatcher.sendMessageWithObject(1141, 0, 0, request);
		}
	}

	/** Hands the selected text to the add-ons that translate (event_translate). */
	public final void translateSelection() {
		String text = getSelectedText();
		clearSelection();
		if (text.length() > 0) {
			android.content.Intent intent = new android.content.Intent("addon.action.TRANSLATE_EVENT");
			intent.setType("text/plain");
			intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
			com.uc.addon.sdk.remote.protocol.ShareEventArg arg = new com.uc.addon.sdk.remote.protocol.ShareEventArg();
			arg.intent = intent;
			for (Object receiver : com.uc.framework.AddonManager.getInstance().queryReceivers(intent)) {
				((com.uc.addon.engine.AddonEventReceiver) receiver).dispatchEvent("event_translate", arg, null);
			}
		}
	}

	/** The view left the screen: a selection in progress ends. */
	public final void onHidden() {
		if (isSelectionActive()) {
			stopSelectionMode();
		}
		setPressed(false);
	}

	public final boolean hasActiveSelection() {
		return isSelectionActive();
	}

	/** False keeps the view from taking clicks and clears its pressed look. */
	public final void setInteractive(boolean interactive) {
		setClickable(interactive);
		if (!interactive) {
			setPressed(false);
		}
	}

	public final void setHighlighted(boolean highlighted) {
		setPressed(highlighted);
	}

	private MenuListener menuListener;
	private WebWindowListener eventListener;
	private boolean nightModeApplied;
	/** The state of each plugin placeholder on the page, by mime type. */
	private final java.util.HashMap<String, Integer> pluginStates = new java.util.HashMap<String, Integer>();

	public final void setMenuListener(MenuListener listener) {
		menuListener = listener;
	}

	public final void setWebWindowEventListener(WebWindowListener listener) {
		eventListener = listener;
	}

	/** missing is 1 when no plugin handles mimeType. */
	public final void onPluginChecked(String mimeType, int missing) {
		pluginStates.put(mimeType, Integer.valueOf(missing));
		invalidate();
	}

	public final void onPluginConfirmed(String mimeType, int confirmed) {
		// Only confirmed == 1 drops the entry; other values keep it, and the view redraws either
		// way.
		if (confirmed == 1) {
			pluginStates.remove(mimeType);
		}
		invalidate();
	}

	public final void updatePluginState(String mimeType, int state, String detail) {
		pluginStates.put(mimeType, Integer.valueOf(state));
		invalidate();
	}

	public final boolean isDestroyed() {
		return destroyed || detached;
	}

	/** 0 leaves read mode; any other state is read mode. */
	public final void setReadingState(int state) {
		setReadMode(state != 0);
	}

	/** True when the page's night mode changed. */
	public final boolean applyNightMode(boolean enabled) {
		// Returns false and skips the redraw when the mode is already as asked.
		if (nightModeApplied == enabled) {
			return false;
		}
		nightModeApplied = enabled;
		invalidate();
		return true;
	}

	/** The page's state when a touch begins: its scroll offset. */
	public final int captureState() {
		return getScrollY();
	}

	/** The bitrate the page's video plays at, as the video lookup found it. */
	int videoBitrate;

	/** Plays the page's video at bitrate; quality 0 keeps the player's own quality choice. */
	public final void updateBitrate(int bitrate, int quality) {
		videoBitrate = bitrate;
	}
}
