package com.uc.browser.mediaplayer;

import static com.MelvaLor.main.AppStart.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.webkit.WebView;
import com.sun.net.httpserver.HttpServer;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.myvideo.MyVideoWindowView;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.BaseHandler;
import com.uc.widget.EditTextCandidate;
import com.uc.widget.dialog.BaseAlertDialog;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * A page's video plays in the player window; its download button downloads the video from the
 * page's server onto the card, and My Video's downloads then list it under its title.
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
		server.createContext("/", exchange -> {
			byte[] body = new byte[64];
			exchange.getResponseHeaders().add("Content-Type", "video/mp4");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		WebWindow tab = (WebWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		((View) tab.titleBar.getAddressBar()).performClick();
		AppStart.run(300);
		EditText edit = ((EditTextCandidate) ((View) BaseHandler.mWindowMgr.getCurrentWindow()).findViewById(R.id.edittext)).editText;
		edit.setText(base + "/watch.html");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppStart.run(1000);
		// the page's script calls shell.videoBox("play", ...); the engine (its stand-in runs no script) reports the call
		WebView page = (WebView) tab.getWebView();
		page.y.uiListener.handleJsCommand("shell.videoBox", page.getUrl(), new String[] {"play", "{\"videoID\":7,\"srcID\":1,"
				+ "\"episodeID\":1,\"url\":\"" + base + "/watch.html\",\"title\":\"Clip\",\"srcType\":2,\"uri\":\"" + base + "/clip.mp4\"}"});
		AppStart.run(1000);
		// on the mobile network the player asks first; the user goes on
		ShadowDialog.getLatestDialog().findViewById(BaseAlertDialog.positiveButtonId).performClick();
		AppStart.run(1000);
		PlayerWindow window = (PlayerWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		MediaPlayerPresenter2 player = (MediaPlayerPresenter2) window.getItemStore();
		prepare(find(window, VideoView.class));

		// the download button: the video's address is checked for a playlist, then the video is downloaded
		Button download = player.getControlView().downloadButton;
		assertEquals(View.VISIBLE, download.getVisibility());
		download.performClick();
		for (int i = 0; i < 100 && MyVideoCacheManager.getDownloadManager().getGroupsForDisplay().isEmpty(); i++) {
			Thread.sleep(100);
			AppStart.run(100);
		}
		// a second tap finds the video already downloaded and starts nothing
		download.performClick();
		Thread.sleep(1000);
		AppStart.run(1000);
		assertEquals(1, MyVideoCacheManager.getDownloadManager().downloadGroups.videoInfoList.size());
		player.getControlView().findViewById(R.id.fullscreen).performClick();
		AppStart.run(1000);
		server.stop(0);

		// My Video's downloads list it, with its size
		AppStart.tapMenuItem(activity, 10042);
		Field downloads = MyVideoWindowView.class.getDeclaredField("downloadItem");
		downloads.setAccessible(true);
		((View) downloads.get(BaseHandler.mWindowMgr.getCurrentWindow())).performClick();
		AppStart.run(1000);
		assertTrue(text((View) BaseHandler.mWindowMgr.getCurrentWindow()).contains("Clip|64B"));
	}

	/** Android's video view opens its source and reports it prepared. */
	private static void prepare(VideoView screen) throws Exception {
		MediaPlayer media = new MediaPlayer();
		media.setDataSource(screen.getContext(), (Uri) ReflectionHelpers.getField(screen, "mUri"));
		media.prepare();
		shadowOf(screen).setDuration(60000);
		shadowOf(screen).getOnPreparedListener().onPrepared(media);
		AppStart.run(500);
	}

	private static String text(View view) {
		StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append('|').append(text(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}
}
