package com.uc.browser.myvideo;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.SettingFlags;
import com.uc.GlobalConst;
import com.uc.browser.myvideo.data.PlayHistoryItem;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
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
}
