package com.uc.browser.bookmark;

import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.model.BookmarkModel;
import com.uc.framework.BaseHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.StoragePaths;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * Controller 39, the bookmark manager: message 1107 opens it on the folder the bookmark window
 * shows; it adds folders, edits, moves, deletes and orders bookmarks, and imports and exports them
 * through the file chooser, whose choice comes back as message 1108.
 */
public class BookmarkPanel extends BaseHandler implements BookmarkWindowCallback {
	private static BookmarkPanel sInstance;

	int currentDirId;
	private final ArrayList<Integer> parentDirs = new ArrayList<Integer>();
	private ArrayList currentNodes = new ArrayList();
	private final BookmarkDialogs dialogs = new BookmarkDialogs(this);
	private BookmarkListView2 window;
	/** The next file chosen is a bookmark file to import, not the folder of an export. */
	private boolean importPending;

	public BookmarkPanel() {
		sInstance = this;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1107) {
			Object[] args = (Object[]) msg.obj;
			currentDirId = args != null && args[0] instanceof Integer ? (Integer) args[0] : 0;
			parentDirs.clear();
			window = new BookmarkListView2(mContext, this);
			refreshBookmarks();
			mWindowMgr.pushWindow(window, true);
		} else if (msg.what == 1108 && msg.obj instanceof Bundle) {
			String path = ((Bundle) msg.obj).getString("bundle_filechoose_return_path");
			if (path != null) {
				if (importPending) {
					importPending = false;
					BookmarkModel.importBookmark(path);
					refreshBookmarks();
				} else {
					BookmarkDialogs.access$2300(dialogs, defaultFileName(), path);
				}
			}
		}
	}

	/** Shows the current folder again as the model holds it. */
	final void refreshBookmarks() {
		ArrayList nodes = BookmarkModel.getCurDirBookmarkNodes(currentDirId);
		currentNodes = nodes != null ? nodes : new ArrayList();
		if (window != null) {
			window.setItemsWithMode(currentNodes, 0);
		}
	}

	static boolean validateInput(String title, String url) {
		return BookmarkWindow.validateBookmarkInput(title, url);
	}

	/** Opens the file chooser with the given extras; the choice comes back as their message. */
	static void access$2300(Bundle extras) {
		Message msg = new Message();
		msg.what = 1400;
		msg.arg1 = 1;
		msg.obj = extras;
		MessageDispatcher.sendMessage(msg, 0L);
	}

	/** Whether the folder already holds a bookmark of that url. */
	static boolean access$2700(int dirId, String url) {
		return BookmarkModel.checkHasSameBookmarkUrl(dirId, url);
	}

	/** Edits a bookmark of the current folder. */
	static boolean access$2800(BookmarkPanel panel, int dirId, int bookmarkId, String title, String url, String originalUrl) {
		return BookmarkWindow.editBookmark(dirId, bookmarkId, title, url, originalUrl);
	}

	/** Adds a bookmark to the folder unless the folder has that url already. */
	static boolean access$2900(BookmarkPanel panel, int dirId, String title, String url) {
		if (!validateInput(title, url)) {
			return false;
		}
		if (BookmarkModel.checkHasSameBookmarkUrl(dirId, url)) {
			BookmarkDialogs.access$2700(ResourceStrings.getString(387));
			return false;
		}
		BookmarkModel.addBookmark(dirId, title, url);
		panel.refreshBookmarks();
		ToastManager.getInstance().show((byte) 0, ResourceStrings.getString(338), 0);
		return true;
	}

	/** Makes a folder of that name in the current folder. */
	static boolean access$3000(BookmarkPanel panel, String name) {
		if (!checkFolderName(panel, name)) {
			return false;
		}
		BookmarkModel.addDir(panel.currentDirId, name);
		return true;
	}

	/** Exports the bookmarks into that file, asking first when it exists already. */
	static boolean access$3100(BookmarkPanel panel, String fileName, String filePath) {
		if (new File(filePath, fileName).exists()) {
			BaseAlertDialog dialog = DeleteConfirmDialog.createDialog(mContext, ResourceStrings.getString(371) + " \"" + fileName + "\"?");
			dialog.setEventListener(new ConfirmClickListener(panel.dialogs, filePath, fileName, null));
			dialog.show();
			return true;
		}
		if (BookmarkExporter.export(filePath, fileName)) {
			ToastManager.getInstance().show((byte) 0, ResourceStrings.getString(347), 0);
		}
		return true;
	}

	/** Renames the folder of that key. */
	static boolean access$3400(BookmarkPanel panel, int dirId, String name, String oldName) {
		if (name.equals(oldName)) {
			return true;
		}
		if (!checkFolderName(panel, name)) {
			return false;
		}
		BookmarkModel.editDir(dirId, name);
		return true;
	}

	/** Import: the file chooser asks for a bookmark file. */
	static void access$3600(BookmarkPanel panel) {
		panel.importPending = true;
		Bundle extras = new Bundle();
		extras.putInt("bundle_filechoose_callback_msg", 1108);
		extras.putInt("bundle_bookmark_choice_type", 17);
		extras.putString("bundle_filechoose_file_path", StoragePaths.getSavePath());
		access$2300(extras);
	}

	/** Backup: the bookmarks go at once into a dated file of the save folder. */
	static void access$3700(BookmarkPanel panel) {
		if (BookmarkExporter.export(StoragePaths.getSavePath(), defaultFileName())) {
			ToastManager.getInstance().show((byte) 0, ResourceStrings.getString(347), 0);
		}
	}

	/** Export: asks for the file name and folder, starting from the save folder. */
	static void access$4400() {
		if (sInstance != null) {
			sInstance.importPending = false;
			BookmarkDialogs.access$2300(sInstance.dialogs, defaultFileName(), StoragePaths.getSavePath());
		}
	}

	/** The stats key of a folder made in the manager. */
	static String access$5000() {
		return sInstance != null && sInstance.currentDirId != 0 ? "bl_62" : "bl_61";
	}

	private static boolean checkFolderName(BookmarkPanel panel, String name) {
		if (name == null || name.length() == 0) {
			ToastManager.getInstance().show((byte) 0, ResourceStrings.getString(337), 0);
			return false;
		}
		if (BookmarkModel.checkHasSameDirectory(panel.currentDirId, name)) {
			BookmarkDialogs.access$2700(ResourceStrings.getString(343));
			return false;
		}
		return true;
	}

	private static String defaultFileName() {
		return "bookmark_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".html";
	}

	private BookmarkNode findNode(String title, String url) {
		for (Object o : currentNodes) {
			BookmarkNode node = (BookmarkNode) o;
			if (node != null && equal(node.mTitle, title) && equal(node.mUrl, url)) {
				return node;
			}
		}
		return null;
	}

	private static boolean equal(String a, String b) {
		return a == null ? b == null || b.length() == 0 : a.equals(b) || (a.length() == 0 && b == null);
	}

	private void deleteSelected() {
		if (window == null) {
			return;
		}
		final Vector keys = window.getSelectedKeys();
		if (keys.isEmpty()) {
			return;
		}
		BaseAlertDialog dialog = DeleteConfirmDialog.createDialog(mContext, ResourceStrings.getString(325) + keys.size() + "?");
		dialog.setEventListener(new ClickInterceptor() {
			@Override
			public boolean onButtonClick(DialogBuilder2 builder, int buttonId) {
				if (buttonId == DialogBuilder2.positiveButtonId) {
					BookmarkModel.delBookmark(keys);
					refreshBookmarks();
				}
				return false;
			}
		});
		dialog.show();
	}

	@Override
	public void onItemClicked(int pos, int parentId, String url, String iconUrl, int bookmarkType, String title) {
		BookmarkNode node = findNode(title, url);
		if (node == null) {
			return;
		}
		if (node.mType == BookmarkNode.DIRECTORY) {
			parentDirs.add(currentDirId);
			currentDirId = node.mKey;
			refreshBookmarks();
		} else {
			dialogs.showEditBookmarkDialog(ResourceStrings.getString(328), node.mTitle, node.mUrl,
					ResourceStrings.getString(367), currentDirId, new EditBookmarkTask(dialogs, node.mUrl, null, node.mKey));
		}
	}

	/** The manager list keeps its own selection, so an item's edit event needs nothing more. */
	@Override
	public void onItemEdited(int pos, int parentId, String title, String url, String addTime) {
	}

	@Override
	public void onItemDragged(int parentId, int from, int to) {
		ArrayList nodes = BookmarkModel.getCurDirBookmarkNodes(parentId);
		if (nodes != null && from >= 0 && to >= 0 && from < nodes.size() && to < nodes.size() && from != to) {
			BookmarkModel.swapBookmark(parentId, ((BookmarkNode) nodes.get(from)).mKey, ((BookmarkNode) nodes.get(to)).mKey);
			refreshBookmarks();
		}
	}

	@Override
	public void onCleared() {
		if (window != null) {
			window.setSelectedAll(false);
		}
	}

	@Override
	public void onReturn() {
		if (parentDirs.isEmpty()) {
			onWindowExitEvent(true);
		} else {
			currentDirId = parentDirs.remove(parentDirs.size() - 1);
			refreshBookmarks();
		}
	}

	/** Sort: orders the folder by title, folders first. */
	@Override
	public void onConfirm() {
		BookmarkModel.orderAtoZ(currentDirId);
		refreshBookmarks();
	}

	@Override
	public void onEdit() {
		deleteSelected();
	}

	/** Import and export. */
	@Override
	public void onCancel() {
		BookmarkDialogs.access$2000(dialogs);
	}

	@Override
	public void setChecked(boolean flag) {
		if (window != null) {
			window.setSelectedAll(flag);
		}
	}

	/** Moves the selected entries into a folder the user chooses. */
	@Override
	public void onMove() {
		if (window == null) {
			return;
		}
		final Vector keys = window.getSelectedKeys();
		if (keys.isEmpty()) {
			return;
		}
		DirChoiceDialog dialog = DirChoiceDialog.create(mContext, ResourceStrings.getString(363));
		dialog.setNodes(BookmarkModel.getAllDir());
		dialog.callback = new DirChooseCallback() {
			@Override
			public void onDirChosen(int dirId, String dirPath) {
				if (dirId == -1 || dirId == currentDirId) {
					return;
				}
				for (Object o : new ArrayList(currentNodes)) {
					BookmarkNode node = (BookmarkNode) o;
					if (node.mType == BookmarkNode.BOOKMARK && keys.contains(Integer.valueOf(node.mKey))
							&& BookmarkModel.addBookmark(dirId, node.mTitle, node.mUrl)) {
						Vector one = new Vector();
						one.add(Integer.valueOf(node.mKey));
						BookmarkModel.delBookmark(one);
					}
				}
				refreshBookmarks();
			}
		};
		dialog.show();
	}

	/** A new folder in the current one. */
	@Override
	public void onAdd() {
		dialogs.showRenameDialog(ResourceStrings.getString(332), -1, "");
	}

	@Override
	public void onDelete() {
		deleteSelected();
	}

	@Override
	public void onWindowExitEvent(boolean animated) {
		window = null;
		super.onWindowExitEvent(animated);
	}
}
