package com.uc.browser.myvideo;

import com.uc.browser.myvideo.history.MyVideoCacheManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class IsPlayedCommand implements JsCommand {

    final MyVideoJsHandler owner;

    IsPlayedCommand(MyVideoJsHandler jshandler) {
        owner = jshandler;
    }

    /**
     * Returns one boolean per episode argument: whether history holds that videoID and episodeID
     * pair.
     */
    @Override
    public final String execute(String as[]) {
        String s;
        if(as.length <= 0) {
            s = "";
            return s;
        }
        JSONArray jsonarray = new JSONArray();
        s = "";
        // A single malformed argument discards every result and returns "".
        try {
            for(int i = 0; i < as.length; i++) {
                JSONObject jsonobject = new JSONObject(as[i]);
                int j = jsonobject.getInt("videoID");
                int k = jsonobject.getInt("episodeID");
                if(MyVideoCacheManager.getHistoryCache().hasEpisode(j, k))
                    jsonarray.put(true);
                else
                    jsonarray.put(false);
            }

        } catch(JSONException _ex) {
            return s;
        }
        s = jsonarray.toString();
        return s;
    }
}
