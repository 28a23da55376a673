package com.uc.browser.mediaplayer.sniffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.webkit.WebView;
import com.sun.net.httpserver.HttpServer;
import com.uc.base.config.ParamManager;
import com.uc.base.data.proto.ProtoString;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.mediaplayer.MediaPlayerPresenter2;
import com.uc.browser.mediaplayer.PlayerSteps;
import com.uc.browser.mediaplayer.PlayerWindow;
import com.uc.browser.myvideo.MyVideoMessageHandler;
import com.uc.browser.myvideo.view.EpisodeItem;
import com.uc.browser.webwindow.WebWindow;
import com.uc.business.data.PreloadKeyItem;
import com.uc.business.data.PreloadKeyList;
import com.uc.business.data.UsItem;
import com.uc.business.data.UsPacket;
import com.uc.framework.BaseHandler;
import com.uc.util.system.SystemHelper;
import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * A sniffed video's play offer, from the start: the us-data server (named by the dispatcher that the
 * stored uc parameter dispatcher_url names) puts this server's pages on the remote sniff list and the
 * play-event intercept list and delivers the intercept script; the sniff server (uc parameter
 * v_sniff_url) finds a video on the typed page. Its offer shows on the page, the list behind it opens
 * the video's page, whose play is intercepted and reports no play address: the loading overlay shows
 * while the video-source server (uc parameter "") is asked and goes with its answer, and the player
 * window plays the answered address in landscape full screen; My Video's history then keeps it under its page.
 */
