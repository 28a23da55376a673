package com.uc.browser.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.model.BookmarkModel;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.webwindow.WebWindowController2;
import com.uc.customview.BaseView;
import com.uc.customview.container.ListContainer;
import com.uc.framework.BaseHandler;
import com.uc.framework.TabWindow;
import com.uc.widget.contextmenu.ContextMenu;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.titlebar.AddressBar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Bookmarks from the main window as a user keeps them: added from the page (the add-favourite
 * panel of ext:bookmark, what menu 10002 sends), listed and tapped open in the bookmark window
 * (ext:history), and organised from an item's long press (edit, move to a folder, desktop
 * shortcut, delete), and the bookmark manager from the window's toolbar. Then the visited pages in
 * most visited (ext:speeddial), opened from a row's button, and cloud sync
 * (ext:open_sync_setting, what menu 10022 sends) leading a signed-out user to the login window.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkHistoryJobTest {
	private InnerUCMobile activity;

	@Test
	public void bookmarksAreAddedListedOpenedAndOrganised() throws Exception {
		activity = AppStart.startAndAgree();
		touch(top(), 10, 10, 0); // the new-install guide closes on a tap

		type("http://a.example/one");
		type("ext:bookmark");
		find(activity.getWindow().getDecorView(), AddFavouritePanel.class).bookmarkButton.performClick();
		type("http://b.example/two");
		type("ext:bookmark");
		find(activity.getWindow().getDecorView(), AddFavouritePanel.class).bookmarkButton.performClick();
		AppStart.run(500);

		// The list draws its items across the window, and a tap opens one.
		type("ext:history");
		BookmarkView view = find(top(), BookmarkView.class);
		assertEquals(2, view.bookmarkList.items.size());
		assertEquals(view.getWidth(), item(view, "http://a.example/one").getWidth());
		tap(view, "http://a.example/one", 0);
		assertEquals("http://a.example/one", WebWindowController2.getActiveWindow().getCurrentUrl());

		// Long press: edit the title.
		type("ext:history");
		view = find(top(), BookmarkView.class);
		Dialog edit = menu(view, "http://a.example/one", 30009);
		((EditText) edit.findViewById(BookmarkWindow.positiveButtonId)).setText("Page A");
		edit.findViewById(DialogBuilder2.positiveButtonId).performClick();
		AppStart.run(500);
		assertEquals("Page A", item(view, "http://a.example/one").title);

		// Move it into a folder through the edit dialog's folder chooser.
		BookmarkModel.addDir(0, "Trip");
		int trip = BookmarkModel.getSameDir(0, "Trip");
		edit = menu(view, "http://a.example/one", 30009);
		edit.findViewById(BookmarkWindow.neutralButtonId).performClick();
		AppStart.run(500);
		Dialog chooser = ShadowDialog.getLatestDialog();
		ListContainer folders = find(chooser.getWindow().getDecorView(), ListContainer.class);
		for (BaseView row : ((BookmarkListView) folders.getContentView()).items) {
			if (((BookmarkItem) row).slot == trip) {
				touch(folders, row.getX() + 10, row.getY() + 10, 0);
			}
		}
		chooser.findViewById(DialogBuilder2.positiveButtonId).performClick();
		AppStart.run(500);
		ShadowDialog.getLatestDialog().findViewById(DialogBuilder2.positiveButtonId).performClick();
		AppStart.run(500);
		assertEquals("http://a.example/one", ((BookmarkNode) BookmarkModel.getCurDirBookmarkNodes(trip).get(0)).mUrl);

		// A desktop shortcut of the other one, then delete it.
		menu(view, "http://b.example/two", 30011).findViewById(DialogBuilder2.positiveButtonId).performClick();
		AppStart.run(500);
		List<Intent> sent = org.robolectric.Shadows.shadowOf(activity.getApplication()).getBroadcastIntents();
		Intent shortcut = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("http://b.example/two", ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getDataString());
		menu(view, "http://b.example/two", 30008).findViewById(DialogBuilder2.positiveButtonId).performClick();
		AppStart.run(500);
		assertEquals(-1, view.bookmarkList.items.indexOf(item(view, "http://b.example/two")));
		assertTrue(!BookmarkModel.checkHasSameBookmarkUrl(0, "http://b.example/two"));
		// The toolbar's sort item opens the bookmark manager, whose rows show their buttons.
		java.util.ArrayList<View> all = new java.util.ArrayList<View>();
		collect(top(), all);
		for (View each : all) {
			if (each instanceof com.uc.widget.toolbar.ToolbarItem && ((com.uc.widget.toolbar.ToolbarItem) each).id == 30003) {
				each.performClick();
			}
		}
		AppStart.run(500);
		BookmarkItem folder = (BookmarkItem) ((BookmarkListView2) top()).listView.getItemView(0);
		assertEquals("Trip", folder.title);
		assertTrue(folder.getRightRect().width() > 3 * 16);
		back();

		// The pages visited are in the history, newest first, and listed in most visited.
		type("http://c.example/three");
		// The engine reports the page's title (the stand-in's is the host): the history keeps it
		// under the page's url.
		type("ext:speeddial");
		TabWindow mostVisited = (TabWindow) top();
		mostVisited.tabHost.tabBar.getChildAt(1).performClick();
		AppStart.run(500);
		BookmarkListView3 history = find(mostVisited.tabHost.getChildAt(1), BookmarkListView3.class, 1);
		BookmarkIconItem newest = (BookmarkIconItem) history.itemList.items.get(0);
		assertEquals("http://c.example/three", newest.iconName);
		assertEquals("c.example", newest.title);
		assertEquals("http://a.example/one", ((BookmarkIconItem) history.itemList.items.get(1)).iconName);
		assertEquals(3, history.itemList.items.size());
		assertEquals(history.getWidth(), newest.getWidth());
		// A row's button at its right end adds the site to the home page, then opens it.
		BookmarkIconItem older = (BookmarkIconItem) history.itemList.items.get(1);
		int x = older.getX() + older.getWidth() - 20;
		int y = history.itemList.getY() + older.getY() + older.getHeight() / 2;
		touch(history, x, y, 0);
		assertEquals(1, older.displayMode);
		touch(history, x, y, 0);
		assertEquals("http://a.example/one", WebWindowController2.getActiveWindow().getCurrentUrl());

		// Cloud sync asks a signed-out user to log in; the login window shows its fields and
		// the stand-in's refusal.
		type("ext:open_sync_setting");
		View login = top();
		EditText uid = (EditText) login.findViewById(32);
		EditText password = (EditText) login.findViewById(33);
		assertNotNull(uid.getBackground());
		assertNotNull(password.getBackground());
		assertEquals(View.INVISIBLE, login.findViewById(49).getVisibility());
		uid.setText("someone");
		password.setText("secret");
		login.findViewById(40).performClick();
		AppStart.run(2000);
		assertEquals(View.VISIBLE, login.findViewById(49).getVisibility());
		assertTrue(com.uc.browser.account.UCAccountManager.getLoginStatus() != 2002);
	}

	private BookmarkItem item(BookmarkView view, String url) {
		for (BaseView row : view.bookmarkList.items) {
			if (url.equals(((BookmarkItem) row).url)) {
				return (BookmarkItem) row;
			}
		}
		return null;
	}

	/** Holds a finger on the item for the given time, then lifts it. */
	private void tap(BookmarkView view, String url, long hold) throws Exception {
		BookmarkItem row = item(view, url);
		assertNotNull(url, row);
		touch(view, row.getX() + row.getWidth() / 2, view.bookmarkList.getY() + row.getY() + row.getHeight() / 2, hold);
	}

	/** The item's long-press menu, and a tap on its entry of that id; gives the dialog it opens. */
	private Dialog menu(BookmarkView view, String url, int id) throws Exception {
		tap(view, url, 700);
		Dialog shown = ShadowDialog.getLatestDialog();
		ContextMenu entries = BaseHandler.mContextMenuManager.menu;
		ViewGroup rows = find(shown.getWindow().getDecorView(), android.widget.LinearLayout.class);
		int first = rows.getChildCount() - entries.getCount();
		for (int i = 0; i < entries.getCount(); i++) {
			if (entries.getItem(i).getItemId() == id) {
				rows.getChildAt(first + i).performClick();
			}
		}
		AppStart.run(500);
		return ShadowDialog.getLatestDialog();
	}

	/** Text typed into the address input and sent with the input's search key. */
	private void type(String text) throws Exception {
		find(activity.getWindow().getDecorView(), AddressBar.class).performClick();
		AppStart.run(500);
		com.uc.widget.EditText input = find(top(), com.uc.widget.EditText.class);
		input.setText(text);
		input.onEditorAction(3);
		AppStart.run(2000);
	}

	private void back() throws Exception {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppStart.run(500);
	}

	private static void touch(View view, int x, int y, long hold) throws Exception {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		AppStart.run(hold);
		view.dispatchTouchEvent(MotionEvent.obtain(0, hold, MotionEvent.ACTION_UP, x, y, 0));
		AppStart.run(500);
	}

	private static View top() {
		return (View) BaseHandler.mWindowMgr.getCurrentWindow();
	}

	/** The index-th view of that type, depth first. */
	private static <T> T find(View view, Class<T> type, int index) {
		java.util.ArrayList<View> all = new java.util.ArrayList<View>();
		collect(view, all);
		for (View each : all) {
			if (type.isInstance(each) && index-- == 0) {
				return type.cast(each);
			}
		}
		return null;
	}

	private static void collect(View view, List<View> all) {
		all.add(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), all);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return (T) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
