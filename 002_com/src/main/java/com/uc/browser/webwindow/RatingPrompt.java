/*
 * Drives a one-time rating prompt. startTiming asks the host to post a timed event after
 * promptInterval and records the launch time. showRatingIfEligible shows RatingDialog only when
 * the host is in the foreground and the active window is the current window of type 0 or 1;
 * otherwise it parks itself in host.mPendingCallbacks. The StateListener callbacks repeat that
 * check. Dialog clicks log stats, set a settings flag, and then open the market page or the advise
 * menu.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.util.system.SystemUtil;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

import java.util.ArrayList;
import java.util.List;

public final class RatingPrompt implements StateListener, ClickInterceptor,
		DialogEventListener {
	/**
	 * Wall-clock time when timing started; stays 0 until startTiming runs.
	 */
	long launchTime = 0;
	/**
	 * Delay in milliseconds, 180000 = three minutes by default.
	 */
	long promptInterval = 180000;
	boolean scheduled = false;
	boolean prompted = false;
	WebWindowController2 host = null;

	private Context context = null;
	/**
	 * Limits the dialog to one showing per instance, even if the eligibility check passes again.
	 */
	private boolean dialogShown = false;

	public RatingPrompt(WebWindowController2 webBrowser, Context context) {
		this.host = webBrowser;
		this.context = context;
	}

	/**
	 * Acts only on the first call; later calls neither repost the event nor reset launchTime.
	 */
	public final void startTiming() {
		if (!this.scheduled) {
			this.promptInterval = (this.promptInterval >= 0) ? this.promptInterval
					: 0;
			if (this.host != null) {
				this.host.postTimedEvent(this.promptInterval);
			}
			this.launchTime = System.currentTimeMillis();
			this.scheduled = true;
		}
	}

	public final void showRatingIfEligible() {
		boolean readyForRating = false;
		if (this.host != null) {
			if (this.host.isForeground) {
				WebWindow window = WebWindowController2.getActiveWindow();
				if (window != null) {
					int windowType = window.getWindowType();
					boolean isCurrentWindow = window == WebWindowController2.mWindowMgr
							.getCurrentWindow();
					// Example: a current window of type 2, or a foreground host whose active
					// window is not the current one, is not eligible.
					if (isCurrentWindow
							&& ((windowType == 0) || (windowType == 1))) {
						readyForRating = true;
					}
				}
			}
			if (readyForRating) {
				// Once shown, the prompt no longer needs to stay in the pending list.
				if (this.host.mPendingCallbacks != null) {
					if (this.host.mPendingCallbacks.contains(this)) {
						this.host.mPendingCallbacks.remove(this);
					}
				}
				// The stat is logged only when the dialog is actually created, not on repeat
				// eligibility checks.
				if (!this.dialogShown) {
					RatingDialog dialog = new RatingDialog(this.context);
					dialog.setClickInterceptor((ClickInterceptor) this);
					dialog.setEventListener((DialogEventListener) this);
					dialog.showDialog();

					this.dialogShown = true;
					StatsModel.addCustomStats("rate01");
				}
			} else {
				// Creates the list on first use and never adds this instance twice.
				if (this.host.mPendingCallbacks == null) {
					this.host.mPendingCallbacks = new ArrayList();
				}
				if (!this.host.mPendingCallbacks.contains(this)) {
					this.host.mPendingCallbacks.add(this);
				}
			}
		}
	}

	@Override
	public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
		// Every recognised button sets the same flag to 1. A click with any other id changes
		// nothing.
		if (DialogBuilder2.negativeButtonId == buttonId) {
			StatsModel.addCustomStats("rate03");
			SettingFlags.setLongValue("745ae68a75ea05eccf1839e3ab52a758", 1L);
			if (this.host != null) {
				this.host.showAdviseMenu();
			}
		} else {
			if (DialogBuilder2.positiveButtonId == buttonId) {
				StatsModel.addCustomStats("rate02");
				SettingFlags.setLongValue("745ae68a75ea05eccf1839e3ab52a758", 1L);
				if (this.context != null) {
					Intent intent = null;
					if (SystemUtil.isPackageInstalled("com.android.vending")) {
						intent = buildMarketIntent(this.context);
						intent.setPackage("com.android.vending");
					} else if (isMarketAvailable(this.context)) {
						intent = buildMarketIntent(this.context);
						intent.setPackage(findMarketActivity(
								this.context, intent).packageName);
					}

					if (intent != null) {
						// A failed launch is ignored, and the click still returns false.
						try {
							this.context.startActivity(intent);
						} catch (Exception e) {
						}
					}
				}
			} else {
				if (DialogBuilder2.checkBoxId == buttonId) {
					StatsModel.addCustomStats("rate04");
					SettingFlags.setLongValue("745ae68a75ea05eccf1839e3ab52a758", 1L);
				}
			}
		}
		return false;
	}

	@Override
	public final void onDialogEvent(DialogBuilder2 dialog, int buttonId) {
		// On this event id the prompt drops host and context. Later eligibility checks and
		// positive clicks then do nothing.
		if (buttonId == 9507094) {
			this.host = null;
			this.context = null;
		}
	}

	@Override
	public final void setType(byte type) {
		switch (type) {
		case 1:
		case 2:
		case 7:
			showRatingIfEligible();
		}
	}

	@Override
	public final void setEnabled(boolean enabled) {
		if (enabled) {
			showRatingIfEligible();
		}
	}

	@Override
	public final void reset() {
		showRatingIfEligible();
	}

	/**
	 * True only when the setting parses to 355. A missing or non-numeric value is caught and gives
	 * false.
	 */
	public static boolean isSpecialBrand() {
		boolean special = false;
		String brandId = SettingModel.getValueByKey("UBISiBrandId");
		try {
			int result = Integer.valueOf(brandId).intValue();
			if (result == 355) {
				special = true;
			}
		} catch (Exception e) {
		}
		return special;
	}

	/** The brand's builds update through its market, so the browser's own auto-update is hidden. */
	public static boolean shouldHideAutoUpdate() {
		return isSpecialBrand();
	}

	private static Intent buildMarketIntent(Context context) {
		String packageName = context.getPackageName();
		return new Intent("android.intent.action.VIEW", Uri
				.parse("market://details?id=" + packageName));
	}

	public static boolean isMarketAvailable(Context context) {
		Intent marketIntent = buildMarketIntent(context);
		if (findMarketActivity(context, marketIntent) != null) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the activity of the first resolved entry, or null when nothing handles the intent.
	 */
	private static ActivityInfo findMarketActivity(Context context,
			Intent marketIntent) {
		PackageManager pm = context.getPackageManager();
		// The flag value is passed unchanged to queryIntentActivities.
		List activities = pm.queryIntentActivities(marketIntent, 65536);
		if (activities.size() > 0) {
			ResolveInfo ri = (ResolveInfo) activities.get(0);
			if (ri != null) {
				return ri.activityInfo;
			}
		}
		return null;
	}
}
