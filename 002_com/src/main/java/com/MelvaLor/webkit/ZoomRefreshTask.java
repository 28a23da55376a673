/*
 * Posted after a view size change, this task refreshes the zoom state. When no zoom center is set,
 * it puts the center at the left edge just below the visible title and anchors it at the matching
 * content point. It updates the resolver's limits and reapplies the scales when the limits or a
 * rescaled text-wrap scale call for it. It always ends by telling the view of a zoom change and
 * rescaling the child views.
 */
package com.MelvaLor.webkit;

final class ZoomRefreshTask implements Runnable {
    final ZoomController owner;
    
    private ZoomRefreshTask(ZoomController owner) {
    	this.owner = owner;
    }
    
    ZoomRefreshTask(ZoomController owner, byte b) {
    	this(owner);
    }

    @Override
    public final void run() {
    	ZoomScaleResolver sr;
    	boolean forceModeUnchangedScale;
        boolean currentPageFitScreenResult;
        if (!owner.hasZoomCenter()) {
        	int contentViewHeightMetric;
        	
        	contentViewHeightMetric = owner.webView.getVisibleTitleHeight();
            owner.zoomCenterX = 0.0f;
            owner.zoomCenterY = (float) contentViewHeightMetric;
            owner.anchorX = owner.webView.viewToContentX(owner.webView.getScrollX());
            owner.anchorY = owner.webView.viewToContentY(owner.webView.getScrollY() + contentViewHeightMetric);
            owner.updateAnchorPoint(0, contentViewHeightMetric);
        }
        assert owner.webView != null;
        sr = owner.scaleResolver;
        forceModeUnchangedScale = sr.updateLimits();
        // rescale the text wrap scale when the view width changed in this layout
        if (sr.coreArgs.mActiveLayoutStyle == 1 && sr.lastViewWidth != sr.webView.getViewWidth()) {
            // The text-wrap scale is rescaled only outside overview, when it and lastOverviewScale
            // lie strictly on the same side of the new overview scale; e.g. 0.8 with last 1.0 and
            // new 1.2 gives 0.8*1.2/1.0 = 0.96.
            if ((sr.inZoomOverview || sr.textWrapScale >= sr.zoomOverviewScale || sr.lastOverviewScale >= sr.zoomOverviewScale) 
            		&& (sr.inZoomOverview || sr.textWrapScale <= sr.zoomOverviewScale || sr.lastOverviewScale <= sr.zoomOverviewScale)) {
            	currentPageFitScreenResult = false;
            } else {
                sr.textWrapScale = (sr.textWrapScale * sr.zoomOverviewScale) / sr.lastOverviewScale;
                sr.lastOverviewScale = sr.zoomOverviewScale;
                sr.lastViewWidth = sr.webView.getViewWidth();
                currentPageFitScreenResult = true;
            }
        } else {
        	currentPageFitScreenResult = false;
        }
        if ((forceModeUnchangedScale) || currentPageFitScreenResult) {
        	sr.applyScales();
        	sr.webView.invalidate();
        }
        owner.webView.notifyZoomChanged(false);
        owner.webView.viewManager.scaleAll();
    }
}
