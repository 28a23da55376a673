/*
 * Handles the page's "play" call. One JSON argument is parsed into an EpisodeDescribeID plus an
 * optional page url, title, uri and source type, and these are passed to
 * MyVideoJsHandler.playEpisode. "true" means the request was handed off, not that playback began.
 */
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
    public final String execute(String args[]) {
        if(args.length != 1) {
            return "";
        }
        Object playData[];
        int i;
        String url;
        String title;
        String uri;
        EpisodeDescribeID episodedescribeid;
        int sourceType;
        url = null;
        title = "";
        uri = "";
        // These are the defaults when keys are absent: url null, title and uri "", and source type
        // -1.
        i = -1;
        try {
            JSONObject jsonobject = new JSONObject(args[0]);
            episodedescribeid = new EpisodeDescribeID();
            episodedescribeid.videoId = jsonobject.getInt("videoID");
            episodedescribeid.sourceId = jsonobject.getInt("srcID");
            episodedescribeid.dramaId = jsonobject.getInt("episodeID");
            if(jsonobject.has("url"))
                url = jsonobject.getString("url");
            if(jsonobject.has("title"))
                title = jsonobject.getString("title");
            // A playType replaces pendingPlayData with {url, playType, null}; without one, any
            // earlier pending data stays in place.
            if(jsonobject.has("playType")) {
                String playType = jsonobject.getString("playType");
                playData = new Object[3];
                playData[0] = url;
                playData[1] = playType;
                MyVideoJsHandler.pendingPlayData = playData;
            }
            if(jsonobject.has("uri"))
                uri = jsonobject.getString("uri");
            sourceType = jsonobject.has("srcType") ? jsonobject.getInt("srcType") : i;
        } catch(JSONException _ex) {
            // A missing videoID, srcID or episodeID, or bad JSON, returns "" before anything is
            // played.
            return "";
        }
        MyVideoJsHandler.playEpisode(url, title, episodedescribeid, sourceType, uri);
        return "true";
    }
}
