/*
 * Holds the screen and preview resolutions that CameraManager computes and PreviewFrameCallback
 * reports, plus static helpers for camera settings. findBestPreviewSize picks a supported preview
 * size for the screen resolution, findSupportedValue returns the first wanted option a camera
 * supports, setCameraParameters uses it to choose a focus mode before setting orientation and the
 * stored preview size, and isTorchOn reads the flash mode.
 */
package com.MelvaLor.barcode.client.android.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class CameraConfigurationManager
{
  final Context context;
  Point cameraResolution;
  /**
   * Set by CameraManager with x as the longer screen side, e.g. (1920, 1080) on a 1080x1920
   * portrait display.
   */
  Point screenResolution;

  CameraConfigurationManager(Context context)
  {
    this.context = context;
  }

  /**
   * With safeMode only "auto" focus is tried; otherwise "macro" then "edof" follow when auto is
   * missing. Requires cameraResolution to be set, and setParameters can throw a RuntimeException
   * that CameraManager catches.
   */
  final void setCameraParameters(Camera cameraLocal, boolean safeMode)
  {
    Camera.Parameters parameters = cameraLocal.getParameters();
    if (parameters != null)
    {
      String str = findSupportedValue(parameters.getSupportedFocusModes(), new String[] { "auto" });
      if ((!safeMode) && (str == null))
      {
        String[] arrayOfString = new String[2];
        arrayOfString[0] = "macro";
        arrayOfString[1] = "edof";
        str = findSupportedValue(parameters.getSupportedFocusModes(), arrayOfString);
      }
      if (str != null)
        parameters.setFocusMode(str);
      // One specific device model below API 15 gets a 180 degree display orientation; every other
      // device gets 90.
      if ((Build.MANUFACTURER.toLowerCase().equals("meizu")) && (Build.MODEL.toLowerCase().equals("m9")) && (Build.VERSION.SDK_INT < 15))
        cameraLocal.setDisplayOrientation(180);
      else {
        cameraLocal.setDisplayOrientation(90);
      }
      parameters.setPreviewSize(this.cameraResolution.x, this.cameraResolution.y);
      cameraLocal.setParameters(parameters);
    }
  }
  
  static boolean isTorchOn(Camera cameraLocal){
	  
	  boolean bool = false;
	  if ((cameraLocal != null) && (cameraLocal.getParameters()!=null )){
		  
		  String flashMode = cameraLocal.getParameters().getFlashMode();
		  
		  if ((flashMode!=null)&&("on".equals(flashMode) || "torch".equals(flashMode))){
			  bool = true;
		  }
	  } 

	  return bool;
  }
  
  /**
   * Walks sizes largest first, keeping those with area in 32400..2073600. The first such size
   * sharing a width or height with preferSize wins outright; otherwise a size replaces the best
   * only when both its aspect difference m and area difference n are strictly smaller. For
   * preferSize (1920, 1080), 1280x720 gives m = |1920*720 - 1080*1280| = 0 and n = |921600 -
   * 2073600| = 1152000.
   */
  static Point findBestPreviewSize(Camera.Parameters parameters, Point preferSize){
	  
	  Point finalPoint = null;
	  // smallest aspect and area differences found so far
	  int i = Integer.MAX_VALUE;
	  int j = Integer.MAX_VALUE;
	  int m = 0;
	  
	  List supportedSizes = parameters.getSupportedPreviewSizes();
	  ArrayList sortedSizes = new ArrayList(supportedSizes);
	  // largest sizes first
	  Collections.sort(sortedSizes, new PreviewSizeComparator());
	  
	  Iterator iterator = sortedSizes.iterator();
	  
	  while (iterator.hasNext()){
		  
		  Camera.Size tempSize = (Camera.Size) iterator.next();  
		  int width = tempSize.width;
		  int height = tempSize.height;
		  int k = width * height;
		  
		  if ((k >= 32400) && (k <= 2073600))
	        {
	          if ((height == preferSize.y) || (width == preferSize.x))
	          {
	            String.format("findBestPreviewSizeValue got width: %d, height:%d", new Object[] { Integer.valueOf(width), Integer.valueOf(height) });
	            
	            finalPoint = new Point(width, height);
	            break;
	          }
	          m = Math.abs(preferSize.x * height - preferSize.y * width);  	  
			  int n = Math.abs(width * height - preferSize.x * preferSize.y);
			  
			  if ((m == 0) && (n == 0)){
				  
				  finalPoint = new Point(width, height);
				  break;				  
			  }
			  
			  if ((m < i) && (n < j)){
              
				  i = m;
				  j = n;				  
				  finalPoint = new Point(width, height);
			  } 
	        }		  
		  
	  }
	  
	  // No size qualified, e.g. all were outside the area range, so the camera's current preview
	  // size is kept.
	  if (finalPoint == null){
		  
		  Camera.Size defaultSize = parameters.getPreviewSize();
		  finalPoint = new Point(defaultSize.width, defaultSize.height);		  
	  }
	  
	  return finalPoint;	  
  }
  
  /**
   * Returns the first of desiredValues, in their given order, that supportedValue contains; null
   * when none match or supportedValue is null.
   */
  static String findSupportedValue(Collection supportedValue, String... desiredValues){
	  
	  String target = null;
	  new StringBuilder("Supported values: ").append(supportedValue);	  
	  if (supportedValue!=null){
		  
		  String[] desiredValuesLocal = desiredValues;
	      int i = desiredValues.length;
	      for (int j = 0; j < i; j++)
	      {
	        String str = desiredValuesLocal[j];
	        if (supportedValue.contains(str)) {
	          target = str;
	          break;
	        }
	      }
	  }
      return target;
  }
  
  
  
}
