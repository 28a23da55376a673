/*
 * Holder for a scale, a FloatPoint and an animating flag.
 */
package com.MelvaLor.webkit;

public final class ScaleState {
   float scale;
   FloatPoint point;
   boolean animating = false;
}
