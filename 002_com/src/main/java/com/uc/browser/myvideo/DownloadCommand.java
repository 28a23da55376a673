package com.uc.browser.myvideo;

import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.browser.mediaplayer.VideoSource;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.browser.myvideo.data.VideoType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class DownloadCommand implements JsCommand {

    final MyVideoJsHandler owner;

    DownloadCommand(MyVideoJsHandler jshandler) {
        owner = jshandler;
    }

    /**
     * Each argument is one JSON episode. The result is a JSON array with one true per task
     * started, e.g. "[true,true]" for two episodes.
     */
    @Override
    public final String execute(String as[]) {
        String s;
        if(as.length <= 0) {
            s = "";
        } else {
            MyVideoTextUtils.prepare();
            JSONArray jsonarray = new JSONArray();
            // Any exception stops the loop and returns the entries gathered so far. A bad third
            // item gives "[true,true]", and the first two tasks stay started.
            try {
                for(int i = 0; i < as.length; i++) {
                    JSONObject jsonobject = new JSONObject(as[i]);
                    EpisodeDescribeID episodedescribeid = new EpisodeDescribeID();
                    episodedescribeid.videoId = jsonobject.getInt("videoID");
                    episodedescribeid.sourceId = jsonobject.getInt("srcID");
                    episodedescribeid.dramaId = jsonobject.getInt("episodeID");
                    String s1 = jsonobject.getString("url");
                    String s2 = jsonobject.getString("img");
                    String s3 = jsonobject.getString("title");
                    VideoSource videosource = new VideoSource();
                    videosource.description = s1;
                    videosource.describeId = episodedescribeid;
                    if(jsonobject.has("srcType"))
                        videosource.sourceType = jsonobject.getInt("srcType");
                    if(jsonobject.has("uri")) {
                        String s4 = jsonobject.getString("uri");
                        List list = new ArrayList();
                        list.add(s4);
                        videosource.episodes = list;
                    }
                    int j = 0;
                    if(jsonobject.has("videoType"))
                        j = jsonobject.getInt("videoType");
                    VideoType videotype = VideoType.unknown;
                    // A videoType outside the enum's range falls back to unknown, which takes the
                    // default naming.
                    if(j >= 0 && j < VideoType.values().length)
                        videotype = VideoType.values()[j];
                    // Series kinds get the episode number after the title, e.g. title "Show" and
                    // episode 3 give "Show 3".
                    switch(videotype) {
                    case cartoon:
                    case teleplay:
                    case variety:
                        videosource.url = VideoNameFormatter.formatDisplayName(s3, episodedescribeid.dramaId + "", null);
                        break;
                    default:
                        videosource.url = VideoNameFormatter.formatDisplayName(s3, null, null);
                        break;
                    }
                    // Only positive video ids are stored in the info cache.
                    if(episodedescribeid.videoId > 0) {
                        MyVideoCacheManager.getVideoInfoCache().put(episodedescribeid.videoId, s2, s3, j);
                        MyVideoCacheManager.getVideoInfoCache().save();
                    }
                    jsonarray.put(true);
                    MyVideoTaskDispatcher.getInstance().startTask(videosource);
                }

            } catch(Exception _ex) { }
            s = jsonarray.toString();
            return s;
        }
        return s;
    }
}
