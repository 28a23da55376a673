/*
 * Callback interface notified with a new scale or a new x, y point.
 */
package com.MelvaLor.webkit;

interface ZoomCallback {
   void onScaleChanged(float scale);

   void onPointChanged(float x, float y);
}
