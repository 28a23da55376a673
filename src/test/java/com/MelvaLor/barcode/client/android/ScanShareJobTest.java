package com.MelvaLor.barcode.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import com.MelvaLor.ScreenshotsGraffiti.SGActivity;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.webkit.WebViewCore;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.openapi.LocalWxApi;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.ad.ShareInfo;
import com.uc.browser.ad.ShareIntentBuilder;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController2;
import com.uc.framework.AddonManager;
import com.uc.framework.BaseHandler;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.StoragePaths;
import com.uc.widget.contextmenu.ContextMenu;
import java.net.InetSocketAddress;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * With WeChat installed: the home page is shared to a WeChat chat (the browser's own link); in full
 * screen the menu's scan shows the camera, a frame holding a QR code of a page's address is decoded
 * and the browser opens the page; that page is shared to a WeChat chat with its link and title; a
 * long-pressed picture of a QR code on it is decoded and opened; the picture menu's screenshot
 * drawing opens the editor on a picture of the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanShareJobTest {
	private InnerUCMobile activity;

	@Test
	public void shareHomeScanAPageAndShareIt() throws Exception {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			exchange.close();
		});
		server.start();
		String url = "http://localhost:" + server.getAddress().getPort() + "/scanned.html";
		try {
			activity = AppStart.startAndAgree();
			AppStart.closeGuide();

			assertEquals(ShareIntentBuilder.getHomeUrl(), shareToWechatFriends(1).webpageUrl);

			AppStart.tapMenuItem(activity, 10008);
			AppStart.tapMenuItem(activity, 10047);
			ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
			assertEquals(5, scan.requestCode);
			CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, new Intent(scan.intent)).setup().get();
			SurfaceView preview = (SurfaceView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
			ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0]))
				callback.surfaceCreated(holder);
			Camera camera = ReflectionHelpers.getField(scanner.cameraManager, "camera");
			Point size = ReflectionHelpers.getField(ReflectionHelpers.getField(scanner.cameraManager, "configManager"), "cameraResolution");
			shadowOf(camera).invokePreviewCallback(frame(url, size.x, size.y));
			for (int step = 0; step < 50 && !scanner.isFinishing(); step++)
				AppStart.run(100);
			assertTrue(scanner.isFinishing());
			shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
			AppStart.run(2000);
		} finally {
			server.stop(0);
		}
		WebWindow page = WebWindowController2.getActiveWindow();
		assertEquals(url, page.getUrl());

		WXWebpageObject shared = shareToWechatFriends(2);
		assertEquals(url, shared.webpageUrl);
		WXMediaMessage message = LocalWxApi.sentRequests.get(1).b;
		assertEquals(page.getTitle() + " " + url, message.title);

		// With the barcode add-on installed (a page's shell.addon.installBuiltin) and opened (the
		// add-on manager's OpenAddonTask), a long press on the page's picture of a QR code: the
		// engine hands the picture over, the code is decoded, the menu offers it (20082) and opens
		// it in a new window.
		AddonManager addons = AddonManager.getInstance();
		assertTrue(addons.engine.installBuiltin("qrcode"));
		assertTrue(addons.service.open(addons.getAddon("qrcode")));
		String coded = "http://localhost/decoded.html";
		BitMatrix code = new QRCodeWriter().encode(coded, BarcodeFormat.QR_CODE, 200, 200);
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 200; y++)
			for (int x = 0; x < 200; x++)
				picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
		page.webView.pictures.put("http://localhost/code.png", picture);
		longPressPicture(page, "http://localhost/code.png");
		for (int step = 0; step < 50 && row(20082) < 0; step++)
			AppStart.run(100);
		int windows = WebWindowController2.mWindowMgr.getWindowCount();
		tapContextItem(20082);
		assertEquals(windows + 1, WebWindowController2.mWindowMgr.getWindowCount());
		assertEquals(coded, WebWindowController2.getActiveWindow().getCurrentUrl());

		// The picture menu's screenshot drawing (20007): the engine saves a picture of the page
		// under the names of the language pack (not shipped: the test gives them), and the editor
		// opens on it.
		java.util.Properties strings = ReflectionHelpers.getStaticField(ResourceStrings.class, "strings");
		strings.setProperty("1050", "graffiti/");
		strings.setProperty("1051", "shot.jpg");
		page = WebWindowController2.getActiveWindow();
		longPressPicture(page, "http://localhost/code.png");
		tapContextItem(20007);
		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(SGActivity.class.getName(), editor.getComponent().getClassName());
		String shot = editor.getStringExtra("imgpath");
		assertEquals(StoragePaths.getSavePath() + "graffiti/shot.jpg", shot);
		assertTrue(BitmapFactory.decodeFile(shot).getWidth() > 0);
	}

	/** The engine's hit for a visible, loaded picture at imageUrl (as it reports it), then a long press on the page. */
	private static void longPressPicture(WebWindow page, String imageUrl) throws InterruptedException {
		WebViewCore.WebKitHitTest hit = new WebViewCore.WebKitHitTest();
		hit.mImageUrl = imageUrl;
		hit.mHitTestResultExtra.mNodeType = 5;
		hit.mHitTestResultExtra.mHasImage = true;
		hit.mHitTestResultExtra.mImageIsVisible = true;
		hit.mHitTestResultExtra.mImageIsLoaded = true;
		android.os.Message.obtain(page.webView.privateHandler, 131, hit).sendToTarget(); // the engine's hit test report
		AppStart.hold(page.webView); // a finger held on the page, past the long-press time
	}

	/** The row of the context menu's item id in the shown dialog, or -1. */
	private static int row(int id) {
		ContextMenu menu = BaseHandler.mContextMenuManager.menu;
		for (int i = 0; i < menu.getCount(); i++)
			if (menu.getItem(i).getItemId() == id)
				return i + (menu.title != null ? 1 : 0);
		return -1;
	}

	private static void tapContextItem(int id) throws InterruptedException {
		int row = row(id);
		assertTrue("no context item " + id, row >= 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		AppStart.tap(((ViewGroup) rows.getChildAt(0)).getChildAt(row));
		AppStart.run(1000);
	}

	/** The menu's share, then a tap on WeChat friends in the panel: the count-th request the SDK keeps. */
	private WXWebpageObject shareToWechatFriends(int count) throws InterruptedException {
		AppStart.tapMenuItem(activity, 10006);
		GridView grid = findPlatforms();
		for (int i = 0; i < grid.getChildCount(); i++) {
			if ("ShareWechatFriendsReceiver".equals(((ShareInfo) grid.getAdapter().getItem(i)).id)) {
				AppStart.tap(grid.getChildAt(i));
				AppStart.run(500);
			}
		}
		assertEquals(count, LocalWxApi.sentRequests.size());
		return (WXWebpageObject) LocalWxApi.sentRequests.get(count - 1).b.mediaObject;
	}

	/** The share panel's grid, among the windows' views. */
	public static GridView findPlatforms() {
		Object global = ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance");
		for (View root : ReflectionHelpers.<List<View>>getField(global, "mViews")) {
			GridView grid = findGrid(root);
			if (grid != null)
				return grid;
		}
		throw new AssertionError("no share panel");
	}

	private static GridView findGrid(View view) {
		if (view instanceof GridView && view.isShown() && ((GridView) view).getAdapter().getItem(0) instanceof ShareInfo)
			return (GridView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
			if (grid != null)
				return grid;
		}
		return null;
	}

	/** A camera frame (NV21) whose grey levels show a QR code of text, on white. */
	private static byte[] frame(String text, int width, int height) throws Exception {
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, Math.min(width, height), Math.min(width, height));
		byte[] data = new byte[width * height * 3 / 2];
		java.util.Arrays.fill(data, (byte) 0xff);
		for (int y = 0; y < code.getHeight(); y++)
			for (int x = 0; x < code.getWidth(); x++)
				if (code.get(x, y))
					data[y * width + x] = 0;
		return data;
	}
}
