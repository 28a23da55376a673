/*
 * Turns video requests into encoded protobuf bodies, posts them over HTTP, and turns the replies
 * back into callbacks. A request's sequence number is mapped through
 * QualityOrdinalMap.playModeOrdinals to one of seven cases. performRequest, handleResponse,
 * handleError and handleResponseHeaders each switch on that same case, so for each kind the URL,
 * header array, parser and dequeue call must stay in step. submitRequest and submitTask fill in a
 * video source request and put it on MediaQueueManager. Common and device details are built once
 * on the singleton and reused by every later request.
 */
package com.uc.browser.myvideo;

import android.os.Build;

import com.MelvaLor.jnibridge.JNIProxy;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.remote.protocol.StringUtil;
import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.browser.UcParamManager;
import com.uc.browser.mediaplayer.Episode;
import com.uc.browser.mediaplayer.EpisodeList;
import com.uc.browser.mediaplayer.FollowState;
import com.uc.browser.mediaplayer.FavouriteUpdateCallback;
import com.uc.browser.mediaplayer.MediaInfoBase;
import com.uc.browser.mediaplayer.MediaItemInfo;
import com.uc.browser.mediaplayer.MediaQueueManager;
import com.uc.browser.mediaplayer.PlayMode;
import com.uc.browser.mediaplayer.PlaylistInfo;
import com.uc.browser.mediaplayer.TimeCallback;
import com.uc.browser.mediaplayer.ShareInfo;
import com.uc.browser.mediaplayer.ShareRequester;
import com.uc.browser.mediaplayer.ResourceInfo;
import com.uc.browser.mediaplayer.StreamInfo;
import com.uc.browser.mediaplayer.ChapterHolder;
import com.uc.browser.mediaplayer.TrackInfo;
import com.uc.browser.mediaplayer.VideoInfo2;
import com.uc.browser.mediaplayer.VideoInfoCallback;
import com.uc.browser.mediaplayer.VideoQuality;
import com.uc.browser.mediaplayer.sniffer.SniffItem;
import com.uc.browser.mediaplayer.sniffer.SnifferItemPb;
import com.uc.browser.mediaplayer.sniffer.SnifferRequestPb;
import com.uc.browser.mediaplayer.sniffer.SnifferResponse;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.browser.myvideo.data.VideoFavouriteItem;
import com.uc.browser.myvideo.data.VideoHistoryItem;
import com.uc.browser.myvideo.proto.CommonInfo;
import com.uc.browser.myvideo.proto.DeviceInfoPb;
import com.uc.browser.myvideo.proto.EpisodeItemPb;
import com.uc.browser.myvideo.proto.EpisodeRequestPb;
import com.uc.browser.myvideo.proto.EpisodeResponsePb;
import com.uc.browser.myvideo.proto.FavoriteRequestPb;
import com.uc.browser.myvideo.proto.FavoriteResponsePb;
import com.uc.browser.myvideo.proto.FavoriteUpdateItemPb;
import com.uc.browser.myvideo.proto.FavoriteUpdateRequestPb;
import com.uc.browser.myvideo.proto.FavoriteUpdateResponsePb;
import com.uc.browser.myvideo.proto.SourceGroup;
import com.uc.browser.myvideo.proto.SourceQueryItem;
import com.uc.browser.myvideo.proto.SourceQueryRequestPb;
import com.uc.browser.myvideo.proto.SourceQueryResponse;
import com.uc.browser.myvideo.proto.SourceRequestPb;
import com.uc.browser.myvideo.proto.SourceResponse;
import com.uc.browser.myvideo.proto.SourceUrl;
import com.uc.common.ListJoiner;
import com.uc.common.model.SourceList;
import com.uc.common.model.SourceTags;
import com.uc.net.HttpClient;
import com.uc.net.HttpRequest;
import com.uc.net.header.ResponseHeaders;
import com.uc.base.data.proto.ProtoString;
import com.uc.util.device.DeviceInfo;
import com.uc.util.device.DeviceType;
import com.uc.util.system.SystemHelper;
import com.uc.util.text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Instance methods build and send requests, while the static methods parse replies and report
 * errors, so they run without reaching the instance.
 */
public final class VideoRequestManager {
   /**
    * Header for episode, favourite and favourite-update bodies; the same array is passed to
    * decodePayload for their replies, and its length decides how many leading reply bytes are
    * skipped.
    */
   static final byte[] emptyKey = new byte[0];
   /**
    * Header for video source bodies, prepended on send and skipped on reply; with 16 entries, a
    * reply must be longer than 16 bytes before anything is decoded.
    */
   private static final byte[] headerKey = new byte[]{(byte)0, (byte)0, (byte)1, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0};
   /**
    * Header used on both sides of sniff requests (case 6).
    */
   static final byte[] snifferKey = new byte[0];
   /**
    * Header used on both sides of source query requests (case 7).
    */
   private static final byte[] sourceKey = new byte[0];
   /**
    * Eagerly created sole instance; with the private constructor, the cached commonInfo and
    * deviceInfo below are shared by every request sent through it.
    */
   private static VideoRequestManager instance = new VideoRequestManager();
   /**
    * Built on first use by getCommonInfo and not rebuilt afterward.
    */
   private CommonInfo commonInfo;
   /**
    * Built on first use by getDeviceInfo and not rebuilt afterward.
    */
   private DeviceInfoPb deviceInfo;

