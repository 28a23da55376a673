package com.uc.browser.myvideo.history;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.SettingFlags;
import com.sun.net.httpserver.HttpServer;
import com.uc.browser.download.service.DownloadServiceTest;
import com.uc.browser.mediaplayer.VideoSource;
import com.uc.browser.myvideo.MyVideoMessageHandler;
import com.uc.browser.myvideo.data.VideoDownloadItem;
import com.uc.browser.myvideo.data.VideoInfo2;
import com.uc.browser.myvideo.playlist.PlaylistLoader;
import com.uc.framework.BaseHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceManager;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Caching a video for My Video: its m3u8 list is loaded (PlaylistLoader, message 1665), the list is
 * kept as index.m3u8 and each segment is downloaded in turn by the download service into the
 * video's own folder, until the cached video is complete.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheTaskTest {
	private HttpServer server;
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = files.get(exchange.getRequestURI().getPath());
			exchange.getResponseHeaders().add("Content-Type", "application/vnd.apple.mpegurl");
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null)
					out.write(body);
			}
		});
		server.start();
		Application app = RuntimeEnvironment.getApplication();
		AppContextHolder.init(app);
		SettingFlags.init(app);
		ResourceManager.initialize(app);
		BaseHandler.initFacility(app);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DownloadServiceTest.bindServiceOnFirstUse(app);
		MessageDispatcher.registerHandler(1665, new MyVideoMessageHandler());
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void cachedVideoKeepsItsListAndEverySegment() throws Exception {
		byte[] list = "#EXTM3U\n#EXTINF:10,\nseg0.ts\n#EXTINF:10,\nseg1.ts\n#EXT-X-ENDLIST\n".getBytes("UTF-8");
		files.put("/show/index.m3u8", list);
		files.put("/show/seg0.ts", "first segment".getBytes("UTF-8"));
		files.put("/show/seg1.ts", "second segment".getBytes("UTF-8"));
		VideoSource source = new VideoSource();
		source.title = "Show";
		source.sourceType = 2;

		PlaylistLoader loader = new PlaylistLoader();
		loader.result = source;
		loader.load("http://127.0.0.1:" + server.getAddress().getPort() + "/show/index.m3u8");
		VideoInfo2 cached = null;
		for (int i = 0; i < 500 && (cached == null || cached.totalEpisodes != 1005); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			for (Object entry : MyVideoCacheManager.getDownloadManager().downloadGroups.videoInfoList) {
				if ("Show".equals(String.valueOf(((VideoInfo2) entry).description)))
					cached = (VideoInfo2) entry;
			}
		}

		assertTrue("not cached", cached != null && cached.totalEpisodes == 1005);
		assertArrayEquals(list, Files.readAllBytes(new File(cached.getPageUrl(), "index.m3u8").toPath()));
		assertEquals(2, cached.episodeList.size());
		assertArrayEquals(files.get("/show/seg0.ts"), read(cached.episodeList.get(0)));
		assertArrayEquals(files.get("/show/seg1.ts"), read(cached.episodeList.get(1)));
	}

	private static byte[] read(Object segment) throws Exception {
		return Files.readAllBytes(new File(((VideoDownloadItem) segment).getPath()).toPath());
	}

	@Test
	public void cacheRefusedOnTheMobileNetworkIsNotAvailable() {
		// Robolectric's active network is a connected mobile one
		assertTrue(MyVideoCacheManager.isMobileNetwork());
		MyVideoCacheManager.setCacheEnabled(false);
		assertFalse(MyVideoCacheManager.isAvailable());
	}
}
