package com.uc.browser.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingFlags;
import com.uc.browser.BrowserTestHost;
import com.uc.framework.BaseHandler;
import com.uc.framework.BaseWindow;
import com.uc.framework.MessageDispatcher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On a first run the start sends 1310 to the licence controller (component 46): its window covers
 * the page, and nothing but the agree button takes it away. The licence is never accepted here.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseJobsTest {
	@Rule
	public TemporaryFolder dataDir = new TemporaryFolder();

	@Before
	public void setUp() {
		Activity activity = BrowserTestHost.start(dataDir.getRoot());
		BrowserTestHost.route(46, 1309, 1310, 1311, 1312);
		BrowserTestHost.addRootPage(activity);
	}

	@Test
	public void firstRunShowsTheLicenceOverThePage() {
		assertFalse(SettingFlags.getFlag("6B5952CE1D3338AE1CF832C8FDFDEA75"));
		MessageDispatcher.sendMessageSync(1310);
		BaseWindow top = BaseHandler.mWindowMgr.getCurrentWindow();
		assertTrue(top instanceof PrivacyWindow);
		assertTrue(top.isFullScreen());
		// The window itself takes touches, so its agree button can be pressed.
		assertFalse(top.isWindowLocked());
		assertTrue(top.findViewById(R.id.uCButton1).isShown());
	}

	@Test
	public void backOnTheLicenceLeavesTheAppInsteadOfPassingIt() {
		BrowserTestHost.Recorder exit = new BrowserTestHost.Recorder(1249);
		MessageDispatcher.sendMessageSync(1310);
		BaseWindow licence = BaseHandler.mWindowMgr.getCurrentWindow();
		licence.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, exit.messages.size());
		assertSame(licence, BaseHandler.mWindowMgr.getCurrentWindow());
		assertFalse(SettingFlags.getFlag("6B5952CE1D3338AE1CF832C8FDFDEA75"));
	}
}
