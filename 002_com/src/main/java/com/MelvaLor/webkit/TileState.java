/*
 * Holds tile rectangles with their indices, plus dirty and ready flags, all unset at construction.
 */
package com.MelvaLor.webkit;

import android.graphics.Rect;

final class TileState{
	  public Rect[] rects = null;
	  public int[] indices = null;
	  boolean dirty = false;
	  boolean ready = false; 
	  
	  public TileState(){
		  
	  }
}
