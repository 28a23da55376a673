package com.uc.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.webkit.WebView;
import com.sun.net.httpserver.HttpServer;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.BaseHandler;
import com.uc.widget.EditTextCandidate;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.titlebar.SearchInputView;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * A page's download, as the engine reports it to the tab's web view: the confirm dialog offers the
 * file under the name the response gives (its content disposition, else the URL), the file lands
 * under that name, and the download list pauses and resumes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PageDownloadJobTest {
	private static final int BIG = 400 * 1024;

	@Test
	public void aPageDownloadIsSavedUnderItsOwnNameAndPausesAndResumes() throws Exception {
		CountDownLatch hold = new CountDownLatch(1);
		List<String> ranges = new CopyOnWriteArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = new byte[path.equals("/get") ? 20 * 1024 : path.equals("/big.bin") ? BIG : 3 * 1024];
			if (path.equals("/get")) {
				exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"report.zip\"");
			}
			String range = exchange.getRequestHeaders().getFirst("Range");
			int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
			if (range != null) {
				ranges.add(range);
				exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
			}
			exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
			try (OutputStream out = exchange.getResponseBody()) {
				if (path.equals("/big.bin") && range == null) {
					// the first answer stops halfway until the test lets it go on
					out.write(body, 0, BIG / 2);
					out.flush();
					hold.await(10, TimeUnit.SECONDS);
					from = BIG / 2;
				}
				out.write(body, from, body.length - from);
			} catch (Exception e) {
				// the client went away
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		String base = "http://localhost:" + server.getAddress().getPort();
		Activity activity = AppStart.startAndAgree();
		// a tap takes the new-install guide away
		tap((View) BaseHandler.mWindowMgr.getCurrentWindow());
		AppStart.run(500);
		// the user opens a page of the server: a tap on the address bar, the address typed, go
		WebWindow tab = (WebWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		((View) tab.titleBar.getAddressBar()).performClick();
		AppStart.run(300);
		SearchInputView input = (SearchInputView) BaseHandler.mWindowMgr.getCurrentWindow();
		EditText edit = ((EditTextCandidate) input.findViewById(R.id.edittext)).editText;
		edit.setText(base + "/page.html");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppStart.run(1000);
		WebView page = (WebView) tab.getWebView();

		// a link whose answer names the file; then one named only by its URL
		page.getDownloadListener().onDownloadStart(base + "/get?id=7", "Mozilla", "attachment; filename=\"report.zip\"",
				"application/zip", base + "/page.html", 20 * 1024, true, true, null);
		assertEquals(20 * 1024, confirm("report.zip").length());
		page.getDownloadListener().onDownloadStart(base + "/files/notes.txt", "Mozilla", null,
				"text/plain", base + "/page.html", 3 * 1024, true, true, null);
		assertEquals(3 * 1024, confirm("notes.txt").length());

		// a large file: the list shows it, its button pauses it, and again resumes it where it stopped
		page.getDownloadListener().onDownloadStart(base + "/big.bin", "Mozilla", null,
				"application/octet-stream", base + "/page.html", BIG, true, true, null);
		File big = confirm("big.bin");
		// the device's storage has room (the host reports none by default)
		ShadowStatFs.registerStats(big.getParentFile(), 100000, 100000, 100000);
		// the menu's downloads item opens the download list
		AppStart.tapMenuItem(activity, 10023);
		row(activity, "big.bin").actionButton.performClick();
		AppStart.run(300);
		Thread.sleep(200);
		// the server goes on once the pause is in
		hold.countDown();
		int id = row(activity, "big.bin").taskInfo.getInt("download_taskid");
		for (int i = 0; i < 100 && DownloadTaskManager.getTask(id).getInt("download_state") != 1004; i++) {
			Thread.sleep(50);
			AppStart.run(100);
		}
		assertEquals(1004, row(activity, "big.bin").taskInfo.getInt("download_state"));
		assertTrue(big.length() < BIG);
		row(activity, "big.bin").actionButton.performClick();
		for (int i = 0; i < 100 && big.length() < BIG; i++) {
			Thread.sleep(50);
			AppStart.run(100);
		}
		assertEquals(BIG, big.length());
		assertEquals("[bytes=" + BIG / 2 + "-]", ranges.toString());
		server.stop(0);
	}

	/** The confirm dialog offers the name; a tap on its confirm button saves the file there. */
	private static File confirm(String name) throws InterruptedException {
		AppStart.run(1000);
		DialogBuilder2 dialog = (DialogBuilder2) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View content = dialog.getWindow().getDecorView();
		assertEquals(name, AppStart.find(content, EditText.class).getText().toString());
		// the folder button, in its scrolling row
		String folder = ((TextView) AppStart.find(content, HorizontalScrollView.class).getChildAt(0)).getText().toString();
		content.findViewById(dialog.highlightedButtonId).performClick();
		File file = new File(folder, name);
		for (int i = 0; i < 100 && file.length() == 0; i++) {
			Thread.sleep(50);
			AppStart.run(100);
		}
		AppStart.run(500);
		return file;
	}

	/** The download list's row of the file. */
	private static DownloadTaskItemView row(Activity activity, String name) {
		List<DownloadTaskItemView> rows = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), rows);
		for (DownloadTaskItemView row : rows) {
			if (name.equals(row.taskInfo.getString("download_taskname"))) {
				return row;
			}
		}
		throw new AssertionError("no row for " + name);
	}

	private static void collect(View view, List<DownloadTaskItemView> rows) {
		if (view instanceof DownloadTaskItemView) {
			rows.add((DownloadTaskItemView) view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), rows);
		}
	}

	private static void tap(View view) {
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
