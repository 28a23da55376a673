package com.uc.browser.crimerecorder;

import static org.junit.Assert.assertEquals;

import com.uc.GlobalConst;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Crash logs wait in UCMobile/crime under the data directory and go up in batches of at most 100 KB. */
@RunWith(RobolectricTestRunner.class)
public class CrimeFileManagerTest {
	@Rule
	public TemporaryFolder dataDir = new TemporaryFolder();

	@Test
	public void countsOnlyCrashLogsAndBatchesThemUnder100KB() throws Exception {
		GlobalConst.gDataDir = dataDir.getRoot().getPath();
		CrimeFileManager manager = new CrimeFileManager();
		assertEquals(-1, manager.getCacheSize());

		File dir = new File(CrimeFileManager.getCacheDir());
		dir.mkdirs();
		File first = file(dir, "1401.log", 60 * 1024);
		File second = file(dir, "1402.log", 30 * 1024);
		File third = file(dir, "1403.log", 20 * 1024);
		file(dir, "other.log", 5000);
		assertEquals(110 * 1024, manager.getCacheSize());

		ArrayList<File> queue = new ArrayList<File>(Arrays.asList(first, second, third));
		assertEquals(Arrays.asList(first, second), CrimeFileManager.getUploadBatch(queue));
		queue.removeAll(Arrays.asList(first, second));
		assertEquals(Arrays.asList(third), CrimeFileManager.getUploadBatch(queue));
	}

	private static File file(File dir, String name, int size) throws Exception {
		File f = new File(dir, name);
		try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
			out.setLength(size);
		}
		return f;
	}
}
