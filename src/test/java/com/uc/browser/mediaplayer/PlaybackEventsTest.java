package com.uc.browser.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.MelvaLor.Public.Interface.IMediaPlayerControl;
import com.MelvaLor.Public.Interface.MediaControllerEvent;
import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.device.AppContextHolder;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The page's embedded player reports its events to the PlaybackController that the web window gives
 * it; each event reaches its own handler.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackEventsTest {
	private PlaybackController controller;
	private final List<String> asked = new ArrayList<>();

	@Before
	public void setUp() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppContextHolder.init(activity);
		ResourceManager.initialize(activity);
		controller = new PlaybackController(new PlayerWindowCallback() {
			public Context getContext() {
				return activity;
			}

			public MessageDispatcher getDispatcher() {
				return MessageDispatcher.getInstance();
			}

			public void dismissPlayer() {
			}
		}, false);
		// the page's video view, as the engine hands it over: a system player that reports nothing yet
		controller.setMediaPlayer((IMediaPlayerControl) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {IMediaPlayerControl.class}, (proxy, method, args) -> asked.add(method.getName())
						&& method.getReturnType() == PlayerType.class
						? PlayerType.SYSTEM : method.getReturnType() == boolean.class ? (Object) false
						: method.getReturnType() == int.class ? (Object) 0 : null));
	}

	@Test
	public void completionAndPreparedReachTheirOwnHandlers() {
		videoInfo("http://video.example/show/1");

		controller.notifyMediaController(MediaControllerEvent.COMPLETION, null);
		assertFalse(controller.isPrepared());
		controller.notifyMediaController(MediaControllerEvent.PREPARED, null);
		assertTrue(controller.isPrepared());
	}

	@Test
	public void samePageKeepsItsPlaceAndANewPageStartsOver() {
		videoInfo("http://video.example/show/1");
		controller.currentVideo.startPosition = 30000;

		videoInfo("http://video.example/show/1");
		assertEquals(30000, controller.currentVideo.startPosition);
		videoInfo("http://video.example/show/2");
		assertEquals(0, controller.currentVideo.startPosition);
		assertEquals("http://video.example/show/2", controller.currentVideo.pageUrl);
	}

	/** The navigator the page's video shows over itself: its full-screen button asks the page's player. */
	@Test
	public void theNavigatorsFullScreenButtonTakesThePageVideoFullScreen() {
		videoInfo("http://video.example/show/1");
		AcTwoButtonView navigator = ReflectionHelpers.getField(controller, "mediaController");
		navigator.fullscreenButton.performClick();
		assertTrue(asked.contains("enterFullScreen"));
	}

	private void videoInfo(String pageUrl) {
		Bundle info = new Bundle();
		info.putString("pageUrl", pageUrl);
		info.putString("title", "Episode");
		info.putString("videoUrl", pageUrl + ".mp4");
		controller.notifyMediaController(MediaControllerEvent.VIDEO_INFO, info);
	}
}
