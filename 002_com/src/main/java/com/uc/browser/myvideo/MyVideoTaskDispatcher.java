/*
 * Singleton that starts video tasks from a VideoSource and receives the download manager's info
 * callbacks. A source of any type other than 2 becomes a play request with this object as its
 * callback. When a callback reports episodes, the source is rewritten to type 2 and fed back into
 * startTask. There a PlaylistLoader either loads the single episode URL or asks for a manual
 * check.
 */
package com.uc.browser.myvideo;

import com.uc.browser.mediaplayer.MediaType;
import com.uc.browser.mediaplayer.PlayMode;
import com.uc.browser.mediaplayer.SourceStatus;
import com.uc.browser.mediaplayer.VideoInfoCallback;
import com.uc.browser.mediaplayer.VideoQuality;
import com.uc.browser.mediaplayer.VideoInfo2;
import com.uc.browser.mediaplayer.VideoSource;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.browser.myvideo.playlist.PlaylistLoader;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.StoragePaths;
import com.uc.util.text.StringUtils;
import com.uc.widget.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public final class MyVideoTaskDispatcher implements VideoInfoCallback{
	private static final MyVideoTaskDispatcher INSTANCE = new MyVideoTaskDispatcher();
	List tasks = new ArrayList();
	private int pendingState;
	
	private MyVideoTaskDispatcher() {
		pendingState = 0;
	}
	
	public static MyVideoTaskDispatcher getInstance() {
		return INSTANCE;
	}
	
	public final void startTask(VideoSource result) {
		// 根据类型分别进行处理
		if (result.sourceType == 2) {
			// Type-2 sources are handled only when the download manager has no entry for them yet.
			if (MyVideoCacheManager.getDownloadManager().isNewEntry(result.description, result.describeId)) {
				final PlaylistLoader handler = new PlaylistLoader();
				handler.result = result;
				// More than one episode needs a manual choice, so status 1 is set and the loader
				// reports at once. With zero or one episode, the first URL is loaded directly, or
				// "" when the list is null or empty.
				final boolean needManuallyCheck = (result.episodes != null && result.episodes.size() > 1) ? true : false;

				if (needManuallyCheck) {
					handler.result.status = 1;
					handler.notifyResult();
				} else {
					String url = (result.episodes != null && result.episodes.size() > 0) ? (String) result.episodes.get(0) : "";
					handler.load(url);
				}
			}          
		} else {
			// Other source types need a video data path; without one, toast 1921 is shown and no
			// request is made.
			String path = StoragePaths.getVideoDataPath();
			if (StringUtils.isEmpty(path)) {
				ToastManager toast = ToastManager.getInstance();
				ResourceManager.getInstance().getTheme();
				toast.show((byte) 0, 
						ResourceStrings.getString(1921),
						1);
			} else {
				// The priority is set to the default quality's ordinal, which createRequest maps
				// back with VideoQuality.values()[priority].
				result.priority = (byte) MyVideoCacheManager.getDefaultQuality().ordinal();
				VideoInfo2 request = createRequest(result);
				request.callback = this;
				MyVideoCacheManager.getDownloadManager().onPlayRequest(request, true);
			}
		}
	}
	
    /**
     * Builds a play request from the source: description fills both fallbackTitle and referer, url
     * becomes the path, and the type is VIDEO in NORMAL sequence. The source itself is marked
     * REQUESTED. priority must be a valid VideoQuality ordinal, or the array index throws.
     */
    public static VideoInfo2 createRequest(VideoSource source) {
        VideoInfo2 request = new VideoInfo2();
        request.describeId = source.describeId;
        request.sequence = PlayMode.NORMAL;
        request.fallbackTitle = source.description;
        request.referer = source.description;
        request.path = source.url;
        request.qualityId = MediaType.VIDEO;
        request.qualityLevel = VideoQuality.values()[source.priority];
        source.quality = SourceStatus.REQUESTED;
        request.source = source;
        return request;
    }
	
	@Override
	public final void onInfoWithLists(VideoInfo2 entry, List episodeList, List audioList) {
		// A null or empty episode list, or a null entry, is ignored.
		if (episodeList != null && episodeList.size() != 0 && entry != null) {
			// 手动修改类型
        	VideoSource source = entry.source;
        	source.flags = 0;
        	source.episodes = episodeList;
			source.sourceType = 2;
			INSTANCE.startTask(source);
		}
	}
	
	@Override
	public final void onInfoLoaded(VideoInfo2 entry) {
		// 手动修改类型
		VideoSource source = entry.source;
		// With episodes present the source is re-run as type 2; otherwise toast 1678 is shown.
		if (source != null && source.episodes != null && source.episodes.size() != 0) {
			source.sourceType = 2;
			INSTANCE.startTask(source);
		} else {
			ToastManager toast = ToastManager.getInstance();
			ResourceManager.getInstance().getTheme();
			toast.show((byte) 0, 
					ResourceStrings.getString(1678),
					1);
		}
    }

}
