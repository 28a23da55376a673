package com.uc.browser.myvideo;

import com.uc.browser.myvideo.history.MyVideoCacheManager;

final class IsAddedCommand implements JsCommand {

    final MyVideoJsHandler owner;

    IsAddedCommand(MyVideoJsHandler jshandler) {
        owner = jshandler;
    }

    @Override
    public final String execute(String as[]) {
        // Anything other than exactly one argument gives "". A non-numeric id or any cache error
        // gives "false".
        if(as.length != 1) {
            return "";
        }
        String s;
        s = "false";
        try {
            int i = Integer.valueOf(as[0]).intValue();
            if(MyVideoCacheManager.getFavoriteCache().contains(i)) {
                s = "true";
            }
        } catch(Exception _ex) {}
        return s;
    }
}
