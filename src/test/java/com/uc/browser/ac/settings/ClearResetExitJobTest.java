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
		// A page's cookie, as the engine keeps it (the stand-in engine fetches no page).
		CookieManager.getInstance().setCookie("http://localhost/page", "sid=1");
		// A second browser is installed.
		ComponentName other = new ComponentName("org.example.browser", "org.example.browser.Main");
		IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
		links.addCategory(Intent.CATEGORY_BROWSABLE);
		links.addCategory(Intent.CATEGORY_DEFAULT);
		links.addDataScheme("http");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(other);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(other, links);
		// The main menu's layout item (10013) leaves the zoom layout; its settings item (10011).
		AppStart.closeGuide();
		AppStart.tapMenuItem(activity, 10013);
		assertEquals("2", SettingModel.getValueByKey("LayoutStyle"));
		AppStart.tapMenuItem(activity, 10011);
		AbstractSettingsWindow settings = (AbstractSettingsWindow) BaseHandler.mWindowMgr.getCurrentWindow();

		// The screen-orientation choice applies at once. Its options have no texts without the
		// language pack, and its menu shows no row for an empty option: the choice (landscape)
		// comes as a row's tap reports it (the menu goes, then the index).
		tapItem(settings, "KEY_ROTATESCREEN");
		Dialog combo = ShadowDialog.getLatestDialog();
		assertTrue(combo.isShowing());
		combo.dismiss();
		settings.onIndexChanged(1);
		AppStart.run(300);
		assertEquals(0, activity.getRequestedOrientation());

		tapItem(settings, "CLEAR_DATA");
		Dialog clear = ShadowDialog.getLatestDialog();
		AppStart.tap(clear.findViewById(ClearRecordDialog.BASE_ID + 4)); // cookies
		AppStart.tap(clear.findViewById(ClearRecordDialog.BASE_ID + 6)); // form data
		AppStart.tap(clear.findViewById(DialogBuilder2.positiveButtonId));
		assertEquals("1", SettingModel.getValueByKey("IsClearCookie"));
		assertNull(CookieManager.getInstance().getCookie("http://localhost/page"));

		// With the second browser the default-browser switch is off; turned on, it asks, and its
		// confirm opens the system chooser. The list is scrolled to the switch first.
		tapItem(settings, "KEY_DEFAULTBROWSER");
		AppStart.tap(ShadowDialog.getLatestDialog().findViewById(DialogBuilder2.positiveButtonId));
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.android.internal.app.ResolverActivity", chooser.getComponent().getClassName());

		tapItem(settings, "RESET_SETTING");
		Dialog reset = ShadowDialog.getLatestDialog();
		AppStart.tap(reset.findViewById(DialogBuilder2.positiveButtonId));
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
		AppStart.tap(boxes.get(0));
		AppStart.tap(boxes.get(1));
		AppStart.tap(leave.findViewById(DialogBuilder2.positiveButtonId));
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
		key(activity, KeyEvent.KEYCODE_BACK);
	}

	static void key(InnerUCMobile activity, int code) throws InterruptedException {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		AppStart.run(500);
	}

	/** The list is scrolled to the item, then the item is tapped. */
	static void tapItem(AbstractSettingsWindow settings, String key) throws InterruptedException {
		View item = settings.findItemByName(key);
		int[] at = new int[2];
		item.getLocationInWindow(at);
		AppStart.find(settings, ScrollView.class).scrollBy(0, at[1] - 200);
		AppStart.run(100);
		AppStart.tap(item);
	}
}
