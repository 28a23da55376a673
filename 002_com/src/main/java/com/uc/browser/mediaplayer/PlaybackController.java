/*
 * Drives a media player from controller events and ties it to the window's UI, stats and messages.
 * The player reports numeric events through notifyMediaController, which maps them through
 * EventMaps and either handles them here or forwards them as actions to the base presenter. All
 * four listener fields point to this instance, so prepared, completion, error and info events
 * return to its own handlers. A change in the full-screen flag runs refreshUiState, which, unless
 * stopped, sends message 1674 when the flag turns on and message 1675 through releaseResources
 * when it turns off. An error may start a media task answered through PlaybackListener.
 */
package com.uc.browser.mediaplayer;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.Public.Interface.IMediaControllerListener;
import com.MelvaLor.Public.Interface.IMediaPlayerControl;
import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.IVideoViewBusiness;
import com.MelvaLor.Public.Interface.OnErrorListener;
import com.MelvaLor.Public.Interface.OnInfoListener;
import com.MelvaLor.Public.Interface.OnPreparedListener;
import com.MelvaLor.Public.Interface.PlayerEventListener;
import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.device.info.NetworkUtil;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.remote.protocol.StringUtil;
import com.uc.browser.ad.ShareIntentBuilder;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.MemoryUtil;
import com.uc.util.text.StringUtils;
import com.uc.util.system.SystemUtil;

import java.util.Date;
import java.util.List;
import java.util.Set;

public final class PlaybackController extends MediaPlayerPresenter  implements IMediaControllerListener {

    /**
     * Null until setMediaPlayer is called. play, pause, seekTo and canSeek check for null, but
     * onUserExit and isLiveStream call the player directly, so they require it to be set.
     */
    private IMediaPlayerControl mediaPlayer;
    /**
     * The constructor sets all four listener fields to this instance. notifyMediaController calls
     * through them for prepared, completion, error and info events, and skips a call when its
     * field is null.
     */
    private PlayerEventListener playerListener;
    private OnPreparedListener fullScreenListener;
    private OnErrorListener errorListener;
    private OnInfoListener touchListener;
    /**
     * Set true by a PLAYING event and false by PAUSED, both through setFullScreen. onUserExit,
     * onExitRequested and PlaybackListener.onCancel branch on it.
     */
    boolean fullScreen;
    private AcTwoButtonView mediaController;
    /**
     * The page of the last VIDEO_INFO event. onError clears it, so the next VIDEO_INFO is treated
     * as a page change.
     */
    private String lastPageUrl;
    /** Whether the current video ran to its end, or stopped on an error; cleared as it plays. */
    private boolean playbackCompleted;
    private boolean playbackFailed;
    private boolean resumePending;
    /**
     * Cleared by the first PLAYING event, so FIRST_PLAY is sent at most once per controller.
     */
    private boolean firstPlay;
    /**
     * Set when onError starts a media task. The next onError then clears it and unlocks the screen
     * instead of reporting an error.
     */
    private boolean adShowing;
	/**
	 * Selects the navigator instead of the base controller view in setAnchorView, and the
	 * show-navigator handling in onTouch.
	 */
	private boolean isDrama;
    
    public PlaybackController(PlayerWindowCallback callback,boolean isDrama) {
        super(callback);
        this.mediaPlayer = null;
        this.playerListener = null;
        this.fullScreenListener = null;
        this.errorListener = null;
        this.touchListener = null;
        this.fullScreen = false;
        this.mediaController = null;
        this.resumePending = false;
        this.firstPlay = true;
        this.adShowing = false;
        
        this.isDrama=isDrama;
        
        this.playerListener = this;
        this.fullScreenListener = this;
        this.errorListener = this;
        this.touchListener = this;
    }

