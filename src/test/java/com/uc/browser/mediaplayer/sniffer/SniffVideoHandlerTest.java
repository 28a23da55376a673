package com.uc.browser.mediaplayer.sniffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;
import android.os.Message;

import com.uc.browser.mediaplayer.MediaItemInfo;
import com.uc.framework.BaseHandler;
import com.uc.framework.MessageDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A page's play button, caught by the intercept script, reports its video (message 1682); a video
 * that names its source is handed to the player (message 1654) with its title and page.
 */
@RunWith(RobolectricTestRunner.class)
public class SniffVideoHandlerTest {
	@Test
	public void sniffedVideoWithSourceGoesToThePlayer() {
		final List<Message> played = new ArrayList<Message>();
		MessageDispatcher.registerHandler(1654, new BaseHandler() {
			@Override
			public void handleMessage(Message msg) {
				played.add(Message.obtain(msg));
			}
		});
		Message msg = Message.obtain(null, 1682,
				"{\"videoTitle\":\"Trailer\",\"videoURL\":\"http://video.example/page\",\"videoSource\":\"http://cdn.example/t.mp4\"}");

		new SniffVideoHandler().handleMessage(msg);
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, played.size());
		Object[] args = (Object[]) played.get(0).obj;
		assertNull(args[0]);
		MediaItemInfo video = (MediaItemInfo) args[1];
		assertEquals("Trailer", video.title);
		assertEquals("http://video.example/page", video.pageUrl);
		assertEquals("http://cdn.example/t.mp4", video.getPlayUrl());
	}
}
