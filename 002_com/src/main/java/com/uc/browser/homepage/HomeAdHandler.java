/*
 * Message handler that owns the sliding ad view of the home page. handleMessageSync creates the
 * view lazily on message 1351 and fills it from SlAd. After that, asynchronous messages start,
 * pause, resume or stop the slide, and notifications update its interval, reset it on a theme
 * change or switch ads off. Listeners are registered only in the international build, and onNotify
 * likewise acts only there.
 */
package com.uc.browser.homepage;

import android.os.Message;

import com.MelvaLor.model.SettingModel;
import com.uc.framework.BaseHandler;
import com.uc.framework.LoadRequest;
import com.uc.framework.Message2;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NotificationCenter;

import java.util.ArrayList;

public final class HomeAdHandler extends BaseHandler implements AdUiCallback {
	private AdSlideController adView;
	/**
	 * Set from NOTIFY_TYPE_3 and combined with the dispatcher's answer in isAdAllowed.
	 */
	private boolean adEnabled = true;
	
	public HomeAdHandler() {
		if (SettingModel.isInternationalVersion()) {
			NotificationCenter.getInstance();
			NotificationCenter.addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
			NotificationCenter.getInstance();
			NotificationCenter.addListener(this, NotificationCenter.NOTIFY_TYPE_3);
		}
	}
	
	/**
	 * Sends message 1141 through the dispatcher, carrying a LoadRequest with the URL and open type
	 * 5.
	 */
	public final void openUrl(String url) {
		LoadRequest params = new LoadRequest();
		params.url = url;
		params.openType = 5;
		Message msg = new Message();
		msg.obj = params;
		msg.what = 1141;
		mDispatcher.sendMessage(msg);
	}
	
	public final Object handleMessageSync(Message msg) {
		// Stays null for every message except 1351, so only that message returns the view.
		AdSlideController adView = null;
		if (msg.what == 1351) {
			// The view is created once and then reused; later 1351 messages return it without
			// reloading the ads.
			if (this.adView == null) {
				this.adView = new AdSlideController(mContext, this);
				SlAd slAd = SlAd.getInstance();
				if (slAd != null) {
					AdSlideController adController = this.adView;
					ArrayList items = (ArrayList) slAd.getAdItem();
					// Marks the ads loaded, resets the view, then installs the item list with a
					// fresh iterator over it; without SlAd the background is removed instead.
					if (items != null) {
						adController.adsLoaded = true;
						adController.reset();
						adController.adItems = items;
						adController.adIterator = adController.adItems.iterator();
					}
				} else {
					this.adView.setBackgroundDrawable(null);
				}
			}
			adView = this.adView;
		} else if (msg.what == 1353 && this.adView != null) {
			// An ad time from 0 to 999 is multiplied by 1000, so 5 becomes 5000. Any other value, such as -1
			// or 1000, becomes 10000.
			this.adView.setSlideInterval(SlAd.getInstance().getSlAdTime() >= 0L && SlAd.getInstance().getSlAdTime() <= 999L ? SlAd.getInstance().getSlAdTime() * 1000L : 10000L);
		}
		return adView;
	}
	
	public final void handleMessage(Message msg) {
		if (msg.what == 1354) {
			if (this.adView != null) {
				if (this.adView.adItems != null) {
					this.adView.startSlide();
				}
			}
		} else if (msg.what == 1357) {
			Object obj = msg.obj;
			if (obj != null) {
				boolean fixed = ((Boolean) obj).booleanValue();
				if (this.adView != null) {
					AdSlideController adController = this.adView;
					// True pauses the slide. False resumes only if the slide is paused, showing
					// the next ad at once and rescheduling slideTask, so a repeated false does
					// nothing.
					if (fixed) {
						adController.paused = true;
					} else if (adController.paused) {
						adController.paused = false;
						adController.showNext();
						adController.handler.postDelayed(adController.slideTask, adController.slideInterval);
					}
				}
			}
		} else if (msg.what == 1355) {
			if (this.adView != null) {
				this.adView.stopSlide();
			}
		}
	}
	
	public final void onNotify(int what, int arg1, Object arg2) {
		if (SettingModel.isInternationalVersion()) {
			if (what == 20) {
				// Type 20 with arg1 1 posts message 1350 with no delay; arg1 2 recomputes the
				// interval by the same rule as message 1353.
				switch (arg1) {
				case 1:
					MessageDispatcher dispatcher = mDispatcher;
					MessageDispatcher.sendMessageDelayed(1350, 0L);
					break;
				case 2:
					String.format("UPDATE_AD_TIME-SlAdTime: %d", new Object[] {
							Long.valueOf(SlAd.getInstance().getSlAdTime()) });
					if (this.adView != null) {
						this.adView.setSlideInterval(SlAd.getInstance().getSlAdTime() >= 0L && SlAd.getInstance().getSlAdTime() <= 999L ? SlAd.getInstance().getSlAdTime() * 1000L : 10000L);
					}
					break;
				}
			}
		}
	}
	
	public final void notify(Message2 msg) {
		if (msg.id == NotificationCenter.NOTIFY_THEME_CHANGED) {
			if (this.adView != null) {
				this.adView.reset();
			}
		} else if (msg.id == NotificationCenter.NOTIFY_TYPE_3) {
			this.adEnabled = (Boolean) msg.obj;
		}
	}
	
	/**
	 * Both the synchronous reply to message 1356 and adEnabled must be true; the reply is
	 * requested even when adEnabled is false.
	 */
	public final boolean isAdAllowed() {
		return ((Boolean) mDispatcher.sendMessageSync(1356)).booleanValue() && adEnabled;
	}
}
