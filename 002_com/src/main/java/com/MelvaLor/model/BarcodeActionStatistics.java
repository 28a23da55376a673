/*
 * Records a custom statistic when the barcode scan button is clicked after exactly one touch
 * release. The count of releases restarts at each toolbar home click or new window. That last
 * event decides which stat key applies.
 */
package com.MelvaLor.model;

import android.view.MotionEvent;

public class BarcodeActionStatistics
{
  private static final boolean DEBUG = false;
  private static final String TAG = "BarcodeActionStatistics";
  private static int sActionUpCount;
  private static boolean sHasClickHomeButtonInToolBar;
  private static boolean sHasCreateNewWindow;

  public static void onClickHomeButtonInToolBar()
  {
    resetActionUpCount();
    sHasClickHomeButtonInToolBar = true;
    sHasCreateNewWindow = false;
  }

  public static void onCreateNewWindow()
  {
    resetActionUpCount();
    sHasCreateNewWindow = true;
    sHasClickHomeButtonInToolBar = false;
  }

  private static void stat(String statKey)
  {
    // Any Throwable from the stats call is swallowed, so a stats failure never reaches the caller.
    if (statKey != null)
    {
      try
      {
        StatsModel.addCustomStats(statKey);
      }
      catch (Throwable e)
      {
      }
    }
  }

  public static void checkTouchEvent(MotionEvent event)
  {
    if ((event != null) && (event.getAction() == MotionEvent.ACTION_UP))
      addActionUpCount();
  }

  private static void addActionUpCount()
  {
    // The count saturates at 2, so it only tells apart no release, one release and more than one.
    sActionUpCount = 1 + sActionUpCount;
    if (sActionUpCount > 2)
      sActionUpCount = 2;
  }

  public static void resetActionUpCount()
  {
    sActionUpCount = 0;
  }

  public static void onClickScanBarcodeButton()
  {
    if (sActionUpCount == 1)
    {
      if (sHasClickHomeButtonInToolBar)
        stat("erwm_03");
      else if (sHasCreateNewWindow)
        stat("erwm_04");
    }
  }
}
