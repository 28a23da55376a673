/*
 * Compares Camera.Size objects by area, larger first, so findBestPreviewSize tries big sizes
 * first; equal areas compare equal and keep their order under Collections.sort.
 */
package com.MelvaLor.barcode.client.android.camera;

import android.hardware.Camera;

import java.util.Comparator;

final class PreviewSizeComparator implements Comparator
{
  // orders sizes by area, largest first
  public final int compare(Object obj1, Object obj2)
  {
	  Camera.Size size1 = (Camera.Size)obj1;
	  Camera.Size size2 = (Camera.Size)obj2;
    int i = size1.height * size1.width;
    int j = size2.height * size2.width;
    if (j < i)
      return -1;
    if (j > i)
      return 1;
    return 0;
  }
}
