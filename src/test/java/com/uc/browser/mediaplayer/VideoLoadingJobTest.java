package com.uc.browser.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.VideoView;
import com.MelvaLor.main.AppStart;
import com.sun.net.httpserver.HttpServer;
import com.uc.base.config.ParamManager;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.myvideo.MyVideoMessageHandler;
import com.uc.framework.MessageDispatcher;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A page's play request without a play address: the loading overlay shows while the video-source
 * server is asked and goes when its answer comes; the player then plays the answered address in
 * landscape full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLoadingJobTest {
	@Test
	public void overlayShowsWhileTheAddressIsAskedAndThePlayerTakesTheScreen() throws Exception {
		InnerUCMobile activity = AppStart.startAndAgree();
		CountDownLatch asked = new CountDownLatch(1), release = new CountDownLatch(1);
		// the video-source server (the uc parameter the code reads, named "") answers the page's play address
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		byte[] body = PlayerSteps.sourceAnswer(base + "/clip.mp4", "normal");
		server.createContext("/source", exchange -> {
			exchange.getRequestBody().readAllBytes();
			asked.countDown();
			try {
				release.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				return;
			}
			PlayerSteps.respond(exchange, 200, body);
		});
		server.start();
		ParamManager.getInstance().setParam("", base + "/source");
		Field overlay = MyVideoMessageHandler.class.getDeclaredField("loadingView");
		overlay.setAccessible(true);

		// the page's play button, caught by the intercept script, reports its title and page only
		MessageDispatcher.getInstance().sendMessage(1682, 0, 0, "{\"videoTitle\":\"Clip\",\"videoURL\":\"" + base + "/watch.html\"}");
		AppStart.run(200);
		assertTrue(asked.await(10, TimeUnit.SECONDS));
		AppStart.run(200);
		assertTrue(((View) overlay.get(null)).isAttachedToWindow());
		release.countDown();
		// the answer hides it, long before the overlay's own five-second timeout
		for (int i = 0; i < 20 && overlay.get(null) != null; i++) {
			Thread.sleep(100);
			AppStart.run(100);
		}
		assertNull(overlay.get(null));

		// on the mobile network the player asks first; the user goes on, and it plays the answered address
		PlayerWindow window = PlayerSteps.goOnInMobileNetworkDialog();
		VideoView screen = AppStart.find(window, VideoView.class);
		assertEquals(base + "/clip.mp4", PlayerSteps.videoSource(screen));
		ShadowMediaPlayer.setMediaInfoProvider(uri -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		PlayerSteps.reportVideoPrepared(screen);
		assertTrue(((MediaPlayerPresenter2) window.getItemStore()).isPlaying());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		View decor = activity.getWindow().getDecorView();
		assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);

		server.stop(0);
	}
}
