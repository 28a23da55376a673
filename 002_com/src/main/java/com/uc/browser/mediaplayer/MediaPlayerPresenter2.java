/*
 * Drives full-screen video playback on top of MediaPlayerPresenter. It wraps one lazily created
 * video view, registers itself for that view's callbacks, and routes control actions to handlers
 * through PlayerActionSwitchMap. The fields resumePosition and needsSeekToStart carry position
 * state between pause, prepare, completion and the next play call. The constructor registers with
 * NotificationCenter, and releaseResources removes that registration, so the two must stay paired.
 */
package com.uc.browser.mediaplayer;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.IVideoViewBusiness;
import com.MelvaLor.Public.Interface.OnSeekListener;
import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.Public.Interface.VideoViewLoader;
import com.MelvaLor.device.info.NetworkUtil;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.remote.protocol.StringUtil;
import com.uc.browser.mediaplayer.core.PlayerCore;
import com.uc.browser.ad.ShareIntentBuilder;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NotificationCenter;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.MemoryUtil;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.widget.toast.ToastManager;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class MediaPlayerPresenter2 extends MediaPlayerPresenter
implements OnSeekListener {
	private boolean fullScreen;

	public MediaPlayerPresenter2(PlayerWindowCallback playerwindowcallback) {
		super(playerwindowcallback);
		resumePosition = 0;
		needsSeekToStart = false;
		updateClockAndBattery();
		// The delay lands one second past the next minute boundary: at 45 s past the minute it is
		// 1000 × (1 + 15) = 16000 ms.
		scheduleInfoRefresh(1000
				* (1 + (60 - (new Date(System.currentTimeMillis())).getSeconds())));
		getControlView().setLoadingVisible(false);
		NotificationCenter.getInstance();
		NotificationCenter.addListener(this,
				NotificationCenter.NOTIFICATION_ID);
		enterFullScreen();
	}

	public final void play() {
		// needsSeekToStart is set only by onCompletion, so replaying a finished video starts again
		// from zero.
		if (needsSeekToStart) {
			seekTo(0);
			needsSeekToStart = false;
		}
		if (!destroyed) {
			// A known video with an empty current URL cannot start, so the retry dialog is shown
			// instead.
			if (currentVideo == null
					|| !TextUtils.isEmpty(currentVideo.currentUrl())) {
				try {
					getVideoView().start();
					onAction(PlayerAction.STARTED, null);
				} catch (IllegalStateException illegalstateexception) {
					// onRestartRequested sets the source again and calls play a second time.
					if (currentVideo != null && !StringUtils.isEmpty(currentVideo.currentUrl()))
						onRestartRequested();
				}
			} else {
				showRetryDialog();
			}
		}
	}

	public final void pause() {
		if (!destroyed) {
			getVideoView().pause();
			// The stored position is sought back to in onPlayerEvent after the next prepare.
			resumePosition = getCurrentPosition();
			onAction(PlayerAction.PAUSED, null);
		}
	}

	public final int getDuration() {
		int duration = -1;
		if (getVideoView() != null)
			duration = getVideoView().getDuration();
		// The item's own duration covers a view that reports 0 or less before it is prepared. For
		// example, a view reporting 0 and an item duration of 1200 gives 1200. The result is -1
		// when neither source has a value.
		if (duration <= 0 && currentVideo != null)
			duration = currentVideo.duration;
		return duration;
	}

	public final int getCurrentPosition() {
		return getVideoView().getCurrentPosition();
	}

	public final void seekTo(int position) {
		getVideoView().seekTo(position);
	}

	public final boolean canSeek() {
		return true;
	}

	public final boolean canPause() {
		return true;
	}

	public final void setVideoSource(Uri uri, String s) {
		// A new source plays from its own start, so a rewind left over from an earlier completion
		// must not apply to it.
		needsSeekToStart = false;
		getVideoView().onEnterFullScreenStat();
		if (StringUtils.isEmpty(s))
			getVideoView().setVideoURI(uri);
		else
			getVideoView().setVideoURI(uri, s);
	}

	protected final void playDirectStream() {
		// When blockPlayOnMobileNetwork returns true, playback is not started here.
		if (blockPlayOnMobileNetwork())
			return;
		else {
			super.playVideoSource();
			return;
		}
	}

	public final IVideoViewBusiness getVideoView() {
		// The view is created on first use and locked. releaseResources unlocks it. Callers that
		// test the field instead of calling this method avoid creating a view just to send stats.
		if (videoView == null) {
			videoView = VideoViewLoader
					.createVideoViewBusiness(host.getContext());
			videoView.setOnBufferingUpdateListener(this);
			videoView.setOnCompletionListener(this);
			videoView.setOnInfoListener(this);
			videoView.setOnErrorListener(this);
			videoView.setOnPreparedListener(this);
			videoView.setOnVideoOccupiedListener(null);
			videoView.lock();
		}
		return videoView;
	}

	public final void onUserExit() {
		// The order is stat, synchronous message 1557, then release, so message handlers still see
		// a live view.
		getVideoView().onUserOperatinStat(5);
		host.getDispatcher().sendMessageSync(1557);
		release();
	}

	public final void onAction(int action, Object extra) {
		// The action must be 1 or more, because the map is indexed by action - 1. Actions with no
		// entry map to 0 and fall through to the parent.
		switch (PlayerActionSwitchMap.INDEX[action - 1]) {
		case 1:
			super.setPlaybackSource(extra);
			if (currentVideo != null) {
				// A load duration is reported only when this item's title matches the last title
				// recorded by PlayStats. It measures the time since PlayStats' start time.
				if (!StringUtil.isEmpty(currentVideo.title)
						&& currentVideo.title
								.equals(PlayStats.getInstance().lastTitle))
					PlayerCache.reportLoadDuration((System.currentTimeMillis() - PlayStats
							.getInstance().startTime));
				nextTipShown = false;
				autoNextTriggered = false;
				resumePosition = 0;
				// Directly playable items start at once. Other items go through a download request
				// at normal media type with the item's quality.
				if (currentVideo != null)
					if (currentVideo.isDirectPlayable())
						playDirectStream();
					else
						super.dispatchDownloadAction(MediaType.NORMAL,
								currentVideo.quality);
				if (!SettingModel.isInternationalVersion())
					if (seriesInfo != null) {
						// The favourite button appears only for followable series or variety items
						// with a non-empty episode list. When no series information exists yet, it
						// is requested instead.
						if ((FollowState.seriesCanFollow == seriesInfo.follow
								|| FollowState.varietyCanFollow == seriesInfo.follow)
								&& seriesInfo.list != null
								&& seriesInfo.list.size() > 0)
							super.getControlView().showFavouriteButton();
					} else {
						super.requestDownloadInfo();
					}
			}
			break;
		case 2:
			// The stat records whether playback was running when the toggle arrived: 2 if playing,
			// 1 if not.
			if (videoView != null)
				if (isPlaying())
					getVideoView().onUserOperatinStat(2);
				else
					getVideoView().onUserOperatinStat(1);
			break;
		case 3:
			if (videoView != null)
				getVideoView().onUserOperatinStat(3);
			break;
		case 4:
			releaseResources();
			break;
		case 5:
			onEnterFullScreen();
			break;
		default:
			super.onAction(action, extra);
			break;
		}
	}

	protected final void onExitRequested() {
		// The exit is reported first. onLeaveScreen then pauses and records stats before
		// onUserExit releases the view.
		PlayerCache.reportExit(ExitReason.FINISH);
		onLeaveScreen();
		onUserExit();
	}

	/** The parent's episode switch (an episode picked from the list) opens it here. */
	@Override
	protected final void onPlaylistLoaded(EpisodeList episodelist, int videoId,
			String pageUrl, int episodeNumber, String coverUrl, VideoQuality videoquality) {
		openEpisodeAt(episodelist, videoId, pageUrl, episodeNumber, coverUrl, videoquality);
	}

	protected final void openEpisodeAt(EpisodeList episodelist, int videoId,
			String pageUrl, int episodeNumber, String coverUrl, VideoQuality videoquality) {
		// A null list is ignored. The item is built on the work handler, and the spinner is
		// requested with an 800 ms delay.
		if (episodelist != null) {
			getWorkHandler().post(
					new PlayRequestTask(this, episodeNumber, pageUrl, episodelist,
							videoquality, coverUrl));
			getControlView().showLoadingDelayed(true, 800L);
		}
	}

	protected final void onQualityListChanged(Set set, VideoQuality videoquality) {
		// The tags, quality and menu are updated only while a current item exists.
		if (currentVideo != null) {
			currentVideo.tags = set;
			setQuality(videoquality);
			refreshQualityMenu();
		}
	}

	public final boolean canSwitchQuality() {
		return true;
	}

	public final void release() {
		// Playback is stopped and the view is detached. Unlocking and full teardown happen in
		// releaseResources.
		getVideoView().stopPlayback();
		getVideoView().onParentDestroy();
	}

	protected final void updateSavedPosition(int progress) {
		super.updateSavedPosition(progress);
		// Progress goes to the view's stats only when a view already exists.
		if (videoView != null)
			getVideoView().onTimeupdateStat(progress);
	}

	/** The parent's key hook, where back reaches this player. */
	@Override
	protected final boolean onOtherPlaybackKey(int keyCode) {
		return handleOtherKey(keyCode);
	}

	protected final boolean handleOtherKey(int keyCode) {
		// Back pauses through onLeaveScreen, logs stat 5 and releases the view. The method always
		// returns false, so the key is never reported as consumed.
		if (KeyEvent.KEYCODE_BACK == keyCode && videoView != null) {
			onLeaveScreen();
			getVideoView().onUserOperatinStat(5);
			release();
		}
		return false;
	}

	public final void onPlayerEvent(IMediaPlayerUC mp) {
		if (!destroyed) {
			super.onPlayerEvent(mp);
			// A position saved by pause is applied once after preparation and then cleared, so
			// later prepares start normally.
			if (resumePosition > 0) {
				seekTo(resumePosition);
				resumePosition = 0;
			}
			MediaItemInfo mediaiteminfo = currentVideo;
			if (mediaiteminfo != null) {
				VideoQuality videoquality = mediaiteminfo.quality;
				if (videoquality == VideoQuality.normal)
					StatsModel.addCustomStats("video_dy40");
				else if (videoquality == VideoQuality.high)
					StatsModel.addCustomStats("video_dy41");
				else if (videoquality == VideoQuality.superHigh)
					StatsModel.addCustomStats("video_dy42");
			}
		}
	}

	public final void onCompletion(IMediaPlayerUC mp) {
		if (!destroyed) {
			super.onCompletion(mp);
			resumePosition = 0;
			// The next play call rewinds to zero before starting.
			needsSeekToStart = true;
		}
	}

	public final boolean onError(IMediaPlayerUC mp, int what,
			int extra) {
		// The error code is stored even when the presenter is destroyed. In that case the method
		// returns false without any other handling.
		errorCode = extra;
		boolean handled;
		if (destroyed) {
			handled = false;
		} else {
			// Pausing first also saves the position for a later resume.
			pause();
			VideoQuality videoquality = super.getQuality();
			MediaItemInfo mediaiteminfo = currentVideo;
			if (mediaiteminfo != null) {
				if (videoquality == VideoQuality.normal)
					StatsModel.addCustomStats("video_dy31");
				else if (videoquality == VideoQuality.high)
					StatsModel.addCustomStats("video_dy32");
				else if (videoquality == VideoQuality.superHigh)
					StatsModel.addCustomStats("video_dy33");
				// Items in a special state get the parent's handling plus a toast made of the URL,
				// or an empty string when it is null, followed by a resource message.
				if (mediaiteminfo.isSpecialState()) {
					super.onError(mp, what, extra);
					String url = mediaiteminfo.url != null ? mediaiteminfo.url
							: "";
					ResourceManager.getInstance().getResourceStrings();
					String message = (new StringBuilder()).append(url)
							.append(ResourceStrings.getString(0x7ff))
							.toString();
					ToastManager.getInstance().show((byte) 0, message, 1);
					handled = true;
					return handled;
				}
				// A retry through MediaTaskManager is tried only before preparation, on a
				// connected network, outside the international version. If the task is accepted,
				// the error counts as handled and no dialog appears.
				if (NetworkUtil.isNetworkConnected() && !SettingModel.isInternationalVersion()
								&& !prepared) {
					PlaybackCallback playbackcallback = new PlayerCallbackAdapter(
							this);
					StatsModel.addCustomStats("video_dy132");
					if (MediaTaskManager.getInstance().requestTask(
							mediaiteminfo.title, mediaiteminfo.url,
							playbackcallback)) {
						StatsModel.addCustomStats("video_dy143");
						PlayStats.getInstance().retryRequested = true;
						handled = true;
						return handled;
					}
				}
				handled = showErrorDialog();
			} else {
				handled = showErrorDialog();
			}
		}
		return handled;
	}

	protected final boolean showErrorDialog() {
		boolean handled;
		// Only normal quality shows the parent's dialog. Any other quality shows a toast and drops
		// to normal. For example, an error at high quality switches to normal, and a second error
		// at normal shows the dialog.
		if (VideoQuality.normal == super.getQuality())
			handled = super.showErrorDialog();
		else {
			ToastManager toastmanager = ToastManager.getInstance();
			ResourceManager.getInstance().getResourceStrings();
			toastmanager.show((byte) 0, ResourceStrings.getString(2030), 0);
			super.changeQuality(VideoQuality.normal);
			handled = true;
		}
		return handled;
	}

	protected final void onStreamRequested() {
		if (getVideoView() != null)
			try {
				// Any exception from resume or rewind is swallowed, leaving playback as it was.
				getVideoView().resume();
				getVideoView().seekTo(0);
			} catch (Exception exception) {

			}
	}

	public final void onInfoWithLists(VideoInfo2 response, List list, List qualities) {
		super.onInfoWithLists(response, list, qualities);
		// A null response or a quality id of 0 leaves playback untouched. Any other id ends in
		// playDirectStream.
		if (response != null && response.qualityId != 0) {
			if (response.qualityId == MediaType.NORMAL
					|| response.qualityId == MediaType.SWITCH_QUALITY) {
				if (currentVideo != null) {
					if (currentVideo != null) {
						// Setting urlIndex to -1 marks that no URL has been taken from the new
						// list. onRestartRequested relies on this mark.
						currentVideo.urlIndex = -1;
						currentVideo.urls.clear();
					}
					for (String url : (List<String>) list)
						currentVideo.addUrl(url);

				}
				// The old stream is released before the quality set and source are replaced.
				release();
				onQualityListChanged(PlayerUtils.parseQualities(qualities),
						response.qualityLevel);
				setPlaybackSource(currentVideo);
				// When no play URL results, a non-empty response URL that does not begin with
				// http, in any letter case, becomes the item's URL.
				if (StringUtils.isEmpty(currentVideo.getPlayUrl())
						&& StringUtils.isNotEmpty(response.url)
						&& !response.url.toLowerCase().startsWith("http")) {
					String url = response.url;
					if (StringUtils.isNotEmpty(url)) {
						currentVideo.url = url;
						refreshTitle();
					}
				}
			}
			playDirectStream();
		}
	}

	public final void onLoaded(StreamInfo streaminfo, EpisodeList episodelist) {
		super.onLoaded(streaminfo, episodelist);
		super.refreshTitle();
	}

	protected final void onLeaveScreen() {
		super.onLeaveScreen();
		reportExitStats();
		pause();
	}

	protected final void releaseResources() {
		// Release undoes getVideoView's setup, including the unlock, and removes the notification
		// listener added in the constructor.
		getVideoView().release(false);
		getVideoView().unLock();
		super.releaseResources();
		PlayerCore.reset();
		NotificationCenter.getInstance().removeListener(this,
				NotificationCenter.NOTIFICATION_ID);
	}

	/** The buffered percentage of the playing video, shown with the loading spinner. */
	public final void onSeek(int i) {
		// Progress updates that arrive after destroy are dropped.
		if (!destroyed)
			super.updateLoadingProgress(i);
	}

	protected final void onRestartRequested() {
		try {
			// a first url not yet taken from the list (the play went on past the mobile network's
			// question) is taken now, as playVideoSource takes it
			String s = currentVideo.urlIndex < 0 ? currentVideo.getDirectUrl() : currentVideo.currentUrl();
			// An empty URL does nothing. Any exception while setting the source or playing is
			// swallowed.
			if (!StringUtils.isEmpty(s)) {
				setVideoSource(Uri.parse(s),
						getUserAgentFor(currentVideo));
				play();
			}
		} catch (Exception exception) {
		}
	}

	protected final void onEnterFullScreen() {
		// The flag is set before the parent runs, so isFullScreen already returns true during the
		// parent's work.
		fullScreen = true;
		super.onEnterFullScreen();
		getControlView().showLoadingDelayed(true, 800L);
	}

	public final boolean isFullScreen() {
		return fullScreen;
	}

	protected final boolean isLiveStream()  {
		// Only the SYSTEM player type counts as live here.
		return getVideoView().getType() == PlayerType.SYSTEM;
	}

	protected final void shareVideo() {
		ShareIntentBuilder shareintentbuilder = new ShareIntentBuilder();
		ResourceManager.getInstance().getResourceStrings();

		// The page URL is preferred, and the video URL is used when the page URL is empty. The
		// chosen link replaces #link_text# in the share text.
		String link = StringUtils.isEmpty(currentVideo.pageUrl) ? currentVideo.url : currentVideo.pageUrl;
		shareintentbuilder.content = ResourceStrings.getString(2180).replace("#link_text#", link);
		shareintentbuilder.mimeType = "text/plain";
		shareintentbuilder.title = currentVideo.title;
		shareintentbuilder.url = link;
		shareintentbuilder.pageUrl = link;
		shareintentbuilder.sourceType = 1;
		Rect rect = new Rect();
		Rect videoRect = computeVideoRect();
		boolean previewDrawn;
		// The current frame is drawn at the video rectangle's size. Only a successful draw that
		// also saves to a file turns the share into an image share.
		Bitmap bitmap = MemoryUtil.createBitmap(videoRect.width(), videoRect.height(),
				Bitmap.Config.ARGB_8888);

		if (bitmap != null) {
			previewDrawn = getVideoView()
					.drawCurrentPreview(videoRect, rect, bitmap);
		} else {
			previewDrawn = false;
		}

		if (previewDrawn) {
			String s;
			if ((s = SystemUtil.saveBitmap(bitmap)) != null) {
				shareintentbuilder.filePath = s;
				shareintentbuilder.mimeType = "image/*";
			}
		}
		Message msg = Message.obtain();
		// The intent is sent through the dispatcher as message 0x467 with zero delay.
		msg.what = 0x467;
		msg.obj = shareintentbuilder.toIntent();
		host.getDispatcher();
		MessageDispatcher.sendMessageDelayed(msg, 0L);
		StatsModel.addCustomStats("lfz_003");
	}

	private static final String TAG = MediaPlayerPresenter2.class
			.getSimpleName();
	private IVideoViewBusiness videoView;
	/**
	 * Position to seek to after the next prepare. 0 means none.
	 */
	private int resumePosition = 0;
	/**
	 * Set on completion and cleared by play or setVideoSource.
	 */
	private boolean needsSeekToStart = false;

}