   /**
    * Reads the server time from reply headers; only case 5 acts here, and that case has no branch
    * in handleResponse, so this header is its whole result. The value must parse as a long above
    * zero: "42" calls onTimeSynced(42), while "abc" leaves -1 and "0" fails the check, and neither
    * calls anything. The request must be non-null, since its sequence is read before any null
    * check.
    */
   static void handleResponseHeaders(MediaInfoBase request, ResponseHeaders headers) {
      switch(QualityOrdinalMap.playModeOrdinals[request.sequence - 1]) {
      case 5:
         if(headers != null && request != null && request instanceof ChapterHolder) {
            ChapterHolder timestampRequest = (ChapterHolder)request;
            if(timestampRequest.chapter != null) {
               String updateTime = headers.getHeader("updatetime");
               long serverTime = -1L;
               if(!StringUtils.isEmpty(updateTime)) {
                  try {
                     serverTime = Long.parseLong(updateTime);
                  } catch (Exception e) {
                     // A malformed number leaves serverTime at -1, which the check below rejects.
                     ;
                  }

                  if(serverTime > 0L) {
                     timestampRequest.chapter.onTimeSynced(serverTime);
                     break;
                  }
               }

               TimeCallback callback = timestampRequest.chapter;
            }
         }
         break;
      default:
         break;
      }
   }

   /**
    * Handles a reply body of length bytes for the case chosen by request.sequence. Each case
    * decodes with the header array its body was encoded with and parses the matching response
    * type. Cases 1, 4 and 6 skip the callback when decoding yields nothing or parsing fails, while
    * case 3 reports onFavouriteFailed instead. Cases 2 and 7 hand off to helpers. Every case ends
    * with the dequeue call for its own kind, whatever the outcome; case 5 has no branch and is
    * served by handleResponseHeaders.
    */
   static void handleResponse(MediaInfoBase request, byte[] data, int length) {
      FavoriteUpdateResponsePb updateResponse = null;
      switch(QualityOrdinalMap.playModeOrdinals[request.sequence - 1]) {
      // Episode list reply.
      case 1: {
         byte[] decoded = decodePayload(data, length, emptyKey);
         if(decoded != null && decoded.length != 0 && request instanceof StreamInfo) {
            StreamInfo streamInfo = (StreamInfo)request;
            EpisodeResponsePb response = new EpisodeResponsePb();
            if(!response.parseFrom(decoded)) {
               response = null;
            }

            if(response != null) {
               int videoId = response.videoId;
               // A positive videoId is written to the video info cache with the reply's url and
               // title and saved at once, even when no callback is waiting.
               if(videoId > 0) {
                  MyVideoCacheManager.getVideoInfoCache().put(videoId, response.getUrl(), response.title == null ? null : response.title.toString(), 0);
                  MyVideoCacheManager.getVideoInfoCache().save();
               }

               if(streamInfo.callback != null) {
                  EpisodeList episodeInfo = new EpisodeList();
                  episodeInfo.follow = FollowState.fromCode(response.sourceType);
                  episodeInfo.videoId = response.videoId;
                  episodeInfo.total = response.totalCount;
                  // A zero or negative updatedCount is stored as 0; for example -3 becomes 0 and 5
                  // stays 5.
                  episodeInfo.count = response.updatedCount > 0 ? response.updatedCount : 0;
                  episodeInfo.url = response.getUrl();
                  episodeInfo.title = response.getTitle();
                  // list is set only when the reply has items; null entries are skipped, and an
                  // entry counts as latest only when latestFlag equals 1, so 2 does not.
                  List items = response.items;
                  if(items != null) {
                     List episodes = new ArrayList();
                     for(EpisodeItemPb itemPb : (List<EpisodeItemPb>)items) {
                        if(itemPb != null) {
                           Episode episode = new Episode();
                           episode.name = itemPb.title == null ? null : itemPb.title.toString();
                           episode.url = itemPb.url == null ? null : itemPb.url.toString();
                           episode.number = itemPb.index;
                           episode.latest = itemPb.latestFlag == 1;
                           episodes.add(episode);
                        }
                     }

                     episodeInfo.list = episodes;
                  }

                  // The callback gets the original request object together with the list built
                  // above.
                  streamInfo.callback.onLoaded(streamInfo, episodeInfo);
               }
            }
         }

         // Reached on every path of this case, decode or parse failure included.
         MediaQueueManager.getInstance().dequeue(PlayMode.EPISODES);
         break;
      }
      // Video source reply; parsing, statistics and callbacks happen in handleVideoSourceResponse.
      case 2: {
         handleVideoSourceResponse(request, data, length);
         MediaQueueManager.getInstance().dequeue(PlayMode.VIDEO_SOURCE);
         break;
      }
      // Favourite reply; any decode, parse or validation failure reports onFavouriteFailed.
      case 3: {
         if(request instanceof TrackInfo) {
            TrackInfo trackInfo = (TrackInfo)request;
            byte[] decoded = decodePayload(data, length, emptyKey);
            if(decoded != null && decoded.length != 0 && trackInfo.callback != null) {
               FavoriteResponsePb response = new FavoriteResponsePb();
               if(!response.parseFrom(decoded)) {
                  response = null;
               }

               if(response != null) {
                  VideoFavouriteItem favouriteItem = new VideoFavouriteItem();
                  favouriteItem.setTitle(response.name == null ? null : response.name.toString());
                  favouriteItem.setImageURL(response.coverUrl == null ? null : response.coverUrl.toString());
                  favouriteItem.brief = response.description;
                  favouriteItem.setActors(response.actors == null ? null : response.actors.toString());
                  favouriteItem.setTitle(response.getTitle());
                  favouriteItem.favouriteTime = response.favouriteTime;
                  favouriteItem.setPageURL(response.getUrl());
                  favouriteItem.total = response.episodeCount;
                  favouriteItem.lastIndex = response.currentEpisode;
                  favouriteItem.status = response.status;
                  // updateTime is stored as its decimal text, so 120 becomes "120".
                  favouriteItem.setLastUpdateTime(String.valueOf(response.updateTime));
                  favouriteItem.area = response.area;
                  favouriteItem.score = response.score;
                  String extraText;
                  if(response.extra == null) {
                     extraText = null;
                  } else {
                     extraText = response.extra.toString();
                  }

                  favouriteItem.extra = extraText != null ? ProtoString.fromString(extraText) : null;
                  // Success needs a positive videoId on the request, and when action is 1 the
                  // reply must also carry a non-empty url; for example, action 1 with an empty url
                  // reports onFavouriteFailed even though the reply parsed.
                  if(trackInfo.describeId != null && trackInfo.describeId.videoId > 0 && (trackInfo.action != 1 || !StringUtils.isEmpty(response.getUrl()))) {
                     int videoId = trackInfo.describeId.videoId;
                     if(videoId > 0) {
                        MyVideoCacheManager.getVideoInfoCache().put(videoId, response.getUrl(), response.getTitle(), 0);
                        MyVideoCacheManager.getVideoInfoCache().save();
                     }

                     // videoId and sourceId come from the request's describeId, not from the
                     // reply.
                     favouriteItem.videoId = trackInfo.describeId.videoId;
                     favouriteItem.sourceId = trackInfo.describeId.sourceId;
                     trackInfo.callback.onFavouriteLoaded(trackInfo, favouriteItem);
                  } else {
                     trackInfo.callback.onFavouriteFailed(trackInfo);
                  }
               } else {
                  trackInfo.callback.onFavouriteFailed(trackInfo);
               }
            } else {
               trackInfo.callback.onFavouriteFailed(trackInfo);
            }
         }

         MediaQueueManager.getInstance().dequeue(PlayMode.FAVOURITE);
         break;
      }
      // Favourite update reply: only the parsed updates list is handed on, and nothing is cached.
      case 4: {
         byte[] decoded = decodePayload(data, length, emptyKey);
         if(decoded != null && decoded.length != 0 && request instanceof PlaylistInfo) {
            PlaylistInfo playlistInfo = (PlaylistInfo)request;
            FavoriteUpdateResponsePb parsed = new FavoriteUpdateResponsePb();
            if(parsed.parseFrom(decoded)) {
               updateResponse = parsed;
            }

            if(updateResponse != null && playlistInfo.callback != null) {
               playlistInfo.callback.onFavouritesUpdated(updateResponse.updates);
            }
         }

         MediaQueueManager.getInstance().dequeue(PlayMode.FAVOURITE_UPDATE);
         break;
      }
      // Sniff reply, decoded with snifferKey to match how the request body was encoded.
      case 6: {
         byte[] decoded = decodePayload(data, length, snifferKey);
         if(decoded != null && decoded.length != 0 && request instanceof ShareInfo) {
            ShareInfo shareInfo = (ShareInfo)request;
            SnifferResponse response = new SnifferResponse();
            if(!response.parseFrom(decoded)) {
               response = null;
            }

            if(response != null && shareInfo.callback != null) {
               List sniffItems = buildSnifferList(response);
               // The callback gets the url the request was made for, the reply's base url, the
               // built items and the message text when present.
               shareInfo.callback.onSniffed(shareInfo.url, response.getBaseUrl(), sniffItems, response.message != null ? response.message.toString() : null);
            }
         }

         MediaQueueManager.getInstance().dequeue(PlayMode.SNIFF);
         break;
      }
      // Source query reply; handleSourceResponse chooses between the server's urls and the plain
      // fallback request.
      case 7: {
         handleSourceResponse(request, data, length);
         MediaQueueManager.getInstance().dequeue(PlayMode.SOURCE_QUERY);
         break;
      }
      default:
         break;
      }
   }

