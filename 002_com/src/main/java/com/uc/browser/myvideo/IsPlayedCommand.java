/*
 * For each JSON argument with videoID and episodeID, answers whether the history cache holds that
 * episode, as a JSON array of booleans in argument order. For example, two arguments where only
 * the first was watched give "[true,false]".
 */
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

    @Override
    public final String execute(String args[]) {
        String result;
        if(args.length <= 0) {
            result = "";
            return result;
        }
        JSONArray jsonarray = new JSONArray();
        result = "";
        try {
            for(int i = 0; i < args.length; i++) {
                JSONObject jsonobject = new JSONObject(args[i]);
                int videoId = jsonobject.getInt("videoID");
                int episodeId = jsonobject.getInt("episodeID");
                if(MyVideoCacheManager.getHistoryCache().hasEpisode(videoId, episodeId))
                    jsonarray.put(true);
                else
                    jsonarray.put(false);
            }

        } catch(JSONException _ex) {
            // One malformed argument drops every answer and returns "", and calling with no
            // arguments also gives "".
            return result;
        }
        result = jsonarray.toString();
        return result;
    }
}
