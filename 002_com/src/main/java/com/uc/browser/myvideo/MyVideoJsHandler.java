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
        trackinfo.url = (String)mDispatcher.sendMessageSync(1288);
        Message message = Message.obtain();
        message.what = 1650;
        message.obj = trackinfo;
        mDispatcher.sendMessage(message, 0L);
    }

    static void playEpisode(String s, String s1, EpisodeDescribeID episodedescribeid, int i, String s2)
    {
        MediaItemInfo mediaiteminfo = new MediaItemInfo();
        mediaiteminfo.episodeId = episodedescribeid;
        mediaiteminfo.episodeNumber = episodedescribeid.dramaId;
        mediaiteminfo.videoId = episodedescribeid.videoId;
        mediaiteminfo.title = s1;
        mediaiteminfo.pageUrl = s;
        if(i == 2)
        {
            mediaiteminfo.addUrl(s2);
            mDispatcher.sendMessage(1654, 0, 0, new Object[] {
                null, mediaiteminfo
            });
        } else
        {
            Object obj = mDispatcher.sendMessageSync(1653, episodedescribeid);
            Integer integer;
            if(obj != null && (obj instanceof Integer))
                integer = (Integer)obj;
            else
                integer = null;
            MediaItemInfo mediaiteminfo1 = new MediaItemInfo();
            mediaiteminfo1.episodeId = episodedescribeid;
            mediaiteminfo1.title = s;
            mediaiteminfo1.url = s1;
            mediaiteminfo1.pageUrl = s;
            if(integer != null && integer.intValue() == 1005)
            {
                mediaiteminfo1.state = PlaybackFlags.DOWNLOADED;
                Message message = Message.obtain();
                message.what = 1654;
                message.obj = new Object[] {
                    null, mediaiteminfo1
                };
                String s3;
                if(pendingPlayData != null)
                {
                    s3 = (String)pendingPlayData[1];
                    pendingPlayData[2] = mediaiteminfo1;
                } else
                {
                    s3 = null;
                }
                sendPlayMessage(message, s3, s);
            } else
            if(!StringUtils.isEmpty(s) || episodedescribeid.videoId > 0)
            {
                mDispatcher.sendMessage(1669, 0, 0, mediaiteminfo1);
            }
        }
    }

    public MyVideoJsHandler()
    {
        pendingRequest = null;
        NotificationCenter.getInstance();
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
                String s = (String)map.get("curUrl");
                if(pendingPlayData != null && !StringUtils.isEmpty((String)pendingPlayData[0]) && pendingPlayData[0].equals(s) && "3".equals(pendingPlayData[1]))
                {
                    MediaItemInfo mediaiteminfo = (MediaItemInfo)pendingPlayData[2];
                    Message message1 = Message.obtain();
                    message1.what = 1654;
                    message1.obj = new Object[] {
                        null, mediaiteminfo
                    };
                    sendMessage(message1);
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
        Object obj;
        if(message.what == 1673)
        {
            obj = "";
            if(message.obj != null)
            {
                String as[] = (String[])message.obj;
                String s1 = as[0];
                String as1[] = new String[-1 + as.length];
                System.arraycopy(as, 1, as1, 0, as1.length);
                initCommands();
                JsCommand jscommand = (JsCommand)commands.get(s1);
                obj = jscommand != null ? jscommand.execute(as1) : "";
            }
        } else
        {
            obj = true;
        }
        return obj;
    }

    private synchronized void initCommands()
    {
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
    public final void onInfoWithLists(VideoInfo2 videoinfo2, List list, List list1)
    {
        mDispatcher.sendMessageSync(1672);
        if(list != null && list.size() != 0 && videoinfo2 != null)
        {
            int i = videoinfo2.qualityId;
            if(MediaType.VIDEO == i)
            {
                MediaItemInfo mediaiteminfo1 = videoinfo2.playData;
                if(mediaiteminfo1 != null)
                {
                    for(String s : (List<String>)list)
                    {
                        mediaiteminfo1.addUrl(s);
                        mediaiteminfo1.tags = PlayerUtils.parseQualities(list1);
                        mediaiteminfo1.quality = videoinfo2.qualityLevel;
                    }
                    Message message = MyVideoCacheManager.buildPlayMessage(null, mediaiteminfo1);
                    String s1;
                    if(pendingPlayData != null && !StringUtils.isEmpty((String)pendingPlayData[0]) && pendingPlayData[0].equals(videoinfo2.fallbackTitle))
                    {
                        s1 = (String)pendingPlayData[1];
                        if(!StringUtils.isEmpty(s1) && "3".equals(s1))
                            pendingPlayData[2] = mediaiteminfo1;
                    } else
                    {
                        s1 = null;
                    }
                    sendPlayMessage(message, s1, videoinfo2.fallbackTitle);
                }
            }
        }
    }

    @Override
    public final void onInfoLoaded(VideoInfo2 videoinfo2)
    {
        PlayerEventListener playereventlistener = new PlayerEventListener(this);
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

    static void sendPlayRequest(MediaItemInfo mediaiteminfo, int i)
    {
        mDispatcher.sendMessageSync(1672);
        if(MediaType.VIDEO == i)
        {
            mediaiteminfo.isSelected = true;
            Message message = MyVideoCacheManager.buildPlayMessage(null, mediaiteminfo);
            mDispatcher.sendMessage(message, 0L);
        }
    }

    // Play type "3" opens the page first; notify() starts playback once that page is the current url.
    private static void sendPlayMessage(Message message, String s, String s1)
    {
        if(!StringUtils.isEmpty(s) && !s.equals("1") && !s.equals("4"))
        {
            if(s.equals("3"))
            {
                Message message1 = new Message();
                message1.obj = s1;
                message1.what = 1566;
                mDispatcher.sendMessage(message1, 0L);
            }
        } else
        {
            mDispatcher.sendMessage(message, 0L);
            pendingPlayData = null;
        }
    }

    private static Map commands = null;
    static Object pendingPlayData[] = null;
    VideoInfo2 pendingRequest;
}
