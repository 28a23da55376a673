package com.uc.browser.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.webkit.WebView;
import com.uc.browser.BrowserTestHost;
import com.uc.browser.download.service.DownloadServiceTest;
import com.uc.browser.upgrade.core.UpdateServer;
import com.uc.browser.upgrade.model.UpdateItemBase;
import com.uc.framework.BaseHandler;
import com.uc.framework.resources.ResourceManager;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * "Check for updates" (message 1270, type 0) asks the update server; the answer reaches the
 * upgrade module as model 9 and shows either that this build is the newest or the newer version.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {
	@Rule
	public TemporaryFolder dataDir = new TemporaryFolder();

	@Test
	public void checkShowsNoUpdateThenTheNewerVersion() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppContextHolder.init(activity);
		SettingFlags.init(activity);
		ResourceManager.initialize(activity);
		BaseHandler.initFacility(activity);
		DownloadServiceTest.bindServiceOnFirstUse(activity.getApplication());
		UpgradeModule module = new UpgradeModule();
		// model events reach the module as the browser's message hub hands them on
		ModelAgent.addListener((model, event, data) -> module.onNotify(model, event, data));

		module.handleMessage(Message.obtain(null, 1270, 0, 0));
		// "this build is the newest", with its build date
		waitForDialogText("\\(\\d{8}\\)");

		UpdateItemBase newer = new UpdateItemBase();
		newer.productName = "ucmobile";
		newer.url = "http://127.0.0.1/ucmobile.apk";
		newer.versionName = "9.9.9";
		newer.description = "Faster pages";
		UpdateServer.getInstance().publish(newer, null);
		module.handleMessage(Message.obtain(null, 1270, 0, 0));
		waitForDialogText(".*9\\.9\\.9.*");
	}

	private static void waitForDialogText(String regex) throws InterruptedException {
		for (int i = 0; i < 500 && !shows(regex); i++) {
			Thread.sleep(20);
			// the clock moves on too, so the dialog's list is laid out
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue("no dialog shows " + regex, shows(regex));
	}

	private static boolean shows(String regex) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), regex);
	}

	private static boolean hasText(View view, String regex) {
		if (view instanceof TextView && ((TextView) view).getText().toString().matches(regex)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (hasText(((ViewGroup) view).getChildAt(i), regex)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void descriptionStartingWithAnEmptyLineKeepsItsLines() {
		assertEquals(Arrays.asList("", "Faster pages", ""), UpgradeController.splitLines("\r\nFaster pages\r\n"));
	}

	@Test
	public void htmlDialogBuildsItsPageInItsActivity() {
		Activity activity = BrowserTestHost.start(dataDir.getRoot());
		HtmlUpgradeDialog dialog = new HtmlUpgradeDialog(activity);
		dialog.setHtml("<p>Faster pages</p>");
		dialog.createContent(0);
		assertEquals(activity, dialog.contentPanel.lastView.getContext());
		// the upgrade text is the page its web view loads
		assertEquals("<p>Faster pages</p>", new String(((WebView) dialog.contentPanel.lastView).getPageData("about:blank")));
	}
}
