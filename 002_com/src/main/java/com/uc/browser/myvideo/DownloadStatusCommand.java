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
    public final String execute(String as[]) {
        String s;
        if(as.length <= 0) {
            s = "";
        } else {
            JSONArray jsonarray = new JSONArray();
            s = "";
            // Malformed JSON in any argument returns "" outright. Any other exception returns the
            // statuses collected so far.
            try {
                for(int i = 0; i < as.length; i++) {
                    JSONObject jsonobject = new JSONObject(as[i]);
                    EpisodeDescribeID episodedescribeid = new EpisodeDescribeID();
                    int j = jsonobject.getInt("videoID");
                    episodedescribeid.videoId = j;
                    int k = jsonobject.getInt("srcID");
                    episodedescribeid.sourceId = k;
                    int l = jsonobject.getInt("episodeID");
                    episodedescribeid.dramaId = l;
                    int i1 = ((Integer)MyVideoJsHandler.mDispatcher.sendMessageSync(1653, episodedescribeid)).intValue();
                    jsonarray.put(i1);
                }

            } catch(JSONException _ex) {
                return s;
            } catch(Exception _ex) { }
            s = jsonarray.toString();
            return s;
        }
        return s;
    }
}
