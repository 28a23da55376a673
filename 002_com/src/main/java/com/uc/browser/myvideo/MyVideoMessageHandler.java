/*
 * Routes My Video messages by their what code: handleMessageSync answers queries against the
 * download manager and returns a value to the sender, while handleMessage runs actions whose
 * results go out as new messages through VideoNotifier.mDispatcher. Play requests use a cached
 * download entry's playable URIs when there are any. Otherwise they fall back to the incoming
 * MediaItemInfo, a local-file message or a page load request. One static loadingView is shared by
 * showLoadingView and the static dismissLoadingView; showing posts message 1670 after dismissDelay
 * and the async handler turns 1670 into a dismiss, so the overlay hides itself unless 1672 or the
 * Back key closes it first.
 */
package com.uc.browser.myvideo;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.device.AppContextHolder;
import com.uc.androidaddon.Addon;
import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.browser.mediaplayer.EpisodeList;
import com.uc.browser.mediaplayer.MediaItemInfo;
import com.uc.browser.mediaplayer.PlaybackFlags;
import com.uc.browser.mediaplayer.PlayerState;
import com.uc.browser.mediaplayer.PlayerStateMachine;
import com.uc.browser.mediaplayer.resolver.PlayUrlResolver;
import com.uc.browser.myvideo.data.VideoDownloadItem;
import com.uc.browser.myvideo.data.VideoInfo2;
import com.uc.browser.myvideo.manager.DramaFilterType;
import com.uc.browser.myvideo.manager.InitDialogListener;
import com.uc.browser.myvideo.manager.InitTask;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.browser.myvideo.history.VideoDownloadManager;
import com.uc.browser.myvideo.history.VideoNotifier;
import com.uc.framework.BaseHandler;
import com.uc.framework.BaseWindow;
import com.uc.framework.LoadRequest;
import com.uc.framework.WindowHelper;
import com.uc.framework.resources.DrawableUtil;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.file.FileUtils;
import com.uc.util.text.StringUtils;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.TextDialog;
import com.uc.widget.toast.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * My Video 相关的消息处理器
 */
public final class MyVideoMessageHandler extends BaseHandler{	
    /**
     * Auto-hide timeout in milliseconds, used as the delay of message 1670 posted by
     * showLoadingView.
     */
    private static int dismissDelay = 5000;//ms
    /**
     * The one overlay currently added to the window, or null; it also acts as the guard that stops
     * showLoadingView from building a second overlay.
     */
    private static LinearLayout loadingView = null;

