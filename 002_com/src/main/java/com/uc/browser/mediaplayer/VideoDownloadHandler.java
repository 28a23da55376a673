package com.uc.browser.mediaplayer;

import android.content.Context;

import com.uc.browser.download.DownloadTaskInfo;
import com.uc.framework.MessageDispatcher;

/**
 * Offers a video link either to the player or to the download manager.
 */
public final class VideoDownloadHandler {
    /** Ids of the dialog's play and download buttons, made on first use. */
    public static int firstButtonId;
    public static int secondButtonId;

    private static final VideoDownloadHandler instance = new VideoDownloadHandler();

    MessageDispatcher dispatcher;
    public Context context;

    private VideoDownloadHandler() {
    }

    public static VideoDownloadHandler getInstance() {
        return instance;
    }

    public void init(MessageDispatcher dispatcher, Context context) {
        this.dispatcher = dispatcher;
        this.context = context;
    }

    /** The context the play-or-download dialog opens in. */
    public static Context getDialogContext() {
        return instance.context;
    }

    /** Opens the player on the task's address (message 1545, {EpisodeList, MediaItemInfo}). */
    public void play(DownloadTaskInfo task) {
        MediaItemInfo info = new MediaItemInfo();
        info.addUrl(task.url);
        info.title = task.fileName;
        MessageDispatcher.sendMessage(1545, 0, 0, new Object[]{null, info});
    }

    /** Hands the task to the download manager (message 1067). */
    void download(DownloadTaskInfo task) {
        MessageDispatcher.sendMessage(1067, 0, 0, task);
    }
}
