/*
 * Wraps one web window built for a home page card and configures it at construction from a
 * HomeCardProvider. The provider supplies the window's listeners and, in the international build,
 * a LayoutGate. The other methods forward to that window and fall back to -1, null or false when
 * the factory returned none.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.view.View;

import com.MelvaLor.model.SettingModel;
import com.uc.AppFlags;
import com.uc.browser.webwindow.LayoutGate;
import com.uc.browser.webwindow.RefreshWebView;
import com.uc.browser.webwindow.WebClientListener;
import com.uc.browser.webwindow.WebWindowCallback;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.browser.webwindow.WebWindowFactory;
import com.uc.widget.listview.AbsListView;

final class HomeCardHolder {
	private static int nextId = 0;
	private Context context;
	private HomeCardProvider provider;
	WebWindowController webWindow;
	
	public HomeCardHolder(Context context, HomeCardProvider provider) {
		this.context = context;
		this.provider = provider;
		webWindow = new WebWindowFactory(this.context).createView();
		if (webWindow != null) {
			// nextId is static, so ids count up across all holders: the first card gets 1, the
			// second 2.
			int cardId = nextId + 1;
			nextId = cardId;
			WebClientListener windowParams = this.provider.getWindowParams();
			WebWindowCallback cardParams = this.provider.getCardParams(cardId);
			webWindow.setBackgroundColor(cardId);
			webWindow.setLoadImages(true);
			webWindow.setWideViewport(true);
			webWindow.onTouchStart();
			webWindow.onTouchEnd();
			webWindow.setTouchListener(cardParams);
			webWindow.setTabListener(windowParams);
			// The global flag lets onMenuClosed run only for the first holder created in the
			// process.
			if (!AppFlags.webWindowInitialized) {
				webWindow.onMenuClosed();
				AppFlags.webWindowInitialized = true;
			}
			boolean internationalVersion = SettingModel.isInternationalVersion();
			if (internationalVersion) {
				// International cards get minimum font size 1 and list layout params; the others
				// get 2.
				webWindow.setMinFontSize(1);
				webWindow.setLayoutParams(new AbsListView.LayoutParams(-2));
			}
			else {
				webWindow.setMinFontSize(2);
			}
			View view = webWindow.getWebView();
			if (view != null) {
				view.setOnLongClickListener(this.provider.getLongClickListener());
				// Only a RefreshWebView in the international build takes the provider's
				// LayoutGate.
				if (internationalVersion && view instanceof RefreshWebView) {
					LayoutGate layoutGate = this.provider.getTouchHandler();
					((RefreshWebView) view).layoutGate = layoutGate;
				}
			}
		}
	}
	
	public final void setIndex(int pos) {
		if (webWindow != null) {
			webWindow.scrollToY(pos);
		}
	}
	
	public final int getIndex() {
		return webWindow != null ? webWindow.getProgress() : -1;
	}
	
	public final View getView() {
		return webWindow != null ? webWindow.getWebView() : null;
	}
	
	/**
	 * True only when the web view is a RefreshWebView with an active selection.
	 */
	public final boolean isPressed() {
		return webWindow != null && webWindow.getWebView() instanceof RefreshWebView ? ((RefreshWebView) webWindow.getWebView()).hasActiveSelection()
				: false;
	}
	
	public final void setInteractive(boolean flag) {
		if (webWindow != null) {
			webWindow.setLoadImages(flag);
		}
	}
}
