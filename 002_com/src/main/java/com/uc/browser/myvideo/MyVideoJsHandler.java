/*
 * Turns the video page's script calls into favorite and playback messages. handleMessageSync
 * receives message 1673 carrying a String[] whose first entry names a command, runs that command
 * and returns its string answer. Playback starts in playEpisode, either directly or through
 * message 1669, which handleMessage turns into a video info request whose callbacks come back to
 * this object. The static pendingPlayData, written by PlayCommand, links these steps: for play
 * type "3", playback waits until notify sees the stored page finish loading.
 */
package com.uc.browser.myvideo;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.device.info.NetworkUtil;
import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.browser.mediaplayer.EpisodeCallback;
import com.uc.browser.mediaplayer.MediaItemInfo;
import com.uc.browser.mediaplayer.MediaTaskManager;
import com.uc.browser.mediaplayer.MediaType;
import com.uc.browser.mediaplayer.PlaybackFlags;
import com.uc.browser.mediaplayer.PlayMode;
import com.uc.browser.mediaplayer.PlayerUtils;
import com.uc.browser.mediaplayer.TrackInfo;
import com.uc.browser.mediaplayer.VideoInfo2;
import com.uc.browser.mediaplayer.VideoInfoCallback;
import com.uc.browser.myvideo.data.VideoFavouriteItem;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.framework.BaseHandler;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.util.text.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MyVideoJsHandler extends BaseHandler
    implements VideoInfoCallback, EpisodeCallback
{

    // Adds (add == true) or removes the video with the given id.
    void sendFavoriteMessage(int videoId, boolean add)
    {
        // Builds the track request with the PlayMode.FAVORITE sequence, action 1 to add or 2 to
        // remove, and this object as callback so the onFavourite methods receive the outcome.
        TrackInfo trackinfo = new TrackInfo();
        trackinfo.sequence = PlayMode.FAVORITE;
        if(add)
            trackinfo.action = 1;
        else
            trackinfo.action = 2;
        EpisodeDescribeID episodedescribeid = new EpisodeDescribeID();
        episodedescribeid.videoId = videoId;
        trackinfo.describeId = episodedescribeid;
        trackinfo.callback = this;
        // The current url is fetched synchronously before the request is queued with message 1650.
        trackinfo.url = (String)mDispatcher.sendMessageSync(1288);
        Message message = Message.obtain();
        message.what = 1650;
        message.obj = trackinfo;
        mDispatcher.sendMessage(message, 0L);
    }

    static void playEpisode(String url, String title, EpisodeDescribeID episodedescribeid, int sourceType, String uri)
    {
        MediaItemInfo mediaiteminfo = new MediaItemInfo();
        mediaiteminfo.episodeId = episodedescribeid;
        mediaiteminfo.episodeNumber = episodedescribeid.dramaId;
        mediaiteminfo.videoId = episodedescribeid.videoId;
        mediaiteminfo.title = title;
        mediaiteminfo.pageUrl = url;
        // Source type 2 plays the given uri directly with message 1654, skipping both the state
        // check and the info request.
        if(sourceType == 2)
        {
            mediaiteminfo.addUrl(uri);
            mDispatcher.sendMessage(1654, 0, 0, new Object[] {
                null, mediaiteminfo
            });
        } else
        {
            // Otherwise the dispatcher is asked synchronously for the episode's state, and
            // anything other than an Integer counts as no state.
            Object result = mDispatcher.sendMessageSync(1653, episodedescribeid);
            Integer downloadState;
            if(result != null && (result instanceof Integer))
                downloadState = (Integer)result;
            else
                downloadState = null;
            MediaItemInfo requestInfo = new MediaItemInfo();
            requestInfo.episodeId = episodedescribeid;
            requestInfo.title = url;
            requestInfo.url = title;
            requestInfo.pageUrl = url;
            // A reply of 1005 marks the item PlaybackFlags.DOWNLOADED and plays it without a
            // request. The item is also stored in pendingPlayData[2] so that a deferred type "3"
            // play can pick it up in notify.
            if(downloadState != null && downloadState.intValue() == 1005)
            {
                requestInfo.state = PlaybackFlags.DOWNLOADED;
                Message message = Message.obtain();
                message.what = 1654;
                message.obj = new Object[] {
                    null, requestInfo
                };
                String playType;
                if(pendingPlayData != null)
                {
                    playType = (String)pendingPlayData[1];
                    pendingPlayData[2] = requestInfo;
                } else
                {
                    playType = null;
                }
                sendPlayMessage(message, playType, url);
            } else
            if(!StringUtils.isEmpty(url) || episodedescribeid.videoId > 0)
            {
                // This is reached only when there is a page url or a positive video id; with
                // neither, nothing happens.
                mDispatcher.sendMessage(1669, 0, 0, requestInfo);
            }
        }
    }

    public MyVideoJsHandler()
    {
        pendingRequest = null;
        NotificationCenter.getInstance();
        // Registering here makes notify run for every finished page, which is what releases
        // deferred type "3" plays.
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_PAGE_FINISHED);
    }

    @Override
    public final void notify(Message2 message2)
    {
        if(message2.id == NotificationCenter.NOTIFY_PAGE_FINISHED && message2.data != null)
        {
            Map map = (Map)message2.data;
            try
            {
                String currentUrl = (String)map.get("curUrl");
                // Plays only when the finished page equals the stored page url and the play type
                // is "3". The data is cleared afterwards so a later load of the same page does not
                // replay, and any exception, such as a non-String curUrl, is swallowed.
                if(pendingPlayData != null && !StringUtils.isEmpty((String)pendingPlayData[0]) && pendingPlayData[0].equals(currentUrl) && "3".equals(pendingPlayData[1]))
                {
                    MediaItemInfo mediaiteminfo = (MediaItemInfo)pendingPlayData[2];
                    Message playMessage = Message.obtain();
                    playMessage.what = 1654;
                    playMessage.obj = new Object[] {
                        null, mediaiteminfo
                    };
                    sendMessage(playMessage);
                    pendingPlayData = null;
                }
            }
            catch(Exception _ex) { }
        }
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Only message 1669 is handled here. It submits the item's title, page url and url as a
        // VIDEO request with this object as the info callback, then sends message 1671
        // synchronously.
        if(message.what == 1669)
        {
            MediaItemInfo mediaiteminfo = (MediaItemInfo)message.obj;
            if(mediaiteminfo != null)
            {
                VideoRequestManager.getInstance();
                VideoRequestManager.submitRequest(MediaType.VIDEO, mediaiteminfo.title, mediaiteminfo.pageUrl, mediaiteminfo.url, mediaiteminfo.episodeId, null, this);
                mDispatcher.sendMessageSync(1671);
            }
        }
    }

    @Override
    public final Object handleMessageSync(Message message)
    {
        Object result;
        // args[0] is the command name and the rest are its arguments, so {"isAdded", "12"} runs
        // IsAddedCommand with {"12"}. An unknown name or a null obj gives "", and any other
        // message id answers Boolean true.
        if(message.what == 1673)
        {
            result = "";
            if(message.obj != null)
            {
                String args[] = (String[])message.obj;
                String commandName = args[0];
                String commandArgs[] = new String[-1 + args.length];
                System.arraycopy(args, 1, commandArgs, 0, commandArgs.length);
                initCommands();
                JsCommand jscommand = (JsCommand)commands.get(commandName);
                result = jscommand != null ? jscommand.execute(commandArgs) : "";
            }
        } else
        {
            result = true;
        }
        return result;
    }

    private synchronized void initCommands()
    {
        // The map is built once, on the first script call, and later calls reuse the same command
        // objects.
        if(commands == null)
        {
            commands = new HashMap();
            commands.put("add", new AddCommand(this));
            commands.put("remove", new RemoveCommand(this));
            commands.put("isAdded", new IsAddedCommand(this));
            commands.put("download", new DownloadCommand(this));
            commands.put("downloadStatus", new DownloadStatusCommand(this));
            commands.put("isPlayed", new IsPlayedCommand(this));
            commands.put("play", new PlayCommand(this));
        }
    }

    @Override
    public final void onInfoWithLists(VideoInfo2 videoinfo2, List urls, List qualities)
    {
        // Message 1672 is sent synchronously first, even when the lists are empty and nothing is
        // played.
        mDispatcher.sendMessageSync(1672);
        if(urls != null && urls.size() != 0 && videoinfo2 != null)
        {
            int i = videoinfo2.qualityId;
            // Continues only when the info's qualityId equals MediaType.VIDEO and it carries play
            // data; each url is then added to that play data.
            if(MediaType.VIDEO == i)
            {
                MediaItemInfo playData = videoinfo2.playData;
                if(playData != null)
                {
                    for(String url : (List<String>)urls)
                    {
                        playData.addUrl(url);
                        playData.tags = PlayerUtils.parseQualities(qualities);
                        playData.quality = videoinfo2.qualityLevel;
                    }
                    Message message = MyVideoCacheManager.buildPlayMessage(null, playData);
                    String playType;
                    // The stored play type applies only when pendingPlayData's page url equals
                    // fallbackTitle. For type "3" the prepared item is kept in pendingPlayData[2]
                    // for notify to play later.
                    if(pendingPlayData != null && !StringUtils.isEmpty((String)pendingPlayData[0]) && pendingPlayData[0].equals(videoinfo2.fallbackTitle))
                    {
                        playType = (String)pendingPlayData[1];
                        if(!StringUtils.isEmpty(playType) && "3".equals(playType))
                            pendingPlayData[2] = playData;
                    } else
                    {
                        playType = null;
                    }
                    sendPlayMessage(message, playType, videoinfo2.fallbackTitle);
                }
            }
        }
    }

    @Override
    public final void onInfoLoaded(VideoInfo2 videoinfo2)
    {
        PlayerEventListener playereventlistener = new PlayerEventListener(this);
        // With a connection, a task accepted by MediaTaskManager leaves the info in pendingRequest
        // and skips direct playback. Otherwise the play data is sent at once.
        if(NetworkUtil.isNetworkConnected())
        {
            StatsModel.addCustomStats("video_dy134");
            if(MediaTaskManager.getInstance().requestTask(videoinfo2.fallbackTitle, videoinfo2.url, playereventlistener))
            {
                pendingRequest = videoinfo2;
                return;
            }
        }
        sendPlayRequest(videoinfo2.playData, videoinfo2.qualityId);
    }

    // The server took the page's follow or unfollow: a still followed video keeps the server's details of it.
    @Override
    public final void onFavouriteLoaded(TrackInfo trackinfo, VideoFavouriteItem videofavouriteitem)
    {
        MyVideoCacheManager.getFollowManager().keepServerDetails(trackinfo.action, videofavouriteitem);
    }

    // The server refused it: the follow list stays as the page's call left it.
    @Override
    public final void onFavouriteFailed(TrackInfo trackinfo)
    {
    }

    static void sendPlayRequest(MediaItemInfo mediaiteminfo, int mediaType)
    {
        // Message 1672 is always sent, and the play message follows only for MediaType.VIDEO, with
        // the item marked selected.
        mDispatcher.sendMessageSync(1672);
        if(MediaType.VIDEO == mediaType)
        {
            mediaiteminfo.isSelected = true;
            Message message = MyVideoCacheManager.buildPlayMessage(null, mediaiteminfo);
            mDispatcher.sendMessage(message, 0L);
        }
    }

    // Play type "3" opens the page first; notify() starts playback once that page is the current url.
    private static void sendPlayMessage(Message message, String playType, String pageUrl)
    {
        // An empty type, "1" or "4" plays at once and clears pendingPlayData. Type "3" only opens
        // the page with message 1566 and keeps the data, and any other type sends nothing.
        if(!StringUtils.isEmpty(playType) && !playType.equals("1") && !playType.equals("4"))
        {
            if(playType.equals("3"))
            {
                Message openPageMessage = new Message();
                openPageMessage.obj = pageUrl;
                openPageMessage.what = 1566;
                mDispatcher.sendMessage(openPageMessage, 0L);
            }
        } else
        {
            mDispatcher.sendMessage(message, 0L);
            pendingPlayData = null;
        }
    }

    /**
     * Static, filled once by initCommands.
     */
    private static Map commands = null;
    /**
     * Null when no play is pending; otherwise [0] is the page url, [1] the play type and [2] the
     * MediaItemInfo to play.
     */
    static Object pendingPlayData[] = null;
    /**
     * Set by onInfoLoaded when MediaTaskManager accepts the task.
     */
    VideoInfo2 pendingRequest;
}
