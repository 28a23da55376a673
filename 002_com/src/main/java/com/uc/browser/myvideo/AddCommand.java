/*
 * Handles the page's "add" call by parsing one numeric video id and passing it to the owner's
 * sendFavoriteMessage with add set to true. It returns "true" once the message is queued and ""
 * otherwise.
 */
package com.uc.browser.myvideo;

import com.uc.browser.mediaplayer.CacheAction;
import com.uc.browser.mediaplayer.PlayerCache;

final class AddCommand implements JsCommand {

    final MyVideoJsHandler owner;

    AddCommand(MyVideoJsHandler jshandler) {
        owner = jshandler;
    }

    @Override
    public final String execute(String args[]) {
        String result;
        // This runs before the argument check, so the cache update happens even for calls that are
        // then rejected.
        PlayerCache.update(CacheAction.ADD);
        if(args.length != 1) {
            result = "";
        } else {
            result = "";
            try {
                int videoId = Integer.valueOf(args[0]).intValue();
                MyVideoJsHandler jshandler = owner;
                jshandler.sendFavoriteMessage(videoId, true);
                result = "true";
            } catch(NumberFormatException _ex) {
                result = "";
            }
            return result;
        }
        return result;
    }
}
