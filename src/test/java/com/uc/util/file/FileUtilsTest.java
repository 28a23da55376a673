package com.uc.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Copies on the card, as a downloaded font is copied into the fonts folder. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void filesAreCopiedIntoAFolderNotYetMade() throws Exception {
		File a = storage.newFile("a.ttf");
		File b = storage.newFile("b.ttf");
		Files.write(a.toPath(), "A".getBytes());
		Files.write(b.toPath(), "B".getBytes());
		File fonts = new File(storage.getRoot(), "UCDownloads/font/");

		assertTrue(FileUtils.copyFiles(new File[] { a, b }, fonts));
		assertEquals("A", new String(Files.readAllBytes(new File(fonts, "a.ttf").toPath())));
		assertEquals("B", new String(Files.readAllBytes(new File(fonts, "b.ttf").toPath())));
	}
}
