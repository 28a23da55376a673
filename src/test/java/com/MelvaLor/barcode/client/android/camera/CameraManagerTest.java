package com.MelvaLor.barcode.client.android.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.barcode.LuminanceSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The barcode scanner opens the camera, asks for preview frames and crops the framing area. */
@RunWith(RobolectricTestRunner.class)
public class CameraManagerTest {
	@Test
	public void aRequestedFrameArrivesOnceWithItsSizeAndIsCroppedToTheFrame() throws Exception {
		CameraManager manager = new CameraManager(RuntimeEnvironment.getApplication(), null);
		manager.setManualFramingRect(200, 100);
		manager.openDriver();
		manager.conifgCamera();
		manager.startPreview();
		final List<Message> frames = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				frames.add(Message.obtain(msg));
			}
		};
		manager.requestPreviewFrame(handler, 7);
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(manager);
		byte[] frame = new byte[2000 * 2000];
		shadowOf(camera).invokePreviewCallback(frame);
		shadowOf(camera).invokePreviewCallback(frame);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, frames.size());
		Message got = frames.get(0);
		assertEquals(7, got.what);
		assertSame(frame, got.obj);
		assertEquals(320, got.arg1);
		assertEquals(240, got.arg2);
		LuminanceSource crop = manager.buildLuminanceSource(frame, got.arg1, got.arg2, false);
		assertTrue(crop.getWidth() < got.arg1 && crop.getHeight() < got.arg2);
		assertEquals(got.arg1, manager.buildLuminanceSource(frame, got.arg1, got.arg2, true).getWidth());
		manager.stopPreview();
		manager.closeDriver();
	}

	@Test
	public void aSizeMatchingTheScreenWinsAndNoSizeInRangeKeepsTheCurrentOne() {
		Camera.Parameters parameters = Camera.open().getParameters();
		shadowOf(parameters).initSupportedPreviewSizes();
		shadowOf(parameters).addSupportedPreviewSize(960, 540);
		shadowOf(parameters).addSupportedPreviewSize(1280, 960);
		shadowOf(parameters).addSupportedPreviewSize(100, 100);
		assertEquals(new Point(1280, 960), CameraConfigurationManager.findBestPreviewSize(parameters, new Point(1280, 720)));

		Camera.Parameters tiny = Camera.open().getParameters();
		shadowOf(tiny).initSupportedPreviewSizes();
		shadowOf(tiny).addSupportedPreviewSize(100, 100);
		tiny.setPreviewSize(176, 144);
		assertEquals(new Point(176, 144), CameraConfigurationManager.findBestPreviewSize(tiny, new Point(1280, 720)));
	}

	@Test
	public void aReopenedCameraStillCropsToTheFrameGivenAtConstruction() throws Exception {
		CameraManager manager = new CameraManager(RuntimeEnvironment.getApplication(), new Rect(10, 10, 110, 60));
		manager.openDriver();
		manager.conifgCamera();
		assertNotNull(manager.getFramingRectInPreview());
		manager.closeDriver();
		manager.openDriver();
		manager.conifgCamera();
		assertNotNull(manager.getFramingRectInPreview());
		manager.closeDriver();
	}
}
