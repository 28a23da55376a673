/*
 * Serialises the page's file-write requests on this handler's thread with two states: 0 is idle,
 * and 1 means a write is running on a background thread. Message 0 carries a new request and 1
 * cancels; 2 and 3 are the failure and success results that SaveFileTask posts back. On a result,
 * the matching page script runs unless the write was cancelled. The state then returns to idle,
 * and a request queued during cancellation is re-sent at the front of the queue.
 */
package com.uc.browser.webwindow;

import android.os.Message;

import com.uc.framework.LoadRequest;
import com.uc.framework.NamedHandler;
import com.uc.util.text.StringUtils;

import java.util.ArrayList;

class SaveFileHandler extends NamedHandler {
    H5FileBridge owner;
    private int state = 0;
    private boolean cancelled = false;
    /**
     * Read by SaveFileTask on the background thread and cleared by dispatchCallback once a result
     * arrives.
     */
    SaveFileParams pendingParams;
    private SaveFileParams queuedParams;
    /**
     * Holds at most one message code, since it is cleared before each add.
     */
    ArrayList pendingWhats = new ArrayList();
    
    public SaveFileHandler() {
        super(SaveFileHandler.class.getName());
    }
    
    @Override
    public void handleMessage(Message msg) {
        SaveFileParams pendingParams1;
        
        switch(this.state) {
        case 0:
            // Only a new request leaves the idle state; cancel and result messages are ignored
            // here.
            if(0 == msg.what) {
                this.state = 1;
                this.pendingParams = (SaveFileParams)msg.obj;
                Thread saveFileThread = new Thread(new SaveFileTask(this), "H5SaveFile");
                saveFileThread.setPriority(3);
                saveFileThread.start();
            }
            break;
        case 1:
            if(0 == msg.what) {
                // While a write is busy, a new request is kept only after a cancel, and it
                // replaces any earlier queued one; otherwise it is dropped.
                if(this.cancelled) {
                    pendingParams1 = (SaveFileParams)msg.obj;
                    this.pendingWhats.clear();
                    this.pendingWhats.add(Integer.valueOf(0));
                    SaveFileParams savedParams = this.queuedParams;
                    if(savedParams == null) {
                        this.queuedParams = new SaveFileParams();
                        savedParams = this.queuedParams;
                    }
                    
                    savedParams.data = pendingParams1.data;
                    savedParams.fileName = pendingParams1.fileName;
                    savedParams.base64 = pendingParams1.base64;
                    savedParams.successJs = pendingParams1.successJs;
                    savedParams.failJs = pendingParams1.failJs;
                }
            } else if(1 == msg.what) {
                this.cancelled = true;
                this.pendingWhats.clear();
                this.queuedParams = null;
            } else if(2 == msg.what) {
                this.dispatchCallback(false);
                this.state = 0;
                this.cancelled = false;
                this.flushQueued();
            } else if(3 == msg.what) {
                this.dispatchCallback(true);
                this.state = 0;
                this.cancelled = false;
                this.flushQueued();
            }
            break;
        }
    }

    private void dispatchCallback(boolean isSuccess) {
        boolean isValidParam = true;
        boolean emptySaveFailStr;
        
        if(this.cancelled) {
            this.pendingParams = null;
        } else {
            WebWindow owner1 = this.owner.owner;
            if(owner1 == null) {
                this.pendingParams = null;
            } else {
                // emptySaveFailStr ends up true when successJs is empty or lacks the
                // javascript:(function(){ prefix, and isValidParam ends up true when failJs does;
                // despite the names, true means that script is not run.
                if(!StringUtils.isEmpty(this.pendingParams.successJs) && this.pendingParams.successJs.startsWith("javascript:(function(){")) {
                    emptySaveFailStr = false;
                } else {
                    emptySaveFailStr = isValidParam;
                }
                
                if(!StringUtils.isEmpty(this.pendingParams.failJs) && this.pendingParams.failJs.startsWith("javascript:(function(){")) {
                    isValidParam = false;
                }

                // Runs the script for this outcome only if it passed its check. A success with a
                // valid successJs loads it, while a success with a null successJs takes this first
                // branch and nothing runs.
                if((!isSuccess || emptySaveFailStr) && (isSuccess || isValidParam)) {
                    this.pendingParams = null;
                } else {
                    LoadRequest encodeType = new LoadRequest();
                    // Kept out of history so the callback script does not become a navigation
                    // entry.
                    encodeType.addToHistory = false;
                    owner1.loadUrl(isSuccess ? this.pendingParams.successJs: this.pendingParams.failJs, encodeType);
                    this.pendingParams = null;
                }
            }
        }
    }

    private void flushQueued() {
        if(!this.pendingWhats.isEmpty()) {
            int pendingWhat = ((Integer)this.pendingWhats.get(0)).intValue();
            this.pendingWhats.clear();
            Message msg = Message.obtain(this, pendingWhat, this.queuedParams);
            this.queuedParams = null;
            // Placed at the front of the queue so the queued request starts before any other
            // pending message.
            this.sendMessageAtFrontOfQueue(msg);
        }
    }
}
