/*
 * A launcher activity that never stays on screen. Each onCreate finishes right away while the
 * inner activity is exiting. Otherwise it runs one-time setup of flags, startup tracing and the
 * splash manager if the process has not done it yet, then routes the launch intent and finishes.
 * Routing sends an already-running browser straight to barcode scanning or file management, or
 * else starts InnerUCMobile. Static helpers classify the install from shared preferences, and each
 * caches its answer per process in a state field: 0 for unknown, 1 for true and -1 for false.
 */
package com.MelvaLor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;

import com.MelvaLor.model.SettingFlags;
import com.uc.AppFlags;
import com.uc.browser.BrowserApp;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.LaunchIntentHolder;
import com.uc.browser.intent.IntentParser;
import com.uc.browser.splash.SplashManager;
import com.uc.util.system.DexLoader;
import com.uc.util.system.SystemHelper;
import com.uc.util.trace.StartupTrace;
import com.uc.util.ui.PrefsHelper;

public class UCMobile extends Activity {

	private static int newInstallState = 0;
	private static int versionCodeState = 0;
	private static int versionNameState = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// SettingFlags and PrefsHelper are set up before the exiting check, so the counter below
		// can be written even on the first launch.
		if (AppFlags.initialized == false) {
			SettingFlags.init(this);
			PrefsHelper.appContext = getApplicationContext();
		}

