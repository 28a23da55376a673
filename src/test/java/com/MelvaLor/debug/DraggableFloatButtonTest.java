package com.MelvaLor.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.MelvaLor.device.AppContextHolder;
import com.uc.framework.resources.ResourceManager;
import com.uc.util.ui.UiSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The debug mode's floating button: a drag moves its window, a tap opens the mode dialog. */
@RunWith(RobolectricTestRunner.class)
public class DraggableFloatButtonTest {
	private static void touch(DraggableFloatButton button, int action, float x, float y) {
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void aDragMovesTheButtonWithoutClickingAndATapOpensTheModeDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppContextHolder.setContext(activity);
		UiSetup.init(activity.getApplicationContext());
		ResourceManager.initialize(activity);
		DebugWindowHelper helper = new DebugWindowHelper(activity);
		helper.showFloatingTip();
		assertTrue(helper.shown);
		DraggableFloatButton button = helper.toastView;
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
		int x = params.x;
		int y = params.y;

		touch(button, MotionEvent.ACTION_DOWN, 100, 200);
		touch(button, MotionEvent.ACTION_MOVE, 160, 240);
		touch(button, MotionEvent.ACTION_UP, 160, 240);
		assertEquals(x + 60, params.x);
		assertEquals(y + 40, params.y);
		assertNull(ShadowDialog.getLatestDialog());

		touch(button, MotionEvent.ACTION_DOWN, 160, 240);
		touch(button, MotionEvent.ACTION_UP, 161, 240);
		assertNotNull(ShadowDialog.getLatestDialog());
	}
}
