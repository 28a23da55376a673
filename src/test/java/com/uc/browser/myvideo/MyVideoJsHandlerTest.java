package com.uc.browser.myvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.SettingFlags;
import com.uc.GlobalConst;
import com.uc.browser.mediaplayer.MediaItemInfo;
import com.uc.browser.myvideo.data.PlayHistoryItem;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.framework.BaseHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
	public void anEpisodeNotOnTheCardIsAskedForByItsTitleAndAddress() {
		GlobalConst.gDataDir = dataDir.getRoot().getPath();
		AppContextHolder.init(RuntimeEnvironment.getApplication());
		SettingFlags.init(RuntimeEnvironment.getApplication());
		MessageDispatcher.registerHandler(1673, new MyVideoJsHandler());
		// the downloads know no copy of the episode (1653); the video request (1669) is kept
		MediaItemInfo[] asked = new MediaItemInfo[1];
		BaseHandler videoRequests = new BaseHandler() {
			@Override
			public void handleMessage(Message msg) {
				asked[0] = (MediaItemInfo) msg.obj;
			}
		};
		MessageDispatcher.registerHandler(1653, videoRequests);
		MessageDispatcher.registerHandler(1669, videoRequests);

		MessageDispatcher.sendMessageSync(1673, new String[] {"play",
				"{\"videoID\":5,\"srcID\":1,\"episodeID\":2,\"url\":\"http://localhost/ep2.html\",\"title\":\"Episode 2\"}"});
		shadowOf(Looper.getMainLooper()).idle();
		MessageDispatcher.unregisterHandler(videoRequests);

		assertEquals("Episode 2", asked[0].title);
		assertEquals("http://localhost/ep2.html", asked[0].url);
	}
}