		if (InnerUCMobile.exiting) {
			SettingFlags.increase("3d0fa1fa339bffb0cfaecf43618dc57a");

			finish();

		} else {

			// AppFlags.initialized guards the one-time setup, so later launches in the same
			// process skip it.
			if (AppFlags.initialized == false) {
				AppFlags.initialized = true;

				StartupTrace.init();
				StartupTrace.start();

				AppFlags.init();

				SplashManager.init(getApplicationContext(),
						IntentParser.parse(getIntent()));
			}

			StartupTrace.mark();

			BrowserApp browserApp = BrowserApp.getInstance();

			StartupTrace.mark();

			// Only the first launch intent is taken; once the holder is started or ready, later
			// intents are not routed here.
			if (!LaunchIntentHolder.isStarted()
					&& !LaunchIntentHolder.isReady()) {
				Intent launchIntent = getIntent();

				LaunchIntentHolder.setLaunchIntent(launchIntent);

                // Both shortcuts need a running, ready browser and a UCM_OPENURL intent; the
                // openurl extra is compared in its URL-encoded form.
                boolean scanBarcodeRequested = ((launchIntent != null)
                        && (browserApp.activity != null) && browserApp.ready
                        && "UCM_OPENURL".equals(launchIntent.getStringExtra("tp")) && "ext%3Abarcode"
                        .equals(launchIntent.getStringExtra("openurl"))) ? true : false;

                if (scanBarcodeRequested) {
                    SystemHelper.getInstance().startBarcodeScan(BrowserApp.mContext, true, false, true);
                } else {
                    boolean startDownloadRequested = ((launchIntent != null)
                            && (browserApp.activity != null) && browserApp.ready
                            && "UCM_OPENURL".equals(launchIntent.getStringExtra("tp")) && "ext%3Afile_management"
                            .equals(launchIntent.getStringExtra("openurl"))) ? true : false;

                    if (startDownloadRequested) {
                        Message msg = Message.obtain();
                        msg.what = 1113;
                        msg.arg1 = 1;
                        // Posts message 1113 with arg1 set to 1 and no delay to the browser
                        // dispatcher.
                        BrowserApp.mDispatcher.sendMessage(msg, 0L);
                    } else {
						startActivity(new Intent(this, InnerUCMobile.class));
					}
				}
			}

			StartupTrace.mark();

			// finish runs on every path, so this activity never remains in the back stack.
			finish();
		}
	}

	@Override
	public void onBackPressed() {

	}

	/**
	 * Only the first call in a process reads preferences. A fresh install also stores the current
	 * version code, so an isVersionCodeChanged evaluated afterwards sees no change. A null context
	 * gives false without touching the cache.
	 */
	public static boolean isNewInstall(Context c) {
		if (c != null) {
			if (newInstallState == 0) {
				SharedPreferences sp = c.getSharedPreferences("install_info_preference", Context.MODE_PRIVATE);
				boolean newInstall = sp.getBoolean("is_new_install", true);

				if (newInstall) {
					newInstallState = 1;

					Editor editor = sp.edit();
					editor.putBoolean("is_new_install", false);

					try {
						PackageInfo packageInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 16384);

						editor.putInt("version_code", packageInfo.versionCode);
					} catch (NameNotFoundException e) {

					}

					editor.commit();
				} else {
					newInstallState = -1;
				}
			}

			if (newInstallState == 1) {
				return true;
			}
		}

		return false;
	}

	public static boolean isVersionCodeChanged(Context c) {
		if (c != null) {
			if (versionCodeState == 0) {
				SharedPreferences sp = c.getSharedPreferences("install_info_preference", Context.MODE_PRIVATE);

				// A missing key reads as 0, so an install with no stored code counts as changed,
				// unless the current code also fails to load.
				int lastVersionCode = sp.getInt("version_code", 0);

				int currentVersionCode = 0;

				try {
					PackageInfo packageInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 16384);

					currentVersionCode = packageInfo.versionCode;
				} catch (Exception e) {

				}

				// A current code of 0 means the lookup failed, and it is never treated as a
				// change; a new code is saved, so the next process sees no change.
				if (currentVersionCode != lastVersionCode && currentVersionCode != 0) {
					versionCodeState = 1;

					Editor editor = sp.edit();
					editor.putInt("version_code", currentVersionCode);
					editor.commit();
				} else {
					versionCodeState = -1;
				}
			}

			if (versionCodeState == 1) {
				return true;
			}
		}

		return false;
	}

	public static boolean isVersionNameMatched(Context c) {
		if (c != null) {
			if (versionNameState == 0) {
				SharedPreferences sp = c.getSharedPreferences(
						"install_info_preference", Context.MODE_PRIVATE);
				String installVersion = sp.getString("version_name", "0.0.0.0");
				String takenVersion = "9.9.2.467";

				String installKeys[] = installVersion.split("\\.");
				String takenKeys[] = takenVersion.split("\\.");

				versionNameState = 1;

				try {
					int i = 0;

					// only the first three version parts are compared
					while (i < installKeys.length && i < takenKeys.length
							&& i < 3) {
						if (!(Integer.valueOf(installKeys[i]).equals(Integer
								.valueOf(takenKeys[i])))) {
							versionNameState = -1;
							break;
						}

						i++;
					}
				} catch (Exception e) {

				}

				// The current version name is always written back, whatever the result.
				Editor editor = sp.edit();
				editor.putString("version_name", takenVersion);
				editor.commit();
			}

			if (versionNameState == 1) {
				return true;
			}
		}

		return false;
	}

	/**
	 * An install over an older release: the version code changed and so did the version name's
	 * first three parts.
	 */
	public static boolean isUpgradeInstall(Context c) {
		return isVersionCodeChanged(c) && !isVersionNameMatched(c);
	}

	/**
	 * An install over the same release: the version code changed but the version name's first
	 * three parts did not.
	 */
	public static boolean isCoverInstall(Context c) {
		return isVersionCodeChanged(c) && isVersionNameMatched(c);
	}

	/**
	 * True when the system's transition animations are switched off (scale 0).
	 */
	public static boolean isAnimationDisabled(Context c) {
		// A missing setting reads as scale 1, so animations count as enabled.
		return c != null && Settings.Global.getFloat(c.getContentResolver(),
				Settings.Global.TRANSITION_ANIMATION_SCALE, 1f) == 0f;
	}

	public static void markUpgraded() {
		// Forces isVersionCodeChanged to report true for the rest of the process, then calls
		// DexLoader.init.
		versionCodeState = 1;

		DexLoader.init();
	}
}