	/**
	 * 处理同步的消息 所有的查询类操作都放此处同步执行
	 */
	@Override
	public final Object handleMessageSync(Message msg) {
		// 获得某个视频的下载状态
		if (1653 == msg.what) {
			// The entry is keyed either by an episode id or by a String; a null payload or any
			// other type falls through to the final return null.
			if (msg.obj != null && msg.obj instanceof EpisodeDescribeID) {
				return MyVideoCacheManager.getDownloadManager().getEntryStatus((String)null, (EpisodeDescribeID)msg.obj);
			} else if (msg.obj != null && msg.obj instanceof String) {
				return MyVideoCacheManager.getDownloadManager().getEntryStatus((String)msg.obj, (EpisodeDescribeID)null);
			}
		}
		// 把追剧的视频归入序列
		else if (1658 == msg.what) {
			if (msg.obj == null || !(msg.obj instanceof Map<?,?>)) {
				return null;
			}
			Map<?,?> map = (Map<?,?>) msg.obj;
			// 1658 and 1659 run the same drama-id filter over the map and differ only in the
			// DramaFilterType passed, COMPLEMENT here and EPISODES below.
			return MyVideoCacheManager.getDownloadManager().filterDramaIds(map, DramaFilterType.COMPLEMENT);
		}
		// 把追剧的视频归入序列
		else if (1659 == msg.what) {
			if (msg.obj == null || !(msg.obj instanceof Map<?,?>)) {
				return null;
			}
			Map<?,?> map = (Map<?,?>) msg.obj;
			return MyVideoCacheManager.getDownloadManager().filterDramaIds(map, DramaFilterType.EPISODES);
		}
		// 添加播放储存插件
		else if (1554 == msg.what) {
			if (msg.obj == null || !(msg.obj instanceof Addon)) {
				return null;
			}
			Addon addon = (Addon)msg.obj;
			// Adding or removing an addon returns nothing to the caller; the branch ends at the
			// shared return null.
			MyVideoCacheManager.getDownloadManager().addAddon(addon);
		}
		// 移除播放储存插件
		else if (1555 == msg.what) {
			if (msg.obj == null || !(msg.obj instanceof Addon)) {
				return null;
			}
			Addon addon = (Addon)msg.obj;
			MyVideoCacheManager.getDownloadManager().removeAddon(addon);
		}
		// 获取某个电视剧下所有的已完成的分集连接
		else if (1660 == msg.what) {
			if (msg.obj == null || !(msg.obj instanceof EpisodeDescribeID)) {
				return null;
			}
			final EpisodeDescribeID eps = (EpisodeDescribeID)msg.obj;
			MyVideoCacheManager.getDownloadManager();
			// The list is created before the lookups, so a found entry that is not in the required
			// status yields an empty list rather than null.
			final List<String> results = new ArrayList<String>();
			if (eps == null) {
				return null;
			}
			final VideoInfo2 entry = MyVideoCacheManager.getDownloadManager().findEntry((String)null, eps);
			if (entry == null) {
				return null;
			}
	    	// 只在完成状态的时候从缓存中加载url进行播放
	    	if (1005
	        		== VideoDownloadManager.getEntryStatus((String)null, eps)) {
	    		List<VideoDownloadItem> segmentList = MyVideoCacheManager.getDownloadManager().getSegmentList(entry);
	    		if (segmentList == null || segmentList.size() == 0) {
	    			return null;
	    		}
	    		// Null items and items with an empty URL are skipped, so the result can be shorter
	    		// than the segment list, or empty.
	    		for (VideoDownloadItem item : segmentList) {
	    			if (item != null && !StringUtils.isEmpty(item.getUrl())) {
	    				results.add(item.getUrl());
	    			}
	    		}
	    	}
			return results;
		}
		// 获取下载管理中的视频的数量
		else if (1662 == msg.what) {
			// The count is returned boxed as an Integer from this Object-typed method.
			return MyVideoCacheManager.getDownloadManager().getVisibleEntries().size();
		}
		// 获得某个视频可播放的url集
		else if (1686 == msg.what) {
			if (msg.obj != null && msg.obj instanceof EpisodeDescribeID) {
				return MyVideoCacheManager.getDownloadManager().getPlayableUris((String) null, (EpisodeDescribeID) msg.obj);
			} else if (msg.obj != null && msg.obj instanceof String) {
				return MyVideoCacheManager.getDownloadManager().getPlayableUris((String) msg.obj, (EpisodeDescribeID) null);
			}
		}
		// 删除loading框 隐藏状态
		else if (1672 == msg.what) {
			dismissLoadingView();
		}
		// 显示loading框
		else if (1671 == msg.what) {
			showLoadingView();
		}
		// Unknown message codes, and known ones whose payload did not match, answer null.
		return null;
	}

