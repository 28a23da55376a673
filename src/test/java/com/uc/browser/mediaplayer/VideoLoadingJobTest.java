package com.uc.browser.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;
import com.MelvaLor.main.AppStart;
import com.sun.net.httpserver.HttpServer;
import com.uc.base.config.ParamManager;
import com.uc.base.data.proto.ProtoString;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.myvideo.MyVideoMessageHandler;
import com.uc.browser.myvideo.proto.SourceGroup;
import com.uc.browser.myvideo.proto.SourceResponse;
import com.uc.browser.myvideo.proto.SourceUrl;
import com.uc.framework.BaseHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.util.system.SystemHelper;
import com.uc.widget.dialog.BaseAlertDialog;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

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
		SourceUrl url = new SourceUrl();
		url.url = ProtoString.fromString(base + "/clip.mp4");
		SourceGroup group = new SourceGroup();
		group.urls.add(url);
		SourceResponse answer = new SourceResponse();
		answer.qualities.add(ProtoString.fromString("normal"));
		answer.groups.add(group);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(new byte[16]); // the header bytes the code skips
		body.write(SystemHelper.getInstance().nativeM9Encode(answer.toByteArray()));
		server.createContext("/source", exchange -> {
			exchange.getRequestBody().readAllBytes();
			asked.countDown();
			try {
				release.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				return;
			}
			exchange.sendResponseHeaders(200, body.size());
			body.writeTo(exchange.getResponseBody());
			exchange.close();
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
		ShadowDialog.getLatestDialog().findViewById(BaseAlertDialog.positiveButtonId).performClick();
		AppStart.run(1000);
		PlayerWindow window = (PlayerWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		VideoView screen = find(window);
		Uri source = ReflectionHelpers.getField(screen, "mUri");
		assertEquals(base + "/clip.mp4", source.toString());
		ShadowMediaPlayer.setMediaInfoProvider(uri -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		MediaPlayer media = new MediaPlayer();
		media.setDataSource(screen.getContext(), source);
		media.prepare();
		shadowOf(screen).setDuration(60000);
		shadowOf(screen).getOnPreparedListener().onPrepared(media);
		AppStart.run(500);
		assertTrue(((MediaPlayerPresenter2) window.getItemStore()).isPlaying());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		View decor = activity.getWindow().getDecorView();
		assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);

		server.stop(0);
	}

	private static VideoView find(View view) {
		if (view instanceof VideoView) {
			return (VideoView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			VideoView found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