@RunWith(RobolectricTestRunner.class)
public class SniffPlayJobTest {
	@Test
	public void sniffedVideoOfferOpensThePlayer() throws Exception {
		List<String> paths = new ArrayList<String>();
		CountDownLatch asked = new CountDownLatch(1), release = new CountDownLatch(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		byte[] answer = PlayerSteps.sourceAnswer(base + "/clip.mp4", "normal");
		server.createContext("/", exchange -> {
			synchronized (paths) {
				paths.add(exchange.getRequestURI().getPath());
			}
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/dispatch")) {
				PlayerSteps.respond(exchange, 200, ("us_srv_url=" + base + "/us\n").getBytes("UTF-8"));
			} else if (path.equals("/us")) {
				UsPacket packet = new UsPacket();
				packet.items.add(item("bwlist_remote_video_sniff", list("127.0.0.1")));
				packet.items.add(item("bwlist_play_event_intercept", list("127.0.0.1")));
				packet.items.add(item("play_event_intercept_js", "hookPlay();|||reportPlay();".getBytes("UTF-8")));
				byte[] body = packet.toByteArray();
				byte[] all = new byte[16 + body.length]; // behind the 16 header bytes, the first 92
				all[0] = 92;
				System.arraycopy(body, 0, all, 16, body.length);
				PlayerSteps.respond(exchange, 200, all);
			} else if (path.equals("/sniff")) {
				SnifferResponse found = new SnifferResponse();
				SnifferItemPb video = new SnifferItemPb();
				video.title = ProtoString.fromString("Clip");
				found.items.add(video);
				found.baseUrl = ProtoString.fromString(base + "/clip.html");
				PlayerSteps.respond(exchange, 200, SystemHelper.getInstance().nativeM9Encode(found.toByteArray()));
			} else if (path.equals("/source")) { // the video-source server, held until the test lets it answer
				asked.countDown();
				try {
					release.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					return;
				}
				PlayerSteps.respond(exchange, 200, answer);
			} else {
				PlayerSteps.respond(exchange, 200, new byte[64]);
			}
		});
		server.start();
		Application app = RuntimeEnvironment.getApplication();
		File params = new File(app.getApplicationInfo().dataDir, "UCMobile/userdata/ucparam.properties");
		params.getParentFile().mkdirs();
		try (FileWriter out = new FileWriter(params)) {
			out.write("dispatcher_url=" + base.replace(":", "\\:") + "/dispatch\n");
		}
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));

		InnerUCMobile activity = AppStart.startAndAgree();
		AppStart.closeGuide();
		for (int i = 0; i < 50 && !paths.contains("/us"); i++) {
			AppStart.run(100);
		}
		ParamManager.getInstance().setParam("v_sniff_url", base + "/sniff");
		ParamManager.getInstance().setParam("", base + "/source");

		// the page typed into the address bar: the sniff server finds its video, offered on the page
		WebWindow tab = (WebWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		PlayerSteps.typeIntoAddressBar(tab, base + "/watch.html");
		EntranceTouchLayout offer = null;
		for (int i = 0; i < 50 && (offer = AppStart.find(tab, EntranceTouchLayout.class)) == null; i++) {
			Thread.sleep(100);
			AppStart.run(100);
		}
		// the offer is shown on the page, and a finger taps it
		AppStart.tap(offer);
		AppStart.run(500);
		// the list behind the offer, a panel of its own over the window: its row opens the video's page
		VideoSniffingListView panel = null;
		for (View view : (List<View>) ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
				Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews")) {
			panel = panel != null ? panel : AppStart.find(view, VideoSniffingListView.class);
		}
		ListView rows = AppStart.find(panel, ListView.class);
		assertEquals(1, rows.getCount());
		AppStart.tap(rows.getChildAt(0));
		AppStart.run(500);
		WebView page = (WebView) tab.getWebView();
		assertEquals(base + "/clip.html", page.getUrl());

		// the engine reports the page's answer (its stand-in has no network), which injects the
		// intercept script with a token for the page's playVideo object
		HashMap response = new HashMap();
		response.put("url", page.getUrl());
		response.put("httpcode", "200");
		response.put("targettype", "0");
		response.put("mimetype", "text/html");
		page.y.coreListener.onAuthEvent(response);
		AppStart.run(500);
		// the page's play button, caught by the script, calls playVideo.invoke with the token the
		// script was given and its title and page only; the engine stand-in runs no script, so the
		// test makes that call. The loading overlay shows while the video-source server is asked
		PlayVideoJsInterface bridge = (PlayVideoJsInterface) page.getJavascriptInterface("playVideo");
		String token = (String) ((java.util.Set) ReflectionHelpers.getField(bridge, "pendingTokens")).iterator().next();
		assertEquals("0", bridge.invoke("", "", "", "{\"videoTitle\":\"Clip\",\"videoURL\":\"" + page.getUrl() + "\"}", token));
		AppStart.run(200);
		assertTrue(asked.await(10, TimeUnit.SECONDS));
		AppStart.run(200);
		assertTrue(((View) ReflectionHelpers.getStaticField(MyVideoMessageHandler.class, "loadingView")).isAttachedToWindow());
		release.countDown();
		// the answer hides it, long before the overlay's own five-second timeout
		for (int i = 0; i < 20 && ReflectionHelpers.getStaticField(MyVideoMessageHandler.class, "loadingView") != null; i++) {
			Thread.sleep(100);
			AppStart.run(100);
		}
		assertNull(ReflectionHelpers.getStaticField(MyVideoMessageHandler.class, "loadingView"));
		// on the mobile network the player asks first; the user goes on, and it plays the answered
		// address in landscape full screen
		PlayerWindow window = PlayerSteps.goOnInMobileNetworkDialog();
		VideoView screen = AppStart.find(window, VideoView.class);
		assertEquals(base + "/clip.mp4", PlayerSteps.videoSource(screen));
		PlayerSteps.reportVideoPrepared(screen);
		assertTrue(((MediaPlayerPresenter2) window.getItemStore()).isPlaying());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
		// back leaves the player; My Video's history lists the video under its page
		PlayerSteps.pressBack(activity, 1000);
		AppStart.tapMenuItem(activity, 10042);
		ListView history = PlayerSteps.findShown(PlayerSteps.tapMyVideoEntry("historyItem"), ListView.class);
		String pages = "";
		for (int i = 0; i < history.getCount(); i++) {
			pages += history.getItemAtPosition(i) instanceof EpisodeItem ? ((EpisodeItem) history.getItemAtPosition(i)).pageUrl : "";
		}
		assertEquals(base + "/clip.html", pages);
		server.stop(0);
	}

	private static UsItem item(String code, byte[] data) {
		UsItem item = new UsItem();
		item.resCode = ProtoString.fromString(code);
		item.resData = data;
		item.type = 1;
		return item;
	}

	private static byte[] list(String site) {
		PreloadKeyList list = new PreloadKeyList();
		PreloadKeyItem item = new PreloadKeyItem();
		item.key = ProtoString.fromString(site);
		list.items.add(item);
		return list.toByteArray();
	}
}
