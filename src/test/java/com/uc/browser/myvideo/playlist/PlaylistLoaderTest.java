package com.uc.browser.myvideo.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.SettingFlags;
import com.sun.net.httpserver.HttpServer;
import com.uc.browser.mediaplayer.VideoSource;
import com.uc.framework.BaseHandler;
import com.uc.framework.MessageDispatcher;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list of a video to cache is loaded and handed on (message 1665) with the segments to fetch. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistLoaderTest {
	private HttpServer server;
	private String base;
	private final Map<String, String> pages = new HashMap<String, String>();
	private final List<VideoSource> loaded = new ArrayList<VideoSource>();

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = pages.containsKey(path) ? pages.get(path).getBytes("UTF-8") : new byte[0];
			exchange.getResponseHeaders().add("Content-Type", path.endsWith(".m3u8") ? "application/x-mpegURL" : "text/html");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		AppContextHolder.init(RuntimeEnvironment.getApplication());
		SettingFlags.init(RuntimeEnvironment.getApplication());
		MessageDispatcher.registerHandler(1665, new BaseHandler() {
			@Override
			public void handleMessage(Message msg) {
				loaded.add((VideoSource) msg.obj);
			}
		});
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void masterListIsCachedInItsBestQuality() throws Exception {
		pages.put("/v/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=300000\nlow.m3u8\n"
				+ "#EXT-X-STREAM-INF:BANDWIDTH=1200000\nhd.m3u8\n");
		pages.put("/v/hd.m3u8", "#EXTM3U\n#EXTINF:10,\nhd0.ts\n#EXTINF:10,\nhd1.ts\n#EXT-X-ENDLIST\n");

		VideoSource video = load(base + "/v/master.m3u8");

		assertTrue(video.isLoaded());
		assertEquals(Arrays.asList(base + "/v/hd0.ts", base + "/v/hd1.ts"), video.episodes);
		assertEquals(pages.get("/v/hd.m3u8"), new String(video.extraData, "UTF-8"));
	}

	@Test
	public void pageThatIsNoPlaylistIsReportedEmpty() throws Exception {
		pages.put("/v/watch.html", "<html>not a list</html>");

		assertEquals(0, load(base + "/v/watch.html").status);
	}

	private VideoSource load(String url) throws InterruptedException {
		PlaylistLoader loader = new PlaylistLoader();
		loader.result = new VideoSource();
		loader.load(url);
		for (int i = 0; i < 500 && loaded.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, loaded.size());
		return loaded.get(0);
	}

	@Test
	public void listThatKeepsRedirectingIsReportedEmpty() throws Exception {
		server.createContext("/loop", exchange -> {
			exchange.getResponseHeaders().add("Location", "/loop");
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});

		assertEquals(0, load(base + "/loop").status);
	}
}
