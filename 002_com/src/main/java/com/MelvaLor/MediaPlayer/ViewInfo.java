package com.MelvaLor.MediaPlayer;

import android.view.View;

/**
 * Structure that contains the view layout info.
 */
public final class ViewInfo {
	private static int MIN_SIZE = 5;
	View 				view;
	
	/** View box x position, left up corner. */
    public int 			x;
    /** View box y position, left up corner. */
    public int			y;
    /** View box width. */
    public int       	width;
    /** View box height. */
    public int      	height;
	
    /**
     * Leaves view null and all sizes 0, so isValid() is false until copyFrom fills it.
     */
    ViewInfo() {
	}
    
    public ViewInfo(View view, int x, int y, int width, int height) {
		this.view	= view;
		this.x 		= x;
		this.y		= y;
		this.width 	= width;
		this.height = height;
	}
    
    /**
     * Update view info.
     * @param info : source view info.
     */
    public final void copyFrom(ViewInfo info) {
		this.view	= info.view;
		this.x 		= info.x;
		this.y 		= info.y;
		this.width 	= info.width;
		this.height = info.height;
	}
    
    /**
     * Valid only when both sides are at least MIN_SIZE (5) and a box starting left of or above 0
     * still reaches past 0. For example, x = -10 with width 10 ends at 0 and is invalid, while
     * width 11 is valid.
     */
    final boolean isValid() {
    	boolean isValid = (width >= MIN_SIZE && height >= MIN_SIZE);
    	
    	if (isValid) {
	    	if (x < 0) {
	    		isValid = (x + width > 0);
	    	}
	    	
	    	if (isValid && y < 0) {
	    		isValid = (y + height > 0);
	    	}
    	}
    	
		return isValid;
    }

    @Override
    public final String toString() {
    	return "view info: x/y/w/h - " + x + "/" + y + "/" + width + "/" + height + " - " + view;
    }
    
    @Override
    public final boolean equals(Object o) {
    	boolean isEqual = false;
    	if (o instanceof ViewInfo) {
    		ViewInfo info = (ViewInfo)o;
    		isEqual	= (view == info.view 
    				&& x == info.x 
    				&& y == info.y 
    				&& width == info.width 
    				&& height == info.height);
    	}
    	
    	return isEqual;
    }
}
