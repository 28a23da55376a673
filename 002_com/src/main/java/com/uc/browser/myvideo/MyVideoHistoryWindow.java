/*
 * Drives the video history window. Message 1648 pushes a MyVideoHistoryView, built once, and each
 * show rebuilds its rows from the download manager's display groups, newest first, followed by the
 * old tasks. A row click plays a playable group, opens the cache window for any other group
 * through message 1689, or plays an old task's file. In edit mode rows toggle by task key. The
 * batch action opens a confirm dialog whose listeners delete the selected rows, with or without
 * files, and store that choice.
 */
package com.uc.browser.myvideo;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.dialog.DialogFactory;
import com.uc.browser.myvideo.data.VideoDownloadItem;
import com.uc.browser.myvideo.data.VideoInfo2;
import com.uc.browser.mediaplayer.resolver.PlayUrlResolver;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.browser.myvideo.history.VideoDownloadManager;
import com.uc.browser.myvideo.history.VideoGroup;
import com.uc.browser.myvideo.history.VideoNotifier;
import com.uc.browser.myvideo.view.VideoDownloadViewItemData;
import com.uc.browser.myvideo.view.VideoTaskType;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.file.FileUtils;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class MyVideoHistoryWindow extends BaseViewHandler implements MyVideoListener, ToolbarActionListener {
    /**
     * Each window takes its own id from ViewUtils.nextId. The check box is added under this id and
     * the history dialog listeners find it by the same id.
     */
    final int checkBoxId = ViewUtils.nextId();

    @Override
    protected final BaseView createView() {
        return getHistoryView();
    }

    @Override
    public final void handleMessage(Message msg) {
        if (1648 == msg.what) {
            // Pushes the same view every time the message arrives; the view is built only on the
            // first call.
            this.mWindowMgr.pushWindow(getHistoryView(), true);
        }
    }

    private MyVideoHistoryView getHistoryView() {
        // The view is built once. This window becomes both the toolbar action listener and the row
        // listener.
        if (this.mContentView == null) {
            this.mContentView = new MyVideoHistoryView(this.mContext, this);
            this.mContentView.actionListener = this;
            ((MyVideoHistoryView) this.mContentView).listener = this;
        }
        return (MyVideoHistoryView) this.mContentView;
    }

    @Override
    protected final void refreshList() {
        super.refreshList();
        // Nothing is rebuilt until the view exists and has a parent, so a detached view keeps its
        // old items.
        if (this.mContentView == null || getHistoryView().getParent() == null) {
            return;
        }
        VideoDownloadManager downloadManager = MyVideoCacheManager.getDownloadManager();
        ArrayList arrayList = new ArrayList();
        List groupsForDisplay = MyVideoCacheManager.getDownloadManager().getGroupsForDisplay();
        // newest groups first
        ListIterator listIterator = groupsForDisplay.listIterator(groupsForDisplay.size());
        while (listIterator.hasPrevious()) {
            VideoGroup videoGroup = (VideoGroup) listIterator.previous();
            if (videoGroup != null) {
                VideoDownloadViewItemData videoDownloadViewItemData = new VideoDownloadViewItemData();
                // The shown size is the downloaded size summed over all segments of the group.
                videoDownloadViewItemData.downloadSizeText = FileUtils.formatSize((float) downloadManager.getDownloadedSize(videoGroup.getSegments()));
                videoDownloadViewItemData.downloadStatus = 1005;
                // episodeCount is the number of entries in the group. The adapter shows it only
                // for cartoon, teleplay and variety rows.
                videoDownloadViewItemData.episodeCount = videoGroup.entries.size();
                videoDownloadViewItemData.iconUri = MyVideoCacheManager.getIconCache().getUri(videoGroup.groupId);
                videoDownloadViewItemData.checked = false;
                videoDownloadViewItemData.title = videoGroup.title;
                videoDownloadViewItemData.groupDownloadSuccess = true;
                // videoId and pageUrl form this row's selection key through getTaskKey.
                // containGroupIdList lists the entry ids that deleteSelected removes.
                videoDownloadViewItemData.videoId = videoGroup.groupId;
                videoDownloadViewItemData.taskType = VideoTaskType.newTask;
                videoDownloadViewItemData.pageUrl = videoGroup.pageUrl;
                videoDownloadViewItemData.containGroupIdList = videoGroup.getGroupIds();
                videoDownloadViewItemData.dramaType = videoGroup.type;
                arrayList.add(videoDownloadViewItemData);
            }
        }
        downloadManager = MyVideoCacheManager.getDownloadManager();
        // Old tasks are appended after all groups, so they always sit at the bottom of the list.
        arrayList.addAll(VideoDownloadManager.getOldTaskItems());
        getHistoryView().setItems(arrayList);
    }

    @Override
    protected final void onShow() {
        refreshList();
    }

    /**
     * For new-task rows, removes every contained entry id. When withFiles is true, it collects the page
     * url for updateIndex 2, otherwise the segment paths. Old tasks are removed by file path, and
     * that path is queued when withFiles is true. Files are deleted together after the loop.
     */
    public final void deleteSelected(boolean withFiles) {
        List<VideoDownloadViewItemData> items = getHistoryView().getItems();
        VideoDownloadManager downloadManager = MyVideoCacheManager.getDownloadManager();
        if (items != null) {
            List paths = new ArrayList();
            for (VideoDownloadViewItemData videoDownloadViewItemData : items) {
                getHistoryView();
                // The key must match the one used by selectItem and toggleItem, which is
                // getTaskKey for this view.
                String key = MyVideoHistoryView.getTaskKey(videoDownloadViewItemData);
                if (getHistoryView().isItemSelected(key)) {
                    getHistoryView().deselectItem(key);
                    List<VideoDownloadItem> segments;
                    // A new-task row stands for a whole group, so every entry id in
                    // containGroupIdList is removed.
                    if (videoDownloadViewItemData.taskType == VideoTaskType.newTask) {
                        List list = videoDownloadViewItemData.containGroupIdList;
                        if (list == null || list.size() <= 0) {
                            return;
                        }
                        for (Long groupId : (List<Long>) list) {
                            long entryId = groupId.longValue();
                            VideoInfo2 entry = downloadManager.findEntryById(entryId);
                            // loaded is non-null only when the entry exists and its updateIndex is
                            // 2. Such an entry queues its page url, and any other entry queues all
                            // of its segment paths.
                            Object loaded = (entry == null || entry.updateIndex != 2) ? null : 1;
                            if (withFiles) {
                                if (loaded != null) {
                                    paths.add(entry.getPageUrl());
                                } else {
                                    segments = downloadManager.getSegments(entryId);
                                    for (VideoDownloadItem path : segments) {
                                        paths.add(path.getPath());
                                    }
                                }
                            }
                            // The entry is removed even when withFiles is false. Clearing the box
                            // only keeps the files out of the delete list.
                            downloadManager.removeEntry(entryId);
                        }
                    } else if (videoDownloadViewItemData.taskType == VideoTaskType.oldTask) {
                        // An old task is removed by its file path, and with withFiles set that
                        // same path is queued for deletion.
                        downloadManager.removeOldTask(videoDownloadViewItemData.oldTaskFilePath);
                        if (withFiles) {
                            paths.add(videoDownloadViewItemData.oldTaskFilePath);
                        }
                    }
                }
            }
            // deleteFiles is called only when at least one path was collected.
            if (!paths.isEmpty()) {
                MyVideoTextUtils.deleteFiles(paths);
            }
            // Both stores are saved because one batch can hold groups and old tasks together.
            downloadManager.saveDownloadGroups();
            downloadManager.saveOldTasks();
            refreshList();
            getHistoryView().notifyDataChanged();
        }
    }

    @Override
    public final void onPrimaryAction() {
        getHistoryView().setWindowMode(ListMode.EDIT);
    }

    @Override
    public final void onBatchAction() {
        DialogBuilder2 builder = DialogBuilder2.create(VideoNotifier.mContext);
        ResourceManager.getInstance().getTheme();
        // Builds the confirm dialog: a title, one check box under checkBoxId, and two buttons with
        // the positive one highlighted.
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
        builder.setDialogEventListener(new HistoryDialogShowListener(this));
        builder.setClickInterceptor(new HistoryDialogClickListener(this));
        builder.show();
    }

    @Override
    public final void onTertiaryAction() {
        // Leaves edit mode: the view goes back to normal, the selection is cleared and the rows
        // are rebuilt.
        getHistoryView().setWindowMode(ListMode.NORMAL);
        getHistoryView().notifyDataChanged();
        getHistoryView().clearSelection();
        refreshList();
    }

    @Override
    public final void onSecondaryAction() {
        onWindowExitEvent(true);
    }

    @Override
    public final void onSelectAllAction() {
        List items = getHistoryView().getItems();
        if (items != null) {
            // allSelected is read once before the loop, so the action toggles. A fully selected
            // list is cleared, and otherwise every row's key is selected.
            boolean allSelected = getHistoryView().isAllSelected();
            for (VideoDownloadViewItemData videoDownloadViewItemData : (List<VideoDownloadViewItemData>) items) {
                if (allSelected) {
                    getHistoryView().clearSelection();
                } else {
                    MyVideoHistoryView historyView = getHistoryView();
                    getHistoryView();
                    historyView.selectItem(MyVideoHistoryView.getTaskKey(videoDownloadViewItemData));
                }
            }
            getHistoryView().refreshToolbar();
            getHistoryView().notifyDataChanged();
        }
    }

    @Override
    public final void onItemClicked(VideoDownloadViewItemData videoDownloadViewItemData) {
        if (videoDownloadViewItemData != null) {
            Message createMessage;
            // Normal mode plays or opens the row. Edit mode toggles its selection.
            if (getHistoryView().windowMode == ListMode.NORMAL) {
                VideoDownloadManager downloadManager;
                List list;
                if (videoDownloadViewItemData.taskType == VideoTaskType.newTask) {
                    // Playable groups start playback directly. Other new-task rows open the cache
                    // window.
                    if (videoDownloadViewItemData.isPlayableDrama()) {
                        StatsModel.addCustomStats("video_dy89");
                        downloadManager = MyVideoCacheManager.getDownloadManager();
                        // The entry is found by the row's page url. If none is found, the click
                        // does nothing.
                        VideoInfo2 findEntryByUrl = downloadManager.findEntryByUrl(videoDownloadViewItemData.pageUrl);
                        if (findEntryByUrl != null) {
                            downloadManager = MyVideoCacheManager.getDownloadManager();
                            // Uris are looked up by page url alone, with no episode id.
                            list = VideoDownloadManager.getPlayableUris(videoDownloadViewItemData.pageUrl, null);
                            if (list == null || list.size() == 0) {
                                downloadManager = MyVideoCacheManager.getDownloadManager();
                                VideoDownloadManager.showInfoDialog();
                            } else {
                                // For updateIndex 2 the uri list is replaced by one play url built
                                // from the page url and the detail url.
                                if (findEntryByUrl.updateIndex == 2) {
                                    PlayUrlResolver.getInstance();
                                    list.clear();
                                    list.add(PlayUrlResolver.buildPlayUrl(findEntryByUrl.getPageUrl(), findEntryByUrl.getDetailUrl()));
                                    StatsModel.addCustomStats("video_dy119");
                                }
                                downloadManager = MyVideoCacheManager.getDownloadManager();
                                MessageDispatcher.sendMessageDelayed(MyVideoCacheManager.createMessage(null, VideoDownloadManager.buildPlayItem(findEntryByUrl, list)), 0L);
                            }
                        }
                    } else {
                        // opens the cache window of this group
                        int i = videoDownloadViewItemData.videoId;
                        // The row's videoId and title form the pair that the cache window reads
                        // from message 1689, so that window lists entries under this row's group
                        // id.
                        String str = videoDownloadViewItemData.title;
                        Message obtain = Message.obtain();
                        obtain.what = 1689;
                        obtain.obj = new Object[]{Integer.valueOf(i), str};
                        MessageDispatcher.sendMessageDelayed(obtain, 0L);
                    }
                } else if (videoDownloadViewItemData.taskType == VideoTaskType.oldTask) {
                    // An old task plays its stored file path under the row title.
                    createMessage = MyVideoCacheManager.createMessage(videoDownloadViewItemData.title, videoDownloadViewItemData.oldTaskFilePath);
                    MessageDispatcher.sendMessageDelayed(createMessage, 0L);
                }
            } else if (getHistoryView().windowMode == ListMode.EDIT) {
                MyVideoHistoryView historyView = getHistoryView();
                getHistoryView();
                historyView.toggleItem(MyVideoHistoryView.getTaskKey(videoDownloadViewItemData));
                getHistoryView().refreshToolbar();
                getHistoryView().notifyDataChanged();
            }
        }
    }

    @Override
    public final void playAll() {
    }

    @Override
    public final void onRefresh() {
    }
}
