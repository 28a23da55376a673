/*
 * Handles the page's "remove" call by passing one numeric video id to the owner's
 * sendFavoriteMessage with add set to false. The answer is "true" once the message is queued, or
 * "" for a wrong argument count or a non-numeric id.
 */
package com.uc.browser.myvideo;

final class RemoveCommand implements JsCommand {

    final MyVideoJsHandler owner;

    RemoveCommand(MyVideoJsHandler jshandler) {
        owner = jshandler;
    }

    @Override
    public final String execute(String args[]) {
        String result;
        if(args.length != 1) {
            result = "";
        } else {
            result = "";
            try {
                int videoId = Integer.valueOf(args[0]).intValue();
                MyVideoJsHandler jshandler = owner;
                jshandler.sendFavoriteMessage(videoId, false);
                result = "true";
            } catch(NumberFormatException _ex) {
                result = "";
            }
            return result;
        }
        return result;
    }
}
