package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.MelvaLor.device.DeviceListener;
import com.uc.util.ui.ViewUtils;

/**
 * The activity's device state: orientation, status bar and full screen, keeping the screen on,
 * and the soft keyboard.
 */
public class DeviceManager {
	/** Whether the system UI visibility flags are there (Android 4.0 and later). */
	public static final boolean supportsSystemUiFlags = Build.VERSION.SDK_INT >= 14;
	public static final boolean isSystemUiSupported = supportsSystemUiFlags;

	private static DeviceListener listener;

	public final Activity activity;
	private boolean keepScreenOn;
	private boolean fullScreen;

	public DeviceManager(Activity activity) {
		this.activity = activity;
	}

	public static void setListener(DeviceListener deviceListener) {
		listener = deviceListener;
	}

	public static boolean hasWindowFlag(Window window, int flag) {
		return window != null && (window.getAttributes().flags & flag) != 0;
	}

	/** Whether the activity shows a navigation bar: the device has one and it is not hidden. */
	public static boolean isNavigationBarShown() {
		DeviceManager manager = BaseHandler.mDeviceMgr;
		if (manager == null || ViewConfiguration.get(manager.activity).hasPermanentMenuKey())
			return false;
		View decor = manager.activity.getWindow().getDecorView();
		return (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
	}

	/** The activity's orientation, in the setting's (and Android's) values: -1 unspecified, 0 landscape, 1 portrait... */
	public void setScreenOrientation(int mode) {
		activity.setRequestedOrientation(mode);
	}

	public void setScreenSensorMode(int mode) {
		setScreenOrientation(mode);
	}

	/** The layout of the screen: 1 portrait, 2 landscape. */
	public int getDisplayMode() {
		return ViewUtils.getDisplayMode();
	}

	public void showStatusBar() {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void hideStatusBar() {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public boolean isStatusBarVisible() {
		return !hasWindowFlag(activity.getWindow(), WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void enterFullScreen() {
		fullScreen = true;
		hideStatusBar();
	}

	public void exitFullScreen() {
		fullScreen = false;
		showStatusBar();
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public boolean isKeepScreenOn() {
		return keepScreenOn;
	}

	public void applyKeepScreenOn() {
		keepScreenOn = true;
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void releaseKeepScreenOn() {
		keepScreenOn = false;
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/** Sets the window flags again from the recorded state, as after a resume. */
	public void refreshDeviceState() {
		if (fullScreen)
			hideStatusBar();
		else
			showStatusBar();
		if (keepScreenOn)
			applyKeepScreenOn();
		else
			releaseKeepScreenOn();
	}

	public void updateState() {
		refreshDeviceState();
	}

	public void onActivityResume(boolean restore) {
		if (restore)
			refreshDeviceState();
	}

	public void onActivityPause() {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void release() {
		releaseKeepScreenOn();
	}

	public void hideSoftInput() {
		View focus = activity.getCurrentFocus();
		hideInputMethod(focus != null ? focus : activity.getWindow().getDecorView());
	}

	public void hideInputMethod() {
		hideSoftInput();
	}

	public void hideInputMethod(View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null)
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
