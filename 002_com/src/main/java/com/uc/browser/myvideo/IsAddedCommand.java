/*
 * Tells the page whether one video id is in the favorite cache, answering "true" or "false". A
 * wrong argument count gives "", but a non-numeric id or any other exception gives "false".
 */
package com.uc.browser.myvideo;

import com.uc.browser.myvideo.history.MyVideoCacheManager;

final class IsAddedCommand implements JsCommand {

    final MyVideoJsHandler owner;

    IsAddedCommand(MyVideoJsHandler jshandler) {
        owner = jshandler;
    }

    @Override
    public final String execute(String args[]) {
        if(args.length != 1) {
            return "";
        }
        String result;
        result = "false";
        try {
            int videoId = Integer.valueOf(args[0]).intValue();
            if(MyVideoCacheManager.getFavoriteCache().contains(videoId)) {
                result = "true";
            }
        } catch(Exception _ex) {}
        return result;
    }
}
