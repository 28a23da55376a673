package com.uc.browser.mediaplayer.sniffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;
import android.os.Message;

import com.uc.framework.BaseHandler;
import com.uc.framework.LoadRequest;
import com.uc.framework.MessageDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The videos the sniffer found on a page (as VideoSignHandler hands them over): the one playing is
 * marked, else the first, and choosing a row that is not for playing or downloading opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class SnifferControllerTest {
	@Test
	public void chosenVideoOpensItsPageAndThePlayingOneIsMarked() {
		final List<Object> opened = new ArrayList<Object>();
		MessageDispatcher.registerHandler(1141, new BaseHandler() {
			@Override
			public void handleMessage(Message msg) {
				opened.add(msg.obj);
			}
		});
		SnifferController sniffer = new SnifferController(RuntimeEnvironment.getApplication(), MessageDispatcher.getInstance());
		SniffItem trailer = item("http://video.example/trailer", 0);
		SniffItem film = item("http://video.example/film", 0);
		sniffer.setData("http://video.example/", Arrays.asList(trailer, film), null);
		assertSame(trailer, sniffer.getPlayingItem());
		film.playStatus = 1;
		assertSame(film, sniffer.getPlayingItem());

		sniffer.onItemSelected(film);
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, opened.size());
		assertEquals("http://video.example/film", ((LoadRequest) opened.get(0)).url);
	}

	private static SniffItem item(String url, int playStatus) {
		SniffItem item = new SniffItem();
		item.url = url;
		item.action = "open";
		item.playStatus = playStatus;
		return item;
	}
}
