package com.MelvaLor.AssetsRes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine reads the shipped assets through these calls, in chunks, by name. */
@RunWith(RobolectricTestRunner.class)
public class AssetsResTest {
	private static final String LOGO = "UCMobile/images/init_logo.jpg";

	@Before
	public void setUp() {
		AssetsRes.setContext(RuntimeEnvironment.getApplication());
	}

	@Test
	public void readsAnAssetInChunksUntilItsEnd() throws Exception {
		byte[] whole = readWhole(LOGO);
		assertTrue(AssetsRes.isAssetsRes(LOGO));
		assertTrue(AssetsRes.openAssetsRes(LOGO));
		assertEquals(whole.length, AssetsRes.getAssetsResSize(LOGO));

		byte[] head = AssetsRes.readAssetsRes(LOGO, whole.length - 2);
		byte[] tail = AssetsRes.readAssetsRes(LOGO, 5);
		assertArrayEquals(Arrays.copyOf(whole, whole.length - 2), head);
		assertArrayEquals(Arrays.copyOfRange(whole, whole.length - 2, whole.length), tail);
		assertNull(AssetsRes.readAssetsRes(LOGO, 5));

		assertEquals(0, AssetsRes.seekAssetsRes(LOGO, 0, 0));
		assertArrayEquals(Arrays.copyOf(whole, 3), AssetsRes.readAssetsRes(LOGO, 3));
		assertTrue(AssetsRes.closeAssetsRes(LOGO));
		assertNull(AssetsRes.readAssetsRes(LOGO, 1));
		assertFalse(AssetsRes.closeAssetsRes(LOGO));
	}

	@Test
	public void missingAssetsAndDirectories() {
		assertFalse(AssetsRes.isAssetsRes("UCMobile/images/none.png"));
		assertFalse(AssetsRes.openAssetsRes("UCMobile/images/none.png"));
		assertEquals(-1, AssetsRes.getAssetsResSize("UCMobile/images/none.png"));
		assertTrue(Arrays.asList(AssetsRes.listDirectory("UCMobile/images/")).contains("init_logo.jpg"));
	}

	private static byte[] readWhole(String name) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}

	@Test
	public void seeksForwardByTheOffsetGiven() throws Exception {
		byte[] whole = readWhole(LOGO);
		assertTrue(AssetsRes.openAssetsRes(LOGO));
		assertArrayEquals(Arrays.copyOf(whole, 2), AssetsRes.readAssetsRes(LOGO, 2));
		assertEquals(12, AssetsRes.seekAssetsRes(LOGO, 10, 1));
		assertArrayEquals(Arrays.copyOfRange(whole, 12, 15), AssetsRes.readAssetsRes(LOGO, 3));
		assertTrue(AssetsRes.closeAssetsRes(LOGO));
	}
}
