/*
 * Mutable record that travels as the payload of message 105 to the WebView's handler, which passes
 * it to setNewPicture or, when the core is gone, releases draw data by its action. It gathers one
 * update's touch position and region, scale data, layer and anchor adjustments, tile state and
 * status flags.
 */
package com.MelvaLor.webkit;

import android.graphics.Point;
import android.graphics.Region;

final class TouchState{
      int action = 0;
      
      Point touchPoint = null;
      float touchScale = 0.00000000F;
      Point touchOffset = null;
      Region touchRegion = null;
      int startY = 0;
      int startX = 0;
      int flags = 0;
      int pointerId = -1;
      ZoomScaleResolver.CoreScaleArgs hitTest = null;
      boolean isPending = false;
      ScrollAdjustData layer = null;
      ViewAnchor anchor = null;
      TileState tiles = null; 
      boolean isLongPress;
      boolean isFinished = false;
      boolean isCanceled = false;
      /** The page's scale arguments, view size and scale that came with this state. */
      ZoomScaleResolver.CoreScaleArgs scaleArgs = null;
      Point viewSize = null;
      float scale = 0.0F;
      
      /**
       * Point and region objects are created up front so callers can fill them in place; the other
       * references start null.
       */
      public TouchState() {
            touchRegion = new Region();
            touchPoint = new Point();
            touchOffset = new Point();
      }

}