	/**
	 * 异步消息 所有的处理性操作都放在这里处理
	 */
	@Override
	public final void handleMessage(Message msg) {
		// 回调视频信息
		if (1654 == msg.what) {
			MyVideoCacheManager.getDownloadManager();
			// Expects a two-element array of [EpisodeList, MediaItemInfo]. Anything else is
			// dropped silently.
			if (msg.obj == null
					|| !(msg.obj instanceof Object[])
					|| ((Object[])msg.obj).length != 2) {
				return;
			}
			Object[] args = (Object[])msg.obj;
			// A slot of the wrong type becomes null rather than being rejected; a null
			// MediaItemInfo means nothing is sent at all, while a null EpisodeList is passed
			// through.
			final EpisodeList episodes = (args[0] == null || 
					args[0] instanceof EpisodeList) ? (EpisodeList)args[0] : null;
			final MediaItemInfo params = (args[1] == null || 
					args[1] instanceof MediaItemInfo) ? (MediaItemInfo)args[1] : null;
			if (params != null) {
				MyVideoCacheManager.getDownloadManager();
		        VideoInfo2 entry = VideoDownloadManager.findEntry(
		        		params.pageUrl, params.episodeId);
		        if (entry != null) {
		        	// Playable URIs for the cached entry take precedence over the incoming item;
		        	// if there are none, control drops to the fallback that plays params as given.
		        	List<String> playableUris = VideoDownloadManager.getPlayableUris(entry.getPosterUrl(), (EpisodeDescribeID) null);
					if (playableUris != null && playableUris.size() != 0) {
						// When updateIndex is 2, the cached URI list is replaced by a single URL
						// that PlayUrlResolver builds from the entry's page and detail URLs.
						if (entry.updateIndex == 2) {
							PlayUrlResolver.getInstance();
							playableUris.clear();
							playableUris.add(PlayUrlResolver.buildPlayUrl(entry.getPageUrl(), entry.getDetailUrl()));
						}
						Message playMessage = MyVideoCacheManager.obtainPlayMessage(episodes,VideoDownloadManager.buildPlayItem(entry, playableUris));
						// Returning here stops the fallback play message below from being sent as
						// well.
						VideoNotifier.mDispatcher.sendMessageDelayed(playMessage, 0L);
						return;
					}					
		        }
				Message playMessage = MyVideoCacheManager.obtainPlayMessage(episodes,params);
				VideoNotifier.mDispatcher.sendMessageDelayed(playMessage, 0L);
			}
		}
		// 回调内存中的视频信息 派分任务给下载管理
		else if (1655 == msg.what) {
			MyVideoCacheManager.getDownloadManager();
			if (msg.obj == null
					|| !(msg.obj instanceof MediaItemInfo)) {
				return;
			}
			final MediaItemInfo params = (MediaItemInfo)msg.obj;
			MyVideoCacheManager.getDownloadManager();
	        // Unlike 1654, the entry is looked up with the item's title as the first key.
	        VideoInfo2 entry = VideoDownloadManager.findEntry(
	        		params.title, params.episodeId);
	        if (entry != null) {
	        	List<String> playableUris = VideoDownloadManager.getPlayableUris(entry.getPosterUrl(), (EpisodeDescribeID) null);
				if (playableUris != null && playableUris.size() != 0) {
					if (entry.updateIndex == 2) {
						PlayUrlResolver.getInstance();
						playableUris.clear();
						playableUris.add(PlayUrlResolver.buildPlayUrl(entry.getPageUrl(), entry.getDetailUrl()));
					}
					Message playMessage = MyVideoCacheManager.obtainPlayMessage((EpisodeList) null,VideoDownloadManager.buildPlayItem(entry, playableUris));
					VideoNotifier.mDispatcher.sendMessageDelayed(playMessage, 0L);
					return;
				}					
	        }
	        // With no usable cached entry, a title recognised as a local video is forwarded as
	        // message 1669. Anything else is treated as a URL and posted as a LoadRequest under
	        // message 1141.
	        if (MyVideoTextUtils.isLocalVideo(params.title)) {
				VideoNotifier.mDispatcher.sendMessage(1669, 0, 0, params);
	        } else {
				LoadRequest request = new LoadRequest();
				request.url = params.title;
				Message loadMessage = Message.obtain();
				loadMessage.obj = request;
				loadMessage.what = 1141;
				VideoNotifier.mDispatcher.postMessage(loadMessage);
	        }
		}
		// 下载管理内部初始化消息
		else if (1656 == msg.what) {
			VideoDownloadManager manager = MyVideoCacheManager.getDownloadManager();
			InitTask task = new InitTask(manager, (byte) 0);
			// The progress dialog is built only if the task has none, with string 1937 as its
			// message and an InitDialogListener tied to the same task. It is shown before the
			// manager is prepared and the task started.
			if (task.progressDialog == null) {
				task.progressDialog = TextDialog.create(VideoNotifier.mContext);
				BaseAlertDialog dialog = task.progressDialog;
				ResourceManager.getInstance().getTheme();
				dialog.setMessage((CharSequence) ResourceStrings.getString(1937));
				task.progressDialog.setListener(new InitDialogListener(task));
			}
			task.progressDialog.show();
			VideoDownloadManager.prepareInit();
			VideoDownloadManager.resetTasks();
			// The task runs with a one-element array whose only entry is null.
			task.execute(new String[1]);
		}
		// 网络请求下载
		else if (1665 == msg.what) {
			MyVideoCacheManager.getDownloadManager().onDownloadRequest(msg.obj);
		}
		// 接收外部的本地文件播放调用消息
		else if (1664 == msg.what) { 
			MyVideoCacheManager.getDownloadManager();
			if (msg.obj == null
					|| !(msg.obj instanceof Object[])) {
				return;
			}
			Object[] args = (Object[])msg.obj;
			// args[0] supplies the item url and args[1] the file path; a wrong length or a null
			// slot drops the message.
			if (args.length != 2
					|| args[0] == null
					|| args[1] == null) {
				return;
			}
			String url = args[0].toString();
			if (StringUtils.isEmpty(url)) {
				return;
			}
			// Only the part after the last slash is kept, e.g. "videos/clip.mp4" becomes
			// "clip.mp4"; with no slash lastIndexOf gives -1 and the whole string is kept.
			int index = url.lastIndexOf("/");
			if (index >= 0) {
				url = url.substring(index + 1);
			}
			String path = args[1].toString();
			if (StringUtils.isEmpty(path)) {
				return;
			}
			path = FileUtils.normalizePath(path);
			File file = new File(path);
			// A path that does not exist or is a directory shows the info dialog instead of
			// starting playback.
			if (!file.exists() || file.isDirectory()) {
				VideoDownloadManager.showInfoDialog();
				return;
			}
			String uri = Uri.fromFile(file).toString();
			MediaItemInfo mediaItem = new MediaItemInfo();
			mediaItem.url = url;
			mediaItem.addUrl(uri);
			// The item is marked as local: its title is "local:" plus the normalised path, its
			// duration is -1 and its single URL is the file's file: URI.
			mediaItem.title = "local:" + path;
			mediaItem.duration = -1;
			mediaItem.state = PlaybackFlags.LOCAL;
			Message playMessage = MyVideoCacheManager.obtainPlayMessage((EpisodeList) null,mediaItem);
			VideoNotifier.mDispatcher.sendMessageDelayed(playMessage, 0L);
		}
		// 显示多任务下载的提示消息框
		else if (1693 == msg.what) {
			BaseWindow win = mWindowMgr.getCurrentWindow();	
			int state = PlayerStateMachine.getState();
			if (!(win instanceof MultiDownloadWindow) // 如果已经是打开的 忽略消息
					// 播放器打开的时候必须忽略消息
					&& PlayerState.PLAYING != state
					&& PlayerState.PAUSED != state) {
				// 先关闭所有可能弹出的Toast消息
				ToastManager.getInstance().dismissAll();
				VideoNotifier.mDispatcher.sendEmptyMessageDelayed(1597, 0L);
			}
		}
		// 隐藏loading框
		else if (1670 == msg.what) {
			dismissLoadingView();
		}
		// 1671/1672 queued from the request callbacks: shown and hidden as the synchronous ones
		else if (1671 == msg.what || 1672 == msg.what) {
			handleMessageSync(msg);
		}
	}
	
