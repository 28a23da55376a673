package com.uc.browser.myvideo.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.SettingFlags;
import com.uc.GlobalConst;
import com.uc.browser.mediaplayer.MediaItemInfo;
import com.uc.browser.mediaplayer.VideoQuality;
import com.uc.browser.myvideo.data.VideoHistoryItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My Video's history lists the videos played; it is kept in the "my_video" store and read back on the next start. */
@RunWith(RobolectricTestRunner.class)
public class VideoHistoryManagerTest {
	@Rule
	public TemporaryFolder dataDir = new TemporaryFolder();

	@Test
	public void playedVideoIsListedAgainAfterRestart() {
		GlobalConst.gDataDir = dataDir.getRoot().getPath();
		AppContextHolder.init(RuntimeEnvironment.getApplication());
		SettingFlags.init(RuntimeEnvironment.getApplication());
		MediaItemInfo played = new MediaItemInfo();
		played.pageUrl = "http://video.example/show/1";
		played.title = "Episode 1";
		played.duration = 1500000;
		played.videoId = 42;
		played.quality = VideoQuality.high;
		VideoHistoryManager manager = new VideoHistoryManager();
		manager.videoHistory.items.add(VideoHistoryManager.fillItem(played, new VideoHistoryItem()));
		assertTrue(manager.save());

		VideoHistoryItem item = new VideoHistoryManager().findItem(played);
		assertNotNull(item);
		assertEquals("Episode 1", item.title.toString());
		assertEquals(42, item.videoId);
		assertEquals(VideoQuality.high.ordinal(), item.quality);
	}
}
