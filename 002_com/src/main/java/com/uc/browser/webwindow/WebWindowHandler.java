/*
 * Tracks a tab's back/forward history index and keeps the scroller's three-slot preview buffer
 * pool in step. A single step back rotates the buffers, and a single step forward or a new entry
 * recycles them and prepares a fresh preview slot. Any longer jump invalidates them all. Both
 * callbacks also dismiss the tab's free menu item when the tab is the current window, and tab must
 * be set before either runs.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.Public.Interface.IWebBackForwardListClient;
import com.MelvaLor.Public.Interface.IWebHistoryItem;
import com.uc.widget.scroll.BufferPool;
import com.uc.widget.scroll.HorizonScroller;
import com.uc.widget.scroll.PreviewBuffer;

public final class WebWindowHandler implements IWebBackForwardListClient
{
    WebWindow tab;
    final WebWindowController2 window;
    private int historyIndex;
    
    public WebWindowHandler(final WebWindowController2 iWebWindowController2) {
        
        this.window = iWebWindowController2;
        // -1 means no index seen yet, so a first onIndexChanged with n = 0 counts as one step
        // forward.
        this.historyIndex = -1;
    }
    
    @Override
    public final void onIndexChanged(final IWebHistoryItem webHistoryItem, final int n) {
        // Every index change resets sRecordCounter to -1 and sets sDebugEnabled.
        WebWindowController2.sRecordCounter = -1;
        WebWindowController2.sDebugEnabled = true;
        final WebWindow dismissFreeMenuItem = this.tab;
        if (dismissFreeMenuItem == WebWindowController2.mWindowMgr.getCurrentWindow()) {
            this.tab.dismissFreeMenuItem();
        }
        final HorizonScroller gestureHelper = this.tab.gestureHelper;
        final BufferPool bufferPool = HorizonScroller.getBufferPool();
        // Only a difference of exactly 1 counts as a step. For example, index 5 to 4 rotates, 5 to
        // 6 redraws slot 2, and 5 to 2 invalidates all.
        if (Math.abs(n - this.historyIndex) == 1) {
            if (n < this.historyIndex) {
                // Moving back one step: rotate the preview buffers by one slot.
                final PreviewBuffer previewBuffer = bufferPool.buffers[0];
                final PreviewBuffer previewBuffer2 = bufferPool.buffers[1];
                final PreviewBuffer previewBuffer3 = bufferPool.buffers[2];
                // After the swap, old slot 2 sits in slot 0 and old slots 0 and 1 move to 1 and 2;
                // the new slots 0 and 1 are marked invalid.
                bufferPool.buffers[0] = previewBuffer3;
                bufferPool.buffers[1] = previewBuffer;
                bufferPool.buffers[2] = previewBuffer2;
                bufferPool.buffers[0].valid = false;
                bufferPool.buffers[1].valid = false;
                // The buffer now in slot 2 stays valid only when the pool is unlocked and that
                // buffer was filled; otherwise the lock is released instead.
                if (!bufferPool.locked && bufferPool.buffers[2].filled) {
                    bufferPool.buffers[2].valid = true;
                }
                else {
                    bufferPool.locked = false;
                }
                // All page indexes reset; slot 2 takes slot 1's visibility and slot 0 stays hidden
                // until set below.
                bufferPool.buffers[0].pageIndex = -1;
                bufferPool.buffers[1].pageIndex = -1;
                bufferPool.buffers[2].pageIndex = -1;
                bufferPool.buffers[0].visible = false;
                bufferPool.buffers[2].visible = bufferPool.buffers[1].visible;
                bufferPool.refreshBuffers();
                // On the home page, slot 0 is shown as it is. Any other page gets a new id in slot
                // 0, and its preview is drawn with true.
                if (this.tab.isHomeUrl()) {
                    bufferPool.setBufferVisible(0, true);
                }
                else {
                    bufferPool.setBufferLoaded(0, false);
                    final int allocateId = BufferPool.allocateId();
                    bufferPool.assignBuffer(0, allocateId);
                    bufferPool.setBufferVisible(0, true);
                    this.tab.gestureHelper.drawPreview(allocateId, true);
                }
            }
            else {
                // Step forward: all buffers are recycled. An original URL of "ext:lp:home" shows
                // slot 2 without a new preview; otherwise slot 2 gets a new id and a preview drawn
                // with false.
                bufferPool.recycleAll();
                if ("ext:lp:home".equals(this.tab.webController.getOriginalUrl())) {
                    bufferPool.setBufferVisible(2, true);
                }
                else {
                    bufferPool.setBufferLoaded(2, false);
                    final int allocateId2 = BufferPool.allocateId();
                    bufferPool.assignBuffer(2, allocateId2);
                    bufferPool.setBufferVisible(2, true);
                    this.tab.gestureHelper.drawPreview(allocateId2, false);
                }
            }
        }
        else {
            bufferPool.invalidateAll();
        }
        // Stored last, so the next call compares against this index.
        this.historyIndex = n;
    }
    
    @Override
    public final void onNewHistoryItem(final IWebHistoryItem webHistoryItem) {
        final WebWindow dismissFreeMenuItem = this.tab;
        if (dismissFreeMenuItem == WebWindowController2.mWindowMgr.getCurrentWindow()) {
            this.tab.dismissFreeMenuItem();
        }
        // A new entry advances the index by one without any step check.
        ++this.historyIndex;
        final HorizonScroller gestureHelper = this.tab.gestureHelper;
        final BufferPool bufferPool = HorizonScroller.getBufferPool();
        bufferPool.recycleAll();
        // On the home page, slot 0 is shown without an id and sRecordCounter becomes -1. Otherwise
        // the newly allocated id is stored in sRecordCounter.
        if (this.tab.isHomeUrl()) {
            bufferPool.setBufferLoaded(0, false);
            bufferPool.setBufferVisible(0, true);
            WebWindowController2.sRecordCounter = -1;
        }
        else {
            bufferPool.setBufferLoaded(0, false);
            final int allocateId = BufferPool.allocateId();
            bufferPool.assignBuffer(0, allocateId);
            bufferPool.setBufferVisible(0, true);
            WebWindowController2.sRecordCounter = allocateId;
        }
        final StringBuilder sb = new StringBuilder("dumpPreview: onNewHistoryItem index = ");
        final int historyIndex = this.historyIndex;
        sb.append(historyIndex);
    }
}
