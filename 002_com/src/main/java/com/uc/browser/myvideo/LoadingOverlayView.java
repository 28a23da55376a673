/*
 * A horizontal LinearLayout used as the loading overlay; it intercepts key events so the Back key
 * can cancel the queued play and hide the overlay.
 */
package com.uc.browser.myvideo;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.uc.browser.mediaplayer.MediaQueueManager;
import com.uc.browser.mediaplayer.PlayMode;

final class LoadingOverlayView extends LinearLayout {
	final MyVideoMessageHandler handler;
	
	LoadingOverlayView(MyVideoMessageHandler mymessagehandler, Context context)
    {
        super(context);
		handler = mymessagehandler;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyevent)
    {
        // Acts only on key release, so one Back press fires once; the event still goes on to the
        // superclass afterwards.
        if(KeyEvent.KEYCODE_BACK == keyevent.getKeyCode() && KeyEvent.ACTION_UP == keyevent.getAction())
        {
        	MediaQueueManager.getInstance().dequeue(PlayMode.NORMAL);
            MyVideoMessageHandler.dismissLoadingView();
        }
        return super.dispatchKeyEvent(keyevent);
    }

}
