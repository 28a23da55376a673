package com.uc.browser.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.main.AppStart;
import com.sun.net.httpserver.HttpServer;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.browser.webwindow.WebWindow;
import com.uc.util.system.StoragePaths;
import com.uc.framework.BaseHandler;
import java.io.File;
import java.net.InetSocketAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A page's video plays in the player window; its download button downloads the video from the
 * page's server onto the card, and My Video's downloads then list it under its title; a tap on its row
 * plays the downloaded file from where the video was left.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadJobTest {
	@Test
	public void thePlayersDownloadButtonDownloadsThePageVideo() throws Exception {
		InnerUCMobile activity = AppStart.startAndAgree();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the card videos are saved on
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		AppStart.closeGuide();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		PlayerSteps.serveVideoFiles(server);
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		WebWindow tab = (WebWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		// the page asks shell.videoBox("play", ...), as the engine reports it; on the mobile network the user goes on
		PlayerWindow window = PlayerSteps.openPageVideo(tab, base);
		MediaPlayerPresenter2 player = (MediaPlayerPresenter2) window.getItemStore();
		PlayerSteps.reportVideoPrepared(AppStart.find(window, VideoView.class));
		// the first full screen's gesture guide lies over the controls until it goes by itself
		VideoControllerView controls = player.getControlView();
		assertTrue(PlayerSteps.waitFor(() -> !controls.isGuideShowing()));
		PlayerSteps.dragSeekBar(PlayerSteps.findShown(controls, SeekBar.class), 0.5f);
		AppStart.run(1000);

		// the download button: the video's address is checked for a playlist, then the video is downloaded
		Button download = controls.downloadButton;
		assertEquals(View.VISIBLE, download.getVisibility());
		PlayerSteps.tapControl(download);
		for (int i = 0; i < 100 && MyVideoCacheManager.getDownloadManager().getGroupsForDisplay().isEmpty(); i++) {
			Thread.sleep(100);
			AppStart.run(100);
		}
		// a second tap finds the video already downloaded and starts nothing
		PlayerSteps.tapControl(download);
		Thread.sleep(1000);
		AppStart.run(1000);
		assertEquals(1, MyVideoCacheManager.getDownloadManager().downloadGroups.videoInfoList.size());
		PlayerSteps.tapControl(player.getControlView().findViewById(R.id.fullscreen));
		AppStart.run(500);
		server.stop(0);

		// My Video's downloads list it, with its size; a tap on its row plays the downloaded file under its title,
		// from where the page's video was left
		AppStart.tapMenuItem(activity, 10042);
		View downloads = PlayerSteps.tapMyVideoEntry("downloadItem");
		assertTrue(PlayerSteps.textOfTree(downloads).contains("Clip|64B"));
		ListView rows = PlayerSteps.findShown(downloads, ListView.class);
		AppStart.tap(rows.getChildAt(0));
		AppStart.run(500);
		window = (PlayerWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		player = (MediaPlayerPresenter2) window.getItemStore();
		Uri file = PlayerSteps.reportVideoPrepared(PlayerSteps.findShown(window, VideoView.class));
		assertEquals("file", file.getScheme());
		assertTrue(file.getPath().startsWith(StoragePaths.getVideoDataPath()));
		assertEquals(64, new File(file.getPath()).length());
		assertTrue(player.isPlaying());
		assertTrue(player.getCurrentPosition() > 20000);
		assertEquals("Clip", ((TextView) player.getControlView().findViewById(R.id.control_title)).getText().toString());
	}
}
