/*
 * Lists the device's videos from the MediaStore provider and lets the user play, select and delete
 * them. A lazily created LocalVideoController holds the list view, the video list, the selection
 * and the NORMAL or EDIT mode. This window fills that controller on window state 1 and answers its
 * toolbar and item-click callbacks. Deleting goes through a confirm dialog whose
 * DeleteConfirmListener calls deleteSelectedVideos and then reloadVideos. Exiting drops the
 * controller, so the next use builds a new one.
 */
package com.uc.browser.myvideo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.dialog.DialogFactory;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.widget.dialog.LoadingDialog;
import com.uc.framework.AbstractWindow;
import com.uc.framework.resources.ResourceManager;
import com.uc.util.file.FileUtils;
import com.uc.util.text.StringUtils;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频列表页面控制器.
 */
public final class LocalVideoWindow extends AbstractWindow implements AdapterView.OnItemClickListener, ToolbarActionListener {
    LoadingDialog progressDialog;
    private LocalVideoController listController = null;

    @Override
    public final void handleMessage(Message msg) {
        // Only message 1649 is handled: it pushes the list controller as a window and records a
        // stats event, while null and other messages are ignored.
        if (msg != null) {
            switch (msg.what) {
                case 1649:
                    mWindowMgr.pushWindow(getListController(), true);
                    StatsModel.addCustomStats("video_dy12");
                    break;
            }
        }
    }

    /**
     * 获得本地视频列表控制器(单例).
     */
    final LocalVideoController getListController() {
        // Reused until onWindowExitEvent clears the field, so all callers in between share one
        // controller and its selection.
        if (listController == null) {
            listController = new LocalVideoController(mContext, this);
        }
        return listController;
    }

    /**
     * 刷新视频列表.
     */
    final void reloadVideos() {
        // A null result, when the provider gives no cursor, and an empty list both show the empty
        // view.
        List videos = queryLocalVideos(mContext);
        if (videos != null && !videos.isEmpty()) {
            LocalVideoController controller = getListController();
            // An attached list view is removed before a fresh one is added, so repeated reloads do
            // not stack list views in the container.
            if (controller.listView != null && controller.listView.getParent() != null) {
                controller.contentContainer.removeView(controller.listView);
                controller.emptyView = null;
            }
            ListView listView = controller.createListView();
            controller.contentContainer.addView(listView, controller.createContentLayoutParams());

            getListController().setVideos(videos);
        } else {
            getListController().showEmptyView();
        }
    }

    /**
     * 执行查询本地视频任务.
     */
    private static List queryLocalVideos(Context context) {
        // Returns null only when the provider gives no cursor. Otherwise the list may be empty or
        // partial, since an exception while reading ends the loop but keeps the items read so far.
        List videos = new ArrayList();
        ContentResolver resolver = context.getContentResolver();
        String[] thumbnailProjection = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        String[] videosProjection = {MediaStore.Video.Media._ID,//id
                MediaStore.Video.Media.DATA,//视频路径
                MediaStore.Video.Media.TITLE,//标题
                MediaStore.Video.Media.MIME_TYPE, //多媒体的类型
                MediaStore.Video.Media.DISPLAY_NAME, //dispaly_name
                MediaStore.Video.Media.SIZE};//文件大小
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videosProjection, null, null, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                do {
                    VideoItem videoItem = new VideoItem();
                    // Each video needs its own thumbnail query matched by VIDEO_ID; without a
                    // thumbnail row thumbnailPath stays null and VideoItemAdapter shows the
                    // default image.
                    int videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    Cursor thumbnailCursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                            thumbnailProjection,
                            MediaStore.Video.Thumbnails.VIDEO_ID + "=" + videoId,
                            null,
                            null);
                    if (thumbnailCursor != null && thumbnailCursor.moveToFirst()) {
                        videoItem.thumbnailPath = thumbnailCursor.getString(thumbnailCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    }
                    if (thumbnailCursor != null && !thumbnailCursor.isClosed()) {
                        thumbnailCursor.close();
                    }
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                    videoItem.title = displayName;
                    // The DATA path is also the key the controller uses for selection and the
                    // value used to delete the video.
                    videoItem.path = data;
                    videoItem.mimeType = mimeType;
                    videoItem.size = size;
                    videos.add(videoItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception ex) {
            }
        }

        return videos;
    }

