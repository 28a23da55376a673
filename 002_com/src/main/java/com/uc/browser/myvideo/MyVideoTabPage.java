package com.uc.browser.myvideo;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.mediaplayer.MediaItemInfo;
import com.uc.browser.myvideo.data.VideoHistoryItem;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.browser.myvideo.history.VideoHistoryManager;
import com.uc.browser.myvideo.view.EpisodeItem;
import com.uc.browser.myvideo.view.MyVideoNamedItem;
import com.uc.framework.AbstractWindow;
import com.uc.framework.resources.ResourceManager;
import com.uc.util.text.StringUtils;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The play history page: the videos played, newest first under the day they were played, each
 * resumed where it was left; in edit mode the chosen rows are deleted.
 */
public final class MyVideoTabPage extends AbstractWindow implements AdapterView.OnItemClickListener, ToolbarActionListener {

    private MyVideoListWindow listWindow = null;

    @Override
    public final void handleMessage(Message msg) {
        if (msg != null && msg.what == 1646) {
            mWindowMgr.pushWindow(getListWindow(), true);
            StatsModel.addCustomStats("video_dy11");
        }
    }

    final MyVideoListWindow getListWindow() {
        if (listWindow == null)
            listWindow = new MyVideoListWindow(mContext, this);
        return listWindow;
    }

    /** Reads the history again and shows it, or the empty view. */
    final void refresh() {
        MyVideoListWindow window = getListWindow();
        List rows = new ArrayList();
        List history = new ArrayList(MyVideoCacheManager.getHistoryManager().videoHistory.items);
        java.util.Collections.sort(history, new java.util.Comparator() {
            @Override
            public int compare(Object a, Object b) {
                long ta = ((VideoHistoryItem) a).visitedTime;
                long tb = ((VideoHistoryItem) b).visitedTime;
                return ta < tb ? 1 : (ta == tb ? 0 : -1);
            }
        });
        DateFormat format = DateFormat.getDateInstance();
        String day = null;
        for (Object obj : history) {
            VideoHistoryItem item = (VideoHistoryItem) obj;
            if (item == null)
                continue;
            String itemDay = format.format(new Date(item.visitedTime));
            if (!itemDay.equals(day)) {
                day = itemDay;
                MyVideoNamedItem heading = new MyVideoNamedItem();
                heading.name = day;
                rows.add(heading);
            }
            EpisodeItem row = new EpisodeItem();
            row.videoId = item.videoId;
            row.episodeId = item.episodeIndex;
            row.title = item.title == null ? item.getPageURL() : item.title.toString();
            row.pageUrl = item.getPageURL();
            row.position = item.currentPosition;
            row.subtitle = item.duration > 0
                    ? (item.currentPosition * 100L / item.duration) + "%" : "";
            rows.add(row);
        }
        if (rows.isEmpty()) {
            window.setItems(rows);
            window.showEmptyView();
        } else {
            window.showListView();
            window.setItems(rows);
        }
        window.refreshToolbar();
    }

    /** Deletes the history of the chosen rows. */
    final void handleConfirm() {
        MyVideoListWindow window = getListWindow();
        VideoHistoryManager manager = MyVideoCacheManager.getHistoryManager();
        Iterator iterator = manager.videoHistory.items.iterator();
        while (iterator.hasNext()) {
            VideoHistoryItem item = (VideoHistoryItem) iterator.next();
            EpisodeItem key = new EpisodeItem();
            key.videoId = item.videoId;
            key.episodeId = item.episodeIndex;
            if (window.isItemSelected(MyVideoListWindow.buildItemKey(key)))
                iterator.remove();
        }
        manager.save();
        window.clearSelection();
        window.setWindowMode(ListMode.NORMAL);
    }

    @Override
    public final void onWindowStateChange(byte windowState) {
        if (windowState == 1) {
            getListWindow().actionListener = this;
            getListWindow().itemClickListener = this;
            refresh();
        }
        super.onWindowStateChange(windowState);
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long id) {
        MyVideoListWindow window = getListWindow();
        if (index < 0 || index >= window.items.size() || !(window.items.get(index) instanceof EpisodeItem))
            return;
        EpisodeItem row = (EpisodeItem) window.items.get(index);
        if (window.windowMode == ListMode.EDIT) {
            window.toggleItem(MyVideoListWindow.buildItemKey(row));
            window.refreshList();
            window.refreshToolbar();
        } else if (!StringUtils.isEmpty(row.pageUrl)) {
            MediaItemInfo item = new MediaItemInfo();
            item.title = row.title;
            item.url = row.pageUrl;
            item.pageUrl = row.pageUrl;
            item.videoId = row.videoId;
            item.startPosition = row.episodeId;
            mDispatcher.sendMessage(MyVideoCacheManager.obtainPlayMessage(null, item), 0L);
        }
    }

    @Override
    public final void onPrimaryAction() {
        getListWindow().setWindowMode(ListMode.EDIT);
        getListWindow().refreshToolbar();
        getListWindow().refreshList();
    }

    @Override
    public final void onBatchAction() {
        BaseAlertDialog dialog = DialogFactory.createConfirmDialog(mContext);
        dialog.setMessage((CharSequence) ResourceManager.getInstance().getResources().getString(2006));
        dialog.setButtons(ResourceManager.getInstance().getResources().getString(288),
                ResourceManager.getInstance().getResources().getString(261));
        dialog.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
        dialog.setClickInterceptor(new MyVideoRefreshListener(this));
        dialog.show();
    }

    @Override
    public final void onTertiaryAction() {
        getListWindow().setWindowMode(ListMode.NORMAL);
        getListWindow().clearSelection();
        getListWindow().refreshToolbar();
        getListWindow().refreshList();
    }

    @Override
    public final void onSecondaryAction() {
        onWindowExitEvent(true);
    }

    @Override
    public final void onSelectAllAction() {
        MyVideoListWindow window = getListWindow();
        boolean allSelected = window.isAllSelected();
        window.clearSelection();
        if (!allSelected) {
            for (Object obj : window.items) {
                if (obj instanceof EpisodeItem)
                    window.selectItem(MyVideoListWindow.buildItemKey((EpisodeItem) obj));
            }
        }
        window.refreshList();
        window.refreshToolbar();
    }

    @Override
    public final void onWindowExitEvent(boolean immediately) {
        listWindow = null;
        super.onWindowExitEvent(immediately);
    }
}
