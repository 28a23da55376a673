package com.uc.browser.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import com.MelvaLor.main.AppStart;
import com.sun.net.httpserver.HttpServer;
import com.uc.browser.upgrade.core.UpdateServer;
import com.uc.browser.upgrade.model.UpdateItemBase;
import com.uc.framework.BaseHandler;
import com.uc.framework.MessageDispatcher;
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
 * button downloads the package, and the next check opens the upgrade window offering the install.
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
		AppStart.startAndAgree();
		// a tap takes the new-install guide away
		View guide = (View) BaseHandler.mWindowMgr.getCurrentWindow();
		guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		guide.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));

		UpdateItemBase newer = new UpdateItemBase();
		newer.productName = "ucmobile";
		newer.url = newer.fullUrl = "http://localhost:" + server.getAddress().getPort() + "/ucmobile.apk";
		newer.versionName = "9.9.9";
		newer.description = "Faster pages";
		newer.apkSize = apk.length;
		UpdateServer.getInstance().publish(newer, null);
		// what the menu's "check for updates" item (10024) sends
		MessageDispatcher.sendMessage(1270, 0, 0, null);
		AppStart.run(2000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getWindow().getDecorView().findViewById(DialogBuilder2.positiveButtonId).performClick();
		AppStart.run(3000);

		// the next check shows the upgrade window: the package is there and offered for install
		MessageDispatcher.sendMessage(1270, 0, 0, null);
		AppStart.run(1000);
		UpgradeWindow window = (UpgradeWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		assertTrue(window.currentState instanceof InstallState);
		assertEquals(View.VISIBLE, window.actionButton.getVisibility());
		assertEquals(apk.length, new File(window.downloadTask.filePath).length());
		server.stop(0);
	}
}
