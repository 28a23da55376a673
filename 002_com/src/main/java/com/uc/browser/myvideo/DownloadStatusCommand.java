/*
 * Answers the page's status query for one or more episodes, each given as a JSON argument with
 * videoID, srcID and episodeID. For each one the dispatcher is asked synchronously with message
 * 1653, and the Integer replies are collected into a JSON array string in argument order.
 */
package com.uc.browser.myvideo;

import com.uc.androidaddon.sdk.EpisodeDescribeID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DownloadStatusCommand implements JsCommand {

    final MyVideoJsHandler owner;

    DownloadStatusCommand(MyVideoJsHandler jshandler) {
        owner = jshandler;
    }

    @Override
    public final String execute(String args[]) {
        String result;
        if(args.length <= 0) {
            result = "";
        } else {
            JSONArray jsonarray = new JSONArray();
            result = "";
            try {
                for(int i = 0; i < args.length; i++) {
                    JSONObject jsonobject = new JSONObject(args[i]);
                    EpisodeDescribeID episodedescribeid = new EpisodeDescribeID();
                    int videoId = jsonobject.getInt("videoID");
                    episodedescribeid.videoId = videoId;
                    int sourceId = jsonobject.getInt("srcID");
                    episodedescribeid.sourceId = sourceId;
                    int dramaId = jsonobject.getInt("episodeID");
                    episodedescribeid.dramaId = dramaId;
                    // The reply is cast to Integer, so a null or non-Integer reply throws and ends
                    // the loop through the generic catch below.
                    int status = ((Integer)MyVideoJsHandler.mDispatcher.sendMessageSync(1653, episodedescribeid)).intValue();
                    jsonarray.put(status);
                }

            } catch(JSONException _ex) {
                // A malformed argument discards everything and returns "". Other exceptions keep
                // the replies gathered so far.
                return result;
            } catch(Exception _ex) { }
            result = jsonarray.toString();
            return result;
        }
        return result;
    }
}
