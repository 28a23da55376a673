package com.uc.browser.myvideo;

import com.uc.androidaddon.sdk.EpisodeDescribeID;

import org.json.JSONException;
import org.json.JSONObject;

final class PlayCommand implements JsCommand {

    final MyVideoJsHandler owner;

    PlayCommand(MyVideoJsHandler jshandler) {
        owner = jshandler;
    }

    @Override
    public final String execute(String as[]) {
        // Needs exactly one JSON argument. A missing videoID, srcID or episodeID returns "" and
        // nothing plays.
        if(as.length != 1) {
            return "";
        }
        Object aobj[];
        int i;
        String s;
        String s2;
        String s5;
        EpisodeDescribeID episodedescribeid;
        int j;
        s = null;
        s2 = "";
        s5 = "";
        i = -1;
        try {
            JSONObject jsonobject = new JSONObject(as[0]);
            episodedescribeid = new EpisodeDescribeID();
            episodedescribeid.videoId = jsonobject.getInt("videoID");
            episodedescribeid.sourceId = jsonobject.getInt("srcID");
            episodedescribeid.dramaId = jsonobject.getInt("episodeID");
            if(jsonobject.has("url"))
                s = jsonobject.getString("url");
            if(jsonobject.has("title"))
                s2 = jsonobject.getString("title");
            // A playType replaces pendingPlayData with {url, playType, null}, and the third slot
            // is filled later. Without playType, any older pending data stays.
            if(jsonobject.has("playType")) {
                String s6 = jsonobject.getString("playType");
                aobj = new Object[3];
                aobj[0] = s;
                aobj[1] = s6;
                MyVideoJsHandler.pendingPlayData = aobj;
            }
            if(jsonobject.has("uri"))
                s5 = jsonobject.getString("uri");
            // srcType defaults to -1, so playEpisode takes the status path; only 2 plays the uri
            // directly.
            j = jsonobject.has("srcType") ? jsonobject.getInt("srcType") : i;
        } catch(JSONException _ex) {
            return "";
        }
        MyVideoJsHandler jshandler = owner;
        MyVideoJsHandler.playEpisode(s, s2, episodedescribeid, j, s5);
        return "true";
    }
}
