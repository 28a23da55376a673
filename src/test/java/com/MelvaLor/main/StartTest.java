package com.MelvaLor.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.license.PrivacyWindow;
import com.uc.browser.splash.SplashFrame;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.BaseHandler;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The program's own start, as the start command runs it: the splash shows over the pages while
 * the main window is built; on a first run the start ends at the licence,
 * which stays up when the screen turns, and BACK there exits. A start begins in a new process, so it gets a sandbox of
 * its own: Robolectric shares one among test classes with the same instrumentation, and drops a
 * package that a listed prefix already covers ("com.MelvaLor.main"), while "com.MelvaLor" instruments
 * the same classes under another list. No static state of earlier classes (a window manager with a
 * page, a loaded splash) reaches this start, and none of it reaches later classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.MelvaLor")
public class StartTest {
	@Test
	public void firstStartShowsTheLicenceOverTheMainWindow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Launcher.installNativeLibraries(app);
		Launcher.bindManifestServices(app);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(UCMobile.class, launch).setup();
		Intent inner = shadowOf(app).getNextStartedActivity();
		assertTrue(inner.getComponent().getClassName().equals(InnerUCMobile.class.getName()));
		ActivityController<InnerUCMobile> start = Robolectric.buildActivity(InnerUCMobile.class, inner);
		// Each startup state posts the next one to the main looper: a look at the screen that posts
		// itself again runs between them, until it sees the splash before the licence.
		boolean[] splashShown = new boolean[1];
		Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			int looks;

			@Override
			public void run() {
				Window window = start.get().getWindow();
				splashShown[0] = window != null && showsSplash(window.getDecorView())
						&& !(BaseHandler.mWindowMgr.getCurrentWindow() instanceof PrivacyWindow);
				if (!splashShown[0] && ++looks < 2000)
					main.post(this);
			}
		});
		InnerUCMobile activity = start.setup().get();
		// The startup states hand file work to a background looper: the main looper's clock moves
		// on in small steps until the licence is up.
		for (int step = 0; step < 500 && !(BaseHandler.mWindowMgr.getCurrentWindow() instanceof PrivacyWindow); step++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(splashShown[0]);
		assertTrue(BaseHandler.mWindowMgr.getRootWindow() instanceof WebWindow);
		assertTrue(BaseHandler.mWindowMgr.getCurrentWindow() instanceof PrivacyWindow);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(showsSplash(activity.getWindow().getDecorView()));

		Configuration turned = new Configuration(activity.getResources().getConfiguration());
		turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
				? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
		activity.onConfigurationChanged(turned);
		assertTrue(BaseHandler.mWindowMgr.getCurrentWindow() instanceof PrivacyWindow);

		// BACK on the licence asks the browser to exit (1249), and it does.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(activity.isFinishing());
	}

	private static boolean showsSplash(View view) {
		if (view instanceof SplashFrame)
			return view.isShown();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (showsSplash(((ViewGroup) view).getChildAt(i)))
					return true;
		return false;
	}
}
