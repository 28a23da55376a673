package com.uc.browser.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.VideoView;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.webkit.WebView;
import com.sun.net.httpserver.HttpServer;
import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.base.config.ParamManager;
import com.uc.browser.myvideo.history.VideoDownloadManager;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.BaseHandler;
import java.io.File;
import java.net.InetSocketAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.annotation.Config;

/**
 * A page's video of two episodes: episode 2, chosen in the player's episode list, is downloaded with
 * the player's download button while it plays; chosen again after episode 1, it plays from the card,
 * not from the server. Then the page's own download button downloads episode 2 of the series: the page's
 * download status and plays take it as episode 2 (episode 1 still plays from the server). Last, the
 * player's episode list, its download tab, downloads episode 1, which then plays from the card.
 */
@RunWith(RobolectricTestRunner.class)
// a landscape screen, as the full-screen player is held, leaves room left of the episode list
@Config(qualifiers = "w640dp-h360dp-land")
public class DownloadedEpisodeJobTest {
	@Test
	public void aDownloadedEpisodePlaysFromTheCard() throws Exception {
		AppStart.startAndAgree();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the card videos are saved on
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		AppStart.closeGuide();
		WebWindow tab = (WebWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		PlayerSteps.serveVideoFiles(server);
		PlayerSteps.serveEpisodes(server, base, "Show", 2);
		// the video-source server (uc parameter "") answers an episode's stream
		server.createContext("/source", exchange -> PlayerSteps.respond(exchange, 200,
				PlayerSteps.sourceAnswer(PlayerSteps.sourceRequest(exchange.getRequestBody().readAllBytes()).url + "?stream", "normal")));
		server.start();
		ParamManager.getInstance().setParam("v_episodes_url", base + "/episodes");
		ParamManager.getInstance().setParam("", base + "/source");
		// the us data's list of the pages the source server analyses names this server
		PlayerSteps.listPagesAsAnalysable("127.0.0.1");
		// the page asks shell.videoBox("play", ...), as the engine reports it; on the mobile network the user goes on
		PlayerWindow window = PlayerSteps.openPageVideo(tab, base);
		MediaPlayerPresenter2 player = (MediaPlayerPresenter2) window.getItemStore();
		PlayerSteps.reportVideoPrepared(AppStart.find(window, VideoView.class));
		assertTrue(PlayerSteps.waitFor(() -> player.seriesInfo != null));
		// the first full screen's gesture guide lies over the controls until it goes by itself
		assertTrue(PlayerSteps.waitFor(() -> !player.getControlView().isGuideShowing()));

		// episode 2 from the list plays the server's stream; the download button downloads it onto the card
		chooseEpisode(player, 1);
		assertTrue(PlayerSteps.waitFor(() -> PlayerSteps.videoSource(PlayerSteps.findShown(window, VideoView.class)).equals(base + "/part2.mp4?stream")));
		PlayerSteps.reportVideoPrepared(PlayerSteps.findShown(window, VideoView.class));
		PlayerSteps.tapControl(player.getControlView().downloadButton);
		for (int i = 0; i < 100 && VideoDownloadManager.getPlayableUris(base + "/part2.mp4", null) == null; i++) {
			Thread.sleep(100);
			AppStart.run(100);
		}
		assertTrue(VideoDownloadManager.getPlayableUris(base + "/part2.mp4", null) != null);
		// episode 1, then episode 2 again: it plays from the file on the card
		chooseEpisode(player, 0);
		assertTrue(PlayerSteps.waitFor(() -> PlayerSteps.videoSource(PlayerSteps.findShown(window, VideoView.class)).equals(base + "/part1.mp4?stream")));
		PlayerSteps.reportVideoPrepared(PlayerSteps.findShown(window, VideoView.class));
		chooseEpisode(player, 1);
		PlayerSteps.waitFor(() -> !PlayerSteps.videoSource(PlayerSteps.findShown(window, VideoView.class)).contains("part1"));
		Uri played = PlayerSteps.reportVideoPrepared(PlayerSteps.findShown(window, VideoView.class));
		assertEquals("file", played.getScheme());
		assertTrue(played.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
		assertEquals(64, new File(played.getPath()).length());
		assertTrue(player.isPlaying());

		// back on the page, its download button downloads episode 2 (the page's script calls shell.videoBox;
		// the engine reports the call): the page's download status knows it as episode 2, not episode 1
		PlayerSteps.pressBack((Activity) window.getContext(), 1000);
		WebView page = (WebView) tab.getWebView();
		page.y.uiListener.handleJsCommand("shell.videoBox", page.getUrl(), new String[] {"download", episode(base, 2)});
		for (int i = 0; i < 100 && !downloadStatus(page).equals("[0,1005]"); i++) {
			Thread.sleep(100);
			AppStart.run(100);
		}
		assertEquals("[0,1005]", downloadStatus(page));
		// the page's episode 1 then plays from the server, its episode 2 from the file on the card
		page.y.uiListener.handleJsCommand("shell.videoBox", page.getUrl(), new String[] {"play", episode(base, 1)});
		AppStart.run(1000);
		VideoView screen = PlayerSteps.findShown((View) BaseHandler.mWindowMgr.getCurrentWindow(), VideoView.class);
		assertEquals(base + "/part1.mp4", PlayerSteps.reportVideoPrepared(screen).toString());
		PlayerSteps.pressBack((Activity) screen.getContext(), 1000);
		page.y.uiListener.handleJsCommand("shell.videoBox", page.getUrl(), new String[] {"play", episode(base, 2)});
		AppStart.run(1000);
		played = PlayerSteps.reportVideoPrepared(PlayerSteps.findShown((View) BaseHandler.mWindowMgr.getCurrentWindow(), VideoView.class));
		assertEquals("file", played.getScheme());
		assertEquals(64, new File(played.getPath()).length());

		// the player's episode list, its download tab: a tap on episode 1 downloads it onto the card; chosen, it plays from there
		MediaPlayerPresenter2 pagePlayer = (MediaPlayerPresenter2) ((PlayerWindow) BaseHandler.mWindowMgr.getCurrentWindow()).getItemStore();
		assertTrue(PlayerSteps.waitFor(() -> pagePlayer.seriesInfo != null));
		PlayerSteps.tapControl(pagePlayer.getControlView().findViewById(R.id.select_drama_enter_button));
		PlayerSteps.drawFrames(pagePlayer.getControlView());
		View tabs = pagePlayer.getControlView().findViewById(9529);
		AppStart.tap(((ViewGroup) ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(0)).getChildAt(1));
		GridView downloads = PlayerSteps.findShown(tabs.findViewById(9528), GridView.class);
		AppStart.tap(downloads.getChildAt(0));
		// the list's free side, left of it, closes it
		View free = pagePlayer.getControlView().findViewById(9526);
		PlayerSteps.drag(free, 10, free.getHeight() / 2f, 10, free.getHeight() / 2f);
		PlayerSteps.drawFrames(pagePlayer.getControlView());
		EpisodeDescribeID first = new EpisodeDescribeID();
		first.videoId = 7;
		first.dramaId = 1;
		for (int i = 0; i < 100 && VideoDownloadManager.getPlayableUris(null, first) == null; i++) {
			Thread.sleep(100);
			AppStart.run(100);
		}
		assertTrue(VideoDownloadManager.getPlayableUris(null, first) != null);
		chooseEpisode(pagePlayer, 0);
		played = PlayerSteps.reportVideoPrepared(PlayerSteps.findShown((View) BaseHandler.mWindowMgr.getCurrentWindow(), VideoView.class));
		assertEquals("file", played.getScheme());
		assertEquals(64, new File(played.getPath()).length());
		assertTrue(pagePlayer.isPlaying());
		server.stop(0);
	}

	/** The page's script's description of the series' episode. */
	private static String episode(String base, int number) {
		return "{\"videoID\":7,\"srcID\":1,\"episodeID\":" + number + ",\"url\":\"" + base + "/part" + number + ".mp4\",\"img\":\"\","
				+ "\"title\":\"Show\",\"srcType\":2,\"uri\":\"" + base + "/part" + number + ".mp4\"}";
	}

	/** The page's script asks the download status of episodes 1 and 2 (shell.videoBox); the engine reports the call. */
	private static String downloadStatus(WebView page) {
		return String.valueOf(page.y.uiListener.handleJsCommand("shell.videoBox", page.getUrl(), new String[] {"downloadStatus", episode("", 1), episode("", 2)}));
	}

	/** Opens the player's episode list and taps the episode at the position. */
	private static void chooseEpisode(MediaPlayerPresenter2 player, int position) throws InterruptedException {
		PlayerSteps.tapControl(player.getControlView().findViewById(R.id.select_drama_enter_button));
		PlayerSteps.drawFrames(player.getControlView());
		GridView grid = PlayerSteps.findShown(player.getControlView().findViewById(9527), GridView.class);
		AppStart.tap(grid.getChildAt(position));
		PlayerSteps.drawFrames(player.getControlView());
		Thread.sleep(500);
		AppStart.run(1000);
	}
}
