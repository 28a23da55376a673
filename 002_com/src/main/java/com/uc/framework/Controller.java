package com.uc.framework;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.uc.util.ui.ViewUtils;

/**
 * The window manager: pages, each with its own stack of windows, over which panels and overlays
 * show. WindowLayer is the one that runs; the second names below are the ones callers use.
 */
public abstract class Controller {
	/** The most pages (browser windows) that may be open at once. */
	public static final int MAX_PAGES = 15;

	protected Context context;
	PanelContainer overlayLayer;
	private boolean popupShown;

	public Controller(Context context) {
		this.context = context;
	}

	/** Called once by the subclass before it shows its content. */
	protected void initialize() {
	}

	public abstract void pushWindow(BaseWindow window, boolean animated);

	public abstract void popWindow(boolean animated);

	public abstract void popAllWindows(boolean animated);

	public abstract BaseWindow getCurrentWindow();

	public abstract BaseWindow getRootWindow();

	public abstract int indexOfWindow(BaseWindow window);

	public abstract int getPageCount();

	public abstract int getCurrentPageIndex();

	public abstract boolean addPage(BaseWindow window);

	public abstract boolean insertPage(BaseWindow window, int index);

	public abstract void switchToPage(int index);

	public abstract boolean removePage(int index);

	public abstract BaseWindow getRootWindowAt(int index);

	public abstract void setPlaceHolderView(View view);

	public abstract boolean handleTouchEvent(MotionEvent event);

	public abstract void hidePlaceHolderView();

	public abstract void showPlaceHolderView();

	public abstract void addOverlayView(View view);

	public abstract void removeOverlayView(View view);

	public abstract void requestContentLayout();

	public abstract void onWindowAdded(BaseWindow window);

	public abstract void showPages();

	public abstract void hidePages();

	public abstract void onFullScreenChanged(boolean fullScreen);

	public abstract boolean isFullScreen();

	public PanelContainer getPanelContainer() {
		return overlayLayer;
	}

	public PanelContainer getLayerContainer() {
		return overlayLayer;
	}

	/** Makes room for a panel: the panel layer shows above the windows. */
	public void prepareForPanel() {
	}

	public boolean isPopupShown() {
		return popupShown;
	}

	public void setPopupShown(boolean shown) {
		popupShown = shown;
	}

	public BaseWindow getTopWindow() {
		return getCurrentWindow();
	}

	public BaseWindow getActiveWindow() {
		return getCurrentWindow();
	}

	public BaseWindow getCurrentRootWindow() {
		return getRootWindow();
	}

	public int getWindowCount() {
		return getPageCount();
	}

	public int getCurrentIndex() {
		return getCurrentPageIndex();
	}

	public int getCurrentWindowIndex() {
		return getCurrentPageIndex();
	}

	public BaseWindow getWindowAt(int index) {
		return getRootWindowAt(index);
	}

	public BaseWindow getWindow(int index) {
		return getRootWindowAt(index);
	}

	public int indexOf(BaseWindow window) {
		return indexOfWindow(window);
	}

	public void popToRootWindow(boolean animated) {
		popAllWindows(animated);
	}

	public boolean addWindow(BaseWindow window) {
		return addPage(window);
	}

	public boolean insertWindowAt(BaseWindow window, int index) {
		return insertPage(window, index);
	}

	public void switchTo(int index) {
		switchToPage(index);
	}

	public boolean removeWindow(int index) {
		return removePage(index);
	}

	/**
	 * Takes a pushed window off the current page: popped when on top, else dropped from below; one
	 * shown over the pages (see pushWindow) leaves the overlay.
	 */
	public void removeWindow(View window) {
		if (window == null)
			return;
		removeOverlayView(window);
		if (window == getCurrentWindow()) {
			popWindow(false);
			return;
		}
		removeCoveredWindow(window);
	}

	/** Drops a window that lies under the top of the current page; the root window stays. */
	protected abstract void removeCoveredWindow(View window);

	public boolean closeWindowAt(int index) {
		return removePage(index);
	}

	public void addOverlay(View view) {
		addOverlayView(view);
	}

	public void showTopWindow(boolean animated) {
		showPages();
	}

