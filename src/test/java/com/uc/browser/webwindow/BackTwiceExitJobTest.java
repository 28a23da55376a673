package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.model.SettingFlags;
import com.uc.browser.InnerUCMobile;
import com.uc.framework.BaseHandler;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.toast.ToastManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the start, with the leave dialog's "no more tips" chosen in an earlier run: back at home
 * shows the exit hint, a second back after the hint's two seconds only shows it again, and a
 * second back within them exits.
 */
@RunWith(RobolectricTestRunner.class)
public class BackTwiceExitJobTest {
	@Test
	public void backTwiceAtHomeExits() throws Exception {
		InnerUCMobile activity = AppStart.startAndAgree();
		SettingFlags.setFlag(SettingFlags.FLAG_EXIT_DIALOG_NO_TIPS, true); // as the earlier run's choice left it
		AppStart.closeGuide();
		assertTrue(BaseHandler.mWindowMgr.getCurrentWindow() instanceof WebWindow);
		ToastManager.getInstance().lastText = null;
		back(activity);
		assertEquals(ResourceStrings.getString(895), String.valueOf(ToastManager.getInstance().lastText));
		AppStart.run(2500);
		ToastManager.getInstance().lastText = null;
		back(activity);
		assertEquals(ResourceStrings.getString(895), String.valueOf(ToastManager.getInstance().lastText));
		assertFalse(activity.isFinishing());
		back(activity);
		AppStart.run(500);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	private static void back(InnerUCMobile activity) throws InterruptedException {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppStart.run(300);
	}
}
