package com.uc.browser.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.BookmarkModel;
import com.uc.framework.BaseHandler;
import com.uc.framework.resources.ResourceManager;
import com.uc.util.ui.BundledTask;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Bookmarks and folders through the bookmark window and BookmarkModel, kept by the core's
 * bookmark model (the stand-in for the native core here).
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkJobsTest {
	@Rule
	public TemporaryFolder files = new TemporaryFolder();

	private BookmarkWindow window;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppContextHolder.setContext(activity);
		ResourceManager.initialize(activity);
		ResourceManager.setEnabled(true);
		BaseHandler.initFacility(activity);
		window = new BookmarkWindow();
	}

	@Test
	public void addMessagePutsTheBookmarkInTheRootOnce() {
		window.handleMessage(addMessage("Add Page", "http://add.example/"));
		window.handleMessage(addMessage("Add Page again", "http://add.example/"));
		assertEquals(1, count(0, "http://add.example/"));
	}

	@Test
	public void editChangesTheBookmarkButRefusesAUrlTheFolderHas() {
		BookmarkModel.addBookmark(0, "Taken", "http://taken.example/");
		BookmarkModel.addBookmark(0, "Old", "http://old.example/");
		int key = find(0, "http://old.example/").mKey;
		assertFalse(BookmarkWindow.editBookmark(0, key, "Old", "http://taken.example/", "http://old.example/"));
		assertTrue(BookmarkWindow.editBookmark(0, key, "New", "http://new.example/", "http://old.example/"));
		assertNull(find(0, "http://old.example/"));
		assertEquals("New", find(0, "http://new.example/").mTitle);
	}

	@Test
	public void deletingAFolderFromItsMenuTakesWhatItHolds() {
		BookmarkModel.addDir(0, "Trip");
		int folder = BookmarkModel.getSameDir(0, "Trip");
		BookmarkModel.addBookmark(folder, "Hotel", "http://hotel.example/");
		BookmarkModel.addDir(folder, "Maps");
		BookmarkModel.addBookmark(BookmarkModel.getSameDir(folder, "Maps"), "Map", "http://map.example/");
		Vector keys = new Vector();
		keys.add(Integer.valueOf(folder));
		// folder + Hotel + Maps + Map
		assertEquals(4, BookmarkModel.getChildCountByParent(keys, 0));

		window.onItemMenu(0, folder, "Trip", "", null, 0, "Trip");
		new SaveDialogListener(window).onButtonClick(null, DialogBuilder2.positiveButtonId);
		assertEquals(-1, BookmarkModel.getSameDir(0, "Trip"));
		assertTrue(BookmarkModel.getCurDirBookmarkNodes(folder) == null || BookmarkModel.getCurDirBookmarkNodes(folder).isEmpty());
	}

	@Test
	public void invalidInputIsNotSaved() {
		assertFalse(window.saveBookmark(0, "", "http://untitled.example/", -1, false));
		assertFalse(window.saveBookmark(0, "Bad", "not a url", -1, false));
		assertEquals(0, count(0, "http://untitled.example/"));
	}

	@Test
	public void exportedFileImportsTheBookmarksAgain() throws Exception {
		BookmarkModel.addBookmark(0, "Exported", "http://export.example/");
		assertTrue(BookmarkExporter.export(files.getRoot().getPath(), "bookmarks.dat"));
		BookmarkModel.delBookmark("http://export.example/");
		assertEquals(0, count(0, "http://export.example/"));

		BookmarkModel.importBookmark(new File(files.getRoot(), "bookmarks.dat").getPath());
		assertEquals(1, count(0, "http://export.example/"));
	}

	private static Message addMessage(String title, String url) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("url", url);
		Message msg = new Message();
		msg.what = 1038;
		msg.obj = args;
		return msg;
	}

	private static BookmarkNode find(int dir, String url) {
		ArrayList nodes = BookmarkModel.getCurDirBookmarkNodes(dir);
		for (Object node : nodes) {
			if (url.equals(((BookmarkNode) node).mUrl)) {
				return (BookmarkNode) node;
			}
		}
		return null;
	}

	private static int count(int dir, String url) {
		int n = 0;
		for (Object node : BookmarkModel.getCurDirBookmarkNodes(dir)) {
			n += url.equals(((BookmarkNode) node).mUrl) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void editIntoAFolderThatIsNotFoundKeepsTheDialogOpen() {
		BookmarkModel.addBookmark(0, "Kept", "http://kept.example/");
		int key = find(0, "http://kept.example/").mKey;
		BundledTask[] tasks = {new EditBookmarkTask(new BookmarkDialogs(new BookmarkPanel()), "http://kept.example/", null, key),
				new SaveBookmarkTask2(window, "http://kept.example/", null, key, "Kept")};
		for (BundledTask task : tasks) {
			task.extras.putString("title", "Renamed");
			task.extras.putString("url", "http://kept.example/");
			task.extras.putString("dir_path", "No such folder");
			task.extras.putBoolean("is_custom_dir_path", true);
			assertFalse(task.isEnabled());
		}
		assertEquals("Kept", find(0, "http://kept.example/").mTitle);
	}

	@Test
	public void anExportThatWritesNothingSaysNoSuccess() {
		BookmarkModel.addBookmark(0, "Unsaved", "http://unsaved.example/");
		String missingFolder = new File(files.getRoot(), "gone").getPath();
		ToastManager.getInstance().lastText = null;
		BookmarkPanel.access$3100(new BookmarkPanel(), "bookmarks.dat", missingFolder);
		assertNull(ToastManager.getInstance().lastText);
	}

}
