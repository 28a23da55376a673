package com.MelvaLor.webkit.utils;

import android.os.Handler;

/**
 * Base class for manager subscribers. The manager sets level or throttled and then posts one of
 * the fixed task objects on this callback's handler, which calls the matching hook; the hooks do
 * nothing here, so a subclass overrides the ones it needs. The level starts at 1.
 */
public class MemoryCallback
{
    Handler handler = null;
    int level;
	final Runnable levelChangedTask;
	boolean throttled;
	final Runnable reportTask;
    final Runnable levelTask;
	final Runnable throttleTask;
    
    

    public MemoryCallback()
    {
    	level = 1;
    	throttled = false;
    	// Each task object is created once so removeCallbacks can drop a pending copy before the
    	// same object is posted again.
    	levelChangedTask = new LevelChangedTask(this);
    	levelTask = new LevelUpdateTask(this);
    	reportTask = new ReportTask (this);
    	throttleTask = new ThrottleTask(this);     
        
        handler = new com.MelvaLor.utils.BaseHandler();
    }

	public void onLevel(int i) {
		
	}

	public void onReport() {
		
	}

	public void onLevelUpdate(int i) {
		
	}

	public void onThrottle(boolean b) {
		
	}

	

}