    /**
     * Attaches the navigator in drama mode, or the base controller view otherwise, to a ViewGroup
     * anchor. Other anchors and non-View items are ignored. Android rejects a child that already
     * has a parent, so the same view must not be attached twice.
     */
    @Override
    public final void setAnchorView(final View anchor) {
        if (null != anchor && anchor instanceof ViewGroup) {
        	Object ob=null;
        	if(isDrama){
        		ob=getItem(BusinessCode.DRAMA_NAVIGATOR);
        	}else{
        		ob=getItem(BusinessCode.CONTROLLER_VIEW);
        	}
            if(null != ob && ob instanceof View) {
                ((ViewGroup)anchor).addView((View)ob);
            }
        }
    }

    /**
     * The navigator code returns the lazily created navigator, and every other code is answered by
     * the base class.
     */
    @Override
    public final Object getItem(final int item) {
        return item == BusinessCode.DRAMA_NAVIGATOR ? this.getNavigator() : super.getItem(item);
    }

    @Override
    public final void setEnabled(boolean enabled) {
    }
    
    @Override
    public final void onAction(final int what, final Object item) {
        // The action is read at what - 1, so it must lie between 1 and the number of ControlAction
        // values; only SHOW_NAVIGATOR reaches case 1.
        switch (EventMaps.controlActionCases[what - 1]) {
            case 1:
            	AcTwoButtonView navigator=this.getNavigator();
				// If the navigator is attached and its button is visible, only
				// the hide timer is restarted; otherwise the buttons are shown first.
				boolean navigatorShown=navigator.contentView != null && navigator.contentView.getParent()!=null && navigator.fullscreenButton.getVisibility() == View.VISIBLE;
				if(navigatorShown){
					scheduleHideMessage();
				}else{
					this.getNavigator().setButtonsVisible(shouldShowDownloadEntry());
					scheduleHideMessage();
				}
            break;
            default:{
                super.onAction(what, item);
                break;
            }
        }
    }

    @Override
    public final void setMediaPlayer(final IMediaPlayerControl player) {
        this.mediaPlayer = player;
    }

    @Override
    public final void play() {
        // After destroy, or before a player is set, play does nothing, and pause below follows the
        // same rule.
        if (!this.destroyed && null != this.mediaPlayer) {
            this.mediaPlayer.start();
        }
    }

    @Override
    public final void pause() {
        if (!this.destroyed && null != this.mediaPlayer) {
            this.mediaPlayer.pause();
        }
    }

    @Override
    public final void show() {
    }

    @Override
    public final void hide() {
    }

    @Override
    public final boolean isShowing() {
        return false;
    }

    @Override
    public final void show(final int timeout) {
    }