   /**
    * Reports a failed request for its case and ends with the same dequeue call that handleResponse
    * uses for that case. A null request does nothing at all, not even a dequeue.
    */
   static void handleError(MediaInfoBase request) {
      if(request != null) {
         switch(QualityOrdinalMap.playModeOrdinals[request.sequence - 1]) {
         case 1: {
            if(request instanceof StreamInfo) {
               StreamInfo streamInfo = (StreamInfo)request;
               if(streamInfo.callback != null) {
                  // An episode failure is signalled through onRefresh, not through a separate
                  // failure method.
                  streamInfo.callback.onRefresh();
               }
            }

            MediaQueueManager.getInstance().dequeue(PlayMode.EPISODES);
            break;
         }
         case 2: {
            if(request instanceof VideoInfo2) {
               VideoInfo2 videoInfo = (VideoInfo2)request;
               if(videoInfo.callback != null) {
                  // A failed video source request gets onInfoLoaded without lists, the same call
                  // handleVideoSourceResponse makes for a non-zero code. The -1 passed next falls
                  // into the catch-all counter of its quality group.
                  videoInfo.callback.onInfoLoaded(videoInfo);
               }

               reportStatistics(videoInfo, -1);
            }

            MediaQueueManager.getInstance().dequeue(PlayMode.VIDEO_SOURCE);
            break;
         }
         case 3: {
            if(request instanceof TrackInfo) {
               TrackInfo trackInfo = (TrackInfo)request;
               if(trackInfo.callback != null) {
                  trackInfo.callback.onFavouriteFailed(trackInfo);
               }
            }

            MediaQueueManager.getInstance().dequeue(PlayMode.FAVOURITE);
            break;
         }
         // A failed favourite update only dequeues; no callback method is called.
         case 4: {
            if(request instanceof PlaylistInfo) {
               PlaylistInfo playlistInfo = (PlaylistInfo)request;
               if(playlistInfo.callback != null) {
                  FavouriteUpdateCallback callback = playlistInfo.callback;
               }
            }

            MediaQueueManager.getInstance().dequeue(PlayMode.FAVOURITE_UPDATE);
            break;
         }
         case 6: {
            if(request instanceof ShareInfo) {
               ShareInfo shareInfo = (ShareInfo)request;
               if(shareInfo.callback != null) {
                  shareInfo.callback.onSniffFailed();
               }
            }

            MediaQueueManager.getInstance().dequeue(PlayMode.SNIFF);
            break;
         }
         case 7: {
            if(request instanceof ResourceInfo) {
               ResourceInfo queryRequest = (ResourceInfo)request;
               if(queryRequest.resourceCover != null) {
                  ShareRequester requester = queryRequest.resourceCover;
                  String url = queryRequest.resourceName;
                  String title = queryRequest.resourceUrl;
                  // A failed source query falls back to request with resourceName and
                  // resourceMeta, the same fallback handleSourceResponse uses when a reply yields
                  // no urls.
                  requester.request(url, queryRequest.resourceMeta);
               }
            }

            MediaQueueManager.getInstance().dequeue(PlayMode.SOURCE_QUERY);
            break;
         }
         default:
            break;
         }
      }
   }

