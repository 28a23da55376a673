package com.MelvaLor.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import com.MelvaLor.webkit.MediaPlayerWrapper;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The page's video element plays through MediaPlayerWrapper: a plain address goes to the platform
 * player as it is; an m3u8 address is loaded first and the player is given the media list it
 * resolves to, or the original address when loading fails.
 */
@RunWith(RobolectricTestRunner.class)
public class M3u8PlaybackTest {
	private HttpServer server;
	private String base;
	private final Map<String, String> lists = new HashMap<String, String>();
	private final List<String> requests = new ArrayList<String>();

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			synchronized (requests) {
				requests.add(path);
			}
			String body = lists.get(path);
			byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
			exchange.getResponseHeaders().add("Content-Type", "application/vnd.apple.mpegurl");
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void variantListPlaysItsLowestBandwidthMediaList() throws Exception {
		lists.put("/tv/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nhigh/index.m3u8\n"
				+ "#EXT-X-STREAM-INF:BANDWIDTH=200000\nlow/index.m3u8\n");
		lists.put("/tv/low/index.m3u8", "#EXTM3U\n#EXTINF:10,\ns1.ts\n#EXTINF:10,\ns2.ts\n#EXT-X-ENDLIST\n");

		MediaPlayerWrapper wrapper = new MediaPlayerWrapper();
		MediaPlayer player = open(wrapper, base + "/tv/master.m3u8");
		wrapper.prepareAsync();
		shadowOf(Looper.getMainLooper()).idle();
		wrapper.play();

		assertEquals(DataSource.toDataSource(base + "/tv/low/index.m3u8"), shadowOf(player).getDataSource());
		assertEquals(Arrays.asList("/tv/master.m3u8", "/tv/low/index.m3u8"), requests);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
	}

	@Test
	public void plainVideoPlaysItsAddressWithoutLoadingIt() throws Exception {
		MediaPlayerWrapper wrapper = new MediaPlayerWrapper();
		MediaPlayer player = open(wrapper, base + "/clips/intro.mp4");
		wrapper.prepareAsync();
		shadowOf(Looper.getMainLooper()).idle();
		wrapper.play();

		assertEquals(DataSource.toDataSource(base + "/clips/intro.mp4"), shadowOf(player).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		assertTrue(requests.isEmpty());
	}

	@Test
	public void listThatCannotBeLoadedPlaysTheOriginalAddress() throws Exception {
		MediaPlayer player = open(base + "/gone/index.m3u8");

		assertEquals(DataSource.toDataSource(base + "/gone/index.m3u8"), shadowOf(player).getDataSource());
		assertEquals(Arrays.asList("/gone/index.m3u8"), requests);
	}

	@Test
	public void seeksStayWithinTheList() throws Exception {
		lists.put("/vod/index.m3u8", "#EXTM3U\n#EXTINF:10,\na.ts\n#EXT-X-DISCONTINUITY\n#EXTINF:20,\nb.ts\n#EXT-X-ENDLIST\n");
		MediaPlayerWrapper wrapper = new MediaPlayerWrapper();
		MediaPlayer player = open(wrapper, base + "/vod/index.m3u8");
		wrapper.prepareAsync();
		shadowOf(Looper.getMainLooper()).idle();

		wrapper.seekTo(45000);
		assertEquals(30000, wrapper.getCurrentPosition());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(30000, shadowOf(player).getCurrentPositionRaw());
	}

	private MediaPlayer open(String url) throws Exception {
		return open(new MediaPlayerWrapper(), url);
	}

	private MediaPlayer open(MediaPlayerWrapper wrapper, String url) throws Exception {
		wrapper.setDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url), Uri.parse("http://video.example/page"));
		MediaPlayer player = wrapper.getMediaPlayer();
		for (int i = 0; i < 500 && shadowOf(player).getDataSource() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("the player got no address", shadowOf(player).getDataSource() != null);
		return player;
	}

	@Test
	public void variantListWithAWindowsPathPlaysTheOriginalAddress() throws Exception {
		lists.put("/pc/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=200000\nlow\\index.m3u8\n");
		MediaPlayer player = open(base + "/pc/master.m3u8");

		assertEquals(DataSource.toDataSource(base + "/pc/master.m3u8"), shadowOf(player).getDataSource());
		assertEquals(Arrays.asList("/pc/master.m3u8"), requests);
	}
}
