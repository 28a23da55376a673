/*
 * Handles the buttons of a dialog that offers a plugin download from the url it was built with.
 * The positive button queues a plugin download task named qrcodeplugin.apk as message 1159 on
 * ShareController's dispatcher and records one stats key. The negative button records only a
 * second stats key. Any other button does nothing, and every path returns false.
 */
package com.uc.browser.ad;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class QrCodePluginListener
    implements ClickInterceptor
{
    final ShareController owner;
    final String url;

    QrCodePluginListener(ShareController owner, String url)
    {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId)
    {
        if (buttonId == DialogBuilder2.positiveButtonId)
        {
            DownloadTaskInfo taskInfo = new DownloadTaskInfo(this.url);
            taskInfo.downloadType = com.uc.browser.download.DownloadType.PLUGIN;
            taskInfo.fileName = "qrcodeplugin.apk";
            Message msg = new Message();
            msg.what = 1159;
            msg.obj = taskInfo;
            ShareController.mDispatcher.sendMessageDelayed(msg, 0L);
            StatsModel.addCustomStats("lfz_118");
        }
        else if (buttonId == DialogBuilder2.negativeButtonId)
        {
            StatsModel.addCustomStats("lfz_119");
        }
        return false;
    }
}
