package com.uc.browser.mediaplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.MatrixCursor;
import android.content.pm.PackageInfo;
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
import android.widget.TextView;
import android.widget.VideoView;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.barcode.client.android.ScanShareJobTest;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.webkit.WebView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.openapi.LocalWxApi;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.browser.ad.ShareInfo;
import com.uc.browser.myvideo.MyVideoWindowView;
import com.uc.browser.myvideo.proto.EpisodeItemPb;
import com.uc.browser.myvideo.proto.EpisodeRequestPb;
import com.uc.browser.myvideo.proto.EpisodeResponsePb;
import com.uc.browser.myvideo.proto.SourceGroup;
import com.uc.browser.myvideo.proto.SourceRequestPb;
import com.uc.browser.myvideo.proto.SourceResponse;
import com.uc.browser.myvideo.proto.SourceUrl;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.BaseHandler;
import com.uc.business.data.PreloadKeyItem;
import com.uc.business.data.PreloadKeyList;
import com.uc.config.UsItemStore;
import com.uc.util.system.SystemHelper;
import com.uc.widget.EditTextCandidate;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.toolbar.ToolbarItem;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The video player's steps shared by its job tests: the user's taps and Android's and the servers' parts. */
public final class PlayerSteps {
	private PlayerSteps() {
	}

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

	/** Writes 64-byte videos into the card's Movies folder, plays every source as 60 s, registers the media store; returns the folder. */
	public static File putVideosInMediaStore(String... names) throws IOException {
		File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
		movies.mkdirs();
		for (String name : names) {
			try (FileOutputStream out = new FileOutputStream(new File(movies, name))) {
				out.write(new byte[64]);
			}
		}
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		return movies;
	}

	/** Taps the open My Video window's entry kept in the named field (scanItem, historyItem...); returns the window it opens. */
	public static View tapMyVideoEntry(String field) throws Exception {
		Field entry = MyVideoWindowView.class.getDeclaredField(field);
		entry.setAccessible(true);
		AppStart.tap((View) entry.get(BaseHandler.mWindowMgr.getCurrentWindow()));
		AppStart.run(500);
		return (View) BaseHandler.mWindowMgr.getCurrentWindow();
	}

	/** Plays Android's part: the video view opens its source with a MediaPlayer and reports it prepared; returns the source. */
	public static Uri reportVideoPrepared(VideoView screen) throws Exception {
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
	public static String videoSource(VideoView screen) {
		return String.valueOf((Object) ReflectionHelpers.getField(screen, "mUri"));
	}

	/** Taps the tab's address bar and types the page's address into it, as the search key sends it. */
	public static void typeIntoAddressBar(WebWindow tab, String address) throws InterruptedException {
		AppStart.tap((View) tab.titleBar.getAddressBar());
		EditText edit = ((EditTextCandidate) ((View) BaseHandler.mWindowMgr.getCurrentWindow()).findViewById(R.id.edittext)).editText;
		edit.setText(address);
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	/** The page's script calls shell.videoBox("play", ...) for base/clip.mp4; the engine (its stand-in runs no script) reports the call. */
	public static void reportVideoBoxPlay(WebWindow tab, String base) throws InterruptedException {
		WebView page = (WebView) tab.getWebView();
		page.y.uiListener.handleJsCommand("shell.videoBox", page.getUrl(), new String[] {"play", "{\"videoID\":7,\"srcID\":1,"
				+ "\"episodeID\":1,\"url\":\"" + base + "/watch.html\",\"title\":\"Clip\",\"srcType\":2,\"uri\":\"" + base + "/clip.mp4\"}"});
		AppStart.run(1000);
	}

	/** On the mobile network the player asks first; the user goes on. Returns the player window then shown. */
	public static PlayerWindow goOnInMobileNetworkDialog() throws InterruptedException {
		AppStart.tap(ShadowDialog.getLatestDialog().findViewById(BaseAlertDialog.positiveButtonId));
		AppStart.run(500);
		return (PlayerWindow) BaseHandler.mWindowMgr.getCurrentWindow();
	}

	/** The page base/watch.html is typed into the tab's address bar, its video-box play reported and the user goes on. */
	public static PlayerWindow openPageVideo(WebWindow tab, String base) throws InterruptedException {
		typeIntoAddressBar(tab, base + "/watch.html");
		AppStart.run(1000);
		reportVideoBoxPlay(tab, base);
		return goOnInMobileNetworkDialog();
	}

	/** The us data's list of the pages the video-source server analyses names the host. */
	public static void listPagesAsAnalysable(String host) {
		PreloadKeyItem analysable = new PreloadKeyItem();
		analysable.key = ProtoString.fromString(host);
		PreloadKeyList sites = new PreloadKeyList();
		sites.items.add(analysable);
		UsItemStore.save("v_flvcd_whitelist", sites.toByteArray());
	}

	/** The server answers the exchange with the status and body. */
	public static void respond(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** The server answers every path not served otherwise with a 64-byte video. */
	public static void serveVideoFiles(HttpServer server) {
		server.createContext("/", exchange -> {
			exchange.getResponseHeaders().add("Content-Type", "video/mp4");
			respond(exchange, 200, new byte[64]);
		});
	}

	/**
	 * The video-info server at /episodes knows series 7 alone: a request that names video 7 gets its count parts
	 * base/partN.mp4 (titled, where title is not null), encoded as the code reads it; any other gets 404.
	 */
	public static void serveEpisodes(HttpServer server, String base, String title, int count) {
		server.createContext("/episodes", exchange -> {
			EpisodeRequestPb asked = new EpisodeRequestPb();
			asked.parseFrom(SystemHelper.getInstance().nativeM9Decode(exchange.getRequestBody().readAllBytes()));
			if (asked.videoId != 7) {
				respond(exchange, 404, new byte[0]);
				return;
			}
			EpisodeResponsePb answer = new EpisodeResponsePb();
			answer.videoId = 7;
			answer.sourceType = 1;
			answer.totalCount = count;
			if (title != null) {
				answer.title = ProtoString.fromString(title);
			}
			for (int i = 1; i <= count; i++) {
				EpisodeItemPb item = new EpisodeItemPb();
				item.title = ProtoString.fromString("Part " + i);
				item.url = ProtoString.fromString(base + "/part" + i + ".mp4");
				item.index = i;
				answer.items.add(item);
			}
			respond(exchange, 200, SystemHelper.getInstance().nativeM9Encode(answer.toByteArray()));
		});
	}

	/** The video-source request as the code sends it, decoded from behind its 16 header bytes. */
	public static SourceRequestPb sourceRequest(byte[] request) {
		SourceRequestPb asked = new SourceRequestPb();
		asked.parseFrom(SystemHelper.getInstance().nativeM9Decode(Arrays.copyOfRange(request, 16, request.length)));
		return asked;
	}

	/** The video-source server's answer, one stream in the qualities, encoded behind the 16 header bytes the code skips. */
	public static byte[] sourceAnswer(String streamUrl, String... qualities) {
		SourceResponse answer = new SourceResponse();
		for (String quality : qualities) {
			answer.qualities.add(ProtoString.fromString(quality));
		}
		SourceGroup group = new SourceGroup();
		SourceUrl stream = new SourceUrl();
		stream.url = ProtoString.fromString(streamUrl);
		group.urls.add(stream);
		answer.groups.add(group);
		byte[] encoded = SystemHelper.getInstance().nativeM9Encode(answer.toByteArray());
		byte[] body = new byte[16 + encoded.length];
		System.arraycopy(encoded, 0, body, 16, encoded.length);
		return body;
	}

	/** Runs the clock in 100 ms steps, five seconds at the most, until done holds; returns whether it does. */
	public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			AppStart.run(100);
		}
		return done.getAsBoolean();
	}

	/** The first shown view of the type in the tree, depth first (AppStart.find takes hidden ones too). */
	public static <T extends View> T findShown(View view, Class<T> type) {
		T found = type.isInstance(view) && view.getVisibility() == View.VISIBLE ? type.cast(view) : null;
		for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found = findShown(((ViewGroup) view).getChildAt(i), type);
		}
		return found;
	}