   private VideoRequestManager() {
   }

   public static VideoRequestManager getInstance() {
      return instance;
   }

   /**
    * Wraps the url, page url and title into a MediaItemInfo and hands it to submitTask. An empty
    * url queues nothing, so the callback is never called.
    */
   public static void submitRequest(int requestId, String url, String pageUrl, String title, EpisodeDescribeID episode, VideoQuality quality, VideoInfoCallback callback) {
      if(!StringUtil.isEmpty(url)) {
         MediaItemInfo item = new MediaItemInfo();
         item.url = url;
         item.title = title;
         item.pageUrl = pageUrl;
         submitTask(requestId, item, episode, quality, callback);
      }

   }

   /**
    * Turns an item into a video source request and queues it. An episode, when given, supplies the
    * item's episodeIndex, videoId and episodeId. A null quality is taken from a history entry,
    * looked up first by videoId when it is positive and then by matching the item, and becomes
    * VideoQuality.normal when no entry is found. A null item or one with an empty url is dropped
    * without calling the callback.
    */
   public static void submitTask(int requestId, MediaItemInfo item, EpisodeDescribeID episode, VideoQuality quality, VideoInfoCallback callback) {
      if(item != null && !StringUtil.isEmpty(item.url)) {
         new StringBuilder("").append(item.url);
         if(episode != null) {
            item.episodeIndex = episode.dramaId;
            item.videoId = episode.videoId;
            item.episodeId = episode;
         }

         if(quality == null) {
            MyVideoCacheManager.getHistoryCache();
            VideoHistoryItem historyItem;
            if(item != null && item.videoId > 0) {
               historyItem = MyVideoCacheManager.getHistoryCache().findItemById(item.videoId);
            } else {
               historyItem = null;
            }

            if(historyItem == null && item != null && !StringUtils.isEmpty(item.url)) {
               historyItem = MyVideoCacheManager.getHistoryCache().findItem(item);
            }

            if(historyItem != null) {
               // The stored quality is used as an ordinal, so 0 selects the first constant of
               // VideoQuality; it must lie within values() or the lookup throws.
               quality = VideoQuality.values()[historyItem.quality];
            } else {
               quality = null;
            }

            if(quality == null) {
               quality = VideoQuality.normal;
            }
         }

         String url = item.url;
         String pageUrl = item.pageUrl;
         String title = item.title;
         VideoInfo2 videoInfo = new VideoInfo2();
         videoInfo.url = url;
         // The url doubles as fallbackTitle and the page url becomes referer; performRequest later
         // prefers referer over url for the source lookup.
         videoInfo.fallbackTitle = url;
         videoInfo.referer = pageUrl;
         videoInfo.title = title;
         // The sequence set here is what every switch in this class looks up to pick the handling
         // for this request.
         videoInfo.sequence = PlayMode.VIDEO_SOURCE;
         videoInfo.callback = callback;
         videoInfo.qualityId = requestId;
         videoInfo.qualityLevel = quality;
         videoInfo.playData = item;
         MediaQueueManager.getInstance().enqueue(videoInfo);
      }

   }

   /** Queues the request with the others of its kind; MediaQueueManager sends it in turn. */
   public final void enqueue(MediaInfoBase request) {
      MediaQueueManager.getInstance().enqueue(request);
   }

