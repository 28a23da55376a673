/*
 * Dialog event listener that, for event id 9508093, records the language as one the user does not
 * want to be prompted about again, provided the checkbox with the stored id is checked.
 */
package com.uc.browser.download;

import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

/**
 * 字体提示对话框的事件监听器
 */
public final class FontDialogClickListener implements DialogEventListener {
    
    /**
     *  “不再提示”复选框ID
     */
    final int buttonId;
    
    /**
     *  下载管理器
     */
    final FontDownloadManager manager ;
    
   /**
    * 语种的 value值
    */
   final String languageCode;
    
    /**
     * 构造函数
     * @param openEventListener
     * @param buttonId
     * @param languageCode
     */
    public FontDialogClickListener(FontDownloadManager openEventListener, int buttonId, String languageCode) {
       this.manager = openEventListener;
       this.buttonId = buttonId;
       this.languageCode = languageCode;
    }
    
    @Override
    public final void onDialogEvent(DialogBuilder2 builder, int id) {
        if (9508093  == id) {
            // addNeverTip checks the checkbox state itself, so an unchecked box leaves the saved
            // list unchanged.
            FontDownloadManager.addNeverTip(builder, buttonId, languageCode);
        }
	}

}
