/*
 * Reapplies a zoom scale once the web core exists. It does nothing while getWebViewCore() is null.
 * It switches to the overview scale only when UseWideViewport is on and both wideViewport and
 * useOverview are set; otherwise it reapplies actualScale. It then refreshes the host view.
 */
package com.MelvaLor.webkit;

final class DeferredScaleTask implements Runnable {
	final ZoomManager owner;
	final boolean animated;
	final boolean useOverview;
	final boolean wideViewport;
	
    public DeferredScaleTask(ZoomManager owner, boolean animated, boolean useOverview, boolean wideViewport) {
    	this.owner = owner;
        this.animated = animated;
        this.useOverview = useOverview;
        this.wideViewport = wideViewport;
    }

    @Override
    public final void run() {
        if (owner.hostView.getWebViewCore() == null) {
            return;
        }
        float newScale;
        float scale = owner.actualScale;
        if (owner.hostView.getSettings().getBoolValue("UseWideViewport") && this.wideViewport && this.useOverview) {
            newScale = owner.getZoomOverviewScale();
        } else {
            newScale = scale;
        }
        owner.setZoomScale(newScale, this.animated, true);
        owner.hostView.refreshAfterZoom();
    }
}