   /**
    * Sends one request. It picks the endpoint for the request's case, encodes the body with that
    * case's header array, and posts it. For video source requests it then counts the chosen
    * quality. A null request sends nothing. If the body stays null, the POST still goes out
    * without a body. That happens when the request object is of the wrong type for its case, when
    * the payload is empty, or when a favourite update has no favourites.
    */
   public final void performRequest(MediaInfoBase request) {
      byte[] body = null;
      if(request != null) {
         DownloadCallback callback = new DownloadCallback(this, request);
         int sequence = request.sequence;
         String url = "";
         // Each case reads a configured URL and uses the built-in one when the setting is empty;
         // an unknown case leaves url empty and nothing is sent.
         switch(QualityOrdinalMap.playModeOrdinals[sequence - 1]) {
         case 1:
            url = UcParamManager.getParamString("v_episodes_url");
            if(StringUtils.isEmpty(url)) {
               url = "http://video-portal.example/php/interface/client/api_android.php?action=get_episodes";
            }
            break;
         case 2:
            url = UcParamManager.getParamString("");
            if(StringUtils.isEmpty(url)) {
               url = "http://stream-check.example:8080";
            }
            break;
         case 3:
            url = UcParamManager.getParamString("");
            if(StringUtils.isEmpty(url)) {
               url = "http://video-portal.example/php/interface/client/api_android.php?action=deal_fav";
            }
            break;
         case 4:
            url = UcParamManager.getParamString("v_fav_update_url");
            if(StringUtils.isEmpty(url)) {
               url = "http://video-portal.example/php/interface/client/api_android.php?action=update_fav";
            }
            break;
         case 5:
            url = UcParamManager.getParamString("v_server_timestamp_url");
            if(StringUtils.isEmpty(url)) {
               url = "http://time-service.example/api_android.php?action=ts";
            }
            break;
         case 6:
            url = UcParamManager.getParamString("v_sniff_url");
            if(StringUtils.isEmpty(url)) {
               url = "http://video-portal.example/php/interface/client/api.php?action=video_sniff";
            }
            break;
         case 7:
            url = UcParamManager.getParamString("v_source_url");
            if(StringUtils.isEmpty(url)) {
               url = "http://source-api.example/api_android.php?action=video_source";
            }
            break;
         default:
            break;
         }

         if(!StringUtils.isEmpty(url)) {
            HttpClient client = new HttpClient(callback);
            // The same 3000 connection timeout and gzip acceptance apply to every kind of request.
            client.setConnectionTimeout(3000);
            HttpRequest httpRequest = client.createRequest(url);
            httpRequest.setMethod("POST");
            httpRequest.setAcceptEncoding("gzip");
            switch(QualityOrdinalMap.playModeOrdinals[request.sequence - 1]) {
            case 2:
               if(request instanceof VideoInfo2) {
                  // Only video source requests carry the X-Version header.
                  httpRequest.addHeader("X-Version", "2.0");
               }
               break;
            default:
               break;
            }

            if(request != null) {
               switch(QualityOrdinalMap.playModeOrdinals[request.sequence - 1]) {
               case 1:
                  if(request instanceof StreamInfo) {
                     StreamInfo streamInfo = (StreamInfo)request;
                     EpisodeRequestPb episodeRequest = new EpisodeRequestPb();
                     // getCommonInfo and getDeviceInfo hand back the same cached objects every
                     // time, so all requests share them.
                     episodeRequest.commonInfo = getCommonInfo();
                     episodeRequest.deviceInfo = getDeviceInfo();
                     episodeRequest.videoId = streamInfo.videoId;
                     String pageUrl = streamInfo.pageUrl;
                     episodeRequest.pageUrl = pageUrl != null ? ProtoString.fromString(pageUrl) : null;
                     episodeRequest.startIndex = streamInfo.startIndex;
                     episodeRequest.count = streamInfo.count;
                     body = encodePayload(episodeRequest.toByteArray(), emptyKey);
                  }
                  break;
               case 2:
                  if(request instanceof VideoInfo2) {
                     VideoInfo2 videoInfo = (VideoInfo2)request;
                     SourceRequestPb sourceRequest = new SourceRequestPb();
                     String sourceUrl;
                     // The page url in referer is preferred; the media url is used only when no
                     // referer is set.
                     if(!StringUtils.isEmpty(videoInfo.referer)) {
                        sourceUrl = videoInfo.referer;
                     } else {
                        sourceUrl = videoInfo.url;
                     }

                     sourceRequest.url = sourceUrl == null ? null : ProtoString.fromString(sourceUrl);
                     // A missing quality name resets qualityLevel to normal before the name is
                     // read again, and the statistics after sending then count it as normal.
                     if(StringUtils.isEmpty(videoInfo.qualityName())) {
                        videoInfo.qualityLevel = VideoQuality.normal;
                     }

                     String qualityName = videoInfo.qualityName();
                     sourceRequest.quality = qualityName != null ? ProtoString.fromString(qualityName) : null;
                     SourceList sourceList = new SourceList();
                     SourceTags sourceTags = new SourceTags();
                     ListJoiner.fillSourceList(sourceList);
                     ListJoiner.fillSourceTags(sourceTags);
                     sourceRequest.sources = sourceList;
                     sourceRequest.tags = sourceTags;
                     // Video source bodies use headerKey, and handleVideoSourceResponse decodes
                     // with the same array.
                     body = encodePayload(sourceRequest.toByteArray(), headerKey);
                  }
                  break;
               case 3:
                  if(request instanceof TrackInfo) {
                     TrackInfo trackInfo = (TrackInfo)request;
                     FavoriteRequestPb favoriteRequest = new FavoriteRequestPb();
                     favoriteRequest.commonInfo = getCommonInfo();
                     favoriteRequest.deviceInfo = getDeviceInfo();
                     // videoId keeps its default when the request has no positive id.
                     if(trackInfo.describeId != null && trackInfo.describeId.videoId > 0) {
                        favoriteRequest.videoId = trackInfo.describeId.videoId;
                     }

                     favoriteRequest.action = trackInfo.action;
                     String userId = SettingModel.getValueByKey("");
                     favoriteRequest.userId = userId != null ? ProtoString.fromString(userId) : null;
                     body = encodePayload(favoriteRequest.toByteArray(), emptyKey);
                  }
                  break;
               case 4:
                  if(request instanceof PlaylistInfo) {
                     PlaylistInfo playlistInfo = (PlaylistInfo)request;
                     FavoriteUpdateRequestPb updateRequest = new FavoriteUpdateRequestPb();
                     updateRequest.commonInfo = getCommonInfo();
                     updateRequest.deviceInfo = getDeviceInfo();
                     String userId = SettingModel.getValueByKey("");
                     updateRequest.userId = userId == null ? null : ProtoString.fromString(userId);
                     List favourites = playlistInfo.favourites;
                     // With no favourites, body stays null and the POST is sent without one.
                     if(favourites != null && favourites.size() != 0) {
                        for(VideoFavouriteItem favouriteItem : (List<VideoFavouriteItem>)favourites) {
                           FavoriteUpdateItemPb updateItem = new FavoriteUpdateItemPb();
                           updateItem.videoId = favouriteItem.videoId;
                           updateItem.favouriteTime = favouriteItem.favouriteTime;
                           updateRequest.items.add(updateItem);
                        }

                        body = encodePayload(updateRequest.toByteArray(), emptyKey);
                     }
                  }
                  break;
               case 6:
                  if(request instanceof ShareInfo) {
                     ShareInfo shareInfo = (ShareInfo)request;
                     SnifferRequestPb snifferRequest = new SnifferRequestPb();
                     snifferRequest.commonInfo = getCommonInfo();
                     snifferRequest.deviceInfo = getDeviceInfo();
                     String title = shareInfo.title;
                     snifferRequest.title = title == null ? null : ProtoString.fromString(title);
                     String pageUrl = shareInfo.url;
                     snifferRequest.url = pageUrl != null ? ProtoString.fromString(pageUrl) : null;
                     body = encodePayload(snifferRequest.toByteArray(), snifferKey);
                  }
                  break;
               case 7:
                  if(request instanceof ResourceInfo) {
                     ResourceInfo queryRequest = (ResourceInfo)request;
                     SourceQueryRequestPb queryRequestPb = new SourceQueryRequestPb();
                     // version is fixed at 1 for every source query.
                     queryRequestPb.version = 1;
                     queryRequestPb.commonInfo = getCommonInfo();
                     queryRequestPb.deviceInfo = getDeviceInfo();
                     // resourceUrl is sent as the title and resourceName as the url; the fallbacks
                     // in handleError and handleSourceResponse likewise pass resourceName as the
                     // url.
                     String title = queryRequest.resourceUrl;
                     queryRequestPb.title = title == null ? null : ProtoString.fromString(title);
                     String pageUrl = queryRequest.resourceName;
                     queryRequestPb.url = pageUrl != null ? ProtoString.fromString(pageUrl) : null;
                     body = encodePayload(queryRequestPb.toByteArray(), sourceKey);
                  }
                  break;
               default:
                  break;
               }
            }

            if(body != null) {
               httpRequest.setBody(body);
            }

            client.send(httpRequest);
            // Counts one statistic per sent video source request by quality; a quality outside the
            // three listed adds nothing.
            if(request != null && request instanceof VideoInfo2) {
               VideoQuality quality = ((VideoInfo2)request).qualityLevel;
               switch(quality) {
               case normal:
                  StatsModel.addCustomStats("video_dy35");
                  break;
               case high:
                  StatsModel.addCustomStats("video_dy36");
                  break;
               case superHigh:
                  StatsModel.addCustomStats("video_dy34");
                  break;
               default:
                  break;
               }
            }
         }
      }

   }

