package com.uc.browser.ad;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * Handles the dialog that offers the QR code plugin download. The url is the download source.
 */
final class QrCodePluginListener
    implements ClickInterceptor
{
    final ShareController owner;
    final String url;

    QrCodePluginListener(ShareController paramShareController, String paramString)
    {
        this.owner = paramShareController;
        this.url = paramString;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 paramDialogBuilder2, int paramInt)
    {
        // The positive button queues a plugin download named "qrcodeplugin.apk" and records a
        // stat. The negative button only records a stat, and any other button does nothing.
        if (paramInt == DialogBuilder2.positiveButtonId)
        {
            DownloadTaskInfo localDownloadTaskInfo = new DownloadTaskInfo(this.url);
            localDownloadTaskInfo.downloadType = com.uc.browser.download.DownloadType.PLUGIN;
            localDownloadTaskInfo.fileName = "qrcodeplugin.apk";
            Message localMessage = new Message();
            localMessage.what = 1159;
            localMessage.obj = localDownloadTaskInfo;
            ShareController.mDispatcher.sendMessageDelayed(localMessage, 0L);
            StatsModel.addCustomStats("lfz_118");
        }
        else if (paramInt == DialogBuilder2.negativeButtonId)
        {
            StatsModel.addCustomStats("lfz_119");
        }
        return false;
    }
}
