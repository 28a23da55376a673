package com.uc.addon.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.uc.framework.AddonManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Builtin add-ons are installed and uninstalled by the engine's tasks (as the shell commands run
 * them); the installed list is saved in the app's files and loaded at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class AddonEngineTest {
	private static final Intent BAR_EVENT = new Intent("addon.action.ADDON_BAR_EVENT");

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AddonManager.instance = null;
	}

	@Test
	public void installTaskAddsTheAddonWithItsReceiverAndItIsLoadedAgainAtNextStart() {
		run(AddonEngine.start(app), AddonTask.INSTALL_BUILTIN, "clipboard");
		assertNotNull(AddonManager.getInstance().getAddon("clipboard"));
		List receivers = AddonManager.getInstance().queryReceivers(BAR_EVENT);
		assertEquals(1, receivers.size());
		assertEquals("clipboard", ((AddonEventReceiver) receivers.get(0)).addonId);

		restart();
		assertNotNull(AddonManager.getInstance().getAddon("clipboard"));
		assertEquals(1, AddonManager.getInstance().queryReceivers(BAR_EVENT).size());
	}

	@Test
	public void uninstallTaskRemovesTheAddonForGood() {
		AddonEngine engine = AddonEngine.start(app);
		run(engine, AddonTask.INSTALL_BUILTIN, "qrcode");
		run(engine, AddonTask.UNINSTALL, "qrcode");
		assertNull(AddonManager.getInstance().getAddon("qrcode"));
		assertTrue(AddonManager.getInstance().queryReceivers(BAR_EVENT).isEmpty());

		restart();
		assertNull(AddonManager.getInstance().getAddon("qrcode"));
	}

	@Test
	public void onlyKnownBuiltinsAreInstalledAndOnlyOnce() {
		AddonEngine engine = AddonEngine.start(app);
		assertFalse(engine.installBuiltin("nosuchaddon"));
		assertTrue(engine.installBuiltin("uaswitch"));
		assertFalse(engine.installBuiltin("uaswitch"));
		assertEquals(1, AddonManager.getInstance().getAddons().size());
	}

	private void restart() {
		AddonManager.instance = null;
		AddonEngine.start(app);
	}

	private static void run(AddonEngine engine, int type, String id) {
		AddonTask task = new AddonTask();
		task.type = type;
		task.addonId = id;
		new AddonTaskRunnable(engine, task).run();
	}

	@Test
	public void anAddonWhosePackageIsUpdatedStaysInstalled() {
		run(AddonEngine.start(app), AddonTask.INSTALL_BUILTIN, "clipboard");
		Intent update = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:clipboard"));
		update.putExtra(Intent.EXTRA_REPLACING, true);
		app.sendBroadcast(update);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(AddonManager.getInstance().getAddon("clipboard"));

		restart();
		assertNotNull(AddonManager.getInstance().getAddon("clipboard"));
	}

	@Test
	public void anAddonWithoutATypeIsSavedAndReadBack() {
		AddonInfo3 notes = new AddonInfo3();
		notes.id = "notes";
		notes.name = "Notes";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(AddonXmlParser.writeAddons(new ArrayList(Arrays.asList(notes)), out));
		List back = AddonXmlParser.parseAddons(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("Notes", ((AddonInfo3) back.get(0)).name);
	}
}
