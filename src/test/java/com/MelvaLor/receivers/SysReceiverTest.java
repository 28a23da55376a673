package com.MelvaLor.receivers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.MelvaLor.webkit.WebSettings;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Package broadcasts: Alipay's install state is kept for payments; the browser's own update resets its crash state. */
@RunWith(RobolectricTestRunner.class)
public class SysReceiverTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		SysReceiver.setStartedFlag(true);
	}

	private void send(String action, String packageName) {
		new SysReceiver().onReceive(app, new Intent(action, Uri.parse("package:" + packageName)));
	}

	@Test
	public void installingAndRemovingAlipayIsRecorded() {
		send(Intent.ACTION_PACKAGE_ADDED, "com.alipay.android.app");
		assertTrue(WebSettings.getInstance().getBoolValue("AlipayIsInstall"));
		send(Intent.ACTION_PACKAGE_ADDED, "other.app");
		assertTrue(WebSettings.getInstance().getBoolValue("AlipayIsInstall"));
		send(Intent.ACTION_PACKAGE_REMOVED, "com.alipay.android.app");
		assertFalse(WebSettings.getInstance().getBoolValue("AlipayIsInstall"));
	}

	@Test
	public void theBrowsersOwnUpdateMarksANewInstallAndDropsTheCrashRecords() throws Exception {
		String dataDir = app.getApplicationInfo().dataDir;
		File crashStats = new File(dataDir, "UCMobile/crashstats.ini");
		crashStats.getParentFile().mkdirs();
		assertTrue(crashStats.createNewFile());
		send(Intent.ACTION_PACKAGE_REPLACED, app.getPackageName());
		assertFalse(crashStats.exists());
		assertTrue(new File(dataDir, "NewInstallFlagFile").exists());
	}
}
