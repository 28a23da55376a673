package com.uc.browser.myvideo;

import com.uc.browser.mediaplayer.CacheAction;
import com.uc.browser.mediaplayer.PlayerCache;

final class AddCommand implements JsCommand {

    final MyVideoJsHandler owner;

    AddCommand(MyVideoJsHandler jshandler) {
        owner = jshandler;
    }

    @Override
    public final String execute(String as[]) {
        String s;
        // Runs on every call, even when the argument count is wrong and nothing is sent.
        PlayerCache.update(CacheAction.ADD);
        if(as.length != 1) {
            s = "";
        } else {
            s = "";
            try {
                // A non-numeric id returns "" instead of "true", and no message is sent.
                int i = Integer.valueOf(as[0]).intValue();
                MyVideoJsHandler jshandler = owner;
                jshandler.sendFavoriteMessage(i, true);
                s = "true";
            } catch(NumberFormatException _ex) {
                s = "";
            }
            return s;
        }
        return s;
    }
}
