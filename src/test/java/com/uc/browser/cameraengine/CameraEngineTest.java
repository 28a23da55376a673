package com.uc.browser.cameraengine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

/** The camera preview waits for its surface, and a closed camera stays closed. */
@RunWith(RobolectricTestRunner.class)
public class CameraEngineTest {
	@Test
	public void aCameraClosedBeforeItsSurfaceExistsStaysClosedWhenTheSurfaceComes() {
		final Surface[] surface = { new Surface(new SurfaceTexture(0)) };
		surface[0].release();
		final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Surface getSurface() {
				return surface[0];
			}
		};
		SurfaceView view = new SurfaceView(RuntimeEnvironment.getApplication()) {
			@Override
			public SurfaceHolder getHolder() {
				return holder;
			}
		};
		Robolectric.setupActivity(Activity.class).setContentView(view);
		CameraEngine engine = new CameraEngine(view, new CaptureListener() {
			public void onShutterFired() {}
			public void onPictureCaptured(Bitmap bitmap) {}
		});
		assertTrue(engine.open());
		engine.close();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

		// The surface comes; the holder tells its callbacks, as Android does.
		surface[0] = new Surface(new SurfaceTexture(0));
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks()))
			callback.surfaceCreated(holder);
	}
}