	/** The texts of the view's tree, depth first, each behind a '|'. */
	public static String textOfTree(View view) {
		StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append('|').append(textOfTree(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	/** A tap on a control of the player; hidden by themselves after a while, the controls come back first with a tap on the picture. */
	public static void tapControl(View control) throws InterruptedException {
		View controls = control;
		while (!(controls instanceof VideoControllerView))
			controls = (View) controls.getParent();
		if (!((VideoControllerView) controls).isControllerShowing()) {
			AppStart.tap(controls);
			drawFrames(controls);
		}
		AppStart.tap(control);
	}

	/** A tap started a view animation (the episode list's slide, the controls' fade): the window draws its frames over it, as a device's screen does. */
	public static void drawFrames(View window) throws InterruptedException {
		View root = window.getRootView();
		for (int frame = 0; frame < 2; frame++) {
			ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
			root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
			AppStart.run(300);
		}
	}

	/** A back key to the activity, then the clock runs on. */
	public static void pressBack(Activity activity, long thenRunMillis) throws InterruptedException {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppStart.run(thenRunMillis);
	}

	/** A finger moves over the shown view through its window's root, from and to points of the view (x, y pairs). */
	public static void drag(View view, float... points) throws InterruptedException {
		if (!view.isShown() || view.getWidth() == 0)
			throw new AssertionError("not shown: " + view);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, action, at[0] + points[i], at[1] + points[i + 1], 0));
		}
		AppStart.run(500);
	}

	/** A finger drags the seek bar's thumb to the fraction of its track. */
	public static void dragSeekBar(View seekBar, float fraction) throws InterruptedException {
		float y = seekBar.getHeight() / 2f;
		float x = seekBar.getPaddingLeft() + fraction * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight());
		drag(seekBar, x - 40, y, x, y, x, y);
	}

	/** With WeChat installed, the player's share button, then WeChat friends in the share panel: the message the WeChat SDK was given. */
	public static WXMediaMessage shareToWechat(VideoControllerView controls) throws InterruptedException {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(controls.getContext().getPackageManager()).installPackage(wechat);
		tapControl(controls.findViewById(R.id.share));
		GridView platforms = ScanShareJobTest.findPlatforms();
		for (int i = 0; i < platforms.getChildCount(); i++) {
			if ("ShareWechatFriendsReceiver".equals(((ShareInfo) platforms.getAdapter().getItem(i)).id))
				AppStart.tap(platforms.getChildAt(i));
		}
		return LocalWxApi.sentRequests.get(LocalWxApi.sentRequests.size() - 1).b;
	}

	/** The toolbar item of the id in the view's tree, or null. */
	public static View toolbarItem(View view, int id) {
		View found = view instanceof ToolbarItem && ((ToolbarItem) view).id == id ? view : null;
		for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found = toolbarItem(((ViewGroup) view).getChildAt(i), id);
		}
		return found;
	}
}
