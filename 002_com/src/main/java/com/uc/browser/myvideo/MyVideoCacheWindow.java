/*
 * Drives the window that lists the cached entries of one category. Message 1689 stores a category
 * id and a string, then pushes the content view, which is built once. Each show rebuilds the rows
 * from the download manager's groups for that category. The content view calls back here for row
 * clicks, toolbar actions and play-all. In edit mode rows toggle by key, and the batch action
 * opens a confirm dialog whose listeners call deleteSelected and then onShow. While attached, the
 * window is registered with the history manager so that onHistoryChanged can update the toolbar's
 * history info.
 */
package com.uc.browser.myvideo;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.widget.dialog.DialogFactory;
import com.uc.browser.myvideo.data.VideoDownloadItem;
import com.uc.browser.myvideo.data.VideoHistoryItem;
import com.uc.browser.myvideo.data.VideoInfo2;
import com.uc.browser.myvideo.history.HistoryListener;
import com.uc.browser.mediaplayer.resolver.PlayUrlResolver;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.browser.myvideo.history.VideoDownloadManager;
import com.uc.browser.myvideo.history.VideoHistoryManager;
import com.uc.browser.myvideo.history.VideoNotifier;
import com.uc.browser.myvideo.view.VideoDownloadViewItemData;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.file.FileUtils;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class MyVideoCacheWindow extends BaseViewHandler implements HistoryListener, MyVideoListener, CacheActionListener, ToolbarActionListener {
    /**
     * Each window takes its own id from ViewUtils.nextId. The check box is added under this id and
     * the dialog listeners find it by the same id.
     */
    final int checkBoxId = ViewUtils.nextId();
    /**
     * Stays 0 until message 1689 sets it. It selects the groups in refreshList and the history
     * item in onHistoryChanged.
     */
    private int categoryId = 0;
    /**
     * Holds the second element of the 1689 message. getUrl returns it and playAll sends it again.
     */
    private String url;
    MultiDownloadWindow listener = null;

    @Override
    protected final BaseView createView() {
        // Returns the same lazily built view that handleMessage pushes.
        return getContentView();
    }

    @Override
    public final void handleMessage(Message msg) {
        // 1689 carries {category id, title} and opens this window
        if (1689 == msg.what) {
            Object obj = msg.obj;
            if (obj != null) {
                Object[] args = (Object[]) obj;
                // If obj is not a two-element array, the previous category and string are kept and
                // the window is still pushed.
                if (args != null && args.length == 2) {
                    this.categoryId = ((Integer) args[0]).intValue();
                    this.url = (String) args[1];
                }
            }
            this.mWindowMgr.pushWindow(getContentView(), true);
        }
    }

    private MyVideoCacheContentView getContentView() {
        // The view is built once and reused. This window is passed in and also set as listener and
        // actionListener, so row clicks and toolbar buttons come back here.
        if (this.mContentView == null) {
            this.mContentView = new MyVideoCacheContentView(this.mContext, this, this);
            ((MyVideoCacheContentView) this.mContentView).listener = this;
            ((MyVideoCacheContentView) this.mContentView).actionListener = this;
        }
        return (MyVideoCacheContentView) this.mContentView;
    }

    @Override
    protected final void onShow() {
        // The dialog click listener also calls this after a delete, so the rows match the manager
        // again.
        refreshList();
    }

    /**
     * Removes every selected row's entry from the download manager. When withFiles is true, it also
     * collects files to delete: the page url for entries whose updateIndex is 2, and every segment
     * path for all other entries. The files are deleted once after the loop, then the groups are
     * saved and the list is rebuilt.
     */
    public final void deleteSelected(boolean withFiles) {
        List<VideoDownloadViewItemData> items = getContentView().getItems();
        VideoDownloadManager downloadManager = MyVideoCacheManager.getDownloadManager();
        if (items != null) {
            List<String> paths = new ArrayList();
            for (VideoDownloadViewItemData videoDownloadViewItemData : items) {
                getContentView();
                String key = MyVideoCacheContentView.getItemKey(videoDownloadViewItemData);
                // Only selected rows are handled. Each key is deselected before its entry is
                // removed, so the selection keeps no key of a removed row.
                if (getContentView().isItemSelected(key)) {
                    getContentView().deselectItem(key);
                    // For example, an entry with updateIndex 2 and three segments adds one path,
                    // its page url. An entry with updateIndex 0 and three segments adds three
                    // segment paths.
                    VideoInfo2 entry = downloadManager.findEntryById(videoDownloadViewItemData.groupId);
                    // loaded is non-null only when the entry exists and its updateIndex is 2.
                    Object loaded = (entry == null || entry.updateIndex != 2) ? null : 1;
                    List<VideoDownloadItem> segments = downloadManager.getSegments(videoDownloadViewItemData.groupId);
                    if (withFiles) {
                        if (loaded != null) {
                            paths.add(entry.getPageUrl());
                        } else {
                            for (VideoDownloadItem path : segments) {
                                paths.add(path.getPath());
                            }
                        }
                    }
                    // The entry is removed whether or not withFiles is set. Clearing the box only
                    // keeps the files out of the delete list.
                    downloadManager.removeEntry(videoDownloadViewItemData.groupId);
                }
            }
            // This runs even when nothing was collected, for example when withFiles is false.
            MyVideoTextUtils.deleteFiles(paths);
            // Groups are saved once, after every selected entry has been removed. A null item list
            // skips both the save and the refresh.
            downloadManager.saveDownloadGroups();
            // refreshList rebuilds the rows from the manager, and notifyDataChanged then redraws
            // them.
            refreshList();
            getContentView().notifyDataChanged();
        }
    }

    @Override
    protected final void refreshList() {
        super.refreshList();
        // Nothing happens until the content view exists and has a parent, so calls made before the
        // window is pushed leave the rows as they are.
        if (this.mContentView != null && getContentView().getParent() != null) {
            VideoDownloadManager downloadManager = MyVideoCacheManager.getDownloadManager();
            int i = this.categoryId;
            List arrayList = new ArrayList();
            // Each non-null entry in the category's groups becomes one row. Null entries are
            // dropped.
            for (VideoInfo2 videoInfo2 : (List<VideoInfo2>) MyVideoCacheManager.getDownloadManager().getGroupsOfType(i).entries) {
                if (videoInfo2 != null) {
                    VideoDownloadViewItemData videoDownloadViewItemData = new VideoDownloadViewItemData();
                    // videoId holds the category id here. groupId holds the entry id, which
                    // deleteSelected and onItemClicked use to look the entry up.
                    videoDownloadViewItemData.videoId = i;
                    videoDownloadViewItemData.groupId = videoInfo2.id;
                    videoDownloadViewItemData.taskId = videoInfo2.currentEpisode;
                    // The shown size is the downloaded size summed over the entry's segments,
                    // formatted by FileUtils.formatSize.
                    videoDownloadViewItemData.downloadSizeText = FileUtils.formatSize((float) downloadManager.getDownloadedSize(downloadManager.getSegments(videoInfo2.id)));
                    // Every row gets status 1005 and groupDownloadSuccess true, and starts
                    // unchecked.
                    videoDownloadViewItemData.downloadStatus = 1005;
                    videoDownloadViewItemData.iconUri = MyVideoCacheManager.getIconCache().getUri(videoInfo2.sourceType);
                    videoDownloadViewItemData.checked = false;
                    videoDownloadViewItemData.title = videoInfo2.getCoverUrl();
                    videoDownloadViewItemData.groupDownloadSuccess = true;
                    arrayList.add(videoDownloadViewItemData);
                }
            }
            // The new list replaces the view's previous items.
            getContentView().setItems(arrayList);
        }
    }

    @Override
    public final void onSelectAllAction() {
        List items = getContentView().getItems();
        if (items != null) {
            // allSelected is read once before the loop, so the action toggles. If every row was
            // selected, the selection is cleared. Otherwise every row's key is selected. An empty
            // list changes nothing but still refreshes the toolbar.
            boolean allSelected = getContentView().isAllSelected();
            for (VideoDownloadViewItemData videoDownloadViewItemData : (List<VideoDownloadViewItemData>) items) {
                if (allSelected) {
                    getContentView().clearSelection();
                } else {
                    MyVideoCacheContentView contentView = getContentView();
                    getContentView();
                    contentView.selectItem(MyVideoCacheContentView.getItemKey(videoDownloadViewItemData));
                }
            }
            getContentView().refreshToolbar();
            getContentView().notifyDataChanged();
        }
    }

    @Override
    public final void onPrimaryAction() {
        // Switches the list to edit mode, in which row clicks toggle selection instead of playing.
        getContentView().setWindowMode(ListMode.EDIT);
    }

    @Override
    public final void onBatchAction() {
        // Builds the confirm dialog: a title, one check box under checkBoxId, and two buttons with
        // the positive one highlighted.
        DialogBuilder2 builder = DialogBuilder2.create(VideoNotifier.mContext);
        ResourceManager.getInstance().getTheme();
        builder.setTitle((CharSequence) ResourceStrings.getString(1936));
        ResourceManager.getInstance().getTheme();
        builder.addCheckBox(ResourceStrings.getString(456), this.checkBoxId);
        ResourceManager.getInstance().getTheme();
        String positiveText = ResourceStrings.getString(288);
        ResourceManager.getInstance().getTheme();
        builder.setButtons(positiveText, ResourceStrings.getString(261));
        builder.dialog.highlightedButtonId = BaseAlertDialog.positiveButtonId;
        // The show listener sets the check box from the stored flag, and the click interceptor
        // performs the delete. Together they make the last confirmed choice the default.
        builder.setDialogEventListener(new CacheDialogShowListener(this));
        builder.setClickInterceptor(new CacheDialogClickListener(this));
        builder.show();
    }

    @Override
    public final void onTertiaryAction() {
        // Leaves edit mode: the view goes back to normal, the selection is cleared and the rows
        // are rebuilt from the manager.
        getContentView().setWindowMode(ListMode.NORMAL);
        getContentView().notifyDataChanged();
        getContentView().clearSelection();
        refreshList();
    }

    @Override
    public final void onSecondaryAction() {
        // The back or close action exits the window.
        onWindowExitEvent(true);
    }

    @Override
    public final void onItemClicked(VideoDownloadViewItemData videoDownloadViewItemData) {
        if (videoDownloadViewItemData != null) {
            VideoDownloadManager downloadManager;
            List list;
            VideoInfo2 findEntryById;
            // In normal mode a click plays the entry. In edit mode it toggles the row's selection.
            // Any other mode does nothing.
            if (getContentView().windowMode == ListMode.NORMAL) {
                StatsModel.addCustomStats("video_dy89");
                downloadManager = MyVideoCacheManager.getDownloadManager();
                // groupId is the entry id set in refreshList. If no entry is found, the click does
                // nothing.
                findEntryById = downloadManager.findEntryById(videoDownloadViewItemData.groupId);
                if (findEntryById != null) {
                    // The episode id is built from the entry's source type, episode count and
                    // current episode, and it is passed with the poster url to find the playable
                    // uris.
                    EpisodeDescribeID episodeId = MyVideoTextUtils.createEpisodeId(findEntryById.sourceType, findEntryById.episodeCount, findEntryById.currentEpisode);
                    downloadManager = MyVideoCacheManager.getDownloadManager();
                    list = VideoDownloadManager.getPlayableUris(findEntryById.getPosterUrl(), episodeId);
                    // When no uri is playable, the info dialog is shown instead of starting
                    // playback.
                    if (list == null || list.size() == 0) {
                        downloadManager = MyVideoCacheManager.getDownloadManager();
                        VideoDownloadManager.showInfoDialog();
                    } else {
                        // For updateIndex 2 the uri list is replaced by one play url built from
                        // the page url and the detail url.
                        if (findEntryById.updateIndex == 2) {
                            PlayUrlResolver.getInstance();
                            list.clear();
                            list.add(PlayUrlResolver.buildPlayUrl(findEntryById.getPageUrl(), findEntryById.getDetailUrl()));
                            StatsModel.addCustomStats("video_dy119");
                        }
                        downloadManager = MyVideoCacheManager.getDownloadManager();
                        // The play item pairs the entry with the chosen uri list, and it is sent
                        // through MessageDispatcher with a delay of 0.
                        MessageDispatcher.sendMessageDelayed(MyVideoCacheManager.createMessage(null, VideoDownloadManager.buildPlayItem(findEntryById, list)), 0L);
                    }
                }
            } else if (getContentView().windowMode == ListMode.EDIT) {
                MyVideoCacheContentView contentView = getContentView();
                getContentView();
                // Flips the row's selection by key, then refreshes the toolbar and redraws the
                // rows.
                contentView.toggleItem(MyVideoCacheContentView.getItemKey(videoDownloadViewItemData));
                getContentView().refreshToolbar();
                getContentView().notifyDataChanged();
            }
        }
    }

    @Override
    public final void playAll() {
        StatsModel.addCustomStats("video_dy98");
        // Sends message 1690 with the same category id and string that message 1689 delivered.
        sendMessage(1690, 0, 0, new Object[]{Integer.valueOf(this.categoryId), this.url});
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    protected final void onAttach() {
        super.onAttach();
        // onHistoryChanged runs first, so the toolbar shows the current history item before any
        // change notice arrives.
        onHistoryChanged();
        VideoHistoryManager historyManager = MyVideoCacheManager.getHistoryManager();
        if (!historyManager.listeners.contains(this)) {
            // The manager holds only a weak reference, so this registration does not by itself
            // keep the window alive.
            historyManager.listeners.add(new WeakReference(this));
        }
    }

    @Override
    protected final void onDetach() {
        super.onDetach();
        VideoHistoryManager historyManager = MyVideoCacheManager.getHistoryManager();
        // The scan runs from the end so that removing index i does not shift entries still to be
        // checked. Cleared references are skipped, and the scan stops after the first match.
        for (int i = historyManager.listeners.size() - 1; i >= 0; i--) {
            HistoryListener historyListener = (HistoryListener) ((WeakReference) historyManager.listeners.get(i)).get();
            if (historyListener != null && equals(historyListener)) {
                historyManager.listeners.remove(i);
                break;
            }
        }
    }

    @Override
    public final void onHistoryChanged() {
        // Does nothing before the content view exists or when no history item matches categoryId.
        if (this.mContentView != null) {
            VideoHistoryItem historyItem = MyVideoCacheManager.getHistoryManager().findItemById(this.categoryId);
            if (historyItem != null) {
                MyVideoCacheContentView contentView = getContentView();
                // The title, page url, episode index, position and duration of the history item go
                // into the view's historyInfo, and refreshToolbar then shows them.
                contentView.historyInfo = new HistoryInfo(historyItem.title, historyItem.getPageURL(), historyItem.episodeIndex, historyItem.currentPosition, historyItem.duration);
                contentView.refreshToolbar();
            }
        }
    }
}
