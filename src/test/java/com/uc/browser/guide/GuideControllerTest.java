package com.uc.browser.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.MelvaLor.model.SettingFlags;
import com.uc.browser.BrowserTestHost;
import com.uc.browser.guide.pager.GuidePager;
import com.uc.framework.BaseHandler;
import com.uc.framework.BaseWindow;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.PanelContainer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guide controller (component 48): the start's guide pages over the page, and the bubble tips. */
@RunWith(RobolectricTestRunner.class)
public class GuideControllerTest {
	@Rule
	public TemporaryFolder dataDir = new TemporaryFolder();

	private BaseWindow page;

	@Before
	public void setUp() {
		Activity activity = BrowserTestHost.start(dataDir.getRoot());
		BrowserTestHost.route(48, 1118, 1119, 1120, 1121, 1123, 1124, 1129, 1125, 1126, 1090, 1091, 1287, 1285, 1286,
				1087, 1088, 1089, 1306, 1307, 1085, 1458, 1559);
		page = BrowserTestHost.addRootPage(activity);
	}

	@Test
	public void startGuideShowsItsPagesAndEnterClosesThemForGood() {
		BrowserTestHost.Recorder closed = new BrowserTestHost.Recorder(1122);
		MessageDispatcher.sendMessageSync(1118);
		MessageDispatcher.sendMessageSync(1119);
		PanelContainer container = BaseHandler.mWindowMgr.getPanelContainer();
		assertTrue(container.focusedView instanceof GuidePager);

		GuideController guide = (GuideController) MessageDispatcher.getInstance().controllerRegistry.obtain(48);
		guide.onEnter(103);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(container.focusedView);
		assertEquals(1, closed.messages.size());
		assertTrue(SettingFlags.getFlag("B145796D298BF0653682FA2D3109EF7B"));
	}

	@Test
	public void theBubbleTipShowsOnceUntilItIsHidden() {
		MessageDispatcher.sendMessage(1123);
		shadowOf(Looper.getMainLooper()).idle();
		BaseWindow tip = BaseHandler.mWindowMgr.getCurrentWindow();
		assertTrue(tip instanceof BubblePanel);
		MessageDispatcher.sendMessage(1123);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(tip, BaseHandler.mWindowMgr.getCurrentWindow());

		MessageDispatcher.sendMessage(1124);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(page, BaseHandler.mWindowMgr.getCurrentWindow());
		assertTrue(SettingFlags.getFlag("8C34ED64070A0D4B65B6C66BD1794127"));
	}
}
