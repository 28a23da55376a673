package com.MelvaLor.FileIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The engine opens a downloaded file with the application that shows its type. */
@RunWith(RobolectricTestRunner.class)
public class FileIOTest {
	@Test
	public void opensAFileWithTheTypeOfItsExtension() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FileIO.setContext(activity);
		FileIO fileIO = FileIO.getInstance();

		assertTrue(fileIO.openExecuteFile("/sdcard/Download/song.MP3"));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("audio/*", opened.getType());
		assertEquals("file:///sdcard/Download/song.MP3", opened.getDataString());

		assertTrue(fileIO.openExecuteFile("content://downloads/7"));
		opened = shadowOf(activity).getNextStartedActivity();
		assertEquals("content://downloads/7", opened.getDataString());
		assertNull(opened.getType());
	}

	@Test
	public void opensPicturesWithTheirOwnImageType() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FileIO.setContext(activity);
		assertTrue(FileIO.getInstance().openExecuteFile("/sdcard/DCIM/photo.jpg"));
		assertEquals("image/jpeg", shadowOf(activity).getNextStartedActivity().getType());
		assertTrue(FileIO.getInstance().openExecuteFile("/sdcard/DCIM/shot.png"));
		assertEquals("image/png", shadowOf(activity).getNextStartedActivity().getType());
	}
}