   /**
    * Builds the common request block once from settings and constants, then returns the same
    * object on every later call. A setting changed after the first request is therefore not sent.
    * Each setting that comes back null is sent as a null field rather than as an empty string.
    */
   private CommonInfo getCommonInfo() {
      if(this.commonInfo == null) {
         this.commonInfo = new CommonInfo();
         String userId = SettingModel.getValueByKey("");
         this.commonInfo.userId = userId == null ? null : ProtoString.fromString(userId);
         this.commonInfo.platform = ProtoString.fromString("android");
         this.commonInfo.version = ProtoString.fromString("");
         String subVersion = SettingModel.getValueByKey("");
         this.commonInfo.subVersion = subVersion == null ? null : ProtoString.fromString(subVersion);
         String buildSeq = SettingModel.getValueByKey("");
         this.commonInfo.buildSeq = buildSeq == null ? null : ProtoString.fromString(buildSeq);
         this.commonInfo.bid = ProtoString.fromString("");
         this.commonInfo.product = ProtoString.fromString("BrowserApp");
         String language = SettingModel.getValueByKey("SystemSettingLang");
         this.commonInfo.language = language == null ? null : ProtoString.fromString(language);
         String region = SettingModel.getValueByKey("");
         this.commonInfo.region = region == null ? null : ProtoString.fromString(region);
         String carrier = SettingModel.getValueByKey("");
         this.commonInfo.carrier = carrier == null ? null : ProtoString.fromString(carrier);
         String partner = SettingModel.getValueByKey("");
         this.commonInfo.partner = partner == null ? null : ProtoString.fromString(partner);
         String channel = SettingModel.getValueByKey("");
         this.commonInfo.channel = channel != null ? ProtoString.fromString(channel) : null;
      }

      return this.commonInfo;
   }

   /**
    * Builds the device block once and reuses it for every later request: identifiers, model,
    * screen size, CPU type and MAC address. Identifiers that come back null stay null fields.
    */
   private DeviceInfoPb getDeviceInfo() {
      if(this.deviceInfo == null) {
         this.deviceInfo = new DeviceInfoPb();
         String imei = DeviceInfo.getImei();
         this.deviceInfo.imei = imei == null ? null : ProtoString.fromString(imei);
         String model = Build.MODEL;
         this.deviceInfo.model = model == null ? null : ProtoString.fromString(model);
         this.deviceInfo.screenWidth = DeviceInfo.screenWidth;
         this.deviceInfo.screenHeight = DeviceInfo.screenHeight;
         String imsi = DeviceInfo.getImsi();
         this.deviceInfo.imsi = imsi == null ? null : ProtoString.fromString(imsi);
         // DeviceType.init() runs before getCpuType is read on that first call.
         DeviceType.init();
         this.deviceInfo.cpuType = ProtoString.fromString(DeviceType.getCpuType());
         String macAddress = JNIProxy.getInstance().getMacAddress();
         this.deviceInfo.macAddress = macAddress != null ? ProtoString.fromString(macAddress) : null;
      }

      return this.deviceInfo;
   }

