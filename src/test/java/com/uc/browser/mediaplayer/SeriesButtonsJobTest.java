package com.uc.browser.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.VideoView;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.webkit.WebView;
import com.sun.net.httpserver.HttpServer;
import com.uc.base.config.ParamManager;
import com.uc.base.data.proto.ProtoString;
import com.uc.browser.myvideo.data.VideoFavouriteItem;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.browser.myvideo.manager.FollowManager;
import com.uc.browser.myvideo.proto.EpisodeItemPb;
import com.uc.browser.myvideo.proto.EpisodeResponsePb;
import com.uc.browser.myvideo.proto.FavoriteResponsePb;
import com.uc.browser.myvideo.proto.SourceGroup;
import com.uc.browser.myvideo.proto.SourceRequestPb;
import com.uc.browser.myvideo.proto.SourceResponse;
import com.uc.browser.myvideo.proto.SourceUrl;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.BaseHandler;
import com.uc.framework.resources.ResourceManager;
import com.uc.util.system.SystemHelper;
import com.uc.widget.EditTextCandidate;
import com.uc.widget.dialog.BaseAlertDialog;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The player window's series buttons: a page's video opens the player, its video-info server (a local
 * server) names the series; the favourite button follows and unfollows the video, and near the end the
 * next-episode button shows and plays the next episode. Robolectric's VideoView stands in for Android's:
 * the test reports it prepared.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesButtonsJobTest {
	@Test
	public void nextEpisodeAndFavouriteButtonsWork() throws Exception {
		AppStart.startAndAgree();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		AppStart.closeGuide();
		WebWindow tab = (WebWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", exchange -> {
			byte[] body = new byte[64];
			exchange.getResponseHeaders().add("Content-Type", "video/mp4");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		// the video-info server (uc parameter v_episodes_url) answers the page's series, encoded as the code reads it
		server.createContext("/episodes", exchange -> {
			EpisodeResponsePb answer = new EpisodeResponsePb();
			answer.videoId = 7;
			answer.sourceType = 1;
			answer.totalCount = 3;
			for (int i = 1; i <= 3; i++) {
				EpisodeItemPb item = new EpisodeItemPb();
				item.title = ProtoString.fromString("Part " + i);
				item.url = ProtoString.fromString(base + "/part" + i + ".mp4");
				item.index = i;
				answer.items.add(item);
			}
			byte[] body = SystemHelper.getInstance().nativeM9Encode(answer.toByteArray());
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		// the uc parameter named "" serves the video-source request (X-Version 2.0, behind 16 header bytes)
		// and the follow request (deal_fav), each answered in the form the code decodes
		server.createContext("/source", exchange -> {
			byte[] request = exchange.getRequestBody().readAllBytes();
			byte[] body;
			if ("2.0".equals(exchange.getRequestHeaders().getFirst("X-Version"))) {
				SourceRequestPb asked = new SourceRequestPb();
				asked.parseFrom(SystemHelper.getInstance().nativeM9Decode(Arrays.copyOfRange(request, 16, request.length)));
				SourceResponse answer = new SourceResponse();
				answer.qualities.add(ProtoString.fromString("normal"));
				SourceGroup group = new SourceGroup();
				SourceUrl stream = new SourceUrl();
				stream.url = ProtoString.fromString(asked.url + "?stream");
				group.urls.add(stream);
				answer.groups.add(group);
				byte[] encoded = SystemHelper.getInstance().nativeM9Encode(answer.toByteArray());
				body = new byte[16 + encoded.length];
				System.arraycopy(encoded, 0, body, 16, encoded.length);
			} else {
				FavoriteResponsePb answer = new FavoriteResponsePb();
				answer.title = ProtoString.fromString("Clip Series");
				answer.url = ProtoString.fromString(base + "/watch.html");
				answer.episodeCount = 2;
				body = SystemHelper.getInstance().nativeM9Encode(answer.toByteArray());
			}
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		ParamManager.getInstance().setParam("v_episodes_url", base + "/episodes");
		ParamManager.getInstance().setParam("", base + "/source");
		((View) tab.titleBar.getAddressBar()).performClick();
		AppStart.run(300);
		EditText edit = ((EditTextCandidate) ((View) BaseHandler.mWindowMgr.getCurrentWindow()).findViewById(R.id.edittext)).editText;
		edit.setText(base + "/watch.html");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppStart.run(1000);
		// the page's script calls shell.videoBox("play", ...), as the engine reports it; on the mobile network the user goes on
		WebView page = (WebView) tab.getWebView();
		page.y.uiListener.handleJsCommand("shell.videoBox", page.getUrl(), new String[] {"play", "{\"videoID\":7,\"srcID\":1,"
				+ "\"episodeID\":1,\"url\":\"" + base + "/watch.html\",\"title\":\"Clip\",\"srcType\":2,\"uri\":\"" + base + "/clip.mp4\"}"});
		AppStart.run(1000);
		ShadowDialog.getLatestDialog().findViewById(BaseAlertDialog.positiveButtonId).performClick();
		AppStart.run(1000);
		PlayerWindow window = (PlayerWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		MediaPlayerPresenter2 player = (MediaPlayerPresenter2) window.getItemStore();
		assertTrue(waitFor(() -> player.seriesInfo != null));
		prepare(find(window, VideoView.class));
		VideoControllerView controls = player.getControlView();

		// the series is known: the favourite button shows; a tap follows the video, a second one stops
		Button favourite = (Button) controls.findViewById(R.id.addfav_video);
		assertEquals(View.VISIBLE, favourite.getVisibility());
		favourite.performClick();
		assertTrue(waitFor(() -> shows(favourite, "remove_favourite.png")));
		FollowManager follows = MyVideoCacheManager.getFollowManager();
		assertEquals("Clip Series", ((VideoFavouriteItem) follows.data.items.get(follows.indexOf(7))).title.toString());
		favourite.performClick();
		assertTrue(waitFor(() -> shows(favourite, "add_favorurite.png")));
		assertFalse(follows.isFollowed(7));

		// near the end the next-episode button shows (on the mobile network); a tap plays part 2
		drag(find(controls, SeekBar.class), 0.95f);
		AppStart.run(1000);
		assertEquals(View.VISIBLE, controls.findViewById(R.id.play_next_episode_area).getVisibility());
		controls.findViewById(R.id.play_next_episode_button).performClick();
		assertTrue(waitFor(() -> String.valueOf((Object) ReflectionHelpers.getField(find(window, VideoView.class), "mUri")).endsWith("?stream")));
		assertEquals(base + "/part2.mp4?stream", prepare(find(window, VideoView.class)).toString());
		assertTrue(player.isPlaying());
		// part 2 knows its number: near its end the button shows again
		drag(find(controls, SeekBar.class), 0.95f);
		AppStart.run(1000);
		assertEquals(View.VISIBLE, controls.findViewById(R.id.play_next_episode_area).getVisibility());
		server.stop(0);
	}

	private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			AppStart.run(100);
		}
		return done.getAsBoolean();
	}

	private static boolean shows(Button button, String image) {
		Bitmap shown = ((BitmapDrawable) button.getCompoundDrawables()[1]).getBitmap();
		return shown.sameAs(((BitmapDrawable) ResourceManager.getInstance().getCurrent().getDrawable(image)).getBitmap());
	}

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
