package com.uc.util.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.model.SettingModel;
import com.uc.AppState;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Where downloads and saved pages go: the folder in the settings, made once per run. */
@RunWith(RobolectricTestRunner.class)
public class StoragePathsTest {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void saveFolderIsMadeAndStepsAsideFromAFileOfItsName() throws Exception {
		File wanted = new File(storage.getRoot(), "UCDownloads");
		assertTrue(wanted.createNewFile());
		SettingModel.setValueByKey("SavePath", wanted.getPath());
		AppState.savePathInitialized = false;

		String path = StoragePaths.getSavePath();
		assertEquals(wanted.getPath() + "1", path);
		assertTrue(new File(path).isDirectory());
		assertEquals(path, SettingModel.getValueByKey("SavePath"));
	}
}
