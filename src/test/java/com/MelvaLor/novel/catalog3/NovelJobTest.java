package com.MelvaLor.novel.catalog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.book.NovelBody;
import com.MelvaLor.novel.bookshelf.BookshelfWindow;
import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.cache2.NovelSettings;
import com.MelvaLor.novel.catalog2.CatalogStore;
import com.MelvaLor.novel.layout.ReaderResources;
import com.MelvaLor.novel.stats.NovelUtils;
import com.MelvaLor.webkit.WebView;
import com.sun.net.httpserver.HttpServer;
import com.uc.base.config.ParamManager;
import com.uc.browser.mediaplayer.PlayerSteps;
import com.uc.framework.BaseHandler;
import com.uc.framework.resources.ResourceManager;
import com.uc.widget.toolbar.ToolbarItem;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPOutputStream;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The novel jobs from the start, with the novel servers' uc parameters pointed at a local server:
 * the shelf (the menu's bookshelf item), its novel page, two books added by the page, the shelf
 * listing them, the reader with the chapter text and a page turn, the chapter list, source and
 * settings windows, back to the shelf and the update check; the shelf's search field; then books
 * downloaded from the catalog's button, the page's call and the page's download bar, each read
 * through all its chapters with the server stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelJobTest {
	private final List<String> requests = new CopyOnWriteArrayList<>();

	@Test
	public void shelfNovelPageReaderAndItsWindows() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		String base = "http://localhost:" + server.getAddress().getPort();
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
			requests.add(ex.getRequestMethod() + " " + path + " " + body);
			byte[] out = "<html></html>".getBytes();
			if (path.equals("/catalog")) {
				// One section: status, book info and three chapters whose text lies under /chapter/.
				StringBuilder data = new StringBuilder();
				for (int i = 1; i <= 3; i++) {
					data.append(i > 1 ? "," : "").append("{\"ckey\":\"k").append(i).append("\",\"cid\":\"").append(i)
							.append("\",\"cname\":\"Chapter ").append(i).append("\",\"time\":1,\"sign\":\"s\"}");
				}
				out = ("{\"status\":\"1\",\"info\":{\"title\":\"" + field(body, "title") + "\",\"author\":\"" + field(body, "author")
						+ "\",\"time\":1,\"expired\":9999999999,\"type\":0,\"prefix\":\"" + base + "/chapter/\",\"id\":\"x\"},\"data\":["
						+ data + "]}").getBytes("UTF-8");
				ex.getResponseHeaders().add("content-section", String.valueOf(out.length));
			} else if (path.startsWith("/chapter/")) {
				NovelBody chapter = new NovelBody();
				chapter.text = ("Text of " + path + " that runs on and on.\n").repeat(120).getBytes("UTF-8");
				chapter.key = -1;
				out = chapter.toByteArray();
			} else if (path.equals("/download")) {
				out = ("{\"status\":1,\"info\":{\"title\":\"" + field(body, "title") + "\",\"author\":\"" + field(body, "author")
						+ "\"},\"data\":{\"url\":\"" + base + "/book/1\",\"size\":1,\"time\":1}}").getBytes("UTF-8");
			} else if (path.startsWith("/book/")) {
				out = bookFile();
			} else if (path.equals("/update")) {
				out = "{\"status\":\"1\",\"data\":[{\"title\":\"Book One\",\"author\":\"Author A\",\"chapters\":1}]}".getBytes("UTF-8");
			} else if (path.equals("/source")) {
				out = ("{\"status\":1,\"info\":{\"title\":\"Book One\",\"author\":\"Author A\",\"ckey\":\"k1\",\"cid\":\"1\",\"total\":1},"
						+ "\"data\":[{\"name\":\"Site\",\"url\":\"" + base + "/site/1\"}]}").getBytes("UTF-8");
			}
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		ParamManager params = ParamManager.getInstance();
		params.setParam("book_hotsearch_01", base + "/hot");
		params.setParam("book_search_01", base + "/search?keyword=");
		params.setParam("book_shorten_catalog", base + "/catalog?v=1");
		params.setParam("book_source", base + "/source");
		params.setParam("book_download", base + "/download");
		params.setParam("book_check_update", base + "/update?v=1");
		params.setParam("bookshelf_fburl", base + "/report?book={bookname}");
		// The phone's storage has room (the catalog store wants 10 MB free on the card).
		ShadowStatFs.registerStats("/", 100000, 100000, 100000);
		Activity activity = AppStart.startAndAgree();

		AppStart.closeGuide();
		AppStart.tapMenuItem(activity, 10041);
		BookshelfWindow shelf = (BookshelfWindow) top();
		AppStart.tap(shelf.findViewById(R.id.novel_bookshelf_title_searchbtn));
		NovelExtensionWebWindow page = (NovelExtensionWebWindow) top();
		assertEquals(base + "/hot", page.getUrl());

		// The page's script adds two books; a book without a name is refused.
		WebView engine = find(page, WebView.class);
		for (String[] book : new String[][] {{"Book One", "Author A"}, {"Book Two", "Author B"}, {"", "Author C"}}) {
			String json = new JSONObject().put("bookName", book[0]).put("author", book[1]).toString();
			engine.y.uiListener.handleJsCommand("shell.novelAddToBookshelf", page.getUrl(), new String[] {json, "ksb_x"});
		}
		// Each added book's chapter list is asked for and stored.
		waitFor(() -> CatalogStore.getChapters(NovelUtils.encodeKey("Book One", "Author A"), null) != null
				&& CatalogStore.getChapters(NovelUtils.encodeKey("Book Two", "Author B"), null) != null);
		AppStart.tap(page.findViewById(R.id.novelweb_searchbar_btn_bookshelf));
		assertTrue(top() == shelf);
		// Two books and the shelf's closing "add" cell.
		ViewGroup grid = (ViewGroup) shelf.findViewById(4101);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			names.add(((BookshelfEntry) grid.getChildAt(i).getTag()).getName());
		}
		assertEquals(3, names.size());
		assertTrue(names.toString(), names.containsAll(Arrays.asList("Book One", "Book Two")));

		// Book One opens in the reader on its first chapter's text; the volume key turns on.
		AppStart.tap(grid.getChildAt(names.indexOf("Book One")));
		NovelReaderView reader = (NovelReaderView) top();
		PageView shown = find(reader, PageView.class);
		waitFor(() -> shown.page != null);
		assertEquals("Chapter 1", shown.page.title);
		assertTrue(shown.page.pageCount > 1);
		assertTrue(requests.toString().contains("GET /chapter/k1"));
		HorizontalPageView pages = find(reader, HorizontalPageView.class);
		key(activity, KeyEvent.KEYCODE_VOLUME_DOWN); // the first key only takes the new user's guide away
		key(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
		AppStart.run(1000);
		assertEquals(1, pages.getCurrentPageNumber());

		assertTrue(toolbarTap(activity, R.id.novelreader_catalogbutton) instanceof CatalogPanel);
		AppStart.tap(((CatalogPanel) top()).downloadButton); // the catalog's download button downloads Book One
		key(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(toolbarTap(activity, R.id.novelreader_sourcebutton) instanceof SourceSelectView);
		waitFor(() -> requests.toString().contains("POST /source {\"title\":\"Book One\""));
		key(activity, KeyEvent.KEYCODE_BACK);
		// the rotate button turns the portrait reader to landscape
		toolbarTap(activity, R.id.novelreader_orientationbutton);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

		// A reader setting changed in the settings window is still set when it opens again.
		SettingItemView row = settingsRow(activity);
		assertEquals(false, row.checkBox.isChecked());
		AppStart.tap(row);
		key(activity, KeyEvent.KEYCODE_BACK);
		assertEquals(true, settingsRow(activity).checkBox.isChecked());
		key(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(top() == reader);
		// The day/night button turns the drawn reader to night and back, the source window staying shut.
		for (boolean night : new boolean[] {true, false}) {
			assertTrue(toolbarTap(activity, R.id.novelreader_daynightbutton) == reader);
			PlayerSteps.drawFrames(reader);
			assertEquals(night, SettingModel.getBooleanValueByKey("IsNightMode"));
			assertEquals(night ? 1 : 0, ResourceManager.getInstance().getTheme().getType());
		}
		// The settings panel's third background swatch shows; a tap stores and applies its background.
		toolbarTap(activity, R.id.novelreader_settingbutton);
		ReaderToolbarDialog menu = (ReaderToolbarDialog) ShadowDialog.getLatestDialog();
		RadioButton swatch = (RadioButton) menu.catalogPanel.colorGroup.getChildAt(2);
		PlayerSteps.drawFrames(swatch); // the panel's colour strip scrolls to the chosen colour as it opens
		AppStart.tap(swatch);
		assertTrue(swatch.isChecked() && swatch.getWidth() > 0);
		assertEquals(2, NovelSettings.getReaderConfig().themeIndex);
		assertEquals(ReaderResources.getBackgroundColor(2), ((ColorDrawable) reader.contentLayout.getBackground()).getColor());
		AppStart.tap(menu.rootLayout); // a tap on the page above the panel closes it
		// The panel's report button opens the report page; after a load error its refresh button loads it again.
		toolbarTap(activity, R.id.novelreader_settingbutton);
		AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.report_button));
		AppStart.run(1500);
		NovelReportWindow report = (NovelReportWindow) top();
		WebView reportPage = find(report, WebView.class);
		assertEquals(base + "/report?book=Book One", reportPage.getUrl());
		reportPage.y.uiListener.onReceivedError(reportPage, -2, "net::ERR_CONNECTION_RESET", reportPage.getUrl());
		View refresh = report.findViewById(R.id.novelweb_tv_loadinginfo_refreshbtn);
		assertTrue(refresh.isShown()); // its label is empty here (no language pack), so it is clicked, not tapped
		refresh.performClick();
		AppStart.run(500);
		assertEquals(2, reportPage.y.backForwardList.getSize());
		key(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(top() == reader);
		// With no report address set, the report window opens again (blank) and closes.
		params.setParam("bookshelf_fburl", null);
		toolbarTap(activity, R.id.novelreader_settingbutton);
		AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.report_button));
		AppStart.run(1500);
		assertTrue(top() == report);
		key(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(top() == reader);

		key(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(top() == shelf);
		ToolbarItem check = find(shelf, ToolbarItem.class, 75003);
		AppStart.tap(check);
		waitFor(() -> requests.toString().contains("POST /update"));
		String update = requests.stream().filter(r -> r.startsWith("POST /update")).findFirst().orElse("");
		assertTrue(update, update.contains("Book One") && update.contains("Book Two"));
		// The update of Book One asks for its catalog after its last chapter.
		waitFor(() -> requests.toString().contains("\"ckey\":\"k3\",\"cid\":\"3\",\"cname\":\"Chapter 3\""));

		// The shelf's search field opens the search.
		AppStart.tap(shelf.findViewById(R.id.novel_bookshelf_title_searchtext));
		assertTrue(top() instanceof NovelSearchView);
		key(activity, KeyEvent.KEYCODE_BACK);
		// On the novel page, the page's script downloads Book Three, then shows the download bar
		// for Book Four, whose button is tapped (the engine runs no script: its calls are given).
		AppStart.tap(shelf.findViewById(R.id.novel_bookshelf_title_searchbtn));
		page = (NovelExtensionWebWindow) top();
		engine = find(page, WebView.class);
		String three = new JSONObject().put("bookName", "Book Three").put("author", "Author C").put("dlUrl", base + "/book/3").toString();
		engine.y.uiListener.handleJsCommand("shell.novelDownloadBook", page.getUrl(), new String[] {three, "ksb_x"});
		String four = new JSONObject().put("bookName", "Book Four").put("author", "Author D").put("dlUrl", base + "/book/4").toString();
		engine.y.uiListener.handleJsCommand("shell.novelShowToolBar", page.getUrl(), new String[] {"1", four, "x"});
		AppStart.run(500);
		AppStart.tap(page.findViewById(102));
		String[][] books = {{"Book One", "Author A"}, {"Book Three", "Author C"}, {"Book Four", "Author D"}};
		waitFor(() -> Arrays.stream(books).allMatch(b -> NovelManager.getInstance().findNovelByName(b[0], b[1]).type == 3));
		AppStart.tap(page.findViewById(R.id.novelweb_searchbar_btn_bookshelf));
		server.stop(0);

		// With the server stopped, each downloaded book opens and reads its three chapters.
		for (String[] book : books) {
			for (int i = 0; i < grid.getChildCount(); i++) {
				if (book[0].equals(((BookshelfEntry) grid.getChildAt(i).getTag()).getName())) {
					AppStart.tap(grid.getChildAt(i));
					break;
				}
			}
			for (int chapter = 1; chapter <= 3; chapter++) {
				if (chapter > 1) {
					CatalogPanel catalog = (CatalogPanel) toolbarTap(activity, R.id.novelreader_catalogbutton);
					// the offline catalog lists the last chapter first
					AppStart.tap(catalog.catalogListView.getChildAt(catalog.isOnlineMode() ? chapter - 1 : 3 - chapter));
				}
				PageView read = find((View) top(), PageView.class);
				String title = "Chapter " + chapter;
				waitFor(() -> read.page != null && title.equals(read.page.title) && read.page.pageCount > 1);
			}
			key(activity, KeyEvent.KEYCODE_BACK);
			assertTrue(top() == shelf);
		}
	}

	/**
	 * The gzipped book file the download server ships: a version, the index of its chapters (key,
	 * offset and length of each) and their texts, its numbers low byte first.
	 */
	private static byte[] bookFile() throws java.io.IOException {
		byte[] text = "Offline text that runs on and on.\n".repeat(120).getBytes("UTF-8");
		ByteBuffer file = ByteBuffer.allocate(77 + 3 * text.length).order(ByteOrder.LITTLE_ENDIAN);
		file.putInt(15).put("novel_data_v1.0".getBytes()).putInt(3 * 18);
		for (int i = 0; i < 3; i++) {
			file.putInt(14).putInt(2).put(("k" + (i + 1)).getBytes()).putInt(77 + i * text.length).putInt(text.length);
		}
		for (int i = 0; i < 3; i++) {
			file.put(text);
		}
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
			out.write(file.array());
		}
		return zipped.toByteArray();
	}

	/** Runs the clock on until the condition holds (the servers answer on other threads). */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(40);
			AppStart.run(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	private static Object top() {
		return BaseHandler.mWindowMgr.getCurrentWindow();
	}

	private static void key(Activity activity, int code) throws InterruptedException {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		AppStart.run(1000);
	}

	/** Opens the reader's menu with the menu key and taps one of its buttons. */
	private static Object toolbarTap(Activity activity, int id) throws InterruptedException {
		key(activity, KeyEvent.KEYCODE_MENU);
		Dialog menu = ShadowDialog.getLatestDialog();
		AppStart.tap(menu.findViewById(id));
		AppStart.run(1500);
		return top();
	}

	/** The menu's settings panel, its "more settings" button, and the window's full-screen paging row. */
	private static SettingItemView settingsRow(Activity activity) throws InterruptedException {
		toolbarTap(activity, R.id.novelreader_settingbutton);
		AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.more_setting_button));
		AppStart.run(500);
		return find((View) top(), SettingItemView.class, 103);
	}

	private static String field(String json, String name) {
		try {
			return new JSONObject(json).optString(name);
		} catch (Exception e) {
			return "";
		}
	}

	private static <T> T find(View v, Class<T> type) {
		return find(v, type, -1);
	}

	/** The first view of the type in the tree (with that item id or row position, when given). */
	private static <T> T find(View v, Class<T> type, int id) {
		if (type.isInstance(v) && (id == -1 || (v instanceof ToolbarItem ? ((ToolbarItem) v).id : ((SettingItemView) v).position) == id)) {
			return type.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type, id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
