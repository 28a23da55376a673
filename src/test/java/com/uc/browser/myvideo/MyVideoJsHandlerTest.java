package com.uc.browser.myvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.sun.net.httpserver.HttpServer;
import com.uc.GlobalConst;
import com.uc.base.config.ParamManager;
import com.uc.browser.mediaplayer.MediaItemInfo;
import com.uc.browser.mediaplayer.PlayMode;
import com.uc.browser.mediaplayer.VideoInfo2;
import com.uc.browser.mediaplayer.VideoInfoCallback;
import com.uc.browser.mediaplayer.VideoQuality;
import com.uc.browser.myvideo.data.PlayHistoryItem;
import com.uc.browser.mediaplayer.PlayerSteps;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.browser.myvideo.proto.SourceRequestPb;
import com.uc.framework.BaseHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * A video site's page asks the browser (shell.videoBox, message 1673) which of its episodes were
 * played already, to mark them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyVideoJsHandlerTest {
	@Rule
	public TemporaryFolder dataDir = new TemporaryFolder();

	@Test
	public void pageLearnsWhichEpisodesWerePlayed() {
		GlobalConst.gDataDir = dataDir.getRoot().getPath();
		AppContextHolder.init(RuntimeEnvironment.getApplication());
		SettingFlags.init(RuntimeEnvironment.getApplication());
		MessageDispatcher.registerHandler(1673, new MyVideoJsHandler());
		// episode 2 of video 5 played, as the player records it
		PlayHistoryItem played = new PlayHistoryItem();
		played.videoId = 5;
		played.episodeIndex = 2;
		MyVideoCacheManager.getHistoryManager().episodesHistory.historyItems.add(played);

		Object answer = MessageDispatcher.sendMessageSync(1673, new String[] {"isPlayed",
				"{\"videoID\":5,\"episodeID\":2}", "{\"videoID\":5,\"episodeID\":3}"});

		assertEquals("[true,false]", answer);
	}

	@Test
	public void anEpisodeNotOnTheCardIsAskedForByItsTitleAndAddress() throws Exception {
		GlobalConst.gDataDir = dataDir.getRoot().getPath();
		AppContextHolder.init(RuntimeEnvironment.getApplication());
		SettingFlags.init(RuntimeEnvironment.getApplication());
		MyVideoJsHandler handler = new MyVideoJsHandler();
		MessageDispatcher.registerHandler(1673, handler);
		MessageDispatcher.registerHandler(1669, handler);
		// the video-source server (uc parameter "") gives the page's stream
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/source", exchange -> {
			SourceRequestPb asked = PlayerSteps.sourceRequest(exchange.getRequestBody().readAllBytes());
			PlayerSteps.respond(exchange, 200, PlayerSteps.sourceAnswer(asked.url + "?stream", "normal"));
		});
		server.start();
		ParamManager.getInstance().setParam("", base + "/source");
		// the downloads know no copy of the episode (1653); what is played (1545) is kept
		MediaItemInfo[] played = new MediaItemInfo[1];
		BaseHandler player = new BaseHandler() {
			@Override
			public void handleMessage(Message msg) {
				played[0] = (MediaItemInfo) ((Object[]) msg.obj)[1];
			}
		};
		MessageDispatcher.registerHandler(1653, player);
		MessageDispatcher.registerHandler(MyVideoCacheManager.MSG_PLAY, player);

		MessageDispatcher.sendMessageSync(1673, new String[] {"play",
				"{\"videoID\":5,\"srcID\":1,\"episodeID\":2,\"url\":\"" + base + "/ep2.html\",\"title\":\"Episode 2\"}"});
		for (int i = 0; i < 50 && played[0] == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		MessageDispatcher.unregisterHandler(player);
		MessageDispatcher.unregisterHandler(handler);
		server.stop(0);

		assertEquals("Episode 2", played[0].title);
		assertEquals(base + "/ep2.html", played[0].pageUrl);
		assertEquals(base + "/ep2.html", played[0].url);
		assertEquals(base + "/ep2.html?stream", played[0].currentUrl());
	}

	@Test
	public void anUnreadableSourceAnswerFailsTheRequest() {
		GlobalConst.gDataDir = dataDir.getRoot().getPath();
		AppContextHolder.init(RuntimeEnvironment.getApplication());
		VideoInfo2 request = new VideoInfo2();
		request.sequence = PlayMode.VIDEO_SOURCE;
		request.qualityLevel = VideoQuality.normal;
		List<String> heard = new ArrayList<String>();
		request.callback = new VideoInfoCallback() {
			@Override
			public void onInfoWithLists(VideoInfo2 info, List urls, List qualities) {
				heard.add("streams");
			}

			@Override
			public void onInfoLoaded(VideoInfo2 info) {
				heard.add("failed");
			}
		};
		int succeeded = StatsModel.getCount("custom", "video_dy57");
		int failed = StatsModel.getCount("custom", "video_dy58");

		// a 200 answer that is not the encoded one, such as a hotspot's login page
		byte[] page = "<html><body>Log in to the hotspot</body></html>".getBytes();
		VideoRequestManager.handleResponse(request, page, page.length);

		assertEquals("[failed]", heard.toString());
		assertEquals(succeeded, StatsModel.getCount("custom", "video_dy57"));
		assertEquals(failed + 1, StatsModel.getCount("custom", "video_dy58"));
	}
}
