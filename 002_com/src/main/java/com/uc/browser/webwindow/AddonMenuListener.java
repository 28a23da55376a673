/*
 * Starts the add-on download when the positive button of the add-on dialog is pressed; any other
 * button does nothing here.
 */
package com.uc.browser.webwindow;

import android.os.Message;

import com.uc.browser.download.DownloadTaskInfo;
import com.uc.browser.download.DownloadTaskType;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class AddonMenuListener implements ClickInterceptor {
    final WebWindowController2 controller;

    AddonMenuListener(WebWindowController2 webWindowController2) {
        this.controller = webWindowController2;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialogBuilder2, int buttonId) {
        // The task gets the addon type and a fixed apk file name, and travels as the object of
        // message 1159, posted with no delay.
        if (DialogBuilder2.positiveButtonId == buttonId) {
            DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo("http://addons.example/r?id=AddOn_liulanjiasu");
            downloadTaskInfo.taskType = DownloadTaskType.ADDON;
            downloadTaskInfo.fileName = "Addon_browsefaster.apk";
            Message message = Message.obtain();
            message.what = 1159;
            message.obj = downloadTaskInfo;
            MessageDispatcher.sendMessageDelayed(message, 0L);
        }
        // false is returned for every button, the positive one included.
        return false;
    }
}
