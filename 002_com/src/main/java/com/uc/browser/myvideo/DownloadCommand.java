/*
 * Starts one download per JSON argument from the page and answers with a JSON array of results.
 * Each argument becomes an EpisodeDescribeID and a VideoSource. VideoNameFormatter builds the
 * display name according to the video type, the video details go into the video info cache, and
 * the source is handed to MyVideoTaskDispatcher. Calling with no arguments yields "".
 */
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

    @Override
    public final String execute(String args[]) {
        String result;
        if(args.length <= 0) {
            result = "";
        } else {
            MyVideoTextUtils.prepare();
            JSONArray jsonarray = new JSONArray();
            try {
                // Any exception, including a missing required key, ends the loop. The array then
                // holds one true per argument started before it: three arguments with the second
                // one malformed give "[true]".
                for(int i = 0; i < args.length; i++) {
                    JSONObject jsonobject = new JSONObject(args[i]);
                    EpisodeDescribeID episodedescribeid = new EpisodeDescribeID();
                    // videoID, srcID, episodeID, url, img and title are required, while srcType,
                    // uri and videoType are optional.
                    episodedescribeid.videoId = jsonobject.getInt("videoID");
                    episodedescribeid.sourceId = jsonobject.getInt("srcID");
                    episodedescribeid.dramaId = jsonobject.getInt("episodeID");
                    String url = jsonobject.getString("url");
                    String imageUrl = jsonobject.getString("img");
                    String title = jsonobject.getString("title");
                    VideoSource videosource = new VideoSource();
                    videosource.description = url;
                    videosource.describeId = episodedescribeid;
                    if(jsonobject.has("srcType"))
                        videosource.sourceType = jsonobject.getInt("srcType");
                    if(jsonobject.has("uri")) {
                        String uri = jsonobject.getString("uri");
                        List list = new ArrayList();
                        list.add(uri);
                        videosource.episodes = list;
                    }
                    // An absent videoType counts as index 0, and an index outside the enum range,
                    // such as -1 or one past the last constant, falls back to unknown.
                    int typeIndex = 0;
                    if(jsonobject.has("videoType"))
                        typeIndex = jsonobject.getInt("videoType");
                    VideoType videotype = VideoType.unknown;
                    if(typeIndex >= 0 && typeIndex < VideoType.values().length)
                        videotype = VideoType.values()[typeIndex];
                    switch(videotype) {
                    case cartoon:
                    case teleplay:
                    case variety:
                        // These types get the episode number appended, so title "Show" with
                        // episodeID 5 becomes "Show 5". Every other type keeps the bare title.
                        videosource.url = VideoNameFormatter.formatDisplayName(title, episodedescribeid.dramaId + "", null);
                        break;
                    default:
                        videosource.url = VideoNameFormatter.formatDisplayName(title, null, null);
                        break;
                    }
                    // Only positive ids are cached, and the cache is saved after every put.
                    if(episodedescribeid.videoId > 0) {
                        MyVideoCacheManager.getVideoInfoCache().put(episodedescribeid.videoId, imageUrl, title, typeIndex);
                        MyVideoCacheManager.getVideoInfoCache().save();
                    }
                    jsonarray.put(true);
                    MyVideoTaskDispatcher.getInstance().startTask(videosource);
                }

            } catch(Exception _ex) { }
            result = jsonarray.toString();
            return result;
        }
        return result;
    }
}
