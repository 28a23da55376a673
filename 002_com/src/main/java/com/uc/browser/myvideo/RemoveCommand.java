package com.uc.browser.myvideo;

final class RemoveCommand implements JsCommand {

    final MyVideoJsHandler owner;

    RemoveCommand(MyVideoJsHandler jshandler) {
        owner = jshandler;
    }

    @Override
    public final String execute(String as[]) {
        String s;
        if(as.length != 1) {
            s = "";
        } else {
            s = "";
            try {
                // A non-numeric id returns "". Otherwise "true" means the removal was sent, not
                // that it took effect.
                int i = Integer.valueOf(as[0]).intValue();
                MyVideoJsHandler jshandler = owner;
                jshandler.sendFavoriteMessage(i, false);
                s = "true";
            } catch(NumberFormatException _ex) {
                s = "";
            }
            return s;
        }
        return s;
    }
}
