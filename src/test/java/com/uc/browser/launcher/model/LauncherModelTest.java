package com.uc.browser.launcher.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.uc.browser.BrowserTestHost;
import com.uc.browser.launcher.BrowserLauncher;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home grid's sites: InnerUCMobile empties the model and BrowserLauncher reads it back from the
 * model file at each start; a change is written two seconds after it was made.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {
	@Rule
	public TemporaryFolder dataDir = new TemporaryFolder();

	private Activity activity;

	@Before
	public void setUp() {
		activity = BrowserTestHost.start(dataDir.getRoot());
		nextStart();
	}

	private void nextStart() {
		LauncherModel.init();
		LauncherAppCenterModel.init();
		BrowserLauncher.init(activity);
	}

	private static LauncherItem site(int id, String name, String uri) {
		LauncherItem item = new LauncherItem();
		item.id = id;
		item.name = name;
		item.uri = uri;
		return item;
	}

	@Test
	public void anAddedSiteIsSavedAndComesBackOnTheNextStart() {
		new LauncherModel().addItem(site(7, "News", "http://localhost/news"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(LauncherModel.isDirty());

		nextStart();
		ArrayList items = new LauncherModel().getItems();
		assertEquals(1, items.size());
		LauncherItem back = (LauncherItem) items.get(0);
		assertEquals("News", back.name);
		assertEquals("http://localhost/news", back.uri);
	}

	@Test
	public void sitesInAFolderComeBackInsideIt() {
		LauncherItem folder = site(1, "Tools", null);
		folder.isFolder = true;
		folder.type = 1;
		LauncherModel model = new LauncherModel();
		model.addItem(folder);
		model.copyPosition(folder, site(2, "Maps", "http://localhost/maps"));
		LauncherModel.save();

		nextStart();
		ArrayList items = new LauncherModel().getItems();
		assertEquals(1, items.size());
		LauncherItem back = (LauncherItem) items.get(0);
		assertEquals(1, back.getChildCount());
		assertEquals("Maps", ((LauncherItem) back.children.get(0)).name);
	}

	@Test
	public void aModelNotYetReadNeverOverwritesTheSavedOne() {
		new LauncherModel().addItem(site(3, "Mail", "http://localhost/mail"));
		LauncherModel.save();
		LauncherModel.init();
		assertFalse(LauncherModel.save());

		LauncherAppCenterModel.init();
		BrowserLauncher.init(activity);
		assertEquals(1, new LauncherModel().getItems().size());
	}

	@Test
	public void aDamagedModelFileIsNotSavedOver() throws Exception {
		new LauncherModel().addItem(site(5, "Maps", "http://localhost/maps"));
		LauncherModel.save();
		File file = new File(ModelPaths.getDataDir() + "/model");
		byte[] damaged = Files.readAllBytes(file.toPath());
		damaged[20] ^= 0x55; // a byte of the first record, the file's length unchanged
		Files.write(file.toPath(), damaged);

		nextStart();
		assertFalse(LauncherModel.save());
		assertArrayEquals(damaged, Files.readAllBytes(file.toPath()));
	}
}
