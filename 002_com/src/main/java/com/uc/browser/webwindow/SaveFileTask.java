/*
 * Background body of a file write. It calls writeToAddonShare with the handler's pending request,
 * then posts 3 back to the handler on success or 2 on any failure, including a missing request.
 */
package com.uc.browser.webwindow;

final class SaveFileTask implements Runnable {
    final SaveFileHandler handler;
    
    SaveFileTask(SaveFileHandler h) {
    	this.handler = h;
    }
    
    @Override
    public final void run() {
        if(this.handler.pendingParams == null) {
            this.handler.sendEmptyMessage(2);
            return;
        }
        
        if(this.handler.owner.writeToAddonShare(this.handler.pendingParams.data, this.handler.pendingParams.fileName, this.handler.pendingParams.base64) == 0) {
            this.handler.sendEmptyMessage(3);
        } else {
            this.handler.sendEmptyMessage(2);
        }
    }
}