    @Override
    public final void notifyMediaController(final int event, final Object data) {
        // This uses the same 1-based lookup as onAction, and unmapped events reach default and are
        // dropped. Label 3 is mapped in EventMaps but has no branch here.
        switch (EventMaps.controllerEventCases[event - 1]) {
            case 1:
                this.onAction(ControlAction.BUFFERING_START, null);
                break;
            case 2:
                this.onAction(ControlAction.BUFFERING_END, null);
                break;
            case 4:
                // For PLAYING, setting the flag to true refreshes the UI only when the flag
                // changes, so repeated PLAYING events do not enter full screen again.
                this.setFullScreen(true);
                this.setPlayState(PlayState.playing);
                if (this.firstPlay) {
                    this.firstPlay = false;
                    this.onAction(ControlAction.FIRST_PLAY, null);
                }
                this.playbackCompleted = false;
                this.playbackFailed = false;
                super.showControlsForPlay();
                this.getControlView().refreshState();
                // next update at the start of the coming minute
                super.scheduleInfoRefresh((long) ((60 - new Date(System.currentTimeMillis()).getSeconds() + 1) * 1000));
                super.refreshPlayState();
                PlayerCache.markPlayStart();
                PlayStats.getInstance().playStartTime = System.currentTimeMillis();
                // Load time is recorded only when the page URL matches the one PlayStats stored
                // along with requestTime.
                if (this.currentVideo != null && !StringUtil.isEmpty(this.currentVideo.pageUrl) && this.currentVideo.pageUrl.equals(PlayStats.getInstance().pageUrl)) {
                    PlayerCache.recordLoadTime(System.currentTimeMillis() - PlayStats.getInstance().requestTime);
                }
                break;
            case 5:
                // For PAUSED, when the flag changes and playback is not stopped, refreshUiState
                // calls releaseResources, which reports exit stats and sends message 1675.
                this.setFullScreen(false);
                this.setPlayState(PlayState.pause);
                super.refreshPlayState();
                this.getControlView().refreshState();
                break;
            case 6: {
                // For VIDEO_INFO, the data is a Bundle carrying pageUrl, title and videoUrl, and a
                // null bundle is ignored.
                final Bundle bundle = (Bundle) data;
                if (bundle != null) {
                    final String pageUrl = bundle.getString("pageUrl");
                    final MediaItemInfo video = new MediaItemInfo();
                    // On a new page, the episode state is reset and the item starts blank. On the
                    // same page, position, duration, quality and video id are copied from the
                    // current video, which must then be set.
                    if (!StringUtils.isEqual(this.lastPageUrl, pageUrl)) {
                        this.resetEpisode();
                    } else {
                        final MediaItemInfo current = this.currentVideo;
                        video.startPosition = current.startPosition;
                        video.duration = current.duration;
                        video.quality = current.quality;
                        video.videoId = current.videoId;
                    }
                    video.title = bundle.getString("title");
                    video.pageUrl = pageUrl;
                    video.addUrl(bundle.getString("videoUrl"));
                    video.refreshUrls();
                    video.tags = this.getQualitySet();
                    // This overwrites the quality copied above, so the item always carries the
                    // controller's current quality.
                    video.quality = this.getQuality();
                    this.onAction(ControlAction.VIDEO_INFO, video);
                    // lastPageUrl is updated only after VIDEO_INFO is sent, so PAGE_CHANGED
                    // follows the info it belongs to.
                    if (!StringUtils.isEqual(this.lastPageUrl, pageUrl)) {
                        this.lastPageUrl = pageUrl;
                        this.onAction(ControlAction.PAGE_CHANGED, null);
                    }
                    this.playbackCompleted = false;
                    this.playbackFailed = false;
                    this.getNavigator().setButtonsVisible(this.shouldShowDownloadEntry());
                    this.scheduleHideMessage();
                }
                break;
            }
            case 7:
                // For PREPARED, the event is routed to this class's onPlayerEvent, which drops it
                // after destroy.
                if (this.playerListener != null) {
                    this.playerListener.onPlayerEvent(null);
                }
                break;
            case 8:
                if (this.fullScreenListener != null) {
                    this.fullScreenListener.onCompletion(null);
                }
                break;
            case 9:
                if (this.errorListener != null) {
                    // For ERROR, the data must be the Integer error code, which is passed as
                    // extra. A null or non-Integer value throws, and the catch drops it.
                    try {
                        this.errorListener.onError(null, 0, (Integer) data);
                    } catch (Exception e) {
                    }
                }
                break;
            case 10:
                // For CONTROLS_CHANGED, the UI is refreshed and the download entry is checked
                // again for the navigator buttons.
                super.refreshUiState();
                this.getNavigator().setButtonsVisible(this.shouldShowDownloadEntry());
                break;
            case 11:
                this.onAction(ControlAction.EXTRA_ACTION, null);
                break;
            case 12:
                if (this.touchListener != null) {
                    try {
                        // For INFO, the data must be an int array with at least two values, passed
                        // as what and extra; anything else is dropped by the catch.
                        final int[] values = (int[]) data;
                        this.touchListener.onInfo(null, values[0], values[1]);
                    } catch (Exception e) {
                    }
                }
                break;
            case 13:
                try {
                    // For BUFFERING_UPDATE, the data is an Integer progress value, and any other
                    // value is dropped.
                    super.updateLoadingProgress(((Integer) data).intValue());
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    private void setFullScreen(final boolean fullScreen) {
        final boolean wasFullScreen = this.fullScreen;
        this.fullScreen = fullScreen;
        if (wasFullScreen != fullScreen) {
            this.refreshUiState();
        }
    }

    @Override
    public final int getDuration() {
        // Falls back to the current video's stored duration when there is no player or it reports
        // 0 or less. For example, a player returning 0 with a stored 120000 gives 120000, and with
        // neither source available the result is -1.
        int duration = -1;
        if (mediaPlayer != null) {
            duration = mediaPlayer.getDuration();
        }
        return duration <=0 && this.currentVideo != null ? this.currentVideo.duration : duration;
    }

    @Override
    public final int getCurrentPosition() {
        return mediaPlayer!=null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public final void seekTo(final int currentPosition) {
        if (null != this.mediaPlayer) {
            this.mediaPlayer.seekTo(currentPosition);
        }
    }
    
    @Override
    public final boolean canSeek() {
        return null != this.mediaPlayer && this.mediaPlayer.canSeekBackward();
    }

    @Override
    public final boolean canPause() {
        return null != this.mediaPlayer && this.mediaPlayer.canSeekForward();
    }

    @Override
    public final IVideoViewBusiness getVideoView() {
        return null;
    }

    @Override
    public final void release() {
    }

    /**
     * Toggles the player: it exits full screen when the flag is set and enters it otherwise.
     * mediaPlayer must be set.
     */
    @Override
    public final void onUserExit() {
        if (this.fullScreen) {
            this.mediaPlayer.exitFullScreen();
        }else {
            this.mediaPlayer.enterFullScreen();
        }
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
    	boolean consumed = false;
		if(!isDrama){
			
			 consumed=super.onTouch(v, event);
		}else{
			
			 // In drama mode, a press shows the navigator. Returning false leaves the event to the
			 // view's own onTouchEvent.
			 if (event.getAction() == MotionEvent.ACTION_DOWN) {
				 onAction(ControlAction.SHOW_NAVIGATOR, null);
			 }
		    consumed=false;
		}
		return consumed;
    }

    /**
     * Creates the navigator once and routes both its action callbacks and its touches back to this
     * instance.
     */
    private AcTwoButtonView getNavigator() {
        if (null == this.mediaController) {
            this.mediaController = new AcTwoButtonView(this.host.getContext());
            this.mediaController.listener = this;
            this.mediaController.setOnTouchListener(this);
        }
        return this.mediaController;
    }

    @Override
    protected final void handleUiMessage(final Message msg) {
        switch (msg.what) {
            case 5:
                // hide the navigator buttons
                final AcTwoButtonView controller = this.getNavigator();
                if (null != controller.fullscreenButton) {
                    controller.fullscreenButton.setVisibility(View.GONE);
                }
                if (null != controller.downloadButton) {
                    controller.downloadButton.setVisibility(View.GONE);
                }
            break;
            default:{
                super.handleUiMessage(msg);
                break;
            }
        }
    }

    @Override
    protected final boolean isLiveStream() {
        // A system-type player is treated as a live stream, and mediaPlayer must be set.
        return this.mediaPlayer.getVideoViewType() == PlayerType.SYSTEM;
    }

    @Override
    protected final boolean showErrorDialog() {
        return super.showErrorDialog();
    }

    @Override
    public final boolean isFullScreen() {
        return this.fullScreen;
    }

    /** Leaving is offered only in full screen: outside it, onUserExit would enter it instead. */
    @Override
    public final boolean canSwitchQuality() {
        return this.fullScreen;
    }

    @Override
    public final void setVideoSource(final Uri source, final String userAgent) {
    }

    @Override
    protected final void onExitRequested() {
        // In full screen, the FULLSCREEN cache entry is removed and the screen is left; otherwise
        // full screen is entered. In both cases, onUserExit then toggles the player itself,
        // reading the flag again.
        if (this.fullScreen) {
        	PlayerCache.remove(ExitType.FULLSCREEN);
            super.onLeaveScreen();
        }else {
            super.enterFullScreen();
        }
        this.onUserExit();
    }

    @Override
    protected final void onStreamRequested() {
    }
    
    @Override
    public final IMediaPlayerControl getMediaPlayerController() {
        return this.mediaPlayer;
    }

    @Override
    protected final void refreshUiState() {
        super.refreshUiState();
        // Once stopped, nothing more happens; otherwise the flag decides between entering full
        // screen and releasing resources.
        if (!this.stopped) {
            if (this.fullScreen) {
                this.onEnterFullScreen();
            }else {
                this.releaseResources();
            }
        }
    }

    @Override
    protected final void onEnterFullScreen() {
        super.onEnterFullScreen();
        this.host.getDispatcher().sendMessageSync(1674);
    }

    @Override
    protected final void onLeaveScreen() {
        super.onLeaveScreen();
    }

    @Override
    protected final void releaseResources() {
        // The base release and the exit stats come first, and then message 1675 is sent
        // synchronously.
        super.releaseResources();
        super.reportExitStats();
        // resumePending is set in onPlaylistLoaded. It makes the next release send an extra payload
        // object and is then cleared, so it affects only one release.
        if (this.resumePending) {
            this.host.getDispatcher().sendMessageSync(1675, 0, 0, new Object());
            this.resumePending = false;
        }else {
            this.host.getDispatcher().sendMessageSync(1675);
        }
    }

    
    @Override
    public final void onPlayerEvent(final IMediaPlayerUC player) {
        // After destroy, the event is dropped, and so is its stats counter.
        if (!this.destroyed) {
            super.onPlayerEvent(player);
            StatsModel.addCustomStats("video_dy29");
        }
    }

    @Override
    public final boolean onError(final IMediaPlayerUC mp, final int what, final int extra) {
        boolean ok = false;
        if (!this.destroyed) {
            // The error code is kept and the page is forgotten, so the next VIDEO_INFO counts as a
            // new page.
            this.errorCode = extra;
            this.lastPageUrl = null;
            StatsModel.addCustomStats("video_dy30");
            if (this.adShowing) {
                this.adShowing = false;
                this.unlockScreen();
                ok = true;
            }else { 
                // The do-while(false) acts as a breakable block: any failed condition breaks out
                // to the base class's error handling.
                do {
                    // A media task is tried only when the network is up, the build is not the
                    // international version, and the player never got prepared.
                    if (!NetworkUtil.isNetworkConnected() || SettingModel.isInternationalVersion() || this.prepared) {
                        break;
                    }
                    final PlaybackCallback listener = new PlaybackListener(this);
                    StatsModel.addCustomStats("video_dy133");
                    // requestTask uses the current video's page and title, which must be set, and
                    // PlaybackListener receives its results. A false return falls through to the
                    // base error handling.
                    if (!MediaTaskManager.getInstance().requestTask(this.currentVideo.pageUrl, this.currentVideo.title, listener)) {
                        break;
                    }
                    StatsModel.addCustomStats("video_dy143");
                    PlayStats.getInstance().adShown = true;
                    // Marks the task as showing, so the next onError unlocks the screen instead of
                    // reporting; true is returned without base handling.
                    this.adShowing = true;
                    this.unlockScreen();
                    return true;
                } while (false);
                ok = super.onError(mp, what, extra);
            }
        }
        return ok;
    }

    @Override
    protected final void onQualityListChanged(final Set qualitySet, final VideoQuality preferQuality) {
        // Without a current video, nothing changes. Otherwise the quality is reset to normal
        // before the new set is stored and the menu is rebuilt.
        if (null != this.currentVideo) {
            setQuality(VideoQuality.normal);
            currentVideo.tags = qualitySet;
            this.refreshQualityMenu();
        }
    }

    @Override
    protected final void onRestartRequested() {
        this.play();
    }

    @Override
    public final void onInfoWithLists(final VideoInfo2 videoInfo, final List qualityList, final List extraList) {
        if (null != videoInfo) {
            super.onInfoWithLists(videoInfo, qualityList, extraList);
            final int type = videoInfo.qualityId;
            // qualityId is a 1-based MediaType code. PRIMARY and SECONDARY share one branch, and
            // other types get only the base handling done above.
            switch (EventMaps.mediaTypeCases[type - 1]) {
                case 1:
                case 2:{
                    this.onUserExit();
                    final Set tags = PlayerUtils.parseQualities(extraList);
                    final MediaItemInfo video = new MediaItemInfo();
                    video.title = videoInfo.fallbackTitle;
                    video.quality=videoInfo.qualityLevel;
                    video.tags = tags;
                    // Only a non-empty URL that does not start with http is kept. For example,
                    // /sdcard/a.mp4 is kept, but an https address is not.
                    if (StringUtils.isNotEmpty(videoInfo.url) && !videoInfo.url.startsWith("http")) {
                        video.url = videoInfo.url;
                    }
                    // Every entry of qualityList must be a String, and each one is added as a
                    // playable URL.
                    for (final String url : (List<String>) qualityList) {
                        video.addUrl(url);
                    }
                    final Message msg = MyVideoCacheManager.createMessage(null, video);
                    this.host.getDispatcher();
                    MessageDispatcher.sendMessageDelayed(msg, 0L);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    protected final void onPlaylistLoaded(final EpisodeList current, final int next, final String quality, final int episodeId, final String url, final VideoQuality candy) {
        // A null list is ignored. resumePending is set before onUserExit, so the next
        // releaseResources sends its extra payload.
        if (null != current) {
            this.resumePending = true;
            this.onUserExit();
            // The arguments arrive as index = episodeId, title = quality, position = next, source
            // = candy, url = url and args = current, following DeliverResultTask's constructor
            // order.
            super.getWorkHandler().post(new DeliverResultTask(this, episodeId, quality, next, candy, url, current));
        }
    }
    
    @Override
    protected final void shareVideo() {
        final ShareIntentBuilder builder = new ShareIntentBuilder();
        ResourceManager.getInstance().getResources();
        // currentVideo must not be null; its page (else its url) fills the link placeholder.
        final String link = StringUtils.isEmpty(this.currentVideo.pageUrl) ? this.currentVideo.url : this.currentVideo.pageUrl;
        // Any #link_text# in resource string 2180 is replaced by the link, and a null link here
        // would throw.
        builder.content = ResourceStrings.getString(2180).replace("#link_text#", link);
        builder.mimeType = "text/plain";
        builder.title = this.currentVideo.title;
        builder.pageUrl = link;
        builder.url = link;
        builder.sourceType = 1;
        // Without a player, the share stays plain text. With one, a snapshot is attempted, and any
        // failure leaves the share as text only.
        if (mediaPlayer != null) {

        	final Rect videoRect=new Rect();
            final Rect computeVideoRect = computeVideoRect();
            // ARGB_8888 uses 4 bytes per pixel, so a 640 x 360 video rectangle needs 921600 bytes;
            // a null bitmap skips the snapshot.
            final Bitmap bitmap = MemoryUtil.createBitmap(computeVideoRect.width(),
                    computeVideoRect.height(), Bitmap.Config.ARGB_8888);
            if (bitmap == null ? false : getMediaPlayerController().drawCurrentPreview(computeVideoRect, videoRect, bitmap)) {
                final String imagePath = SystemUtil.saveBitmap(bitmap);
                if (imagePath != null) {
                    builder.filePath = imagePath;
                    // The saved image path and the image MIME type replace the text share only
                    // when the preview was drawn and saved.
                    builder.mimeType = "image/*";
                }
            }
        }
        final Message message = Message.obtain();
        // The share intent goes out as message 1127, queued with no delay, and the share is
        // counted in stats.
        message.what = 1127;
        message.obj = builder.toIntent();
        this.host.getDispatcher();
        MessageDispatcher.sendMessageDelayed(message, 0L);
        StatsModel.addCustomStats("lfz_003");
    }
}
