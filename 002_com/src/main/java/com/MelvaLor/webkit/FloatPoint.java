/*
 * Mutable pair of float offsets, both zero after construction.
 */
package com.MelvaLor.webkit;

final class FloatPoint {
   float offsetX;
   float offsetY;

   private FloatPoint() {
   }

   FloatPoint(byte unused) {
      this();
   }
}