   /**
    * Converts sniff reply items into SniffItem objects, skipping null entries. Every item gets the
    * same url: the reply's base url followed by its query, or by nothing when the query is null.
    * For example, base "b" and query "?q" give "b?q" for each item. action is set to "open_page"
    * on each one. A reply without items yields an empty list, not null.
    */
   private static List buildSnifferList(SnifferResponse response) {
      List sniffItems = new ArrayList();
      if(response.items != null) {
         for(SnifferItemPb itemPb : (ArrayList<SnifferItemPb>)response.items) {
            if(itemPb != null) {
               SniffItem sniffItem = new SniffItem();
               sniffItem.description = itemPb.description == null ? null : itemPb.description.toString();
               sniffItem.title = itemPb.title == null ? null : itemPb.title.toString();
               sniffItem.iconUrl = itemPb.imageUrl == null ? null : itemPb.imageUrl.toString();
               sniffItem.url = response.getBaseUrl() + (response.query == null ? "" : response.query.toString());
               sniffItem.action = "open_page";
               sniffItems.add(sniffItem);
            }
         }
      }

      return sniffItems;
   }

   /**
    * Parses a video source reply and answers the VideoInfo2 callback with url and quality lists
    * (onInfoWithLists) or with onInfoLoaded alone. A non-zero code, no quality passing the filter,
    * or no url in any group all lead to onInfoLoaded. Statistics are reported with the reply code,
    * and again with -1 when qualities passed but no url was found. Any exception inside is caught
    * and ignored, and no further callback follows in that case.
    */
   static void handleVideoSourceResponse(MediaInfoBase request, byte[] data, int length) {
      if(request instanceof VideoInfo2) {
         VideoInfo2 videoInfo = (VideoInfo2)request;

         try {
            byte[] decoded = decodePayload(data, length, headerKey);
            SourceResponse response = new SourceResponse();
            // an answer that can't be read fails the request, as handleError does
            if(!response.parseFrom(decoded)) {
               response.code = -1;
            }
            ArrayList urls = new ArrayList();
            ArrayList qualities = new ArrayList();
            int code = response.code;
            reportStatistics(videoInfo, code);
            if(code != 0) {
               videoInfo.callback.onInfoLoaded(videoInfo);
            } else {
               videoInfo.title = response.title == null ? null : response.title.toString();
               // Each quality the server lists is counted in statistics whether or not it passes
               // the filter; a "high" entry on a device under the high memory limit is counted but
               // not offered.
               for(ProtoString qualityText : (ArrayList<ProtoString>)response.qualities) {
                  String quality = qualityText.toString();
                  // Total memory divided by 1024 is compared with the limits from
                  // MyVideoCacheManager, and it is read again for each listed quality.
                  long memory = DeviceInfo.getTotalMemory() / 1024L;
                  // higher qualities are offered only outside the international version and with enough memory
                  if(StringUtils.isEqual(quality, "normal") || !SettingModel.isInternationalVersion() && (StringUtils.isEqual(quality, "high") && memory >= MyVideoCacheManager.getHighQualityMemoryLimit() || StringUtils.isEqual(quality, "super") && memory >= MyVideoCacheManager.getSuperQualityMemoryLimit())) {
                     qualities.add(quality);
                  }

                  if(StringUtils.isEqual(quality, "normal")) {
                     StatsModel.addCustomStats("video_dy43");
                     continue;
                  }

                  if(StringUtils.isEqual(quality, "high")) {
                     StatsModel.addCustomStats("video_dy44");
                     continue;
                  }

                  if(StringUtils.isEqual(quality, "super")) {
                     StatsModel.addCustomStats("video_dy45");
                  }
               }

               // qualities holds only entries that passed the filter, so a reply offering only
               // high and super on an international build or a device short of memory ends in
               // onInfoLoaded.
               if(qualities.size() <= 0) {
                  videoInfo.callback.onInfoLoaded(videoInfo);
               } else {
                  // Urls from all groups are flattened in order into one list, and a null url is
                  // kept as a null entry.
                  Iterator iterator = response.groups.iterator();
                  while(iterator.hasNext()) {
                     for(SourceUrl sourceUrl : (ArrayList<SourceUrl>)((SourceGroup)iterator.next()).urls) {
                        urls.add(sourceUrl.url == null ? null : sourceUrl.url.toString());
                     }
                  }

                  if(urls.size() > 0) {
                     videoInfo.callback.onInfoWithLists(videoInfo, urls, qualities);
                  } else {
                     videoInfo.callback.onInfoLoaded(videoInfo);
                     reportStatistics(videoInfo, -1);
                  }
               }
            }
         } catch (Exception e) {
            ;
         }
      }

   }

