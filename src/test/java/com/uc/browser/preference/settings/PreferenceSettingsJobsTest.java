package com.uc.browser.preference.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.uc.browser.BrowserTestHost;
import com.uc.framework.BaseHandler;
import com.uc.framework.BaseWindow;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.TextButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Component 24 as international builds route it: the default browser manager's set-default step. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceSettingsJobsTest {
	@Rule
	public TemporaryFolder dataDir = new TemporaryFolder();

	private static TextButton findButton(View view) {
		if (view instanceof TextButton) {
			return (TextButton) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextButton button = findButton(((ViewGroup) view).getChildAt(i));
			if (button != null) {
				return button;
			}
		}
		return null;
	}

	@Test
	public void theSetDefaultStepOpensItsPageAndItsButtonEndsIt() {
		Activity activity = BrowserTestHost.start(dataDir.getRoot());
		BrowserTestHost.route(24, 1323, 1324, 1325);
		BaseWindow page = BrowserTestHost.addRootPage(activity);
		MessageDispatcher.sendMessage(1324);
		shadowOf(Looper.getMainLooper()).idle();
		BaseWindow shown = BaseHandler.mWindowMgr.getCurrentWindow();
		assertNotSame(page, shown);

		TextButton setNow = findButton(shown);
		assertNotNull(setNow);
		setNow.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(page, BaseHandler.mWindowMgr.getCurrentWindow());
	}
}
