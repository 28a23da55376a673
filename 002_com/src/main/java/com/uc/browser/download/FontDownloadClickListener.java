/*
 * Handles the buttons of the font download prompt. The positive button creates a download task for
 * the stored URL, saved under the default save path with the file name taken from the URL. It tags
 * the task with the font product name and the language code, then adds it to the manager's task
 * list. The negative button only records a statistic, and both buttons record the never-prompt
 * choice if its checkbox is ticked.
 */
package com.uc.browser.download;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.util.system.StoragePaths;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;

/**
 *   字体下载Clicklistener
 */
public final class FontDownloadClickListener implements ClickInterceptor {
    
    
    /**
     *  语种 value
     */
   final  String languageCode;
    
    /**
     *  字体下载地址
     */
   final  String url;
    
    /**
     *  “不再提示”复选框ID
     */
   final  int buttonId;
    
    /**
     *  字体下载管理器
     */
   final  FontDownloadManager manager ;
    
   public FontDownloadClickListener(FontDownloadManager openEventListener, String url, String languageCode, int buttonId) {
       this.manager = openEventListener;
       this.url = url;
       this.languageCode = languageCode;
       this.buttonId = buttonId;
    }
    
    @Override
    public final boolean onButtonClick(DialogBuilder2 builder, int id) {
        // Any other button id falls through to the return without doing anything.
        if (DialogFactory.BUTTON_POSITIVE == id) {
            final FontDownloadManager mgr = this.manager;
            final String url = this.url;
            final String languageCode = this.languageCode;


        	final String fileName = URLUtil.getFileNameFromUrl(url);
        	final DownloadTask task = DownloadTask.create(url, StoragePaths.getSavePath(), fileName, 1, 0);
        	task.setProperty("download_product_name", "ucfont");
            task.setValue("language_code", languageCode);

            //加入下载列表
            mgr.taskManager.addTask(task, false, true);

            StatsModel.addCustomStats("bl_14");

            FontDownloadManager.addNeverTip(builder, this.buttonId, this.languageCode);
		} else if (DialogFactory.BUTTON_NEGATIVE == id) {
            StatsModel.addCustomStats("bl_15");

            FontDownloadManager.addNeverTip(builder, this.buttonId, this.languageCode);
        }
        // Returns false on every path, whichever button was pressed.
        return false;
    }

}