    /**
     * 删除所有选中的视频文件.
     */
    void deleteSelectedVideos() {
        List videos = getListController().videos;
        if (videos != null && !videos.isEmpty()) {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(mContext);
            }
            // Walks from the end so remove(i - 1) never shifts an index still to be visited. For
            // example, with items 0, 1 and 2 where 0 and 2 are selected, index 2 goes first and
            // item 0 is still at index 0.
            for (int i = videos.size(); i > 0; i--) {
                VideoItem videoItem = (VideoItem) videos.get(i - 1);
                if (getListController().isItemSelected(videoItem.path)) {
                    String videoPath = videoItem.path;
                    if (!StringUtils.isEmpty(videoPath)) {
                        try {
                            // The MediaStore row is deleted by matching its DATA path, and the
                            // file is then deleted too if it still exists.
                            mContext.getContentResolver().delete(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Video.Media.DATA + "=?",
                                    new String[]{videoPath});
                            File file = new File(videoPath);
                            if (file.exists()) {
                                // ContentProvider没有删除的文件需要删除完整;
                                FileUtils.delete(file);
                            }
                        } catch (Exception e) {
                        }
                    }
                    // The item leaves the list whether or not its path was empty or the deletion
                    // threw.
                    videos.remove(i - 1);
                }
            }
            getListController().clearSelection();
            getListController().setVideos(videos);
            getListController().notifyDataChanged();
            getListController().refreshToolbar();
        }
    }

    @Override
    public final void onWindowStateChange(byte windowState) {
        switch (windowState) {
            // Each state-1 event registers this window as the controller's toolbar and item-click
            // listener, then queries MediaStore again and refreshes the toolbar.
            case 1:
                getListController().actionListener = this;
                getListController().itemClickListener = this;
                reloadVideos();
                getListController().refreshToolbar();
                break;
            default:
                break;
        }
        super.onWindowStateChange(windowState);
    }

    @Override
    public final void onPrimaryAction() {
        // 切换到编辑模式
        getListController().setWindowMode(ListMode.EDIT);
        // Both toolbar and list are refreshed because each row draws its edit mode and selection
        // from the controller, as VideoItemAdapter shows.
        getListController().refreshToolbar();
        getListController().notifyDataChanged();
    }

    @Override
    public final void onBatchAction() {
        // Nothing is deleted here; DeleteConfirmListener does it only for the positive button,
        // which is also the highlighted one.
        BaseAlertDialog dialog = DialogFactory.createConfirmDialog(mContext);
        dialog.setMessage((CharSequence) ResourceManager.getInstance().getResources().getString(2006));
        dialog.setButtons(ResourceManager.getInstance().getResources().getString(288),
                ResourceManager.getInstance().getResources().getString(261));
        dialog.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
        dialog.setClickInterceptor(new DeleteConfirmListener(this));
        dialog.show();
    }

    @Override
    public final void onTertiaryAction() {
        // 取消编辑模式
        getListController().setWindowMode(ListMode.NORMAL);
        // Leaving EDIT mode drops the selection, so the next EDIT session starts with nothing
        // selected.
        getListController().clearSelection();
        getListController().refreshToolbar();
        getListController().notifyDataChanged();
    }

    @Override
    public final void onSecondaryAction() {
        onWindowExitEvent(true);
    }

    @Override
    public final void onSelectAllAction() {
        List videos = getListController().videos;
        if (videos != null && !videos.isEmpty()) {
            // Works as a toggle: if every item is already selected the selection is cleared,
            // otherwise each item is selected by path. allSelected is read once before the loop,
            // so selecting items midway cannot flip the choice.
            boolean allSelected = getListController().isAllSelected();
            for (Object obj : videos) {
                VideoItem videoItem = (VideoItem) obj;
                if (allSelected) {
                    getListController().clearSelection();
                } else {
                    getListController().selectItem(videoItem.path);// 选择单个视频
                }
            }
            getListController().notifyDataChanged();
            getListController().refreshToolbar();
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long id) {
        VideoItem videoItem = null;
        List videos = getListController().getVideos();
        // An empty list or an index outside it leaves videoItem null, and the click is ignored.
        if (videos != null && !videos.isEmpty() && index >= 0 && index < videos.size()) {
            videoItem = (VideoItem) videos.get(index);
        }
        if (videoItem != null) {
            // In NORMAL mode the click plays the video through a message built from its title and
            // path; in EDIT mode it toggles the item's selection.
            if (getListController().windowMode == ListMode.NORMAL) {
                Message msg = MyVideoCacheManager.buildPlayMessage(videoItem.title, videoItem.path);
                mDispatcher.sendMessage(msg, 0L);
            } else if (getListController().windowMode == ListMode.EDIT) {
                getListController().toggleItem(videoItem.path);
                getListController().notifyDataChanged();
                getListController().refreshToolbar();
            }
        }
    }

    @Override
    public final void onWindowExitEvent(boolean immediately) {
        // With the field cleared, the next getListController call builds a new controller instead
        // of reusing this one's list and selection.
        listController = null;
        super.onWindowExitEvent(immediately);
    }

}
