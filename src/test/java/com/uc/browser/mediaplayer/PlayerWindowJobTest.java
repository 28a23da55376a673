package com.uc.browser.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.main.AppStart;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.uc.browser.InnerUCMobile;
import com.uc.base.config.ParamManager;
import com.uc.browser.myvideo.data.VideoHistoryItem;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.browser.myvideo.proto.SourceRequestPb;
import com.uc.browser.myvideo.view.EpisodeItem;
import com.uc.framework.BaseHandler;
import com.uc.browser.webwindow.WebWindow;
import com.uc.widget.dialog.BaseAlertDialog;
import java.io.File;
import java.net.InetSocketAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * My Video's local videos: a tap on one opens the player window, which plays it; its play button
 * pauses and resumes, its progress bar seeks, its share button shares its title and file, and back
 * closes it. A page's video on a local server opens the player too, and shares its title and page; the episodes its video-info server (a uc parameter) answers open from the
 * episode button and a tap takes one up. My Video's history then lists it, and a tap on its row plays it
 * again where it was left. Robolectric's VideoView stands in
 * for Android's: the test plays its part, opening the source with a MediaPlayer and reporting it
 * prepared.
 */
@RunWith(RobolectricTestRunner.class)
// a landscape screen, as the full-screen player is held, leaves room left of the episode list
@Config(qualifiers = "w640dp-h360dp-land")
public class PlayerWindowJobTest {
	@Test
	public void videosPlayInThePlayerWindowAndAreRemembered() throws Exception {
		InnerUCMobile activity = AppStart.startAndAgree();
		File movies = PlayerSteps.putVideosInMediaStore("a.mp4", "b.mp4");

		AppStart.closeGuide();
		// the main menu's My Video, its local videos, the first one
		AppStart.tapMenuItem(activity, 10042);
		AppStart.run(1000);
		View list = PlayerSteps.tapMyVideoEntry("scanItem");
		ListView videos = AppStart.find(list, ListView.class);
		assertEquals(2, videos.getCount());
		AppStart.tap(videos.getChildAt(0));

		PlayerWindow window = (PlayerWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		MediaPlayerPresenter2 player = (MediaPlayerPresenter2) window.getItemStore();
		VideoView screen = AppStart.find(window, VideoView.class);
		Uri source = PlayerSteps.reportVideoPrepared(screen);
		assertEquals(movies.getPath(), new File(source.getPath()).getParent());
		assertTrue(player.isPlaying());

		// the first full screen's gesture guide lies over the controls until it goes by itself
		VideoControllerView controls = player.getControlView();
		assertTrue(PlayerSteps.waitFor(() -> !player.getControlView().isGuideShowing()));
		PlayerSteps.tapControl(controls.pauseButton);
		assertFalse(player.isPlaying());
		PlayerSteps.tapControl(controls.pauseButton);
		assertTrue(player.isPlaying());

		SeekBar progress = PlayerSteps.findShown(controls, SeekBar.class);
		PlayerSteps.dragSeekBar(progress, 0.5f);
		AppStart.run(1000);
		assertTrue(player.getCurrentPosition() > 20000);

		// the share button shares the video's title and, with no page, its file as the link (to WeChat friends)
		WXMediaMessage shared = PlayerSteps.shareToWechat(controls);
		assertEquals(new File(source.getPath()).getName(), shared.title);
		assertEquals(source.getPath(), ((WXWebpageObject) shared.mediaObject).webpageUrl);

		PlayerSteps.pressBack(activity, 1000);
		assertTrue(BaseHandler.mWindowMgr.getCurrentWindow() == list);

		// back on the page: a page of a local server, whose play button asks the browser's video box to play
		PlayerSteps.pressBack(activity, 1000);
		PlayerSteps.pressBack(activity, 1000);
		WebWindow tab = (WebWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		PlayerSteps.serveVideoFiles(server);
		// the video-info server the uc parameter names answers the page's episodes, encoded as the code reads them
		PlayerSteps.serveEpisodes(server, base, "Show", 2);
		// the video-source server (the uc parameter the code reads, named "") answers a page's stream of the quality
		// asked for, and offers normal and high
		server.createContext("/source", exchange -> {
			SourceRequestPb asked = PlayerSteps.sourceRequest(exchange.getRequestBody().readAllBytes());
			byte[] body = PlayerSteps.sourceAnswer(asked.url + "?" + asked.quality, "normal", "high");
			PlayerSteps.respond(exchange, "2.0".equals(exchange.getRequestHeaders().getFirst("X-Version")) ? 200 : 404, body);
		});
		server.start();
		ParamManager.getInstance().setParam("v_episodes_url", base + "/episodes");
		ParamManager.getInstance().setParam("", base + "/source");
		// the us data's list of the pages the source server analyses names this server; the device has the
		// memory the high quality needs
		PlayerSteps.listPagesAsAnalysable("127.0.0.1");
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.totalMem = 2L << 30;
		shadowOf(activity.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
		// the page asks shell.videoBox("play", ...), as the engine reports it; on the mobile network the user goes on
		window = PlayerSteps.openPageVideo(tab, base);
		screen = AppStart.find(window, VideoView.class);
		assertEquals(base + "/clip.mp4", PlayerSteps.reportVideoPrepared(screen).toString());
		MediaPlayerPresenter2 clipPlayer = (MediaPlayerPresenter2) window.getItemStore();
		assertTrue(clipPlayer.isPlaying());
		// the share button shares the video's title (the server's episode name) and its page
		shared = PlayerSteps.shareToWechat(clipPlayer.getControlView());
		assertEquals("Show Part 1", shared.title);
		assertEquals(base + "/watch.html", ((WXWebpageObject) shared.mediaObject).webpageUrl);
		// the server's video pauses, resumes and seeks as the local one
		controls = clipPlayer.getControlView();
		PlayerSteps.tapControl(controls.pauseButton);
		assertFalse(clipPlayer.isPlaying());
		PlayerSteps.tapControl(controls.pauseButton);
		assertTrue(clipPlayer.isPlaying());
		PlayerSteps.dragSeekBar(PlayerSteps.findShown(controls, SeekBar.class), 0.5f);
		AppStart.run(1000);
		assertTrue(clipPlayer.getCurrentPosition() > 20000);
		// the exit button leaves the player; My Video's history keeps the page's video, and a tap on its row plays
		// it again: the video-source server gives the page's stream, played 3 s before where it was left
		PlayerSteps.tapControl(clipPlayer.getControlView().findViewById(R.id.fullscreen));
		AppStart.tapMenuItem(activity, 10042);
		ListView pageRows = PlayerSteps.findShown(PlayerSteps.tapMyVideoEntry("historyItem"), ListView.class);
		int clip = rowOf(pageRows, base + "/watch.html");
		int clipPosition = ((EpisodeItem) pageRows.getItemAtPosition(clip)).position;
		AppStart.tap(pageRows.getChildAt(clip - pageRows.getFirstVisiblePosition()));
		PlayerWindow replayed = (PlayerWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		assertTrue(PlayerSteps.waitFor(() -> PlayerSteps.videoSource(PlayerSteps.findShown(replayed, VideoView.class)).endsWith("?normal")));
		screen = PlayerSteps.findShown(window = replayed, VideoView.class);
		assertEquals(base + "/watch.html?normal", PlayerSteps.reportVideoPrepared(screen).toString());
		MediaPlayerPresenter2 pagePlayer = (MediaPlayerPresenter2) window.getItemStore();
		assertTrue(pagePlayer.isPlaying());
		assertEquals(clipPosition - 3000, pagePlayer.getCurrentPosition());
		// the server's episodes (asked for by the page's video id): the episode button opens the list, its second
		// episode is taken up
		assertTrue(PlayerSteps.waitFor(() -> pagePlayer.seriesInfo != null));
		PlayerSteps.tapControl(pagePlayer.getControlView().findViewById(R.id.select_drama_enter_button));
		PlayerSteps.drawFrames(pagePlayer.getControlView());
		GridView grid = PlayerSteps.findShown(pagePlayer.getControlView().findViewById(9527), GridView.class);
		assertEquals(2, grid.getCount());
		AppStart.tap(grid.getChildAt(1));
		PlayerSteps.drawFrames(pagePlayer.getControlView());
		Thread.sleep(500);
		AppStart.run(1000);
		assertEquals(base + "/part2.mp4", pagePlayer.currentVideo.url);
		// the video view gets part2's play address from the video-source server and plays it (the user went on once)
		for (int i = 0; i < 50 && !PlayerSteps.videoSource(screen = PlayerSteps.findShown(window, VideoView.class)).endsWith("?normal"); i++) {
			Thread.sleep(100);
			AppStart.run(100);
		}
		assertEquals(base + "/part2.mp4?normal", PlayerSteps.reportVideoPrepared(screen).toString());
		assertTrue(pagePlayer.isPlaying());
		// the controls name the episode (series and episode name), not its address
		assertEquals("Show Part 2", ((TextView) pagePlayer.getControlView().findViewById(R.id.control_title)).getText().toString());
		// the list, opened again, shows the episodes' names and marks the second as playing
		PlayerSteps.tapControl(pagePlayer.getControlView().findViewById(R.id.select_drama_enter_button));
		PlayerSteps.drawFrames(pagePlayer.getControlView());
		DramaItemView second = (DramaItemView) PlayerSteps.findShown(pagePlayer.getControlView().findViewById(9527), GridView.class).getChildAt(1);
		assertEquals("Part 2", second.getTitleView().getText().toString());
		assertEquals(DramaState.playing, second.state);
		// the list's free side, left of it, closes it
		View free = pagePlayer.getControlView().findViewById(9526);
		PlayerSteps.drag(free, 10, free.getHeight() / 2f, 10, free.getHeight() / 2f);
		PlayerSteps.drawFrames(pagePlayer.getControlView());
		assertFalse(pagePlayer.getControlView().isDramaPanelShowing());
		// the quality button lists the server's qualities (high first); a tap on high plays the high stream
		VideoControllerView pageControls = pagePlayer.getControlView();
		assertEquals(View.VISIBLE, pageControls.qualityContainer.getVisibility());
		PlayerSteps.tapControl(pageControls.qualityTextView);
		AppStart.tap(((ViewGroup) pageControls.qualityMenu).getChildAt(0));
		for (int i = 0; i < 50 && !PlayerSteps.videoSource(screen).endsWith("?high"); i++) {
			Thread.sleep(100);
			AppStart.run(100);
		}
		assertEquals(base + "/part2.mp4?high", PlayerSteps.videoSource(screen));
		assertEquals(VideoQuality.high, pagePlayer.getQuality());
		assertTrue(pagePlayer.isPlaying());
		// the controls' exit button leaves the player for the history it was opened from; back goes to the tab
		PlayerSteps.tapControl(pagePlayer.getControlView().findViewById(R.id.fullscreen));
		AppStart.run(500);
		PlayerSteps.pressBack(activity, 1000);
		PlayerSteps.pressBack(activity, 1000);
		assertTrue(BaseHandler.mWindowMgr.getCurrentWindow() == tab);

		// My Video again: its history lists it
		AppStart.tapMenuItem(activity, 10042);
		View historyList = PlayerSteps.tapMyVideoEntry("historyItem");
		assertTrue(PlayerSteps.textOfTree(historyList).contains("Show Part 2"));
		// the video's row now opens the episode played last
		ListView rows = PlayerSteps.findShown(historyList, ListView.class);
		int part2 = rowOf(rows, base + "/part2.mp4");
		assertTrue(part2 >= 0);
		// a tap on the row plays that episode again in the player window, 3 s before where it was left
		EpisodeItem row = (EpisodeItem) rows.getItemAtPosition(part2);
		assertTrue(row.position > 3000);
		AppStart.tap(rows.getChildAt(part2 - rows.getFirstVisiblePosition()));
		AppStart.run(500);
		PlayerWindow replay = (PlayerWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		MediaPlayerPresenter2 again = (MediaPlayerPresenter2) replay.getItemStore();
		assertTrue(PlayerSteps.waitFor(() -> PlayerSteps.videoSource(PlayerSteps.findShown(replay, VideoView.class)).endsWith("?normal")));
		assertEquals(base + "/part2.mp4?normal", PlayerSteps.reportVideoPrepared(PlayerSteps.findShown(replay, VideoView.class)).toString());
		assertTrue(again.isPlaying());
		assertEquals(row.position - 3000, again.getCurrentPosition());
		assertEquals("Show Part 2", ((TextView) again.getControlView().findViewById(R.id.control_title)).getText().toString());
		// its history keeps the episode it is
		assertEquals(2, MyVideoCacheManager.getHistoryManager().findItem(again.currentVideo).episodeIndex);
		server.stop(0);
	}

	/** The position of the history row of the page, or -1. */
	private static int rowOf(ListView rows, String pageUrl) {
		int row = -1;
		for (int i = 0; i < rows.getCount(); i++) {
			row = rows.getItemAtPosition(i) instanceof EpisodeItem && pageUrl.equals(((EpisodeItem) rows.getItemAtPosition(i)).pageUrl) ? i : row;
		}
		return row;
	}

	/** My Video's history, its only row deleted, shows its empty view in place of the list. */
	@Test
	// a sandbox of its own: the other test's start leaves the program's static state in the default one
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theHistoryEmptiedShowsItsEmptyViewAlone() throws Exception {
		InnerUCMobile activity = AppStart.startAndAgree();
		AppStart.closeGuide();
		// a page's video played before, as the history keeps it
		VideoHistoryItem played = new VideoHistoryItem();
		played.videoId = 7;
		played.setPageURL("http://localhost/watch.html");
		played.visitedTime = System.currentTimeMillis();
		MyVideoCacheManager.getHistoryManager().videoHistory.items.add(played);
		// My Video's history: edit, the video's row, delete, and yes in the dialog
		AppStart.tapMenuItem(activity, 10042);
		AppStart.run(1000);
		View history = PlayerSteps.tapMyVideoEntry("historyItem");
		ListView rows = PlayerSteps.findShown(history, ListView.class);
		AppStart.tap(PlayerSteps.toolbarItem(history, 30064));
		AppStart.tap(rows.getChildAt(rowOf(rows, "http://localhost/watch.html") - rows.getFirstVisiblePosition()));
		AppStart.tap(PlayerSteps.toolbarItem(history, 30065));
		AppStart.tap(ShadowDialog.getLatestDialog().findViewById(BaseAlertDialog.positiveButtonId));
		AppStart.run(500);
		// the list goes; the empty view alone is left
		assertTrue(MyVideoCacheManager.getHistoryManager().videoHistory.items.isEmpty());
		assertNull(PlayerSteps.findShown(history, ListView.class));
	}
}
