package com.uc.browser.mediaplayer;

import com.uc.browser.download.DownloadTaskInfo;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;

/**
 * The buttons of the play-or-download dialog of a video link: the first plays it, the second
 * downloads it.
 */
public final class PlayOrDownloadListener implements ClickInterceptor {
    final VideoDownloadHandler handler;
    final DownloadTaskInfo task;
    final DialogFactory dialog;

    public PlayOrDownloadListener(VideoDownloadHandler handler, DownloadTaskInfo task, DialogFactory dialog) {
        this.handler = handler;
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 builder, int buttonId) {
        if (buttonId == VideoDownloadHandler.firstButtonId) {
            handler.play(task);
        } else if (buttonId == VideoDownloadHandler.secondButtonId) {
            handler.download(task);
        }
        return false;
    }
}
