package com.uc.browser.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.webkit.WebView;
import com.sun.net.httpserver.HttpServer;
import com.uc.browser.InnerUCMobile;
import com.uc.base.config.ParamManager;
import com.uc.base.data.proto.ProtoString;
import com.uc.browser.myvideo.MyVideoWindowView;
import com.uc.browser.myvideo.proto.EpisodeItemPb;
import com.uc.browser.myvideo.proto.EpisodeResponsePb;
import com.uc.browser.myvideo.proto.SourceGroup;
import com.uc.browser.myvideo.proto.SourceRequestPb;
import com.uc.browser.myvideo.proto.SourceResponse;
import com.uc.browser.myvideo.proto.SourceUrl;
import com.uc.browser.myvideo.view.EpisodeItem;
import com.uc.business.data.PreloadKeyItem;
import com.uc.business.data.PreloadKeyList;
import com.uc.config.UsItemStore;
import com.uc.util.system.SystemHelper;
import com.uc.framework.BaseHandler;
import com.uc.browser.webwindow.WebWindow;
import com.uc.widget.EditTextCandidate;
import com.uc.widget.dialog.BaseAlertDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * My Video's local videos: a tap on one opens the player window, which plays it; its play button
 * pauses and resumes, its progress bar seeks, and back closes it. A page's video on a local server
 * opens the player too; the episodes its video-info server (a uc parameter) answers open from the
 * episode button and a tap takes one up. My Video's history then lists it. Robolectric's VideoView stands in
 * for Android's: the test plays its part, opening the source with a MediaPlayer and reporting it
 * prepared.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerWindowJobTest {
	/** The media store as Android's scanner fills it: the videos in the card's Movies folder. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			File[] files = new File(Environment.getExternalStorageDirectory(), "Movies").listFiles();
			for (int id = 1; uri.getPath().endsWith("video/media") && files != null && id <= files.length; id++) {
				File file = files[id - 1];
				Object[] row = new Object[columns.length];
				for (int i = 0; i < columns.length; i++) {
					String column = columns[i];
					row[i] = column.equals("_id") ? (Object) id : column.equals("_data") ? file.getPath()
							: column.equals("_size") ? (Object) file.length()
							: column.equals("mime_type") ? "video/mp4" : file.getName();
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void videosPlayInThePlayerWindowAndAreRemembered() throws Exception {
		InnerUCMobile activity = AppStart.startAndAgree();
		File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
		movies.mkdirs();
		for (String name : new String[] {"a.mp4", "b.mp4"}) {
			try (FileOutputStream out = new FileOutputStream(new File(movies, name))) {
				out.write(new byte[64]);
			}
		}
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");

		AppStart.closeGuide();
		// the main menu's My Video, its local videos, the first one
		AppStart.tapMenuItem(activity, 10042);
		AppStart.run(1000);
		Field scan = MyVideoWindowView.class.getDeclaredField("scanItem");
		scan.setAccessible(true);
		((View) scan.get(BaseHandler.mWindowMgr.getCurrentWindow())).performClick();
		AppStart.run(1000);
		View list = (View) BaseHandler.mWindowMgr.getCurrentWindow();
		ListView videos = find(list, ListView.class);
		assertEquals(2, videos.getCount());
		videos.performItemClick(videos.getChildAt(0), 0, 0);
		AppStart.run(500);

		PlayerWindow window = (PlayerWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		MediaPlayerPresenter2 player = (MediaPlayerPresenter2) window.getItemStore();
		VideoView screen = find(window, VideoView.class);
		Uri source = prepare(screen);
		assertEquals(movies.getPath(), new File(source.getPath()).getParent());
		assertTrue(player.isPlaying());

		VideoControllerView controls = player.getControlView();
		tap(controls.pauseButton);
		assertFalse(player.isPlaying());
		tap(controls.pauseButton);
		assertTrue(player.isPlaying());

		SeekBar progress = find(controls, SeekBar.class);
		drag(progress, 0.5f);
		AppStart.run(1000);
		assertTrue(player.getCurrentPosition2() > 20000);

		back(activity);
		assertTrue(BaseHandler.mWindowMgr.getCurrentWindow() == list);

		// back on the page: a page of a local server, whose play button asks the browser's video box to play
		back(activity);
		back(activity);
		WebWindow tab = (WebWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = new byte[64];
			exchange.getResponseHeaders().add("Content-Type", "video/mp4");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		// the video-info server the uc parameter names answers the page's episodes, encoded as the code reads them
		server.createContext("/episodes", exchange -> {
			EpisodeResponsePb answer = new EpisodeResponsePb();
			answer.videoId = 7;
			answer.sourceType = 1;
			answer.totalCount = 2;
			answer.title = ProtoString.fromString("Show");
			for (int i = 1; i <= 2; i++) {
				EpisodeItemPb item = new EpisodeItemPb();
				item.title = ProtoString.fromString("Part " + i);
				item.url = ProtoString.fromString("http://127.0.0.1:" + server.getAddress().getPort() + "/part" + i + ".mp4");
				item.index = i;
				answer.items.add(item);
			}
			byte[] body = SystemHelper.getInstance().nativeM9Encode(answer.toByteArray());
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		// the video-source server (the uc parameter the code reads, named "") answers a page's stream of the quality
		// asked for, and offers normal and high
		server.createContext("/source", exchange -> {
			byte[] request = exchange.getRequestBody().readAllBytes();
			SourceRequestPb asked = new SourceRequestPb();
			asked.parseFrom(SystemHelper.getInstance().nativeM9Decode(Arrays.copyOfRange(request, 16, request.length)));
			SourceResponse answer = new SourceResponse();
			answer.qualities.add(ProtoString.fromString("normal"));
			answer.qualities.add(ProtoString.fromString("high"));
			SourceGroup group = new SourceGroup();
			SourceUrl stream = new SourceUrl();
			stream.url = ProtoString.fromString(asked.url + "?" + asked.quality);
			group.urls.add(stream);
			answer.groups.add(group);
			byte[] encoded = SystemHelper.getInstance().nativeM9Encode(answer.toByteArray());
			byte[] body = new byte[16 + encoded.length]; // behind the 16 header bytes the code skips
			System.arraycopy(encoded, 0, body, 16, encoded.length);
			exchange.sendResponseHeaders("2.0".equals(exchange.getRequestHeaders().getFirst("X-Version")) ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		ParamManager.getInstance().setParam("v_episodes_url", base + "/episodes");
		ParamManager.getInstance().setParam("", base + "/source");
		// the us data's list of the pages the source server analyses names this server; the device has the
		// memory the high quality needs
		PreloadKeyItem analysable = new PreloadKeyItem();
		analysable.key = ProtoString.fromString("127.0.0.1");
		PreloadKeyList sites = new PreloadKeyList();
		sites.items.add(analysable);
		UsItemStore.save("v_flvcd_whitelist", sites.toByteArray());
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.totalMem = 2L << 30;
		shadowOf(activity.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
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
		window = (PlayerWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		screen = find(window, VideoView.class);
		assertEquals(base + "/clip.mp4", prepare(screen).toString());
		MediaPlayerPresenter2 pagePlayer = (MediaPlayerPresenter2) window.getItemStore();
		assertTrue(pagePlayer.isPlaying());
		// the server's video pauses, resumes and seeks as the local one
		controls = pagePlayer.getControlView();
		tap(controls.pauseButton);
		assertFalse(pagePlayer.isPlaying());
		tap(controls.pauseButton);
		assertTrue(pagePlayer.isPlaying());
		drag(find(controls, SeekBar.class), 0.5f);
		AppStart.run(1000);
		assertTrue(pagePlayer.getCurrentPosition2() > 20000);
		// the server's episodes: the episode button opens the list, its second episode is taken up
		for (int i = 0; i < 50 && pagePlayer.seriesInfo == null; i++) {
			Thread.sleep(100);
			AppStart.run(100);
		}
		pagePlayer.getControlView().findViewById(R.id.select_drama_enter_button).performClick();
		AppStart.run(1000);
		GridView grid = find(pagePlayer.getControlView().findViewById(9527), GridView.class);
		assertEquals(2, grid.getCount());
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Thread.sleep(500);
		AppStart.run(1000);
		assertEquals(base + "/part2.mp4", pagePlayer.currentVideo.url);
		// the video view gets part2's play address from the video-source server and plays it (the user went on once)
		for (int i = 0; i < 50 && !source(screen = find(window, VideoView.class)).endsWith("?normal"); i++) {
			Thread.sleep(100);
			AppStart.run(100);
		}
		assertEquals(base + "/part2.mp4?normal", prepare(screen).toString());
		assertTrue(pagePlayer.isPlaying());
		// the controls name the episode (series and episode name), not its address
		assertEquals("Show Part 2", ((TextView) pagePlayer.getControlView().findViewById(R.id.control_title)).getText().toString());
		// the list, opened again, shows the episodes' names and marks the second as playing
		pagePlayer.getControlView().findViewById(R.id.select_drama_enter_button).performClick();
		AppStart.run(1000);
		DramaItemView second = (DramaItemView) find(pagePlayer.getControlView().findViewById(9527), GridView.class).getChildAt(1);
		assertEquals("Part 2", second.getTitleView().getText().toString());
		assertEquals(DramaState.playing, second.series);
		pagePlayer.getControlView().findViewById(9526).performClick();
		AppStart.run(1000);
		// the quality button lists the server's qualities (high first); a tap on high plays the high stream
		VideoControllerView pageControls = pagePlayer.getControlView();
		assertEquals(View.VISIBLE, pageControls.qualityContainer.getVisibility());
		pageControls.qualityTextView.performClick();
		AppStart.run(500);
		((ViewGroup) pageControls.qualityMenu).getChildAt(0).performClick();
		for (int i = 0; i < 50 && !source(screen).endsWith("?high"); i++) {
			Thread.sleep(100);
			AppStart.run(100);
		}
		assertEquals(base + "/part2.mp4?high", source(screen));
		assertEquals(VideoQuality.high, pagePlayer.getQuality());
		assertTrue(pagePlayer.isPlaying());
		// the controls' exit button leaves the player
		pagePlayer.getControlView().findViewById(R.id.fullscreen).performClick();
		AppStart.run(1000);
		assertTrue(BaseHandler.mWindowMgr.getCurrentWindow() == tab);
		server.stop(0);

		// My Video again: its history lists it
		AppStart.tapMenuItem(activity, 10042);
		Field history = MyVideoWindowView.class.getDeclaredField("historyItem");
		history.setAccessible(true);
		((View) history.get(BaseHandler.mWindowMgr.getCurrentWindow())).performClick();
		AppStart.run(1000);
		View historyList = (View) BaseHandler.mWindowMgr.getCurrentWindow();
		assertTrue(text(historyList).contains("Show Part 2"));
		// the video's row now opens the episode played last
		ListView rows = find(historyList, ListView.class);
		boolean part2 = false;
		for (int i = 0; i < rows.getCount(); i++) {
			part2 |= rows.getItemAtPosition(i) instanceof EpisodeItem && (base + "/part2.mp4").equals(((EpisodeItem) rows.getItemAtPosition(i)).pageUrl);
		}
		assertTrue(part2);
	}

	/** Android's video view opens its source and reports it prepared; returns the source. */
	private static Uri prepare(VideoView screen) throws Exception {
		Uri source = ReflectionHelpers.getField(screen, "mUri");
		MediaPlayer media = new MediaPlayer();
		media.setDataSource(screen.getContext(), source);
		media.prepare();
		shadowOf(screen).setDuration(60000);
		shadowOf(screen).getOnPreparedListener().onPrepared(media);
		AppStart.run(500);
		return source;
	}

	/** The source the player handed to Android's video view. */
	private static String source(VideoView screen) {
		return String.valueOf((Object) ReflectionHelpers.getField(screen, "mUri"));
	}

	private static String text(View view) {
		StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append('|').append(text(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	private static void back(InnerUCMobile activity) throws InterruptedException {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppStart.run(1000);
	}

	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	private static void drag(View view, float fraction) {
		long now = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		float x = view.getPaddingLeft() + fraction * (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight());
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x - 40, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
