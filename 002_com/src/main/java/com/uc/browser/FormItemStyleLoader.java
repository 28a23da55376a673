package com.uc.browser;

import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.model.BookmarkModel;
import com.MelvaLor.model.HistoryModel;
import com.uc.browser.bookmark.AddFavouritePanel;
import com.uc.browser.bookmark.BookmarkActionListener2;
import com.uc.browser.bookmark.BookmarkListView3;
import com.uc.browser.bookmark.BookmarkNode;
import com.uc.browser.bookmark.BookmarkWindow;
import com.uc.browser.bookmark.FavouriteAction;
import com.uc.browser.bookmark.PanelActionListener;
import com.uc.browser.history.HistoryItemData;
import com.uc.framework.BaseHandler;
import com.uc.framework.Controller;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.TabWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Component 41, the add-to-favourites flow. Message 1036 carries the page as [title, url, ...]
 * (menu bookmarks, ext:bookmark, ext:history, a history update) and shows the add-favourite panel
 * for it; with no page (home or help page) or arg1 1 (ext:history) the bookmark window opens at once,
 * at the tab arg1 names (1 the history), as it does for 1537 (ext:open_bookmark_and_sync). The
 * panel's buttons come back to onAction and are sent on as the bookmark window's own messages.
 */
public final class FormItemStyleLoader extends BaseHandler implements PanelActionListener {
    /** The panel manager's id for the add-favourite panel, the popup that scrolling and the menu hide. */
    private static final int PANEL_ID = 6;
    /** The bookmark window's controller id. */
    private static final int BOOKMARK_WINDOW_ID = 68;

    private final Controller windowHost;
    private TabWindow bookmarkWindow;
    private BookmarkListView3 historyList;
    private String pageTitle;
    private String pageUrl;

    public FormItemStyleLoader(Controller windowHost) {
        this.windowHost = windowHost;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1036) {
            Object[] page = msg.obj instanceof Object[] ? (Object[]) msg.obj : null;
            if (msg.arg1 == 0 && page != null && page.length >= 2 && page[1] != null) {
                pageTitle = page[0] != null ? page[0].toString() : "";
                pageUrl = page[1].toString();
                showPanel();
            } else {
                openBookmarkWindow(msg.arg1);
            }
        } else if (msg.what == 1537) {
            openBookmarkWindow(0);
        }
    }

    private void showPanel() {
        AddFavouritePanel panel = new AddFavouritePanel(mContext);
        panel.setBookmarked(BookmarkModel.checkHasSameBookmarkUrl(0, pageUrl));
        panel.setActionListener(this);
        mPanelManager.addPanel(PANEL_ID, panel);
        panel.show(true);
    }

    @Override
    public void onAction(int action) {
        switch (action) {
            case FavouriteAction.ADD_BOOKMARK: {
                // Quick add to the root folder.
                Bundle bundle = new Bundle();
                bundle.putString("title", pageTitle);
                bundle.putString("url", pageUrl);
                MessageDispatcher.sendMessage(1038, 0, 0, bundle);
                break;
            }
            case FavouriteAction.REMOVE_BOOKMARK:
                BookmarkModel.delBookmark(pageUrl);
                break;
            case FavouriteAction.ADD_BOOKMARK_MANUALLY:
                // The add dialog, which lets the user pick the title and folder.
                MessageDispatcher.sendMessage(1037, 0, 0, new String[]{pageTitle, pageUrl});
                break;
            case FavouriteAction.ADD_TO_NAVIGATION: {
                Bundle bundle = new Bundle();
                bundle.putString("title", pageTitle);
                bundle.putString("url", pageUrl);
                MessageDispatcher.sendMessage(1347, 0, 0, bundle);
                break;
            }
            case FavouriteAction.ADD_TO_DESKTOP: {
                // The shortcut dialog, where the user may rename it first.
                Bundle bundle = new Bundle();
                bundle.putString("title", pageTitle);
                bundle.putString("url", pageUrl);
                MessageDispatcher.sendMessage(1045, 0, 0, bundle);
                break;
            }
            case FavouriteAction.ENTER_BOOKMARK:
                openBookmarkWindow(0);
                break;
            default:
                break;
        }
    }

    /**
     * The bookmark and history window, tagged as BookmarkWindow.isBookmarkHistoryWindowShown
     * expects, shown at the given tab: the bookmark window's content, sent back to the root folder
     * (1479 with folder 0 and the list view mode 1), and the history, newest first, as the
     * most-visited window's history list (controller 23) shows it.
     */
    private void openBookmarkWindow(int tab) {
        BookmarkWindow controller = (BookmarkWindow) MessageDispatcher.getInstance().controllerRegistry
                .obtain(BOOKMARK_WINDOW_ID);
        if (controller == null) {
            return;
        }
        if (bookmarkWindow == null) {
            bookmarkWindow = new TabWindow(mContext, controller);
            bookmarkWindow.setTag("BookmarkHistoryWindow");
            bookmarkWindow.addTab(controller.getContentView());
            historyList = new BookmarkListView3(mContext, (BookmarkActionListener2) MessageDispatcher.getInstance()
                    .controllerRegistry.obtain(23), 1);
            bookmarkWindow.addTab(historyList);
        }
        ArrayList nodes = new ArrayList();
        List visited = HistoryModel.getInstance().getMostRecentVistedHistoryDataList();
        for (int i = 0; visited != null && i < visited.size(); i++) {
            BookmarkNode node = new BookmarkNode();
            node.mTitle = ((HistoryItemData) visited.get(i)).getName();
            node.mUrl = ((HistoryItemData) visited.get(i)).getOriginalUrl();
            nodes.add(node);
        }
        historyList.setData(nodes, 0);
        bookmarkWindow.setInitialTab(tab);
        bookmarkWindow.onThemeChange();
        windowHost.pushWindow(bookmarkWindow, true);
        MessageDispatcher.sendMessage(1479, 0, 1, null);
    }
}
