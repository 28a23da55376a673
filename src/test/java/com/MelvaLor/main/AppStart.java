package com.MelvaLor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import com.MelvaLor.cmcc.R;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.license.PrivacyWindow;
import com.uc.framework.BaseHandler;
import com.uc.widget.mainmenu.MainMenuWindow;
import com.uc.widget.mainmenu.MenuItemView;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's own start for the job tests (classes named *JobTest, each run in a JVM of its own,
 * since a start leaves the program's static state behind): the launcher activity, the activity it
 * starts, the licence agreement and a tap on its agree button, then the clock runs while the window
 * becomes ready and the delayed start runs.
 */
public final class AppStart {
	private AppStart() {
	}

	/** Starts the program as Android would, taps agree on the licence, and returns the activity. */
	public static InnerUCMobile startAndAgree() throws Exception {
		return startAndAgree(null);
	}

	/** As startAndAgree(), started by a VIEW intent for url when url is not null. */
	public static InnerUCMobile startAndAgree(String url) throws Exception {
		InnerUCMobile activity = startToLicence(url);
		View licence = (View) BaseHandler.mWindowMgr.getCurrentWindow();
		tap(licence.findViewById(R.id.uCButton1));
		run(12000);
		return activity;
	}

	/**
	 * Starts the program as Android would (by a VIEW intent for url when url is not null) and runs
	 * the clock until its licence agreement shows; returns the activity.
	 */
	public static InnerUCMobile startToLicence(String url) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Launcher.installNativeLibraries(app);
		Launcher.bindManifestServices(app);
		Launcher.answerWifiScans(app);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (url != null)
			launch = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).setComponent(launch.getComponent());
		Robolectric.buildActivity(UCMobile.class, launch).setup();
		Intent inner = shadowOf(app).getNextStartedActivity();
		InnerUCMobile activity = Robolectric.buildActivity(InnerUCMobile.class, inner).setup().get();
		for (int step = 0; step < 3000 && !(BaseHandler.mWindowMgr.getCurrentWindow() instanceof PrivacyWindow); step++) {
			run(100);
		}
		return activity;
	}

	/**
	 * Moves the main looper's clock on by the given time, in steps of 100 ms, giving the program's
	 * background loopers a moment between steps.
	 */
	public static void run(long millis) throws InterruptedException {
		for (long done = 0; done < millis; done += 100) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/**
	 * Unless the main menu shows already, the menu key opens it (where a panel shows, such as a
	 * guide bubble, the first press closes it and a second opens the menu); a finger taps the tab of
	 * each menu page in turn and the item on the page that shows it.
	 */
	public static void tapMenuItem(Activity activity, int id) throws InterruptedException {
		for (int press = 0; press < 2 && !BaseHandler.mPanelManager.isPanelShowing(0); press++) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
			run(500);
		}
		MainMenuWindow menu = (MainMenuWindow) BaseHandler.mPanelManager.getPanel(0);
		for (int page = 0; page < menu.getPageManager().pages.size(); page++) {
			tap(menu.getTabWidget().tabBar.getChildAt(page));
			GridView grid = (GridView) menu.getPageManager().getGridView(page);
			for (int i = 0; i < grid.getChildCount(); i++) {
				if (((MenuItemView) grid.getChildAt(i)).itemId == id) {
					tap(grid.getChildAt(i));
					run(500);
					return;
				}
			}
		}
		throw new AssertionError("no menu item " + id);
	}

	/** A tap takes the new-install guide away, where it shows over the main window. */
	public static void closeGuide() throws InterruptedException {
		View guide = (View) BaseHandler.mWindowMgr.getCurrentWindow();
		if (!(guide instanceof com.uc.browser.webwindow.WebWindow)) {
			long now = android.os.SystemClock.uptimeMillis();
			guide.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
			guide.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
			run(500);
		}
	}

	/**
	 * A finger taps the middle of a view that is shown, through its window's root as a user's tap
	 * goes (whatever lies on top of it there takes the tap), then the clock runs on.
	 */
	public static void tap(View view) throws InterruptedException {
		press(view, 0);
		run(500);
	}

	/** As tap(), but the finger is held still past the long-press time before it lifts. */
	public static void hold(View view) throws InterruptedException {
		press(view, 1000);
		run(300);
	}

	private static void press(View view, long heldMillis) throws InterruptedException {
		if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0)
			throw new AssertionError("not shown: " + view);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long now = android.os.SystemClock.uptimeMillis();
		View root = view.getRootView();
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		run(heldMillis);
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50 + heldMillis, android.view.MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The first view of the type in the tree, depth first. */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
