/*
 * Watches the view size and the pixel-viewport size across calls to decide when a layout change
 * needs a new zoom target, and sets owner.pendingZoomTarget when it does.
 */
package com.MelvaLor.webkit;

import android.graphics.Point;

public final class ViewportTracker {
    private int lastHeight;
    private int lastWidth;
    private int lastX;
    private int lastY;
    final ZoomManager owner;
    /**
     * Set when the orientation flipped without a size change, so a size change on a later call
     * still counts.
     */
    boolean armed;
    
    protected ViewportTracker(ZoomManager owner) {
    	this.owner = owner;
        this.lastX = -1;
        this.lastY = -1;
        this.lastWidth = -1;
        this.lastHeight = -1;
        this.armed = false;
    }

    // A rotation together with a view size change (now or on a later call) needs a new zoom target
    final boolean checkLayoutChange() {
    	boolean needTransaction;
    	needTransaction = false;
    	if (owner.hostView != null) {
    		int newWidth = owner.hostView.getViewWidth();
            int newHeight = owner.hostView.getViewHeight();
            Point pixelViewport = owner.hostView.getViewportPixelSize();
            int availWidth = pixelViewport.x;
            int availHeight = pixelViewport.y;
            // The first call with a host view only records a baseline and returns false.
            if (lastX < 0 || lastY < 0) {
            	lastX = availWidth;
            	lastY = availHeight;
            	lastWidth = newWidth;
            	lastHeight = newHeight;
            } else {
            	// The viewport counts as landscape when its width exceeds its height; a square
            	// viewport counts as portrait.
            	boolean orientationChanged = (lastX > lastY) != (availWidth > availHeight);
                boolean sizeChanged = (lastWidth != newWidth || lastHeight != newHeight);
                // E.g. portrait to landscape with an unchanged view size only arms the tracker; a
                // later resize then returns true and disarms it.
                needTransaction = (orientationChanged && sizeChanged) || (armed && sizeChanged);
                if (needTransaction) {
                    owner.pendingZoomTarget = new ViewportChangeTarget();
                    armed = false;
                } else if (orientationChanged) {
                    armed = true;
                }
                lastX = availWidth;
            	lastY = availHeight;
            	lastWidth = newWidth;
            	lastHeight = newHeight;
            }
    	}
        
        return needTransaction;
    }
}
