/*
 * Static helpers that pack their arguments into maps and send them through MessageDispatcher, plus
 * a lookup of the sniff mode for an AccessKey.
 */
package com.uc.browser.webwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.uc.framework.BaseHandler;
import com.uc.framework.MessageDispatcher;

import java.util.HashMap;
import java.util.Map;

public final class WebWindowDispatcher extends BaseHandler {
    public static Map accessKeyMap;
    
    public static int getSniffMode(AccessKey key) {
    	
        // The map is built on the first call; VideoSniff maps to 2, and any other key returns -1.
        if(accessKeyMap == null) {
            accessKeyMap = new HashMap();
            accessKeyMap.put(AccessKey.VideoSniff, Integer.valueOf(2));
        }
        
        Integer mode = (Integer)accessKeyMap.get(key);
        if(mode != null) {
            return mode.intValue();
        }
        
        return -1;
    }
    
    public static void addContentView(View view, FrameLayout.LayoutParams params, boolean animation, AccessKey key, Runnable action) {
    	
        // A null key sends nothing; otherwise the view, params, key, callback and animated flag go
        // out in one message.
        if(key != null) {
        	Map data = new HashMap();
            data.put("CONTENT_VIEW", view);
            data.put("LAYOUT_PARAMS", params);
            data.put("ACCESS_KEY", key);
            data.put("CALLBACK", action);
            data.put("ANIMATED", animation);
            MessageDispatcher.sendMessage(1589, 0, 0, data);
        }
    }
    
    public static void releaseAccessKey(AccessKey key) {
        Map data;
        if(key != null) {
        	data = new HashMap();
            data.put("ACCESS_KEY", key);
            MessageDispatcher.sendMessage(1590, 0, 0, data);
        }
    }
    
    public static boolean hasAccessKey(AccessKey key) {
    	Map data = new HashMap();
        data.put("ACCESS_KEY", key);
        // Unlike the other helpers, this one uses sendMessageSync on mDispatcher and unboxes the
        // returned Boolean; it does not filter out a null key.
        return ((Boolean)mDispatcher.sendMessageSync(1591, data)).booleanValue();
    }
    
}