	/**
	 * Synchronized and guarded by the null check, so repeated 1671 messages leave a single
	 * overlay; any pending 1670 is removed before the new timer is posted.
	 */
	private synchronized void showLoadingView() {
		if (null == loadingView) {
			mDispatcher.removeMessages(1670);
			WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
			// An application-type window that wraps its content, with a translucent pixel format
			// and FLAG_ALT_FOCUSABLE_IM set.
			wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
			wmParams.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
			wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			wmParams.format = PixelFormat.TRANSLUCENT;
			
			ResourceManager.getInstance().getTheme();
			// Building the overlay as a LoadingOverlayView lets the Back key dequeue the NORMAL
			// play and dismiss it.
			loadingView = new LoadingOverlayView(this, mContext);
			LinearLayout.LayoutParams layoutParams = 
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT, 16);
			loadingView.setLayoutParams(layoutParams);
			loadingView.setOrientation(LinearLayout.HORIZONTAL);
			Drawable drawable = ResourceManager.getInstance().getTheme()
			.getDrawable("media_center_block_bg.9.png");
			DrawableUtil.applyTheme(drawable,
					1);
			loadingView.setBackgroundDrawable(drawable);
			// Dimension resources are cast to int, so any fraction of a pixel is dropped.
			int padding_top_bottom_size = (int)mContext.getResources().getDimension(
					R.dimen.video_flv_request_view_padding_top_bottom);
			int padding_left_right_size = (int)mContext.getResources().getDimension(
					R.dimen.video_flv_request_view_padding_left_right);
			loadingView.setPadding(
					padding_left_right_size, 
					padding_top_bottom_size, 
					padding_left_right_size, 
					padding_top_bottom_size);
			ProgressBar progressBar = new ProgressBar(mContext);
			int pg_width_height = (int)mContext.getResources().getDimension(
					R.dimen.video_flv_request_view_progress_width_height);
			LinearLayout.LayoutParams pg_layoutParams = 
				new LinearLayout.LayoutParams(pg_width_height, pg_width_height);
			pg_layoutParams.gravity = Gravity.CENTER_VERTICAL;
			progressBar.setIndeterminateDrawable(
					mContext.getResources().getDrawable(
							R.drawable.video_request_flv_anim_progress));
			TextView textView = new TextView(mContext);
			textView.setSingleLine();
			textView.setText(ResourceStrings.getString(1746));
			// COMPLEX_UNIT_PX applies the dimension value as pixels without further scaling.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					ResourceStrings.getDimension(R.dimen.video_flv_request_view_text_size));
			textView.setTextColor(ResourceStrings.getColor("video_flv_request_tips_text_color"));
			int margin_left_size = (int)mContext.getResources().getDimension(
					R.dimen.video_flv_request_view_text_margin_left);
			textView.setPadding(margin_left_size, 0, 0, 0);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams text_layoutParams = 
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT);
			text_layoutParams.gravity = Gravity.CENTER_VERTICAL;
			loadingView.addView(progressBar, pg_layoutParams);
			loadingView.addView(textView, text_layoutParams);
			WindowHelper.addView(mContext, loadingView, wmParams);
			// Focus is requested so that key events reach LoadingOverlayView.dispatchKeyEvent.
			loadingView.requestFocus();
			// 到时自动隐藏loading框
			mDispatcher.sendEmptyMessageDelayed(1670, dismissDelay);
		}		
	}
	
	/**
	 * Static so LoadingOverlayView can call it; it removes the view and clears the shared
	 * reference, so the next show builds a fresh overlay.
	 */
	static void dismissLoadingView() {
		WindowHelper.removeView(AppContextHolder.context, loadingView);
		loadingView = null;
		// Cancelling 1670 here keeps an old auto-hide timer from closing an overlay shown later.
		mDispatcher.removeMessages(1670);
	}

}
