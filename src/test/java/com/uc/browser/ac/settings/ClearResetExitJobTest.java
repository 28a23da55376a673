package com.uc.browser.ac.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.webkit.CookieManager;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.ac.settings2.AbstractSettingsWindow;
import com.uc.browser.ac.settings2.ClearRecordDialog;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.BaseHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.DialogBuilder2;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the start: the new install's home-screen shortcut goes out, the settings' screen-orientation
 * choice applies at once, their clear data (cookies and form data) empties the engine's cookie
 * store, with a second browser installed the default-browser confirm opens the system chooser,
 * reset to defaults gives the default settings back (the orientation follows the sensor again),
 * and back at home with nothing to go back to leads to the exit (the leave dialog of a first run, whose confirm exits; its "no more
 * tips" box is kept for later runs).
 */
@RunWith(RobolectricTestRunner.class)
public class ClearResetExitJobTest {
	@Test
	public void clearResetAndBackAtHomeExit() throws Exception {
		InnerUCMobile activity = AppStart.startAndAgree();
		// Ten seconds after ready a new install puts its shortcut, with the application's icon, on the home screen.
		boolean shortcut = false;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			shortcut |= "com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction());
		}
		assertTrue(shortcut);
		CookieManager.getInstance().setCookie("http://localhost/page", "sid=1");
		// A second browser is installed.
		ComponentName other = new ComponentName("org.example.browser", "org.example.browser.Main");
		IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
		links.addCategory(Intent.CATEGORY_BROWSABLE);
		links.addCategory(Intent.CATEGORY_DEFAULT);
		links.addDataScheme("http");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(other);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(other, links);
		// What menu item 10011 (settings) sends.
		MessageDispatcher.sendMessage(1050, 0L);
		AppStart.run(500);
		AbstractSettingsWindow settings = (AbstractSettingsWindow) BaseHandler.mWindowMgr.getCurrentWindow();

		// The screen-orientation choice applies at once. Its options have no texts without the
		// language pack, so the combo menu shows none: the choice (landscape) comes as its tap reports it.
		settings.findItemByName("KEY_ROTATESCREEN").performClick();
		AppStart.run(300);
		settings.onIndexChanged(1);
		AppStart.run(300);
		assertEquals(0, activity.getRequestedOrientation());

		settings.findItemByName("CLEAR_DATA").performClick();
		AppStart.run(300);
		Dialog clear = ShadowDialog.getLatestDialog();
		clear.findViewById(ClearRecordDialog.BASE_ID + 4).performClick(); // cookies
		clear.findViewById(ClearRecordDialog.BASE_ID + 6).performClick(); // form data
		clear.findViewById(DialogBuilder2.positiveButtonId).performClick();
		AppStart.run(500);
		assertEquals("1", SettingModel.getValueByKey("IsClearCookie"));
		assertNull(CookieManager.getInstance().getCookie("http://localhost/page"));

		// With the second browser the default-browser switch is off; turned on, it asks, and its
		// confirm opens the system chooser. The list is scrolled to the switch first.
		View defaultBrowser = settings.findItemByName("KEY_DEFAULTBROWSER");
		int[] at = new int[2];
		defaultBrowser.getLocationInWindow(at);
		AppStart.find(settings, ScrollView.class).scrollBy(0, at[1] - 200);
		AppStart.run(100);
		AppStart.tap(defaultBrowser);
		AppStart.tap(ShadowDialog.getLatestDialog().findViewById(DialogBuilder2.positiveButtonId));
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.android.internal.app.ResolverActivity", chooser.getComponent().getClassName());

		SettingModel.setValueByKey("LayoutStyle", "2");
		settings.findItemByName("RESET_SETTING").performClick();
		AppStart.run(300);
		Dialog reset = ShadowDialog.getLatestDialog();
		reset.findViewById(DialogBuilder2.positiveButtonId).performClick();
		AppStart.run(500);
		assertEquals("1", SettingModel.getValueByKey("LayoutStyle"));
		assertTrue(SettingModel.isZoomModel());
		assertEquals(-1, activity.getRequestedOrientation());

		back(activity); // closes the settings
		AppStart.closeGuide();
		assertTrue(BaseHandler.mWindowMgr.getCurrentWindow() instanceof WebWindow);
		back(activity);
		Dialog leave = ShadowDialog.getLatestDialog();
		assertTrue(leave != reset && leave.isShowing());
		// Its "no more tips" box: from now on back at home gives the exit hint instead.
		ArrayList<View> boxes = new ArrayList<View>();
		checkBoxes(leave.getWindow().getDecorView(), boxes);
		assertEquals(2, boxes.size()); // clear the footmarks on leaving; no more tips
		boxes.get(0).performClick();
		boxes.get(1).performClick();
		leave.findViewById(DialogBuilder2.positiveButtonId).performClick();
		AppStart.run(3000);
		assertTrue(activity.isFinishing());
		assertTrue(SettingFlags.getFlag(SettingFlags.FLAG_EXIT_DIALOG_NO_TIPS));
	}

	private static void checkBoxes(View view, ArrayList<View> found) {
		if (view instanceof CheckBox) {
			found.add(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				checkBoxes(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}

	private static void back(InnerUCMobile activity) throws InterruptedException {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppStart.run(500);
	}
}