   /**
    * Adds one statistic for a video source outcome, picked by quality and result code. normal and
    * high have their own groups, and every other quality, superHigh included, uses the last group.
    * Codes 0 to 10 each have their own counter. Any other code, such as the -1 passed by
    * handleError, shares the counter of code 1. A null videoInfo reports nothing.
    */
   private static void reportStatistics(VideoInfo2 videoInfo, int resultCode) {
      if(videoInfo != null) {
         VideoQuality quality = videoInfo.qualityLevel;
         switch(quality) {
         case normal:
            switch(resultCode) {
            case 0:
               StatsModel.addCustomStats("video_dy57");
               return;
            case 1:
            default:
               StatsModel.addCustomStats("video_dy58");
               return;
            case 2:
               StatsModel.addCustomStats("video_dy59");
               return;
            case 3:
               StatsModel.addCustomStats("video_dy60");
               return;
            case 4:
               StatsModel.addCustomStats("video_dy61");
               return;
            case 5:
               StatsModel.addCustomStats("video_dy62");
               return;
            case 6:
               StatsModel.addCustomStats("video_dy63");
               return;
            case 7:
               StatsModel.addCustomStats("video_dy64");
               return;
            case 8:
               StatsModel.addCustomStats("video_dy65");
               return;
            case 9:
               StatsModel.addCustomStats("video_dy66");
               return;
            case 10:
               StatsModel.addCustomStats("video_dy67");
               return;
            }
         // Every inner case returns, including default, so control never falls from one quality
         // group into the next.
         case high:
            switch(resultCode) {
            case 0:
               StatsModel.addCustomStats("video_dy68");
               return;
            case 1:
            default:
               StatsModel.addCustomStats("video_dy69");
               return;
            case 2:
               StatsModel.addCustomStats("video_dy70");
               return;
            case 3:
               StatsModel.addCustomStats("video_dy71");
               return;
            case 4:
               StatsModel.addCustomStats("video_dy72");
               return;
            case 5:
               StatsModel.addCustomStats("video_dy73");
               return;
            case 6:
               StatsModel.addCustomStats("video_dy74");
               return;
            case 7:
               StatsModel.addCustomStats("video_dy75");
               return;
            case 8:
               StatsModel.addCustomStats("video_dy76");
               return;
            case 9:
               StatsModel.addCustomStats("video_dy77");
               return;
            case 10:
               StatsModel.addCustomStats("video_dy78");
               return;
            }
         default:
            switch(resultCode) {
            case 0:
               StatsModel.addCustomStats("video_dy46");
               return;
            case 1:
            default:
               StatsModel.addCustomStats("video_dy47");
               return;
            case 2:
               StatsModel.addCustomStats("video_dy48");
               return;
            case 3:
               StatsModel.addCustomStats("video_dy49");
               return;
            case 4:
               StatsModel.addCustomStats("video_dy50");
               return;
            case 5:
               StatsModel.addCustomStats("video_dy51");
               return;
            case 6:
               StatsModel.addCustomStats("video_dy52");
               return;
            case 7:
               StatsModel.addCustomStats("video_dy53");
               return;
            case 8:
               StatsModel.addCustomStats("video_dy54");
               return;
            case 9:
               StatsModel.addCustomStats("video_dy55");
               return;
            case 10:
               StatsModel.addCustomStats("video_dy56");
               return;
            }
         }
      }
   }

   /**
    * Handles a source query reply. If the reply parses, has status 1 and holds at least one
    * non-empty url, requestWith gets those urls along with resourceName, resourceUrl and
    * resourceMeta. Any other outcome, a failed decode included, falls back to
    * request(resourceName, resourceMeta). Without a resourceCover nothing happens at all.
    */
   static void handleSourceResponse(MediaInfoBase request, byte[] data, int length) {
      if(request instanceof ResourceInfo) {
         ResourceInfo queryRequest = (ResourceInfo)request;
         if(queryRequest != null && queryRequest.resourceCover != null) {
            byte[] decoded = decodePayload(data, length, sourceKey);
            if(decoded != null && decoded.length != 0) {
               SourceQueryResponse response = new SourceQueryResponse();
               if(!response.parseFrom(decoded)) {
                  response = null;
               }

               if(response != null && response.status == 1) {
                  List sources = response.sources;
                  if(sources != null && sources.size() != 0) {
                     List urls = new ArrayList();
                     for(SourceQueryItem source : (List<SourceQueryItem>)sources) {
                        // Entries with empty urls are dropped; if all are empty the fallback below
                        // runs.
                        if(!StringUtils.isEmpty(source.getUrl())) {
                           urls.add(source.getUrl());
                        }
                     }

                     if(urls.size() > 0) {
                        queryRequest.resourceCover.requestWith(queryRequest.resourceName, queryRequest.resourceUrl, queryRequest.resourceMeta, urls);
                        return;
                     }
                  }
               }
            }

            ShareRequester requester = queryRequest.resourceCover;
            String url = queryRequest.resourceName;
            String title = queryRequest.resourceUrl;
            requester.request(url, queryRequest.resourceMeta);
         }
      }
   }

   // Prepends the header bytes to the natively encoded payload.
   private static byte[] encodePayload(byte[] payload, byte[] header) {
      byte[] result = null;
      // A null or empty payload or a null header returns null without encoding, which makes
      // performRequest send no body. Example: a 16-byte header and a 40-byte encoded result give a
      // 56-byte array with the header first.
      if(payload != null && payload.length != 0 && header != null) {
         byte[] encoded = SystemHelper.getInstance().nativeM9Encode(payload);
         result = new byte[header.length + encoded.length];
         System.arraycopy(header, 0, result, 0, header.length);
         System.arraycopy(encoded, 0, result, header.length, encoded.length);
      }

      return result;
   }

   // Skips the header bytes and natively decodes the rest of the first length bytes.
   static byte[] decodePayload(byte[] data, int length, byte[] header) {
      byte[] result = null;
      // length must exceed the header size, and bytes past length are ignored; with a 16-byte
      // header, data of 100 bytes and length 20, only the 4 bytes at positions 16 to 19 are
      // decoded. When length does not exceed the header size, null is returned.
      if(data != null && data.length != 0 && header != null && length > header.length) {
         byte[] encoded = new byte[length - header.length];
         System.arraycopy(data, header.length, encoded, 0, encoded.length);
         result = SystemHelper.getInstance().nativeM9Decode(encoded);
      }

      return result;
   }
}
