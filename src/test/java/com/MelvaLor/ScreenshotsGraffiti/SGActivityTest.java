package com.MelvaLor.ScreenshotsGraffiti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.util.ui.UiSetup;
import com.uc.widget.toolbar.ToolbarItem;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screenshot editor: strokes are drawn on the picture, undone, and the result is saved. */
@RunWith(RobolectricTestRunner.class)
public class SGActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static <T extends View> T find(View view, Class<T> type, int id) {
		if (type.isInstance(view) && (id == 0 || ((ToolbarItem) view).id == id)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type, id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void stroke(View view, float x0, float y0, float x1, float y1) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	@Test
	public void strokesAreDrawnUndoneAndTheEditedPictureIsSaved() throws Exception {
		UiSetup.init(RuntimeEnvironment.getApplication());
		ResourceManager.initialize(RuntimeEnvironment.getApplication());
		File shot = folder.newFile("shot.png");
		ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", shot);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SGActivity.class).putExtra("imgpath", shot.getPath());
		SGActivity activity = Robolectric.buildActivity(SGActivity.class, intent).setup().get();
		// The panel is built 400 ms after the picture arrives; the test clock starts near 0, and a
		// toolbar click within 1 s of time 0 counts as a rapid repeat.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

		View root = activity.getWindow().getDecorView();
		extras canvas = find(root, extras.class, 0);
		assertEquals(80, canvas.bitmapWidth);
		stroke(canvas, 5, 5, 40, 30);
		stroke(canvas, 10, 40, 60, 10);
		assertEquals(2, canvas.steps.size());
		activity.findViewById(R.id.prettify_tools_undo).performClick();
		assertEquals(1, canvas.steps.size());

		find(root, ToolbarItem.class, 30001).performClick();
		File[] saved = new File(GraffitiPanel.saveDir).listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
		assertTrue(activity.isFinishing());
	}
}
