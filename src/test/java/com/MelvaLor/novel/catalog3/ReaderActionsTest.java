package com.MelvaLor.novel.catalog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.pm.ActivityInfo;

import com.MelvaLor.novel.controller.ControllerFactory;
import com.MelvaLor.novel.controller.NovelController;
import com.MelvaLor.novel.controller.NovelTestHost;
import com.MelvaLor.novel.layout.ReaderConfig;
import com.MelvaLor.novel.layout.WakeLockManager;
import com.uc.framework.BaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The reader window sends its user actions through dispatchAction to the reader controller (4):
 * ids 21 and 101 to 120 with a view or null go to onAction, every other id and a Boolean payload
 * go to handleCommand.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderActionsTest {
	private NovelReaderView reader;

	@Before
	public void setUp() throws Exception {
		NovelController controller = NovelTestHost.start();
		controller.releaseWindow(259);
		reader = (NovelReaderView) ControllerFactory.getInstance().createWindow(NovelTestHost.activity, 259, controller);
	}

	@Test
	public void exitReaderIsAnActionThatTurnsTheScreen() {
		BaseHandler.mDeviceMgr.setScreenOrientation(1);
		reader.onExitReader();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, BaseHandler.mDeviceMgr.activity.getRequestedOrientation());
	}

	@Test
	public void textSizeStepIsACommandThatChangesTheReaderConfig() {
		int level = ReaderConfig.getInstance().settings.fontSizeLevel;
		reader.onNightToggle(false);
		assertEquals(level - 1, ReaderConfig.getInstance().settings.fontSizeLevel);
	}

	@Test
	public void pauseSendsItsBooleanToTheCommandThatReleasesTheWakeLock() {
		WakeLockManager lock = WakeLockManager.getInstance();
		lock.wakeLock.acquire();
		reader.onWindowStateChange((byte) 3);
		assertFalse(lock.wakeLock.isHeld());
	}
}
