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
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.browser.mediaplayer.PlayerSteps;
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
 * panel that the menu's item 10002 shows), listed and tapped open in the bookmark window (the
 * panel's enter button), a folder made in the bookmark manager (the window's toolbar), and
 * organised from an item's long press (edit, move to the folder, desktop shortcut, delete). Then
 * the visited pages, newest first, in the bookmark window's history tab (closed by its cancel
 * item; ext:history opens it too) and in most visited (ext:speeddial typed in the address bar, the one way in; its bookmark
 * tab opens a tapped folder), opened from a row's button, and emptied by the settings' clear
 * data, each window drawn as it shows and exits; cloud sync (menu 10022) leading a signed-out user to the login window; and My Video's
 * local videos, listed between its title and toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkHistoryJobTest {
	private InnerUCMobile activity;

	@Test
	public void bookmarksAreAddedListedOpenedAndOrganised() throws Exception {
		activity = AppStart.startAndAgree();
		touch(top(), 10, 10, 0); // the new-install guide closes on a tap

		type("http://a.example/one");
		AppStart.tap(favourites().bookmarkButton);
		type("http://b.example/two");
		AppStart.tap(favourites().bookmarkButton);
		AppStart.run(500);

		// The list draws its items across the window, and a tap opens one.
		AppStart.tap(favourites().enterBookmarkButton);
		BookmarkView view = find(top(), BookmarkView.class);
		assertEquals(2, view.bookmarkList.items.size());
		assertEquals(view.getWidth(), item(view, "http://a.example/one").getWidth());
		tap(view, "http://a.example/one", 0);
		assertEquals("http://a.example/one", WebWindowController2.getActiveWindow().getCurrentUrl());

		// Long press: edit the title.
		AppStart.tap(favourites().enterBookmarkButton);
		view = find(top(), BookmarkView.class);
		Dialog edit = menu(view, "http://a.example/one", 30009);
		((EditText) edit.findViewById(BookmarkWindow.positiveButtonId)).setText("Page A");
		AppStart.tap(edit.findViewById(DialogBuilder2.positiveButtonId));
		AppStart.run(500);
		assertEquals("Page A", item(view, "http://a.example/one").title);

		// The toolbar's sort item opens the bookmark manager: its new-folder item makes a folder,
		// whose row shows its buttons.
		toolbar(top(), 30003);
		BookmarkListView2 manager = (BookmarkListView2) top();
		toolbar(manager, 30014);
		Dialog name = ShadowDialog.getLatestDialog();
		find(name.getWindow().getDecorView(), EditText.class).setText("Trip");
		AppStart.tap(name.findViewById(DialogBuilder2.positiveButtonId));
		BookmarkItem folder = (BookmarkItem) manager.listView.getItemView(2); // after the two bookmarks
		assertEquals("Trip", folder.title);
		assertTrue(folder.getRightRect().width() > 3 * 16);
		back(); // to the bookmark window
		assertTrue(top() instanceof TabWindow);

		// Move it into the folder through the edit dialog's folder chooser.
		int trip = BookmarkModel.getSameDir(0, "Trip");
		edit = menu(view, "http://a.example/one", 30009);
		AppStart.tap(edit.findViewById(BookmarkWindow.neutralButtonId));
		AppStart.run(500);
		Dialog chooser = ShadowDialog.getLatestDialog();
		ListContainer folders = find(chooser.getWindow().getDecorView(), ListContainer.class);
		for (BaseView row : ((BookmarkListView) folders.getContentView()).items) {
			if (((BookmarkItem) row).slot == trip) {
				touch(folders, row.getX() + 10, row.getY() + 10, 0);
			}
		}
		AppStart.tap(chooser.findViewById(DialogBuilder2.positiveButtonId));
		AppStart.run(500);
		AppStart.tap(ShadowDialog.getLatestDialog().findViewById(DialogBuilder2.positiveButtonId));
		AppStart.run(500);
		assertEquals("http://a.example/one", ((BookmarkNode) BookmarkModel.getCurDirBookmarkNodes(trip).get(0)).mUrl);

		// A desktop shortcut of the other one, then delete it.
		AppStart.tap(menu(view, "http://b.example/two", 30011).findViewById(DialogBuilder2.positiveButtonId));
		AppStart.run(500);
		List<Intent> sent = org.robolectric.Shadows.shadowOf(activity.getApplication()).getBroadcastIntents();
		Intent shortcut = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("http://b.example/two", ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getDataString());
		AppStart.tap(menu(view, "http://b.example/two", 30008).findViewById(DialogBuilder2.positiveButtonId));
		AppStart.run(500);
		assertEquals(-1, view.bookmarkList.items.indexOf(item(view, "http://b.example/two")));
		assertTrue(!BookmarkModel.checkHasSameBookmarkUrl(0, "http://b.example/two"));
		back();

		// The pages visited are in the history, newest first, drawn down the window: in the
		// bookmark window's history tab and in most visited's.
		type("http://c.example/three");
		// The engine reports the page's title (the stand-in's is the host): the history keeps it
		// under the page's url.
		AppStart.tap(favourites().enterBookmarkButton);
		AppStart.tap(((TabWindow) top()).tabHost.tabBar.getChildAt(1));
		BookmarkListView3 history = drawnList(0);
		assertHistory(history, "http://c.example/three", "http://a.example/one", "http://b.example/two");
		assertEquals("c.example", ((BookmarkIconItem) history.itemList.items.get(0)).title);
		// A row's button at its right end adds the site to the home page, then opens it.
		BookmarkIconItem older = (BookmarkIconItem) history.itemList.items.get(1);
		int x = older.getX() + older.getWidth() - 20;
		int y = history.itemList.getY() + older.getY() + older.getHeight() / 2;
		touch(history, x, y, 0);
		assertEquals(1, older.displayMode);
		touch(history, x, y, 0);
		assertEquals("http://a.example/one", WebWindowController2.getActiveWindow().getCurrentUrl());
		assertTrue(top() instanceof com.uc.browser.webwindow.WebWindow);
		type("ext:history"); // the history tab of the bookmark window, drawn, and its exit
		assertHistory(drawnList(0), "http://a.example/one", "http://c.example/three", "http://b.example/two");
		back();
		PlayerSteps.drawFrames(top());
		type("ext:speeddial");
		// A tap on the body of the folder row in its bookmark tab opens the folder.
		BookmarkListView3 marks = find(((TabWindow) top()).tabHost, BookmarkListView3.class, 0);
		BaseView tripRow = marks.itemList.items.get(0);
		touch(marks, tripRow.getX() + tripRow.getWidth() / 2, marks.itemList.getY() + tripRow.getY() + tripRow.getHeight() / 2, 0);
		assertHistory(marks, "http://a.example/one");
		AppStart.tap(((TabWindow) top()).tabHost.tabBar.getChildAt(1));
		history = drawnList(1);
		assertHistory(history, "http://a.example/one", "http://c.example/three", "http://b.example/two");
		older = (BookmarkIconItem) history.itemList.items.get(1);
		touch(history, older.getX() + older.getWidth() - 20, history.itemList.getY() + older.getY() + older.getHeight() / 2, 0);
		assertEquals(1, older.displayMode);
		homeGridKeeps(older.iconName);
		back();
		PlayerSteps.drawFrames(top());

		// Settings, clear data with only the visit history ticked: the history is empty.
		AppStart.tapMenuItem(activity, 10011);
		com.uc.browser.ac.settings2.AbstractSettingsWindow settings = (com.uc.browser.ac.settings2.AbstractSettingsWindow) top();
		drag(settings, -400); // down to the item
		AppStart.tap(settings.findItemByName("CLEAR_DATA"));
		Dialog clear = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 8; i++) {
			android.widget.CheckBox box = (android.widget.CheckBox) clear.findViewById(com.uc.browser.ac.settings2.ClearRecordDialog.BASE_ID + i);
			if (box.isChecked() != (i == 2)) {
				AppStart.tap(box);
			}
		}
		AppStart.tap(clear.findViewById(DialogBuilder2.positiveButtonId));
		back();
		AppStart.tap(favourites().enterBookmarkButton);
		AppStart.tap(((TabWindow) top()).tabHost.tabBar.getChildAt(1));
		assertEquals(0, find(((TabWindow) top()).tabHost, BookmarkListView3.class, 0).itemList.items.size());
		// The history tab's cancel item closes the window.
		com.uc.widget.toolbar.ToolbarItem cancel = find(((TabWindow) top()).tabHost.toolbar, com.uc.widget.toolbar.ToolbarItem.class);
		assertEquals(40014, cancel.id);
		AppStart.tap(cancel);
		assertTrue(top() instanceof com.uc.browser.webwindow.WebWindow);
		PlayerSteps.drawFrames(top());
		// Most visited follows the cleared history.
		type("ext:speeddial");
		AppStart.tap(((TabWindow) top()).tabHost.tabBar.getChildAt(1));
		assertHistory(drawnList(1));
		back();

		// Cloud sync asks a signed-out user to log in; the login window shows its fields and
		// the stand-in's refusal.
		AppStart.tapMenuItem(activity, 10022);
		View login = top();
		EditText uid = (EditText) login.findViewById(32);
		EditText password = (EditText) login.findViewById(33);
		assertNotNull(uid.getBackground());
		assertNotNull(password.getBackground());
		assertEquals(View.INVISIBLE, login.findViewById(49).getVisibility());
		uid.setText("someone");
		password.setText("secret");
		AppStart.tap(login.findViewById(40));
		AppStart.run(2000);
		assertEquals(View.VISIBLE, login.findViewById(49).getVisibility());
		assertTrue(com.uc.browser.account.UCAccountManager.getLoginStatus() != 2002);
		back();

		// My Video's local videos list their rows between its title and its toolbar: a tap on
		// a row plays it.
		com.uc.browser.mediaplayer.PlayerSteps.putVideosInMediaStore("a.mp4", "b.mp4");
		AppStart.tapMenuItem(activity, 10042);
		AppStart.tap(field(com.uc.browser.myvideo.MyVideoWindowView.class, "scanItem", top()));
		View title = field(com.uc.browser.myvideo.MyVideoSelectWindow.class, "headerView", top());
		android.widget.ListView videos = AppStart.find(top(), android.widget.ListView.class);
		int[] at = new int[2], head = new int[2];
		videos.getLocationInWindow(at);
		title.getLocationInWindow(head);
		assertTrue(at[1] >= head[1] + title.getHeight());
		AppStart.tap(videos.getChildAt(1));
		assertTrue(top() instanceof com.uc.browser.mediaplayer.PlayerWindow);
	}

	/**
	 * The page most visited's row button added to the home grid is saved, and reads back as a
	 * start reads the grid's records (init, then load).
	 */
	private static void homeGridKeeps(String url) throws Exception {
		AppStart.run(2500); // saved 2 s after the last change
		LauncherAppCenterModel.init();
		LauncherAppCenterModel.load();
		assertTrue(url, LauncherAppCenterModel.hasRecordForUrl(url));
	}

	/** The window is drawn, as a device's screen draws it; the index-th list in its tabs. */
	private static BookmarkListView3 drawnList(int index) throws Exception {
		PlayerSteps.drawFrames(top());
		return find(((TabWindow) top()).tabHost, BookmarkListView3.class, index);
	}

	private static View field(Class<?> type, String name, Object owner) throws Exception {
		java.lang.reflect.Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return (View) field.get(owner);
	}

	/** The list shows these pages in this order, each row across it and within its height. */
	private static void assertHistory(BookmarkListView3 history, String... urls) {
		assertEquals(urls.length, history.itemList.items.size());
		for (int i = 0; i < urls.length; i++) {
			BookmarkIconItem row = (BookmarkIconItem) history.itemList.items.get(i);
			assertEquals(urls[i], row.iconName);
			assertEquals(history.getWidth(), row.getWidth());
			assertTrue(row.getHeight() > 0 && history.itemList.getY() + row.getY() + row.getHeight() <= history.getHeight());
		}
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
				AppStart.tap(rows.getChildAt(first + i));
			}
		}
		AppStart.run(500);
		return ShadowDialog.getLatestDialog();
	}

	/** The main menu's bookmark item (10002): the add-favourite panel it shows over the page. */
	private AddFavouritePanel favourites() throws Exception {
		AppStart.tapMenuItem(activity, 10002);
		return find(activity.getWindow().getDecorView(), AddFavouritePanel.class);
	}

	/** A tap on the address bar, text typed into its input and sent with the keyboard's search key. */
	private void type(String text) throws Exception {
		AppStart.tap(find(activity.getWindow().getDecorView(), AddressBar.class));
		com.uc.widget.EditText input = find(top(), com.uc.widget.EditText.class);
		input.setText(text);
		input.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).performEditorAction(3);
		AppStart.run(2000);
	}

	private void back() throws Exception {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppStart.run(500);
	}

	/** A finger on the point (x, y) of the view, through its window's root as a user's touch goes. */
	private static void touch(View view, int x, int y, long hold) throws Exception {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
		AppStart.run(hold);
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, hold, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
		AppStart.run(500);
	}

	/** A finger drags the middle of the view by dy and holds still before it lifts, through its window's root. */
	private static void drag(View view, int dy) throws Exception {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f - dy / 2f;
		long now = android.os.SystemClock.uptimeMillis();
		View root = view.getRootView();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, x, y + dy, 0));
		AppStart.run(1000);
	}

	/** A tap on the toolbar item of that id under the view. */
	private static void toolbar(View view, int id) throws Exception {
		java.util.ArrayList<View> all = new java.util.ArrayList<View>();
		collect(view, all);
		for (View each : all) {
			if (each instanceof com.uc.widget.toolbar.ToolbarItem && ((com.uc.widget.toolbar.ToolbarItem) each).id == id) {
				AppStart.tap(each);
				return;
			}
		}
		throw new AssertionError("no toolbar item " + id);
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