	/** Closes the layer over the current window: the panels showing there (menus, boards). */
	public void hideTopWindow(boolean animated) {
		overlayLayer.dismissOpenPanels();
	}

	/**
	 * Pushes a window, animated; a view that is no BaseWindow is not pushed. Before the first page
	 * (the splash at start) it shows over the pages, so the main window is built beneath it.
	 */
	public void pushWindow(View window) {
		if (getRootWindow() == null)
			addOverlayView(window);
		else if (window instanceof BaseWindow)
			pushWindow((BaseWindow) window, true);
	}

	public void showWindow(BaseWindow window, boolean animated) {
		pushWindow(window, animated);
	}

	public void resetWindowStack(boolean animated) {
		popAllWindows(animated);
	}

	public void restoreWindowStack(boolean animated) {
		popAllWindows(animated);
	}

	/** The activity was made again; the window manager works in the new one from now on. */
	public void attachContext(Context newContext) {
		context = newContext;
	}

	public void setFullScreen(boolean fullScreen) {
		onFullScreenChanged(fullScreen);
	}

	public boolean isWindowLimitReached() {
		return getPageCount() >= MAX_PAGES;
	}

	public boolean isFull() {
		return isWindowLimitReached();
	}

	/** Whether the page shows its root window, no window pushed over it. */
	public boolean isHomeWindowOnTop() {
		return getCurrentWindow() != null && getCurrentWindow() == getRootWindow();
	}

	/** The panel layer is made ready for an overlay such as a guide. */
	public void prepareOverlay() {
		prepareForPanel();
	}

	/** The activity came to the front: the top window is shown again. */
	public void onActivityResume() {
		BaseWindow window = getCurrentWindow();
		if (window != null)
			window.dispatchWindowState(BaseWindow.STATE_SHOWN);
	}

	/** The activity went to the back: the top window is covered. */
	public void onActivityPause() {
		BaseWindow window = getCurrentWindow();
		if (window != null)
			window.dispatchWindowState(BaseWindow.STATE_COVERED);
	}

	/** The activity ends: every page's windows are removed. */
	public void onActivityDestroy() {
		for (int i = getPageCount() - 1; i >= 0; i--) {
			BaseWindow window = getRootWindowAt(i);
			if (window != null)
				window.dispatchWindowState(BaseWindow.STATE_REMOVED);
		}
	}

	public boolean hasTopWindow() {
		return getCurrentWindow() != null;
	}

	public boolean hasMultipleWindows() {
		return getPageCount() > 1;
	}

	public BaseWindow getPreviousWindow() {
		int index = getCurrentPageIndex();
		return index > 0 ? getRootWindowAt(index - 1) : null;
	}

	/** The screen layout the windows are laid out for (1 portrait, 2 landscape); 0 until applied. */
	private int displayMode;
	private boolean webViewShown;

	/** The layout last applied, else the screen's own. */
	public int getDisplayMode() {
		return displayMode != 0 ? displayMode : ViewUtils.getDisplayMode();
	}

	/** Lays the windows out again for the given screen layout. */
	public void applyDisplayMode(int mode) {
		displayMode = mode;
		requestContentLayout();
	}

	/** A switch between windows by gesture began: the current window takes no touches meanwhile. */
	public void startWindowSwitch() {
		BaseWindow window = getCurrentWindow();
		if (window != null)
			window.setLocked(true);
	}

	/** The switch by gesture ended: the current window takes touches again. */
	public void finishWindowSwitch() {
		BaseWindow window = getCurrentWindow();
		if (window != null)
			window.setLocked(false);
	}

	/** Draws and lays out the current window again. */
	public void refreshCurrentWindow() {
		BaseWindow window = getCurrentWindow();
		if (window != null) {
			window.requestLayout();
			window.invalidate();
		}
	}

	/** Tells the current window, and through it its host, of the state. */
	public void notifyState(int state) {
		BaseWindow window = getCurrentWindow();
		if (window != null)
			window.dispatchWindowState((byte) state);
	}

	/** The current page's web view was seen on screen when the activity stopped. */
	public void onWebViewShown() {
		webViewShown = true;
	}

	/** The current page's web view was not on screen when the activity stopped. */
	public void onWebViewHidden() {
		webViewShown = false;
	}

	public boolean isWebViewShown() {
		return webViewShown;
	}
}
