package com.uc.browser.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.VideoView;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.webkit.WebView;
import com.sun.net.httpserver.HttpServer;
import com.uc.browser.InnerUCMobile;
import com.uc.base.config.ParamManager;
import com.uc.base.data.proto.ProtoString;
import com.uc.browser.myvideo.data.VideoFavouriteItem;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.browser.myvideo.manager.FollowManager;
import com.uc.browser.myvideo.proto.FavoriteRequestPb;
import com.uc.browser.myvideo.proto.FavoriteResponsePb;
import com.uc.browser.myvideo.proto.SourceRequestPb;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.BaseHandler;
import com.uc.framework.resources.ResourceManager;
import com.uc.util.system.SystemHelper;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The player window's series buttons: a page's video opens the player, its video-info server (a local
 * server) names the series; the favourite button follows and unfollows the video, and near the end the
 * next-episode button shows and plays the next episode. The page's own favourite calls follow and unfollow
 * videos through the same server, and its play call without a stream plays the page's video with its
 * episodes and history. Robolectric's VideoView stands in for Android's:
 * the test reports it prepared.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesButtonsJobTest {
	@Test
	public void nextEpisodeAndFavouriteButtonsWork() throws Exception {
		InnerUCMobile activity = AppStart.startAndAgree();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		AppStart.closeGuide();
		WebWindow tab = (WebWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		List<String> requests = Collections.synchronizedList(new ArrayList<String>());
		PlayerSteps.serveVideoFiles(server);
		// the video-info server (uc parameter v_episodes_url) answers the page's series, encoded as the code reads it
		PlayerSteps.serveEpisodes(server, base, null, 3);
		// the uc parameter named "" serves the video-source request (X-Version 2.0, behind 16 header bytes)
		// and the follow request (deal_fav), each answered in the form the code decodes
		server.createContext("/update", exchange -> {
			requests.add("update");
			PlayerSteps.respond(exchange, 200, new byte[0]);
		});
		server.createContext("/source", exchange -> {
			byte[] request = exchange.getRequestBody().readAllBytes();
			byte[] body;
			if ("2.0".equals(exchange.getRequestHeaders().getFirst("X-Version"))) {
				SourceRequestPb asked = PlayerSteps.sourceRequest(request);
				body = PlayerSteps.sourceAnswer(asked.url + "?stream", "normal");
			} else {
				FavoriteRequestPb asked = new FavoriteRequestPb();
				asked.parseFrom(SystemHelper.getInstance().nativeM9Decode(request));
				requests.add(asked.videoId + (asked.action == 1 ? "+" : "-"));
				FavoriteResponsePb answer = new FavoriteResponsePb();
				answer.title = ProtoString.fromString("Clip Series");
				answer.url = ProtoString.fromString(base + "/watch.html");
				answer.episodeCount = 2;
				body = SystemHelper.getInstance().nativeM9Encode(answer.toByteArray());
			}
			PlayerSteps.respond(exchange, 200, body);
		});
		server.start();
		ParamManager.getInstance().setParam("v_episodes_url", base + "/episodes");
		ParamManager.getInstance().setParam("", base + "/source");
		// the page asks shell.videoBox("play", ...), as the engine reports it; on the mobile network the user goes on
		PlayerWindow window = PlayerSteps.openPageVideo(tab, base);
		MediaPlayerPresenter2 player = (MediaPlayerPresenter2) window.getItemStore();
		assertTrue(PlayerSteps.waitFor(() -> player.seriesInfo != null));
		PlayerSteps.reportVideoPrepared(AppStart.find(window, VideoView.class));
		VideoControllerView controls = player.getControlView();

		// the series is known: the favourite button shows (once the first full screen's gesture guide over the
		// controls has gone by itself); a tap follows the video, a second one stops
		assertTrue(PlayerSteps.waitFor(() -> !controls.isGuideShowing()));
		Button favourite = (Button) controls.findViewById(R.id.addfav_video);
		assertEquals(View.VISIBLE, favourite.getVisibility());
		PlayerSteps.tapControl(favourite);
		assertTrue(PlayerSteps.waitFor(() -> shows(favourite, "remove_favourite.png")));
		FollowManager follows = MyVideoCacheManager.getFollowManager();
		assertEquals("Clip Series", ((VideoFavouriteItem) follows.data.items.get(follows.indexOf(7))).title.toString());
		PlayerSteps.tapControl(favourite);
		assertTrue(PlayerSteps.waitFor(() -> shows(favourite, "add_favorurite.png")));
		assertFalse(follows.isFollowed(7));

		// near the end the next-episode button shows (on the mobile network); a tap plays part 2
		PlayerSteps.dragSeekBar(PlayerSteps.findShown(controls, SeekBar.class), 0.95f);
		AppStart.run(1000);
		assertEquals(View.VISIBLE, controls.findViewById(R.id.play_next_episode_area).getVisibility());
		PlayerSteps.tapControl(controls.findViewById(R.id.play_next_episode_button));
		assertTrue(PlayerSteps.waitFor(() -> PlayerSteps.videoSource(PlayerSteps.findShown(window, VideoView.class)).endsWith("?stream")));
		assertEquals(base + "/part2.mp4?stream", PlayerSteps.reportVideoPrepared(PlayerSteps.findShown(window, VideoView.class)).toString());
		assertTrue(player.isPlaying());
		// part 2 knows its number: near its end the button shows again
		PlayerSteps.dragSeekBar(PlayerSteps.findShown(controls, SeekBar.class), 0.95f);
		AppStart.run(1000);
		assertEquals(View.VISIBLE, controls.findViewById(R.id.play_next_episode_area).getVisibility());

		// back on the page, its script follows videos 11 and 12 and then stops following them (shell.videoBox add
		// and remove, as the engine reports the calls): each request reaches the server in turn, and each answer
		// the page, whose followed videos keep the server's details while followed
		PlayerSteps.tapControl(controls.findViewById(R.id.fullscreen));
		assertEquals("truetrue", pageCalls(tab, "add", "11") + pageCalls(tab, "add", "12"));
		assertTrue(PlayerSteps.waitFor(() -> follows.isFollowed(12) && ((VideoFavouriteItem) follows.data.items.get(follows.indexOf(12))).title != null));
		assertEquals("Clip Series", ((VideoFavouriteItem) follows.data.items.get(follows.indexOf(11))).title.toString());
		assertEquals("truetrue", pageCalls(tab, "isAdded", "11") + pageCalls(tab, "isAdded", "12"));

		// My Video asks the update server (uc parameter v_fav_update_url) for the followed videos' news each time
		// it opens: the first time the server can't be reached, the next time the request reaches it
		ParamManager.getInstance().setParam("v_fav_update_url", "http://127.0.0.1:1/update");
		AppStart.tapMenuItem(activity, 10042);
		pressBack(activity);
		ParamManager.getInstance().setParam("v_fav_update_url", base + "/update");
		AppStart.tapMenuItem(activity, 10042);
		assertTrue(PlayerSteps.waitFor(() -> requests.contains("update")));
		pressBack(activity);
		requests.remove("update");

		assertEquals("truetrue", pageCalls(tab, "remove", "11") + pageCalls(tab, "remove", "12"));
		assertTrue(PlayerSteps.waitFor(() -> requests.size() == 6));
		assertEquals("[7+, 7-, 11+, 12+, 11-, 12-]", requests.toString());
		assertEquals("falsefalse", pageCalls(tab, "isAdded", "11") + pageCalls(tab, "isAdded", "12"));

		// the page's script plays video 7 of its page show.html and gives no stream (shell.videoBox play, as the engine
		// reports the call): the source server gives that page's stream, the player gets the video's episodes, and
		// the history keeps the page
		assertEquals("true", pageCalls(tab, "play", "{\"videoID\":7,\"srcID\":1,\"episodeID\":1,\"url\":\"" + base + "/show.html\",\"title\":\"Show\"}"));
		AppStart.run(1000);
		PlayerWindow shown = (PlayerWindow) BaseHandler.mWindowMgr.getCurrentWindow(); // the user went on once: no second question
		MediaPlayerPresenter2 showPlayer = (MediaPlayerPresenter2) shown.getItemStore();
		assertEquals(base + "/show.html?stream", PlayerSteps.reportVideoPrepared(PlayerSteps.findShown(shown, VideoView.class)).toString());
		assertTrue(PlayerSteps.waitFor(() -> showPlayer.seriesInfo != null));
		assertEquals(base + "/show.html", MyVideoCacheManager.getHistoryManager().findItemById(7).getPageURL());
		server.stop(0);
	}

	/** The page's script calls shell.videoBox(command, video); the engine (its stand-in runs no script) reports the call. */
	private static String pageCalls(WebWindow tab, String command, String video) {
		WebView page = (WebView) tab.getWebView();
		return page.y.uiListener.handleJsCommand("shell.videoBox", page.getUrl(), new String[] {command, video});
	}

	private static void pressBack(InnerUCMobile activity) throws InterruptedException {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppStart.run(500);
	}

	private static boolean shows(Button button, String image) {
		Bitmap shown = ((BitmapDrawable) button.getCompoundDrawables()[1]).getBitmap();
		return shown.sameAs(((BitmapDrawable) ResourceManager.getInstance().getCurrent().getDrawable(image)).getBitmap());
	}
}
