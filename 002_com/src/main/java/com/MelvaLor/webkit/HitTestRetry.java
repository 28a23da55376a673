/*
 * Zooms to the element under a tapped view point once a matching WebKit hit test is available,
 * retrying on the web view every 100 ms. After too many tries it falls back to the resolver's
 * default scale. Each run reads the host's hit test, maps it to view coordinates, and accepts it
 * only if it lands near the target. On a match it applies the scale from
 * ZoomController.zoomToHitTest. Otherwise it posts a copy of itself with the count raised by one.
 */
package com.MelvaLor.webkit;

final class HitTestRetry implements Runnable {
   final ZoomController host;
   private int targetX;
   private int targetY;
   private int retryCount;
   private float scale;

   HitTestRetry(ZoomController host, int targetX, int targetY, int retryCount, float scale) {
      this.host = host;
      this.targetX = targetX;
      this.targetY = targetY;
      this.retryCount = retryCount;
      this.scale = scale;
   }

   @Override
   public final void run() {
      // Counts above 3 end the chain, so at most a few 100 ms reposts happen before the default
      // scale is used.
      if(this.retryCount > 3) {
         // Too many attempts: apply the resolver's default scale instead.
         float defaultScale = this.host.scaleResolver.getDefaultScale();
         this.host.scaleResolver.setScale(defaultScale);
         this.host.startZoomAnimation(defaultScale, false);
      } else {
         WebViewCore.WebKitHitTest hitTest = this.host.webView.getHitTest();
         if(hitTest != null) {
            // The tolerance grows with scale: at 1.0 it is (int)(160 * 1.0 * 0.4) = 64 pixels, and
            // at 1.5 it is 96.
            int slop = (int)(160.0F * this.scale * 0.4);
            // Content coordinates are converted to view space and the scroll is subtracted, so
            // they compare with the view-relative target.
            int hitX = this.host.webView.contentToViewX(hitTest.mHitTestX) - this.host.webView.getScrollX();
            int hitY = this.host.webView.contentToViewY(hitTest.mHitTestY) - this.host.webView.getScrollY();
            // Both axes must be strictly within the tolerance; a hit 64 pixels away at scale 1.0
            // is rejected.
            if(Math.abs(hitX - this.targetX) < slop && Math.abs(hitY - this.targetY) < slop) {
               float hitScale = ZoomController.zoomToHitTest(this.host, hitTest);
               this.host.scaleResolver.setScale(hitScale);
               return;
            }
         }

         // A new instance carries the incremented count, and this one stays unchanged.
         HitTestRetry retry = new HitTestRetry(this.host, this.targetX, this.targetY, this.retryCount + 1, this.scale);
         this.host.webView.postDelayed(retry, 100L);
      }

   }
}
