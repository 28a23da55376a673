package com.uc.browser.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import com.MelvaLor.main.AppStart;
import com.sun.net.httpserver.HttpServer;
import com.uc.browser.upgrade.core.UpdateServer;
import com.uc.browser.upgrade.model.UpdateItemBase;
import com.uc.framework.BaseHandler;
import com.uc.widget.dialog.DialogBuilder2;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * An update published to the update server's stand-in: "check for updates" shows it, its update
 * button downloads the package, and the next check opens the upgrade window, whose install button
 * hands the package to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeInstallJobTest {
	@Test
	public void aPublishedUpdateIsDownloadedAndOfferedForInstall() throws Exception {
		byte[] apk = new byte[30 * 1024];
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/ucmobile.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(apk);
			}
		});
		server.start();
		Activity activity = AppStart.startAndAgree();
		AppStart.closeGuide();

		UpdateItemBase newer = new UpdateItemBase();
		newer.productName = "ucmobile";
		newer.url = newer.fullUrl = "http://localhost:" + server.getAddress().getPort() + "/ucmobile.apk";
		newer.versionName = "9.9.9";
		newer.description = "Faster pages";
		newer.apkSize = apk.length;
		UpdateServer.getInstance().publish(newer, null);
		AppStart.run(500);
		AppStart.tapMenuItem(activity, 10024);
		AppStart.run(1000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		AppStart.tap(dialog.getWindow().getDecorView().findViewById(DialogBuilder2.positiveButtonId));
		AppStart.run(3000);

		// the next check shows the upgrade window: the package is there and offered for install
		AppStart.tapMenuItem(activity, 10024);
		UpgradeWindow window = (UpgradeWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		assertTrue(window.currentState instanceof InstallState);
		assertEquals(View.VISIBLE, window.actionButton.getVisibility());
		assertEquals(apk.length, new File(window.downloadTask.filePath).length());
		// its install button hands the package to the installer
		AppStart.tap(window.actionButton);
		AppStart.run(500);
		Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(window.downloadTask.filePath, install.getData().getPath());
		server.stop(0);
	}
}
