/*
 * Runs the control side of a video player screen: it turns player callbacks, touches, key presses
 * and control actions into play-state changes, control view updates, watch-history and follow
 * updates, download and share requests, and messages to the host's dispatcher. Control actions
 * arrive through onAction, whose action number is first mapped through
 * MediaPlayerSwitchMaps.controlActions, while timed work runs as uiHandler messages; each schedule
 * method removes its message before posting it, so only one of each is queued. A source is set by
 * setPlaybackSource, which clears prepared. onPlayerEvent then records history, restores the saved
 * position and marks it prepared, and the playing action keeps the progress, hide and save loops
 * running. After the destroy action sets destroyed, the player callbacks do nothing.
 */
package com.uc.browser.mediaplayer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.OnErrorListener;
import com.MelvaLor.Public.Interface.OnInfoListener;
import com.MelvaLor.Public.Interface.OnPreparedListener;
import com.MelvaLor.Public.Interface.PlayerEventListener;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.feature.video.AnalysisRetryConfig;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.sdk.remote.protocol.StringUtil;
import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.browser.UcParamManager;
import com.uc.browser.ad.ShareIntentBuilder;
import com.uc.browser.download.DownloadStatus;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.browser.myvideo.MyVideoTaskDispatcher;
import com.uc.browser.myvideo.MyVideoTextUtils;
import com.uc.browser.myvideo.VideoNameFormatter;
import com.uc.browser.myvideo.VideoRequestManager;
import com.uc.browser.myvideo.data.PlayHistoryItem;
import com.uc.browser.myvideo.data.VideoFavouriteItem;
import com.uc.browser.myvideo.data.VideoHistoryItem;
import com.uc.browser.myvideo.manager.FollowManager;
import com.uc.browser.myvideo.history.MyVideoCacheManager;
import com.uc.browser.myvideo.history.VideoHistoryManager;
import com.uc.framework.AddonManager;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NamedHandler;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.DeviceManager;
import com.uc.framework.WindowListener;
import com.uc.framework.resources.DrawableUtil;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.device.DeviceInfo;
import com.uc.util.file.FileUtils;
import com.uc.util.system.StoragePaths;
import com.uc.util.system.SystemHelper;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;
import com.uc.util.url.UrlUtils;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.dialog.ConfirmDialog;
import com.uc.widget.dialog.ContentDialog;
import com.uc.widget.dialog.NetworkTipDialog;
import com.uc.widget.toast.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class MediaPlayerPresenter implements View.OnTouchListener, OnPreparedListener,
        OnErrorListener, OnInfoListener, PlayerEventListener, VideoPlayerControl, ItemStore,
        Dismissable, PlaylistCallback, VideoInfoCallback, EpisodeCallback, MediaStateProvider, Observer,
        WindowListener
{

    private static final String TAG = MediaPlayerPresenter.class.getSimpleName();
    /**
     * Latest event seen by onTouch; message 0 turns a copy of it into an up event to close a
     * gesture that was running when the controls auto-hide.
     */
    private MotionEvent lastTouchEvent;
    /**
     * Set for each new source so the first onPlayerEvent after it refreshes the quality menu once,
     * then cleared there.
     */
    private boolean qualityMenuPending;
    /**
     * Percentage carried by info code 901; drawn on the loading panel and returned by
     * getBufferPercent.
     */
    private int bufferPercent;
    /**
     * Video size read from the player in onPlayerEvent; while either side is zero,
     * computeVideoRect falls back to the whole screen.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Episode list of the current series, or null; set by onLoaded and onAction's case 21, cleared
     * by resetEpisode, and read by the episode, follow and download paths.
     */
    EpisodeList seriesInfo;
    protected boolean stopped;
    /**
     * Read by showErrorDialog to pick which error text the toast shows; a code outside its listed
     * groups gets the default text.
     */
    int errorCode;
    /**
     * Right padding last applied for the navigation bar; message 7 sets padding again only when
     * the computed value differs from this one.
     */
    private int navPadding;
    private VideoControllerView controlLayer;
    private Handler workHandler;
    /**
     * Window brightness saved on entering full screen and put back by onLeaveScreen.
     */
    private float originalBrightness;
    /**
     * While true, updateLoadingDisplay keeps the loading spinner hidden.
     */
    private boolean fullScreenProcessing;
    /**
     * Set at the first buffering start that has extra 1 and cleared at buffering end, so the
     * quality stat for one buffering run is counted once.
     */
    private boolean bufferingStarted = false;
    private Handler uiHandler = null;
    private MediaSeekController gestureController = null;
    private SimpleDateFormat timeFormat = null;
    /**
     * Media being played, or null before the first source; most methods return early or do nothing
     * while it is null.
     */
    MediaItemInfo currentVideo = null;
    /**
     * Answers the blacklist lookup made by isBlacklisted.
     */
    private AccessControlMgr accessControl = null;
    /**
     * Guard so the next-episode tip is shown once; set only at the end of checkNextEpisodePrompt.
     */
    boolean nextTipShown = false;
    /**
     * Guard so the automatic switch to the next episode happens once; onCompletion also skips the
     * playlist request while it is set.
     */
    boolean autoNextTriggered = false;
    /**
     * What the controls show; isPlaying reads this flag rather than asking the player.
     */
    private PlayState playState = PlayState.init;
    /**
     * Set by the buffering start and end info codes; together with flvWaiting it decides whether
     * the loading spinner shows.
     */
    private boolean buffering = false;
    /**
     * Set while a request that requestTypes maps to 1 or 2 is out and cleared when its reply
     * arrives, so the spinner covers the wait.
     */
    private boolean flvWaiting = false;
    /**
     * Screen lock; while set, handleKey uses every key only to show the unlock button.
     */
    private boolean locked = false;
    /**
     * False from setPlaybackSource until onPlayerEvent; auto-hide of the controls is scheduled by
     * the toggle and refresh actions only once it is true.
     */
    boolean prepared = false;
    /**
     * Set between the gesture start and end actions and by volume key changes; the loading spinner
     * stays hidden while it is set.
     */
    private boolean gestureProcessing = false;
    /**
     * Timed tips and tasks; scheduleMessage is given the TaskConstants value minus one, and
     * onLeaveScreen cancels every task in it.
     */
    private final DelayedTaskScheduler msgScheduler = new DelayedTaskScheduler(new LoadingBufferingTask(this),
            new HideControlsTask(this), new ProgressSyncTask(this), new ClockRefreshTask(this));
    /**
     * The first source is taken without calling release, as no earlier source exists to release.
     */
    private boolean firstSource = true;
    /**
     * Set by the destroy action; the player callbacks and the favourite button refresh check it
     * and do nothing once it is set.
     */
    boolean destroyed = false;
    /**
     * Minus ten marks that no loading percentage was drawn yet, so the first updateLoadingProgress
     * call passes its step check.
     */
    private int lastLoadingProgress = -10;
    private long lastLoadingProgressTime = -10L;
    /**
     * True between setPlaybackSource and the first onPlayerEvent; decides whether onPlayerEvent or
     * the playing action sends message 1173 to the host.
     */
    private boolean awaitingFirstPrepare = false;
    /**
     * False while this presenter has asked the host to enter full screen, so onLeaveScreen knows
     * it must undo that.
     */
    private boolean windowRestored = true;
    /**
     * Owner window giving the context and the message dispatcher; set once in the constructor and
     * never null.
     */
    PlayerWindowCallback host;

    /**
     * The parent is required. The network registration is undone by the release action of onAction,
     * and scheduleClockTick starts the message 7 loop.
     */
    public MediaPlayerPresenter(PlayerWindowCallback parent)
    {
        // A null parent fails at once, since almost every method reaches host.getContext() or
        // host.getDispatcher().
        if(parent == null)
            throw new RuntimeException();
        host = parent;
        timeFormat = SystemUtil.createDateFormat("HH:mm");
        // uiHandler must exist before scheduleClockTick, which does nothing while it is null.
        uiHandler = new UiHandler(this);
        accessControl = new AccessControlMgr();
        NotificationCenter.getInstance();
        NotificationCenter.register(this, NotificationCenter.NETWORK_CHANGED);
        // InitTask is posted to the handler from getWorkHandler, which is created here on first
        // use.
        getWorkHandler().post(new InitTask(this));
        // Starts the 500 ms message 7 loop, which keeps posting itself from handleUiMessage.
        scheduleClockTick();
    }

    /**
     * Runs the delayed what codes that the schedule methods post to uiHandler. The loops 1, 2, 6
     * and 7 post themselves again from here, so removing their message stops them.
     */
    protected void handleUiMessage(Message msg)
    {
        switch(msg.what)
        {
        // Auto-hide, posted 5 s after the last scheduleControlsHide: hides the controls and the
        // unlock button.
        case 0:
            getControlView().hide(true);
            getControlView().hideUnlockButton();
            if(lastTouchEvent != null)
            {
                // finish a pending gesture so the controller does not stay in a touched state
                MotionEvent event = MotionEvent.obtain(lastTouchEvent);
                event.setAction(MotionEvent.ACTION_UP);
                // The up event goes to the control view only while a gesture is running; an idle
                // controller needs no end event.
                if(!getGestureController().isTouchIdle())
                    getControlView().dispatchTouchEvent(event);
            }
            break;

        case 1:
            // Progress loop every 250 ms; haltPlayback and onAction's cases 25 and 35 end it by
            // removing message 1.
            updateProgress();
            scheduleProgressUpdate(250L);
            break;

        case 2:
            // Clock and battery loop, refreshed once a minute.
            updateClockAndBattery();
            scheduleInfoRefresh(60000L);
            break;

        // Clears the centre hint 1.5 s after a volume change; if that change had hidden the big
        // play button, it returns when the player is not playing.
        case 4:
        {
            VideoControllerView cview = getControlView();
            if(cview.centerImage != null && cview.centerText != null && cview.centerArea != null)
            {
                cview.centerImage.setImageDrawable(null);
                cview.centerText.setText("");
                cview.centerArea.setVisibility(View.GONE);
                if(cview.bigPlayDisabled)
                {
                    cview.bigPlayDisabled = false;
                    if(cview.mDataSource != null && !cview.mDataSource.isPlaying())
                        cview.getBigPlayButton().setVisibility(View.VISIBLE);
                }
            }
            break;
        }

        case 6:
            // Progress-save loop: saves every 10 s and posts itself again only while isPlaying, so
            // a pause ends it at the next tick.
            if(isPlaying())
            {
                savePlayProgress();
                scheduleStatusCheck();
            }
            break;

        case 7:
            // Checks the navigation bar padding every 500 ms while the bar shows.
            if(DeviceManager.isNavigationBarShown())
            {
                if(navPadding != calcNavPadding())
                {
                    navPadding = calcNavPadding();
                    getControlView().setPadding(0, 0, navPadding, 0);
                }
                // scheduleClockTick right below removes this message and posts its own, so exactly
                // one message 7 stays queued whether the bar shows or not.
                uiHandler.sendEmptyMessageDelayed(7, 500L);
            }
            scheduleClockTick();
            break;

        case 8:
            // The download hint appears only if, when the message fires, playback runs full screen
            // with a download entry; otherwise the message is dropped and not posted again.
            if(isPlaying() && isFullScreen() && shouldShowDownloadEntry())
            {
                ThemeManager.getInstance().getTheme();
                Context context = controlLayer.getContext();
                ContentDialog dialog = ContentDialog.create(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin = (int)Theme.getDimension(R.dimen.addon_detail_dialog_detail_margin);
                params.setMargins(margin, margin, margin, margin);
                TextView view = new TextView(context);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)Theme.getDimension(R.dimen.dialog_item_text_size));
                view.setTextColor(Theme.getColor("dialog_text_color"));
                view.setText(Theme.getString(2051));
                dialog.newRow();
                dialog.addContent(view, params);
                dialog.newRow();
                dialog.addPositiveButton(Theme.getString(2052));
                dialog.addNegativeButton(Theme.getString(2053));
                dialog.clickListener = new PlayHintClickListener(this);
                dialog.setOnCancelListener(new PlayHintCancelListener(this));
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                // Drops any other queued hint so the dialog is not shown twice.
                uiHandler.removeMessages(8);
            }
            break;

        default:
            break;
        }
    }

    /**
     * Width the decor view has beyond DeviceInfo.screenWidth, clamped at zero: a decor 2340 px
     * wide on a 2200 px screen gives 140, a narrower decor gives 0.
     */
    private int calcNavPadding()
    {
        int screenWidth = DeviceInfo.screenWidth;
        int padding = ((Activity)host.getContext()).getWindow().getDecorView().getWidth() - screenWidth;
        return padding <= 0 ? 0 : padding;
    }

    /**
     * Stores the state and redraws the play controls; a null state is ignored. The icons follow
     * mDataSource.isPlaying(), read after playState is stored, and the spinner is updated last
     * because a pause state hides it.
     */
    protected final void setPlayState(PlayState ps)
    {
        if(ps != null)
        {
            playState = ps;
            (new StringBuilder("onPlayStatusSetted : ")).append(playState);
            if(getControlView() != null)
            {
                VideoControllerView cview = getControlView();
                if(cview.mDataSource != null)
                {
                    // Playing: pause icon, no big play button, and any error tips hidden.
                    if(cview.mDataSource.isPlaying())
                    {
                        if(cview.pauseButton != null)
                        {
                            cview.mDataSource.isPrepared();
                            Drawable pauseIcon = VideoControllerView.loadDrawable("media_fullscreen_pause_selector.xml");
                            if(pauseIcon != null)
                                cview.pauseButton.setImageDrawable(pauseIcon);
                            if(pauseIcon != null)
                                cview.pauseButton.setImageDrawable(pauseIcon);
                        }
                        cview.hideBigPlay();
                        if(cview.isErrorTipsShowing())
                            cview.hideErrorTips();
                    } else
                    {
                        // Not playing: the play icons are refreshed and the big play button shown.
                        cview.updatePlayButtonIcon();
                        cview.updateBigPlayIcon();
                        cview.showBigPlay();
                    }
                }
            }
            updateLoadingDisplay();
        }
    }

    /** Applies the current play state to the controls and the loading spinner again. */
    protected final void refreshPlayState()
    {
        setPlayState(playState);
    }

    /**
     * The spinner shows only when no gesture or full-screen change is running, the state is not
     * pause, and the player is buffering or waiting for a request. Example: buffering during a
     * seek gesture shows nothing until the gesture-end action clears gestureProcessing and calls
     * this again.
     */
    private void updateLoadingDisplay()
    {
        boolean needLoading = false;
        if(!gestureProcessing && !fullScreenProcessing && PlayState.pause != playState)
            needLoading = buffering || flvWaiting;
        (new StringBuilder("updateLoadingDisplay : gestureProcessing=")).append(gestureProcessing).append(", buffering=").append(buffering).append(", flvWatting=").append(flvWaiting).append(", playState=").append(playState).append(", needLoading=").append(needLoading);
        if(needLoading)
        {
            // The percent text is shown for remote, non-live video only; live and local video get
            // the spinner without a number.
            if(!isLiveStream() && !isLocalVideo())
            {
                VideoControllerView controlView = getControlView();
                if(controlView.getLoadingPanel().getPercentText().getVisibility() != View.VISIBLE)
                    controlView.getLoadingPanel().getPercentText().setVisibility(View.VISIBLE);
            } else
            {
                VideoControllerView controlView = getControlView();
                if(View.GONE != controlView.getLoadingPanel().getPercentText().getVisibility())
                    controlView.getLoadingPanel().getPercentText().setVisibility(View.GONE);
            }
            showBufferingPercent();
            VideoControllerView cview = getControlView();
            // While an error tip is on screen, the big play button and spinner are not put over
            // it.
            if(!cview.isErrorTipsShowing())
            {
                cview.hideBigPlay();
                cview.getLoadingPanel().startSpinning();
                cview.getLoadingPanel().setVisibility(View.VISIBLE);
            }
        } else
        {
            getControlView().hideLoading();
            // Resetting the throttle state lets the next loading round draw its first percentage
            // at once.
            lastLoadingProgress = -10;
            lastLoadingProgressTime = -10L;
        }
    }

    /**
     * Reads the sticky battery broadcast: registerReceiver with a null receiver returns the last
     * battery intent without registering anything. Returns 50 when level or scale is missing or
     * anything throws, else level over scale as a percentage: level 45 of scale 100 gives 45.
     */
    private float getBatteryLevel()
    {
        float percent = 50.0F;
        try
        {
            IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
            Intent intent = host.getContext().registerReceiver(null, filter);
            // -1 marks a charging battery
            if(intent.getIntExtra("status", -1) == 2)
            {
                percent = -1F;
            } else
            {
                int level = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);
                if(level != -1 && scale != -1)
                    percent = 100F * (float)level / (float)scale;
            }
        }
        catch(Exception ex) { }
        return percent;
    }

    /**
     * item is a 1-based key mapped through itemKeys, so 0 or a key beyond the table throws.
     * Boolean cases break out to return answer, and unknown mapped values return null.
     */
    @Override
    public Object getItem(int item)
    {
        Object result = null;
        boolean answer = false;
        // The switch works on the mapped value, so item numbers and case labels are not the same
        // numbers.
        switch(MediaPlayerSwitchMaps.itemKeys[item - 1])
        {
        case 1:
            return getDuration();

        // Cases 2 and 3 give the same canSeek answer.
        case 2:
            answer = canSeek();
            break;

        case 3:
            answer = canSeek();
            break;

        case 4:
            if(currentVideo != null)
                result = currentVideo.title;
            return result;

        case 5:
            return getControlView();

        case 6:
            return getVideoView();

        case 7:
            return seriesInfo;

        case 8:
            // A boxed -1 when there is no current video.
            result = -1;
            if(currentVideo != null)
                result = currentVideo.episodeNumber;
            return result;

        case 9:
            // Returns positions in seriesInfo.list, not episode numbers, for the episodes
            // found in history.
            if(seriesInfo != null && seriesInfo.videoId > 0)
            {
                ArrayList episodes = new ArrayList();
                int index = 0;
                for(Episode ep : (List<Episode>)seriesInfo.list)
                {
                    // hasEpisode checks episode numbers while the result keeps list positions:
                    // episodes numbered 3 and 5 at positions 2 and 4, both in history, give [2,
                    // 4].
                    if(MyVideoCacheManager.getHistoryManager().hasEpisode(seriesInfo.videoId, ep.number))
                        episodes.add(Integer.valueOf(index));
                    index++;
                }
                return episodes;
            }
            return null;

        case 10:
        {
            // The series' episode numbers go to the host synchronously and its answer is returned;
            // the map is null when no usable series exists, and it is still sent.
            Map map = buildStatsParams();
            return host.getDispatcher().sendMessageSync(1658, 0, 0, map);
        }

        case 11:
        {
            Map map = buildStatsParams();
            return host.getDispatcher().sendMessageSync(1659, 0, 0, map);
        }

        case 12:
            // Also true when no video or page address is known; see isBlacklisted.
            answer = isBlacklisted();
            break;

        case 13:
            if(currentVideo != null)
                result = currentVideo.pageUrl;
            return result;

        case 14:
            answer = isPlaying();
            break;

        case 15:
            return currentVideo;

        case 16:
            // False unless the video has a positive id that the follow list holds.
            if(currentVideo != null && currentVideo.videoId > 0)
                answer = MyVideoCacheManager.getFollowManager().isFollowed(currentVideo.videoId);
            break;

        default:
            return result;
        }
        result = answer;
        return result;
    }

    /**
     * Adds a play-history record for an episode of the current series unless one exists, keeping
     * at most 200 records by dropping the oldest first; with 200 stored, record 0 goes and the new
     * one lands at the end. A missing series or an episode number of zero or less is ignored, and
     * the save runs even when nothing was added.
     */
    private void recordEpisodeHistory(int episodeNum)
    {
        if(seriesInfo != null && episodeNum > 0)
        {
            VideoHistoryManager videoHistoryManager = MyVideoCacheManager.getHistoryManager();
            int videoId = seriesInfo.videoId;
            if(!videoHistoryManager.hasEpisode(videoId, episodeNum))
            {
                PlayHistoryItem item = new PlayHistoryItem();
                item.videoId = videoId;
                item.episodeIndex = episodeNum;
                if(videoHistoryManager.episodesHistory.historyItems.size() >= 200)
                    videoHistoryManager.episodesHistory.historyItems.remove(0);
                videoHistoryManager.episodesHistory.historyItems.add(item);
            }
            VideoHistoryManager manager = MyVideoCacheManager.getHistoryManager();
            manager.settings.saveUnlocalized("my_video", "episodes_history", manager.episodesHistory);
        }
    }

    /**
     * Builds the VIDEO_ID, SRC_ID and DRAMA_ID_LIST map for the host; null when there is no
     * series, its list is null or empty, or the host has no dispatcher. Null entries are skipped,
     * so [episode 1, null, episode 3] gives [1, 3].
     */
    private Map buildStatsParams()
    {
        Map params;
        if(seriesInfo == null)
        {
            params = null;
        } else
        {
            List list = seriesInfo.list;
            if(list != null && !list.isEmpty())
            {
                List nums = new ArrayList();
                for(Episode episode : (List<Episode>)list)
                {
                    if(episode != null)
                        nums.add(Integer.valueOf(episode.number));
                }
                if(host.getDispatcher() == null)
                {
                    params = null;
                } else
                if(seriesInfo == null)
                {
                    params = null;
                } else
                {
                    params = new HashMap();
                    params.put("VIDEO_ID", seriesInfo.videoId);
                    params.put("SRC_ID", seriesInfo.sourceId);
                    params.put("DRAMA_ID_LIST", nums);
                }
            } else
            {
                params = null;
            }
        }
        return params;
    }

    /**
     * Created on first use, bound to the control view and to this presenter as its item and action
     * source.
     */
    private MediaSeekController getGestureController()
    {
        if(gestureController == null)
            gestureController = new MediaSeekController(host.getContext(), getControlView(), this);
        return gestureController;
    }

    /**
     * Created on first use with this presenter as touch and event listener, so its touches reach
     * onTouch and its actions reach onAction. Callers rely on it never returning null.
     */
    protected final VideoControllerView getControlView()
    {
        if(controlLayer == null)
        {
            controlLayer = new VideoControllerView(host.getContext(), this);
            controlLayer.setOnTouchListener(this);
            controlLayer.eventListener = this;
        }
        return controlLayer;
    }

    /**
     * Runs one control action; the number is 1-based into MediaPlayerSwitchMaps.controlActions, so
     * 0 or a number beyond the table throws. extra carries the payload some cases need and the
     * rest ignore it.
     */
    @Override
    public void onAction(int action, Object extra)
    {
        switch(MediaPlayerSwitchMaps.controlActions[action - 1])
        {
        case 1:
            getControlView().hidePopupPanels();
            break;

        case 2:
            // Shows the unlock button if hidden and schedules the lock tip task; while the button
            // is visible this does nothing.
            if(!getControlView().isUnLockVisible())
            {
                getControlView().showUnlockButton();
                msgScheduler.scheduleMessage(TaskConstants.LOCK_TIP - 1, false);
            }
            break;

        case 3:
            // Toggles the lock and redraws the lock controls to match.
            locked = !locked;
            applyLockState();
            break;

        case 4:
            onExitRequested();
            break;

        case 5:
            play();
            break;

        case 6:
            // Playback started: starts the progress, auto-hide and progress-save loops.
            setPlayState(PlayState.playing);
            scheduleProgressUpdate(0L);
            scheduleControlsHide();
            scheduleStatusCheck();
            // Before the first prepare of a source, onPlayerEvent sends this message, so it is
            // skipped here to avoid sending it twice.
            if(!awaitingFirstPrepare)
            {
                Message msg = Message.obtain();
                msg.what = 1173;
                sendToHost(msg);
            }
            break;

        case 7:
            pause();
            break;

        case 8:
            // Toggles pause and resume; resuming can be refused by blockPlayOnMobileNetwork.
            if(isPlaying())
            {
                pausePlayback();
                break;
            }
            resumePlayback();
            break;

        case 9:
            haltPlayback();
            break;

        case 10:
            // Seeks to the Integer in extra; both branches seek only when canSeek allows it and
            // move the gesture controller to the same position so its bar matches.
            if(extra != null)
            {
                int position = (Integer)extra;
                if(position > getCurrentPosition())
                {
                    if(canSeek())
                    {
                        seekTo(position);
                        getGestureController().setPosition(position);
                    }
                    break;
                }
                if(canSeek())
                {
                    seekTo(position);
                    getGestureController().setPosition(position);
                }
            }
            break;

        case 11:
            // Toggles the controls. Hiding brings back the big play button and cancels the pending
            // auto-hide; showing restarts auto-hide only after prepare, so the controls stay up
            // while loading.
            if(getControlView().isControllerShowing())
            {
                getControlView().hide(false);
                getControlView().hideUnlockButton();
                getControlView().bigPlayDisabled = false;
                getControlView().showBigPlay();
                if(uiHandler != null)
                    uiHandler.removeMessages(0);
                break;
            }
            getControlView().show(false);
            getControlView().showUnlockButton();
            if(prepared)
                scheduleControlsHide();
            break;

        case 12:
            onRestartRequested();
            break;

        case 13:
            // extra must be a MediaItemInfo or null; anything else throws ClassCastException in
            // setPlaybackSource.
            setPlaybackSource(extra);
            break;

        case 14:
            restoreProgress();
            break;

        case 15:
            shareVideo();
            break;

        case 16:
            onPlaylistLoadedEvent(extra);
            break;

        case 17:
        {
            // Download request. PlayerScene.DEFAULT is 1-based into PlayerSceneSwitchMap.values,
            // which picks an extra scene stat; then the international version uses H5 download or
            // the download addon, and other versions download the current episode.
            int scene = PlayerScene.DEFAULT;
            StatsModel.addCustomStats("mo_6");
            switch(PlayerSceneSwitchMap.values[scene - 1])
            {
            case 1:
                StatsModel.addCustomStats("mo_5");
                break;

            case 2:
                StatsModel.addCustomStats("mo_3");
                break;

            default:
                break;
            }
            if(SettingModel.isInternationalVersion())
            {
                if(isH5DownloadEnabled())
                {
                    downloadPlaylist();
                    break;
                }
                AddonAction addonAction = new DownloadAddonAction(this);
                DownloadAddonHelper.getInstance().init(host.getDispatcher(), host.getContext());
                DownloadAddonHelper helper = DownloadAddonHelper.getInstance();
                AddonInfo addon = AddonManager.getInstance().findAddon("com.ucaddon.videomgmtaddonintl");
                // With the addon missing nothing happens; a disabled addon gets a confirm dialog
                // whose handler receives the addon, addonAction and the dialog.
                if(addon != null)
                {
                    if(addon.isEnabled())
                    {
                        addonAction.run();
                        break;
                    }
                    AddonInfo disabledAddon = AddonManager.getInstance().findAddon("com.ucaddon.videomgmtaddonintl");
                    Context context = DownloadAddonHelper.getContext();
                    ThemeManager.getInstance().getTheme();
                    ConfirmDialog dialog = ConfirmDialog.create(context, Theme.getString(1307));
                    dialog.addYesNoButtons();
                    dialog.setClickHandler(new AddonEnableListener(helper, disabledAddon, addonAction, dialog));
                    dialog.display();
                }
                break;
            }
            if(currentVideo != null)
            {
                MyVideoTextUtils.prepare();
                MediaItemInfo video = currentVideo;
                // the source list is downloaded unless the page can be analysed for another quality
                boolean useSourceList = !((video.quality != null || MyVideoCacheManager.getDefaultQuality() != VideoQuality.normal)
                        && video.quality != MyVideoCacheManager.getDefaultQuality()
                        && !StringUtils.isEmpty(video.pageUrl) && MyVideoTextUtils.isSupported(video.pageUrl));
                // Example: with no video quality and default quality normal, the first test fails
                // and the source list is used; with video quality normal, default high and a
                // supported page, the episode page is downloaded instead.
                if(useSourceList)
                {
                    // Source-list download: the task gets the title in url, the page address in
                    // description and the stream list, with source type 2; an empty stream list
                    // only shows a toast.
                    List refs = currentVideo.urls;
                    if(refs != null && refs.size() != 0 && currentVideo != null)
                    {
                        String title = currentVideo.title;
                        String pageUrl = currentVideo.pageUrl;
                        VideoSource vs = new VideoSource();
                        vs.url = title;
                        vs.description = pageUrl;
                        vs.episodes = refs;
                        vs.sourceType = 2;
                        MyVideoTaskDispatcher.getInstance().startTask(vs);
                        break;
                    }
                    ToastManager toast = ToastManager.getInstance();
                    ThemeManager.getInstance().getTheme();
                    toast.show((byte)0, Theme.getString(1678), 0);
                    break;
                }
                // Page download: a known episode of the series supplies its formatted title, else
                // its own name; with no such episode an Episode is built from the current video's
                // number, page and title.
                if(seriesInfo != null && seriesInfo.findEpisode(currentVideo.episodeNumber) != null)
                {
                    Episode knownEpisode = seriesInfo.findEpisode(currentVideo.episodeNumber);
                    String episodeTitle = getEpisodeTitle(knownEpisode.number, null);
                    downloadEpisode(knownEpisode, StringUtil.isEmpty(episodeTitle) ? knownEpisode.name : episodeTitle);
                    break;
                }
                Episode episode = new Episode();
                episode.number = currentVideo.episodeNumber;
                episode.url = currentVideo.pageUrl;
                episode.name = currentVideo.title;
                downloadEpisode(episode, episode.name);
            }
            break;
        }

        case 18:
            requestDownloadInfo();
            break;

        case 19:
            // Requests the play address at the current quality.
            dispatchDownloadAction(MediaType.PLAY_URL, getQuality());
            break;

        case 20:
            // Requests the quality list, only for pages MyVideoTextUtils supports.
            if(MyVideoTextUtils.isSupported(currentVideo.pageUrl))
                dispatchDownloadAction(MediaType.QUALITY_LIST, null);
            break;

        case 21:
            // Stores a new episode list; any other extra, null included, clears it.
            if(extra != null && (extra instanceof EpisodeList))
            {
                seriesInfo = (EpisodeList)extra;
                break;
            }
            seriesInfo = null;
            break;

        case 22:
            // Downloads the given episode under its series title; a null title falls back to the
            // episode name inside downloadEpisode.
            if(extra != null && (extra instanceof Episode))
            {
                Episode episode = (Episode)extra;
                String episodeTitle = getEpisodeTitle(episode.number, null);
                if(episode != null)
                {
                    MyVideoTextUtils.prepare();
                    downloadEpisode(episode, episodeTitle);
                }
            }
            break;

        case 23:
            // Follow toggle: action 2 for a followed video and 1 otherwise, posted as message 1650
            // with this presenter as the callback for the reply.
            PlayerCache.followClick(PlayerScene.DEFAULT);
            if(currentVideo != null)
            {
                TrackInfo track = new TrackInfo();
                track.sequence = QueueState.FOLLOW;
                if(MyVideoCacheManager.getFollowManager().isFollowed(currentVideo.videoId))
                    track.action = 2;
                else
                    track.action = 1;
                track.pageUrl = currentVideo.pageUrl;
                // The episode id and the next page address are added only for a series with a
                // positive video id.
                if(seriesInfo != null && seriesInfo.videoId > 0)
                {
                    EpisodeDescribeID curEpId = new EpisodeDescribeID();
                    curEpId.dramaId = currentVideo.episodeNumber;
                    curEpId.sourceId = seriesInfo.sourceId;
                    curEpId.videoId = seriesInfo.videoId;
                    track.describeId = curEpId;
                    Episode nextEp = seriesInfo.findEpisode(currentVideo.episodeNumber + 1);
                    if(nextEp != null)
                        track.nextPageUrl = nextEp.url;
                }
                track.callback = this;
                Message playListMessage = Message.obtain();
                playListMessage.what = 1650;
                playListMessage.obj = track;
                host.getDispatcher();
                MessageDispatcher.sendMessage(playListMessage, 0L);
            }
            break;

        case 24:
            playNextEpisode();
            break;

        case 25:
            // Stops auto-hide and the progress loop; case 26 starts them again.
            if(uiHandler != null)
            {
                uiHandler.removeMessages(0);
                uiHandler.removeMessages(1);
            }
            break;

        case 26:
            // Restarts auto-hide (only once prepared) and the progress loop after 250 ms.
            if(prepared)
                scheduleControlsHide();
            scheduleProgressUpdate(250L);
            break;

        case 27:
            if(getControlView() != null)
            {
                getControlView().show();
                if(prepared)
                    scheduleControlsHide();
                scheduleProgressUpdate(250L);
            }
            break;

        case 28:
            // Cases 28 and 29 pass extra to the host synchronously, only when extra and the
            // dispatcher exist.
            if(host != null && host.getDispatcher() != null && extra != null)
                host.getDispatcher().sendMessageSync(1554, 0, 0, extra);
            break;

        case 29:
            if(host != null && host.getDispatcher() != null && extra != null)
                host.getDispatcher().sendMessageSync(1555, 0, 0, extra);
            break;

        case 30:
            if(uiHandler != null)
                uiHandler.removeMessages(0);
            break;

        case 31:
            // Gesture start and end: while the flag is set the loading spinner stays hidden.
            setGestureProcessing(true);
            break;

        case 32:
            setGestureProcessing(false);
            break;

        case 33:
            if(host != null && host.getDispatcher() != null)
                host.getDispatcher().sendMessageSync(1599);
            break;

        case 34:
            if(host != null && host.getDispatcher() != null)
                host.getDispatcher().sendMessageSync(1601);
            break;

        case 35:
        {
            // Teardown: once destroyed is set the player callbacks return at once. Progress is
            // saved before the queued messages are removed, and every what code from 0 to 8 except
            // 3 is cleared so no loop keeps running.
            destroyed = true;
            NotificationCenter.getInstance().unregister(this, NotificationCenter.NETWORK_CHANGED);
            savePlayProgress();
            Message msg = Message.obtain();
            msg.what = 1174;
            sendToHost(msg);
            if(uiHandler != null)
            {
                uiHandler.removeMessages(0);
                uiHandler.removeMessages(1);
                uiHandler.removeMessages(2);
                uiHandler.removeMessages(4);
                uiHandler.removeMessages(5);
                uiHandler.removeMessages(6);
                uiHandler.removeMessages(7);
                uiHandler.removeMessages(8);
            }
            break;
        }

        case 36:
            // extra must be a VideoQuality or null.
            changeQuality((VideoQuality)extra);
            break;

        case 37:
            scheduleControlsHide();
            break;

        case 38:
            StatsModel.addCustomStats("Play_with");
            if(currentVideo != null && !StringUtils.isEmpty(currentVideo.getPlayUrl()))
            {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse(currentVideo.getPlayUrl()), "video/*");
                try
                {
                    host.getContext().startActivity(intent);
                }
                catch(ActivityNotFoundException ex)
                {
                    ToastManager toast = ToastManager.getInstance();
                    ThemeManager.getInstance().getTheme();
                    toast.show((byte)0, Theme.getString(2021), 1);
                }
            }
            break;

        default:
            break;
        }
    }

    /**
     * Switches quality through a SWITCH_QUALITY request after saving the position; nothing happens
     * for the same quality, no video, or a page MyVideoTextUtils does not support. One stat is
     * then counted per change, for example normal to superHigh counts video_dy80; a null old or
     * new quality counts nothing.
     */
    protected final void changeQuality(VideoQuality newQuality)
    {
        if(getQuality() == newQuality || currentVideo == null || !MyVideoTextUtils.isSupported(currentVideo.pageUrl))
            return;
        savePlayProgress();
        dispatchDownloadAction(MediaType.SWITCH_QUALITY, newQuality);
        VideoQuality oldQuality = currentVideo.quality;
        if(oldQuality == null || newQuality == null)
            return;
        if(oldQuality == VideoQuality.normal)
        {
            if(newQuality == VideoQuality.high)
                StatsModel.addCustomStats("video_dy79");
            else
            if(newQuality == VideoQuality.superHigh)
                StatsModel.addCustomStats("video_dy80");
        } else
        if(oldQuality == VideoQuality.high)
        {
            if(newQuality == VideoQuality.superHigh)
                StatsModel.addCustomStats("video_dy81");
            else
            if(newQuality == VideoQuality.normal)
                StatsModel.addCustomStats("video_dy84");
        } else
        if(oldQuality == VideoQuality.superHigh)
        {
            if(newQuality == VideoQuality.high)
                StatsModel.addCustomStats("video_dy82");
            else
            if(newQuality == VideoQuality.normal)
                StatsModel.addCustomStats("video_dy83");
        }
    }

    /**
     * Pauses the player and shows the pause state, which also ends the progress-save loop at its
     * next tick.
     */
    protected final void pausePlayback()
    {
        pause();
        setPlayState(PlayState.pause);
    }

    /**
     * Plays only when the mobile network check allows it; a refused check leaves the state paused
     * and shows the network dialog.
     */
    protected final void resumePlayback()
    {
        if(!blockPlayOnMobileNetwork())
        {
            play();
            setPlayState(PlayState.playing);
        }
    }

    /**
     * Hides the play-next area and loads the episode after the current one, if the series has one,
     * along the same path as an episode the user picks.
     */
    private void playNextEpisode()
    {
        getControlView().hidePlayNextArea();
        if(currentVideo != null && seriesInfo != null)
        {
            Episode episode = seriesInfo.getNextEpisode(currentVideo.episodeNumber);
            if(episode != null)
                onPlaylistLoadedEvent(new Object[] {seriesInfo, episode});
        }
    }

    /**
     * Expects a two-element array of the series list and the chosen episode; any other shape or a
     * missing episode is ignored. For a chosen episode it collapses the panel, records history,
     * moves the follow pointers, then calls onPlaylistLoaded with the current quality.
     */
    private void onPlaylistLoadedEvent(Object data)
    {
        if(data != null && (data instanceof Object[]) && 2 == ((Object[])data).length)
        {
            Object objects[] = (Object[])data;
            EpisodeList episodeList;
            if(objects[0] != null && (objects[0] instanceof EpisodeList))
                episodeList = (EpisodeList)objects[0];
            else
                episodeList = null;
            Episode episode;
            if(objects[1] != null && (objects[1] instanceof Episode))
                episode = (Episode)objects[1];
            else
                episode = null;
            if(episode != null)
            {
                getControlView().collapseEpisodePanel();
                recordEpisodeHistory(episode.number);
                updateFollowedEpisode(episode.number);
                onPlaylistLoaded(episodeList, episodeList.videoId, episode.url, episode.number, null, getQuality());
            }
        }
    }

    /**
     * Starts a download task for one episode page; pages MyVideoTextUtils does not support only
     * get a toast. The task carries the series ids when known, the page address in description,
     * the title (episodeTitle, else the episode name) in url, and the current video's stream list,
     * with source type 0.
     */
    private void downloadEpisode(Episode ep, String episodeTitle)
    {
        if(currentVideo != null && ep != null)
        {
            String pageUrl = ep.url;
            if(!MyVideoTextUtils.isSupported(pageUrl))
            {
                ToastManager toast = ToastManager.getInstance();
                ThemeManager.getInstance().getTheme();
                toast.show((byte)0, Theme.getString(1678), 0);
            } else
            {
                VideoSource vs = new VideoSource();
                if(seriesInfo != null)
                {
                    int episodeNumber = ep.number;
                    EpisodeDescribeID episodeDescBase = new EpisodeDescribeID();
                    episodeDescBase.dramaId = episodeNumber;
                    episodeDescBase.sourceId = seriesInfo.sourceId;
                    episodeDescBase.videoId = seriesInfo.videoId;
                    vs.describeId = episodeDescBase;
                }
                vs.sourceType = 0;
                vs.description = pageUrl;
                String title = ep.name;
                vs.url = StringUtil.isEmpty(episodeTitle) ? title : episodeTitle;
                vs.episodes = currentVideo.urls;
                MyVideoTaskDispatcher.getInstance().startTask(vs);
            }
        }
    }

    /**
     * Outside the international version, asks for the episode list only while no series is known
     * and the page address is set. This presenter is the request's callback, so the answer comes
     * to onLoaded.
     */
    protected final void requestDownloadInfo()
    {
        if(!SettingModel.isInternationalVersion() && seriesInfo == null && currentVideo != null && !StringUtils.isEmpty(currentVideo.pageUrl))
        {
            StreamInfo info = new StreamInfo();
            info.sequence = PlayMode.EPISODES;
            info.callback = this;
            info.pageUrl = currentVideo.pageUrl;
            info.videoId = currentVideo.videoId;
            EpisodeDescribeID epId = new EpisodeDescribeID();
            epId.dramaId = currentVideo.episodeNumber;
            info.describeId = epId;
            MediaQueueManager.getInstance().enqueue(info);
        }
    }

    /**
     * Submits a request of the given MediaType for the current video, not in the international
     * version. The episode id comes from the series when known, else from the video's own
     * episodeId.
     */
    protected final void dispatchDownloadAction(int action, VideoQuality quality)
    {
        if(!SettingModel.isInternationalVersion() && currentVideo != null)
        {
            EpisodeDescribeID episodeDescBase = null;
            if(seriesInfo != null)
            {
                episodeDescBase = new EpisodeDescribeID();
                episodeDescBase.dramaId = currentVideo.episodeNumber;
                episodeDescBase.sourceId = seriesInfo.sourceId;
                episodeDescBase.videoId = seriesInfo.videoId;
            } else
            if(currentVideo.episodeId != null)
                episodeDescBase = currentVideo.episodeId;
            // action is 1-based into requestTypes; types mapped to 1 or 2 turn flvWaiting on so
            // the spinner shows until onInfoWithLists or onInfoLoaded clears it.
            switch(MediaPlayerSwitchMaps.requestTypes[action - 1])
            {
            case 1:
            case 2:
                setFlvWaiting(true);
                break;

            default:
                break;
            }
            VideoRequestManager.getInstance();
            VideoRequestManager.submitTask(action, currentVideo, episodeDescBase, quality, this);
        }
    }

    /**
     * Points the follow entry of the current series at the given episode and the one after it,
     * saving after each change. Nothing changes when the series is not followed, the number is
     * zero or less, or the host has no dispatcher. Example: episode 4 with an episode 5 sets the
     * page to episode 4's address, the next page to episode 5's and nextIndex to 5.
     */
    private void updateFollowedEpisode(int episodeNumber)
    {
        String episodeUrl = null;
        if(host.getDispatcher() != null && episodeNumber > 0 && currentVideo != null && seriesInfo != null)
        {
            int nextEpisodeNumber;
            String nextEpisodeUrl;
            if(seriesInfo.getNextEpisode(episodeNumber) != null)
            {
                if(seriesInfo.getNextEpisode(episodeNumber).url != null)
                    nextEpisodeUrl = seriesInfo.getNextEpisode(episodeNumber).url;
                else
                    nextEpisodeUrl = null;
                // A next episode numbered zero or less counts as none.
                if(seriesInfo.getNextEpisode(episodeNumber).number > 0)
                    nextEpisodeNumber = seriesInfo.getNextEpisode(episodeNumber).number;
                else
                    nextEpisodeNumber = -1;
            } else
            {
                nextEpisodeNumber = -1;
                nextEpisodeUrl = null;
            }
            Episode episode = seriesInfo.findEpisode(episodeNumber);
            if(episode != null)
                episodeUrl = episode.url;
            if(!StringUtils.isEmpty(episodeUrl))
            {
                FollowManager followManager = MyVideoCacheManager.getFollowManager();
                int index = followManager.indexOf(seriesInfo.videoId);
                if(index >= 0)
                {
                    ((VideoFavouriteItem)followManager.data.items.get(index)).setPageURL(episodeUrl);
                    followManager.save();
                }
            }
            if(nextEpisodeNumber != -1 && !StringUtils.isEmpty(nextEpisodeUrl))
            {
                FollowManager followManager = MyVideoCacheManager.getFollowManager();
                int index = followManager.indexOf(seriesInfo.videoId);
                if(index >= 0)
                {
                    VideoFavouriteItem item = (VideoFavouriteItem)followManager.data.items.get(index);
                    item.setNextPageUrl(nextEpisodeUrl);
                    item.nextIndex = nextEpisodeNumber;
                    followManager.save();
                }
            }
        }
    }

    /**
     * Stops playback on the control side: pause state, controls shown unless the drama panel is
     * open, the hide, progress and save loops stopped, and message 1174 sent to the host. It does
     * not call pause on the player.
     */
    final void haltPlayback()
    {
        setPlayState(PlayState.pause);
        if(!getControlView().isDramaPanelShowing())
            getControlView().show();
        uiHandler.removeMessages(0);
        uiHandler.removeMessages(1);
        uiHandler.removeMessages(6);
        Message msg = Message.obtain();
        msg.what = 1174;
        sendToHost(msg);
    }

    /**
     * Starts loading a new source: timing stats restart, prepared is cleared, the controls reset,
     * the host gets message 1175 and awaitingFirstPrepare is set. A null source still does all
     * that but keeps the current video; each source after the first releases the player before it
     * is taken.
     */
    protected final void setPlaybackSource(Object source)
    {
        PlayStats.getInstance().startTime = System.currentTimeMillis();
        PlayStats.getInstance().durationReported = false;
        PlayStats.getInstance().loadingReported = false;
        prepared = false;
        getControlView().resetControllerState();
        Message msg = Message.obtain();
        msg.what = 1175;
        sendToHost(msg);
        awaitingFirstPrepare = true;
        MediaItemInfo info = (MediaItemInfo)source;
        if(info != null)
        {
            if(firstSource)
                firstSource = false;
            else
                release();
            currentVideo = info;
            // onPlayerEvent uses this to refresh the quality menu once for the new source.
            qualityMenuPending = true;
            if(StringUtil.isEmpty(currentVideo.title))
                getControlView().setTitle("");
            else
                getControlView().setTitle(currentVideo.title);
            if(SettingModel.isInternationalVersion() && uiHandler != null)
            {
                // Message 8 fires 10 s after a new source is set. onPlayerEvent removes it, so
                // the hint appears only if preparing took longer than that and isPlaying() holds
                // by then.
                uiHandler.removeMessages(8);
                uiHandler.sendEmptyMessageDelayed(8, 10000L);
            }
        }
    }

    /**
     * Builds a plain-text share intent from the title and page address and posts it as message
     * 1127; needs a current video.
     */
    protected void shareVideo()
    {
        ShareIntentBuilder sib = new ShareIntentBuilder();
        ThemeManager.getInstance().getTheme();
        sib.content = Theme.getString(1578) + Theme.getString(1584) + Theme.getString(1579) + currentVideo.title;
        sib.mimeType = "text/plain";
        sib.title = currentVideo.title;
        sib.url = currentVideo.pageUrl;
        sib.pageUrl = currentVideo.pageUrl;
        sib.sourceType = 1;
        Message shareMessage = Message.obtain();
        shareMessage.what = 1127;
        shareMessage.obj = sib.toIntent();
        host.getDispatcher();
        MessageDispatcher.sendMessage(shareMessage, 0L);
        StatsModel.addCustomStats("lfz_003");
    }

    /**
     * Sends synchronously; the message is dropped when the host has no dispatcher.
     */
    private void sendToHost(Message msg)
    {
        MessageDispatcher queue = host.getDispatcher();
        if(queue != null)
            queue.sendMessageSync(msg);
    }

    /**
     * Reply to the episode request: stores the series, takes its current episode number when
     * positive, records it in history and follow data, copies a positive series id onto the video,
     * and opens the drama selector for a followable series with episodes. A null list changes
     * nothing.
     */
    @Override
    public void onLoaded(StreamInfo info, EpisodeList episodes)
    {
        if(episodes != null)
        {
            seriesInfo = episodes;
            if(currentVideo != null)
            {
                if(episodes.current > 0)
                    currentVideo.episodeNumber = episodes.current;
                if(currentVideo.episodeNumber > 0)
                {
                    recordEpisodeHistory(currentVideo.episodeNumber);
                    updateFollowedEpisode(currentVideo.episodeNumber);
                }
                if(episodes.videoId > 0)
                {
                    currentVideo.videoId = episodes.videoId;
                    if(getControlView().isEpisodePanelCollapsed())
                        getControlView().expandEpisodePanel();
                }
            }
            if((FollowState.seriesCanFollow == episodes.follow || FollowState.varietyCanFollow == episodes.follow) && episodes.list != null && episodes.list.size() > 0)
                getControlView().showDramaSelector();
            // Unless isNoFootmark holds, the first history entry with the same page address takes
            // the video's episode number and id; the entry is changed in memory.
            if(!isNoFootmark() && currentVideo.videoId > 0)
            {
                VideoHistoryManager manager = MyVideoCacheManager.getHistoryManager();
                MediaItemInfo video = currentVideo;
                if(video != null)
                {
                    String pageUrl = video.pageUrl;
                    Iterator iterator = manager.videoHistory.items.iterator();
                    VideoHistoryItem history;
                    // The loop stops at the first match or leaves history null when none matches;
                    // null entries are skipped.
                    do
                    {
                        if(!iterator.hasNext())
                        {
                            history = null;
                            break;
                        }
                        history = (VideoHistoryItem)iterator.next();
                    } while(history == null || !history.getPageURL().equals(pageUrl));
                    if(history != null)
                    {
                        history.episodeIndex = video.episodeNumber;
                        history.videoId = video.videoId;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Local videos keep their own title; others take the formatted episode title, which includes
     * the quality. An empty result leaves the title as it was.
     */
    protected final void refreshTitle()
    {
        String title;
        if(isLocalVideo())
            title = currentVideo.title;
        else
            title = getCurrentEpisodeTitle();
        if(!StringUtils.isEmpty(title))
        {
            currentVideo.title = title;
            getControlView().setTitle(currentVideo.title);
        }
    }

    @Override
    public final void onRefresh()
    {
        // Clears the episode list shown in the control view.
        getControlView().clearEpisodeList();
    }

    /**
     * The server took the follow or unfollow: a still followed video keeps the server's details of
     * it (title, page, cover, episodes), and the button shows the new state.
     */
    @Override
    public final void onFavouriteLoaded(TrackInfo track, VideoFavouriteItem item)
    {
        MyVideoCacheManager.getFollowManager().keepServerDetails(track.action, item);
        refreshFavouriteButton();
    }

    /** The server refused it: the button shows what the follow list holds. */
    @Override
    public final void onFavouriteFailed(TrackInfo track)
    {
        refreshFavouriteButton();
    }

    /**
     * Posts to uiHandler so the button is redrawn on that handler's thread, and skips it once the
     * player is destroyed.
     */
    private void refreshFavouriteButton()
    {
        if(uiHandler != null)
            uiHandler.post(new Runnable() {
                public void run()
                {
                    if(!destroyed)
                        getControlView().showFavouriteButton();
                }
            });
    }

    /** The address of an episode of the series, or null when there is no such episode. */
    protected final String getEpisodeUrl(int eIndex, VideoQuality quality)
    {
        // quality plays no part; the same address is returned for each quality.
        Episode episode = seriesInfo == null ? null : seriesInfo.findEpisode(eIndex);
        return episode == null ? null : episode.url;
    }

    /**
     * Reply with lists: ends the wait started by dispatchDownloadAction, and for a non-empty
     * QUALITY_LIST reply passes the parsed qualities and the reply's level to
     * onQualityListChanged.
     */
    @Override
    public void onInfoWithLists(VideoInfo2 response, List list, List qualities)
    {
        switch(MediaPlayerSwitchMaps.requestTypes[response.qualityId - 1])
        {
        case 1:
        case 2:
            setFlvWaiting(false);
            break;

        default:
            break;
        }
        if(list != null && list.size() != 0 && response != null)
        {
            int type = response.qualityId;
            if(type != 0 && type == MediaType.QUALITY_LIST)
                onQualityListChanged(PlayerUtils.parseQualities(qualities), response.qualityLevel);
        }
    }

    /**
     * Reply without lists: ends the wait, counts kn_5, then handles types mapped to 1 and 2. Both
     * first try a retry through MediaTaskManager when AnalysisRetryConfig is on. If that is off or
     * refused, type 1 halts playback and shows the retry dialog for a NEED_CONFIRM reply, and type
     * 2 shows a toast and calls play.
     */
    @Override
    public final void onInfoLoaded(VideoInfo2 response)
    {
        switch(MediaPlayerSwitchMaps.requestTypes[response.qualityId - 1])
        {
        case 1:
        case 2:
            setFlvWaiting(false);
            break;

        default:
            break;
        }
        StatsModel.addCustomStats("kn_5");
        int type = response.qualityId;
        switch(MediaPlayerSwitchMaps.requestTypes[type - 1])
        {
        case 1:
        {
            RetryPlayCallback callback = new RetryPlayCallback(this, response);
            if(AnalysisRetryConfig.isEnabled())
            {
                StatsModel.addCustomStats("video_dy134");
                if(MediaTaskManager.getInstance().requestTask(currentVideo.pageUrl, currentVideo.title, callback))
                    break;
            }
            haltPlayback();
            if(response != null && RequestStatus.NEED_CONFIRM == response.status)
                showRetryDialog();
            break;
        }

        case 2:
        {
            RetrySwitchCallback callback = new RetrySwitchCallback(this, response);
            if(AnalysisRetryConfig.isEnabled())
            {
                StatsModel.addCustomStats("video_dy134");
                if(MediaTaskManager.getInstance().requestTask(currentVideo.pageUrl, currentVideo.title, callback))
                    break;
            }
            ToastManager toast = ToastManager.getInstance();
            ThemeManager.getInstance().getTheme();
            toast.show((byte)0, Theme.getString(2046), 1);
            play();
            break;
        }

        default:
            break;
        }
    }

    /**
     * Uses the control view's context, so the control view must already exist; its dismiss and
     * click listeners receive this presenter.
     */
    public final void showRetryDialog()
    {
        ThemeManager.getInstance().getTheme();
        Context context = controlLayer.getContext();
        ContentDialog dialog = ContentDialog.create(context);
        dialog.dismissListener = new RetryDialogDismissListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int)Theme.getDimension(R.dimen.addon_detail_dialog_detail_margin);
        params.setMargins(margin, margin, margin, margin);
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)Theme.getDimension(R.dimen.dialog_item_text_size));
        view.setTextColor(Theme.getColor("dialog_text_color"));
        view.setText(Theme.getString(1747));
        dialog.newRow();
        dialog.addContent(view, params);
        dialog.newRow();
        dialog.addConfirmButton();
        dialog.clickListener = new RetryDialogClickListener(this);
        dialog.show();
    }

    /**
     * Hook for subclasses, called after an episode is picked by the user or by auto-next; does
     * nothing here.
     */
    protected void onPlaylistLoaded(EpisodeList episodes, int videoId, String pageUrl, int episode, String descId, VideoQuality quality)
    {
    }

    /**
     * Marks the whole duration as played and reports completion through onAction. A direct-play
     * video then plays its source again; an address ending in m3u or m3u8 calls onStreamRequested
     * unless auto-next already switched episodes. Example: an address ending in .m3u8?t=1 passes
     * the first test but not endsWith, so nothing is requested.
     */
    @Override
    public void onCompletion(IMediaPlayerUC mp)
    {
        if(!destroyed)
        {
            updateProgress();
            setPlayedPosition(getDuration());
            onAction(ControlAction.PLAYBACK_COMPLETED, null);
            if(currentVideo != null)
            {
                if(currentVideo.isDirectPlay())
                {
                    playVideoSource();
                } else
                if(!autoNextTriggered && currentVideo.getPlayUrl() != null && currentVideo.getPlayUrl().lastIndexOf(".m3u8") >= 0)
                {
                    String url = currentVideo.getPlayUrl();
                    if(url != null)
                    {
                        String lowerUrl = url.toLowerCase();
                        if(lowerUrl.endsWith("m3u") || lowerUrl.endsWith("m3u8"))
                            onStreamRequested();
                    }
                }
            }
        }
    }

    /**
     * Completes preparing a source: reports timing and length stats, updates title and duration,
     * records watch history, restores the saved position, arms the controls and progress loop,
     * marks it prepared, and sends 1176 (plus 1173 for a new source) to the host.
     */
    @Override
    public void onPlayerEvent(IMediaPlayerUC mp)
    {
        if(!destroyed)
        {
            // Time from setPlaybackSource to here, counted once since startTime is zeroed
            // afterwards. Example: 3500 ms counts wkspft_02.
            if(PlayStats.getInstance().startTime > 0L)
            {
                long elapsed = System.currentTimeMillis() - PlayStats.getInstance().startTime;
                if(elapsed >= 0L && elapsed < 2000L)
                    StatsModel.addCustomStats("wkspft_01");
                else
                if(elapsed >= 2000L && elapsed < 5000L)
                    StatsModel.addCustomStats("wkspft_02");
                else
                if(elapsed >= 5000L && elapsed < 10000L)
                    StatsModel.addCustomStats("wkspft_03");
                else
                if(elapsed >= 10000L)
                    StatsModel.addCustomStats("wkspft_04");
                PlayStats.getInstance().startTime = 0L;
            }
            // Length bucket counted once per source: a 45-minute video (2,700,000 ms) counts
            // wkspft_08.
            if(!PlayStats.getInstance().durationReported)
            {
                long totalDuration = getDuration();
                if(totalDuration >= 0L && totalDuration < 600000L)
                    StatsModel.addCustomStats("wkspft_06");
                else
                if(totalDuration >= 600000L && totalDuration < 1800000L)
                    StatsModel.addCustomStats("wkspft_07");
                else
                if(totalDuration >= 1800000L && totalDuration < 3600000L)
                    StatsModel.addCustomStats("wkspft_08");
                else
                if(totalDuration >= 3600000L && totalDuration < 6000000L)
                    StatsModel.addCustomStats("wkspft_09");
                else
                if(totalDuration >= 6000000L)
                    StatsModel.addCustomStats("wkspft_10");
                PlayStats.getInstance().durationReported = true;
            }
            if(currentVideo != null)
            {
                String title = currentVideo.title;
                if(!StringUtils.isEmpty(title))
                    getControlView().setTitle(title);
                if(getDuration() > 0)
                    currentVideo.duration = getDuration();
            }
            // History is skipped for videos under 50 s or of unknown length, for a missing page
            // address, and when isNoFootmark holds.
            if(currentVideo != null && !StringUtils.isEmpty(currentVideo.pageUrl) && !isShortVideo() && !isNoFootmark())
            {
                VideoHistoryManager manager = MyVideoCacheManager.getHistoryManager();
                MediaItemInfo video = currentVideo;
                VideoHistoryItem history;
                if(video.videoId > 0)
                    history = manager.findItemById(video.videoId);
                else
                    history = null;
                // Without an id match, an entry matches by page address and an equal positive
                // duration.
                if(history == null)
                {
                    String pageUrl = video.pageUrl;
                    int videoDuration = video.duration;
                    Iterator iterator = manager.videoHistory.items.iterator();
                    do
                    {
                        if(!iterator.hasNext())
                        {
                            history = null;
                            break;
                        }
                        history = (VideoHistoryItem)iterator.next();
                    } while(history == null || videoDuration <= 0 || history.duration != videoDuration || !history.getPageURL().equals(pageUrl));
                }
                // A new entry is appended and the oldest dropped past 200; a found one is moved to
                // the end, with its position cleared when its page address differs.
                if(history == null)
                {
                    VideoHistoryItem newHistory = VideoHistoryManager.fillItem(video, new VideoHistoryItem());
                    manager.videoHistory.items.add(newHistory);
                    if(manager.videoHistory.items.size() > 200)
                        manager.videoHistory.items.remove(0);
                } else
                {
                    manager.videoHistory.items.remove(history);
                    if(!history.getPageURL().equals(video.pageUrl))
                        history.currentPosition = 0;
                    VideoHistoryManager.fillItem(video, history);
                    manager.videoHistory.items.add(history);
                }
                manager.save();
            }
            restoreProgress();
            scheduleControlsHide();
            // The gesture controller pulls seek permissions and duration from its eventSink's
            // getItem, so it sees the values of the prepared source.
            MediaSeekController controller = getGestureController();
            Object forwardItem = controller.eventSink.getItem(ItemKey.CAN_SEEK_FORWARD);
            if(forwardItem != null)
                controller.canSeekForward = (Boolean)forwardItem;
            Object backwardItem = controller.eventSink.getItem(ItemKey.CAN_SEEK_BACKWARD);
            if(backwardItem != null)
                controller.canSeekBackward = (Boolean)backwardItem;
            Object durationItem = controller.eventSink.getItem(ItemKey.DURATION);
            if(durationItem != null)
            {
                int intValue = (Integer)durationItem;
                controller.progressHelper.setDuration(intValue);
            }
            prepared = true;
            showControlsForPlay();
            if(getControlView().isEpisodePanelCollapsed())
                getControlView().expandEpisodePanel();
            scheduleProgressUpdate(0L);
            // Cancels the delayed download hint, since preparing has finished.
            uiHandler.removeMessages(8);
            Message msg = Message.obtain();
            msg.what = 1176;
            sendToHost(msg);
            // 1173 goes out here only for the first prepare after setPlaybackSource. Once that
            // first prepare is done, the playing action of onAction sends it instead.
            if(awaitingFirstPrepare)
            {
                // The same Message is reused with a new what after the synchronous send has
                // returned.
                msg.what = 1173;
                sendToHost(msg);
            }
            awaitingFirstPrepare = false;
            if(qualityMenuPending)
            {
                refreshQualityMenu();
                qualityMenuPending = false;
            }
            // Counts which retry of the page analysis led to this play (1 to 3), lowers that
            // count, and records the analysis time once.
            BoundedStringList record = MediaTaskManager.getInstance().findTask(currentVideo.pageUrl);
            if(record != null)
            {
                switch(record.count)
                {
                case 1:
                    StatsModel.addCustomStats("video_dy140");
                    break;

                case 2:
                    StatsModel.addCustomStats("video_dy141");
                    break;

                case 3:
                    StatsModel.addCustomStats("video_dy142");
                    break;

                default:
                    break;
                }
                if(record.count > 0)
                    record.count--;
                StatsModel.addCustomStats("video_dy130");
                if(PlayStats.getInstance().analysisStartTime > 0L)
                {
                    PlayerCache.recordAnalysisTime(System.currentTimeMillis() - PlayStats.getInstance().analysisStartTime);
                    PlayStats.getInstance().analysisStartTime = 0L;
                }
                if(PlayStats.getInstance().analysisRetried)
                    StatsModel.addCustomStats("video_dy144");
            }
            PlayStats.getInstance().analysisRetried = false;
            if(mp != null)
            {
                // Kept for computeVideoRect.
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
            }
        }
    }

    /**
     * Size for the video on screen, with left and top at 0. A video smaller than the screen both
     * ways keeps its size; otherwise it is scaled by the smaller ratio. Example: 1920x1080 on a
     * 1080x2340 screen gives ratios 0.5625 and about 2.17, so 1080x607. Unknown size gives the
     * whole screen.
     */
    protected final Rect computeVideoRect()
    {
        Rect rect = new Rect();
        if(videoWidth > 0 && videoHeight > 0)
        {
            float heightScale = (float)DeviceInfo.screenHeight / videoHeight;
            float widthScale = (float)DeviceInfo.screenWidth / videoWidth;
            if(!(heightScale <= 1.0F) && !(widthScale <= 1.0F))
            {
                rect.right = videoWidth;
                rect.bottom = videoHeight;
            } else
            {
                // fit the video into the screen with the smaller scale
                if(!(heightScale > widthScale))
                    widthScale = heightScale;
                rect.right = (int)(videoWidth * widthScale);
                rect.bottom = (int)(widthScale * videoHeight);
            }
        } else
        {
            rect.right = DeviceInfo.screenWidth;
            rect.bottom = DeviceInfo.screenHeight;
        }
        return rect;
    }

    /**
     * Returns false after destroy; otherwise shows the error toast and returns true.
     */
    @Override
    public boolean onError(IMediaPlayerUC mp, int what, int extra)
    {
        return destroyed ? false : showErrorDialog();
    }

    /**
     * Shows a toast, not a dialog: the text comes from errorCode's group, message 1174 goes to the
     * host, and the screen is unlocked with the unlock button hidden so the controls can be used.
     * A stat is counted when the error comes after prepare.
     */
    protected boolean showErrorDialog()
    {
        if(prepared)
            StatsModel.addCustomStats("video_dy163");
        if(uiHandler != null)
        {
            Message message = Message.obtain();
            message.what = 1174;
            sendToHost(message);
        }
        String errorText;
        switch(errorCode)
        {
        case -1481985528:
        case -1414549496:
        case -1330794744:
        case -1296385272:
        case -1279870712:
        case -1179861752:
        case -1129203192:
        case -1128613112:
        {
            ThemeManager.getInstance().getTheme();
            errorText = Theme.getString(2022);
            break;
        }

        case -1313558101:
        case -1094995529:
        case -541478725:
        case -5:
        case -1:
        {
            ThemeManager.getInstance().getTheme();
            errorText = Theme.getString(2024);
            break;
        }

        case -1004:
        {
            ThemeManager.getInstance().getTheme();
            errorText = Theme.getString(2025);
            break;
        }

        default:
        {
            ThemeManager.getInstance().getTheme();
            errorText = Theme.getString(2023);
            break;
        }
        }
        ToastManager.getInstance().show((byte)0, errorText, 0);
        unlockScreen();
        getControlView().hideUnlockButton();
        return true;
    }

    /**
     * Handles buffering info: 701 and 702, the MediaPlayer buffering start and end codes, set the
     * buffering flag, and 901 carries the buffer percentage in extra. Returns true for every code
     * until destroyed, then false.
     */
    @Override
    public final boolean onInfo(IMediaPlayerUC mp, int what, int extra)
    {
        boolean handled = false;
        if(!destroyed)
        {
            switch(what)
            {
            case 701:
                setBuffering(true);
                // Only extra 1 counts the quality stat, once per buffering run; bufferingStarted
                // blocks repeats until the buffering end.
                if(1 == extra)
                {
                    if(currentVideo != null && !bufferingStarted)
                    {
                        VideoQuality quality = currentVideo.quality;
                        if(quality == VideoQuality.normal)
                            StatsModel.addCustomStats("video_dy37");
                        else
                        if(quality == VideoQuality.high)
                            StatsModel.addCustomStats("video_dy38");
                        else
                        if(quality == VideoQuality.superHigh)
                            StatsModel.addCustomStats("video_dy39");
                    }
                    bufferingStarted = true;
                }
                break;

            case 702:
                bufferingStarted = false;
                setBuffering(false);
                break;

            case 901:
                bufferPercent = extra;
                if(getControlView().isLoadingVisible())
                    showBufferingPercent();
                break;

            default:
                break;
            }
            handled = true;
        }
        return handled;
    }

    private void setBuffering(boolean status)
    {
        buffering = status;
        (new StringBuilder("onBufferingSetted : ")).append(buffering);
        updateLoadingDisplay();
    }

    /**
     * Records the event, then ignores multi-touch while still returning true. In full screen the
     * seek gesture detector sees the event first; outside full screen a down event toggles the
     * controls.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        boolean touchResult = true;
        lastTouchEvent = event;
        if(event.getPointerCount() <= 1)
        {
            if(isFullScreen())
            {
                MediaSeekController controller = getGestureController();
                // The detector and its listener are made on the first full-screen touch.
                if(controller.gestureDetector == null)
                {
                    if(controller.gestureHelper == null)
                        controller.gestureHelper = new SeekGestureListener(controller);
                    controller.gestureDetector = new SeekGestureDetector(controller, controller.context, controller.gestureHelper);
                }
                if(!controller.gestureDetector.onTouchEvent(event))
                {
                    // Masking drops the pointer index, as getActionMasked does, so only the up event of a
                    // touch the detector did not consume is handled.
                    switch(event.getAction() & MotionEvent.ACTION_MASK)
                    {
                    case MotionEvent.ACTION_UP:
                    {
                        // An up event with no gesture running is a tap and toggles the controls.
                        if(getGestureController().isTouchIdle())
                        {
                            onAction(ControlAction.TOGGLE_CONTROLLER, null);
                            break;
                        }
                        // a gesture ended: report its result and reset the gesture mode
                        MediaSeekController seeker = getGestureController();
                        CenterHintController timer = seeker.gestureListener;
                        // Queues the centre hint to hide after its delay and tells the owner that
                        // the gesture ended.
                        if(timer.hideHandler != null)
                            timer.hideHandler.sendEmptyMessageDelayed(1, timer.hideDelayMs);
                        if(timer.owner.eventSink != null)
                            timer.owner.eventSink.onAction(ControlAction.GESTURE_END, null);
                        // Modes 1 and 2 both commit the seek target (which the gesture listener keeps in
                        // seekStartPosition) through SEEK_END and SEEK_TO.
                        // Modes 3 and 4 only count whether brightness or volume changed. Setting
                        // gestureMode to 0 ends the gesture.
                        if(1 == seeker.touchMode)
                        {
                            if(seeker.eventSink != null)
                            {
                                seeker.eventSink.onAction(ControlAction.SEEK_END, null);
                                seeker.eventSink.onAction(ControlAction.SEEK_TO, Integer.valueOf(seeker.seekStartPosition));
                            }
                        } else
                        if(2 == seeker.touchMode)
                        {
                            if(seeker.eventSink != null)
                            {
                                seeker.eventSink.onAction(ControlAction.SEEK_END, null);
                                seeker.eventSink.onAction(ControlAction.SEEK_TO, Integer.valueOf(seeker.seekStartPosition));
                            }
                        } else
                        if(3 == seeker.touchMode)
                        {
                            if(seeker.startBrightness != seeker.startVolume)
                                StatsModel.addCustomStats("video_dy22");
                        } else
                        if(4 == seeker.touchMode)
                        {
                            if(seeker.touchY < seeker.touchX)
                                StatsModel.addCustomStats("video_dy20");
                            else
                            if(seeker.touchY > seeker.touchX)
                                StatsModel.addCustomStats("video_dy21");
                        }
                        seeker.touchMode = 0;
                        break;
                    }

                    default:
                        break;
                    }
                }
            } else
            {
                // Outside full screen, a down event toggles the controller, and false is
                // returned so the view below still receives the touch.
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                    onAction(ControlAction.TOGGLE_CONTROLLER, null);
                touchResult = false;
            }
        }
        return touchResult;
    }

    /**
     * Adds the guide view once and notifies the panel, then schedules the gesture guide task even
     * when the guide was already showing.
     */
    protected final void showGestureGuide()
    {
        VideoControllerView cview = getControlView();
        if(!cview.isGuideShowing())
        {
            cview.addView(cview.getGuideView(), VideoControllerView.fullScreenLayoutParams());
            cview.notifyPanelShown();
        }
        msgScheduler.scheduleMessage(TaskConstants.GESTURE_GUIDE - 1, false);
    }

    /**
     * Direct-play only: loads the direct address with its user agent when it is non-empty, then
     * resumes, which the mobile network check may still refuse.
     */
    protected void playVideoSource()
    {
        if(currentVideo != null && currentVideo.isDirectPlay())
        {
            String uri = currentVideo.getDirectUrl();
            String userAgent = getUserAgentFor(currentVideo);
            if(!StringUtils.isEmpty(uri))
                setVideoSource(Uri.parse(uri), userAgent);
            resumePlayback();
        }
    }

    /**
     * Saves the position of single-stream videos that are long enough and allowed in history, only
     * while at least 5 s remain. Example: at 100,000 of 103,000 ms nothing is saved, so a video
     * near its end is not resumed there. Errors are swallowed, and the history is saved even when
     * the video has no entry.
     */
    private void savePlayProgress()
    {
        try
        {
            if(currentVideo != null && 1 == currentVideo.urls.size() && !isNoFootmark() && !isShortVideo())
            {
                int currentPlayProgress = getCurrentPosition();
                int totalDur = getDuration();
                if(currentPlayProgress > 0 && 5000L <= totalDur - currentPlayProgress)
                {
                    VideoHistoryItem history = MyVideoCacheManager.getHistoryManager().findItem(currentVideo);
                    if(history != null && currentPlayProgress > 0 && currentPlayProgress < totalDur)
                    {
                        history.currentPosition = currentPlayProgress;
                        history.duration = totalDur;
                    }
                    MyVideoCacheManager.getHistoryManager().save();
                }
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Seeks to 3 s before the saved position when that is positive and playback is at the saved
     * point or before the target. Example: saved 60,000 and current 0 seeks to 57,000; saved 2,000
     * gives a negative target and no seek; current 58,000 lies between and is left alone.
     */
    private void restoreProgress()
    {
        VideoHistoryItem history;
        int savedProgress;
        if(currentVideo != null && (history = MyVideoCacheManager.getHistoryManager().findItem(currentVideo)) != null)
            savedProgress = history.currentPosition;
        else
            savedProgress = 0;
        int currentProgress = getCurrentPosition();
        // resume a little before the saved position
        int targetProgress = savedProgress - 3000;
        if(targetProgress > 0 && (currentProgress == savedProgress || currentProgress < targetProgress))
            seekTo(targetProgress);
    }

    /**
     * Restarts the 5 s auto-hide timer, so each call pushes the hide back.
     */
    private void scheduleControlsHide()
    {
        if(uiHandler != null)
        {
            uiHandler.removeMessages(0);
            Message message = Message.obtain();
            message.what = 0;
            uiHandler.sendMessageDelayed(message, 5000L);
        }
    }

    /**
     * Restarts the progress loop after delay; 0 runs it on the handler's next turn.
     */
    private void scheduleProgressUpdate(long delay)
    {
        if(uiHandler != null)
        {
            uiHandler.removeMessages(1);
            uiHandler.sendEmptyMessageDelayed(1, delay);
        }
    }

    /**
     * Arms the progress-save check 10 s out.
     */
    private void scheduleStatusCheck()
    {
        if(uiHandler != null)
        {
            uiHandler.removeMessages(6);
            uiHandler.sendEmptyMessageDelayed(6, 10000L);
        }
    }

    /**
     * Arms message 7 in 500 ms, keeping a single one queued.
     */
    private void scheduleClockTick()
    {
        if(uiHandler != null)
        {
            uiHandler.removeMessages(7);
            uiHandler.sendEmptyMessageDelayed(7, 500L);
        }
    }

    /**
     * Arms the clock and battery refresh after delay.
     */
    protected final void scheduleInfoRefresh(long delay)
    {
        if(uiHandler != null)
        {
            uiHandler.removeMessages(2);
            uiHandler.sendEmptyMessageDelayed(2, delay);
        }
    }

    /**
     * Resets the controls and shows the download button and its dividers when the download entry
     * applies.
     */
    protected final void showControlsForPlay()
    {
        getControlView().resetControllerState();
        if(shouldShowDownloadEntry())
        {
            VideoControllerView cview = getControlView();
            if(cview.downloadButton != null)
            {
                cview.downloadButton.setVisibility(View.VISIBLE);
                cview.updateDividerVisibility();
            }
            if(cview.rightCenterDivider != null)
                cview.rightCenterDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when the page is on the ResH5VideoBlackList resource list, and also when there is no
     * access control, video or page address, so an unknown page counts as blocked.
     */
    private boolean isBlacklisted()
    {
        return accessControl == null || currentVideo == null || StringUtil.isEmpty(currentVideo.pageUrl) || accessControl.isResourceAccessible("ResH5VideoBlackList", currentVideo.pageUrl) == 1;
    }

    /**
     * Posts what 5 after 3 s, replacing any queued one.
     */
    protected final void scheduleHideMessage()
    {
        if(uiHandler != null)
        {
            uiHandler.removeMessages(5);
            Message msg = Message.obtain();
            msg.what = 5;
            uiHandler.sendMessageDelayed(msg, 3000L);
        }
    }

    /**
     * Acts near the end of an episode of a followable series in full screen. SHOW_TIP (once, via
     * nextTipShown) tells about the next episode; AUTO_NEXT (once, via autoNextTriggered) pauses
     * and releases, then switches to it when the host returns a non-empty list for it or the
     * network type is 2. Without either, AUTO_NEXT stops there, paused, while SHOW_TIP shows the
     * play-next area.
     */
    private void checkNextEpisodePrompt(int type)
    {
        if(seriesInfo != null && !isShortVideo() && isFullScreen() && (NextTipTiming.SHOW_TIP != type || !nextTipShown) && (NextTipTiming.AUTO_NEXT != type || !autoNextTriggered) && seriesInfo != null && currentVideo != null
                && (FollowState.varietyCanFollow == seriesInfo.follow || FollowState.seriesCanFollow == seriesInfo.follow))
        {
            Episode nextEpisode = seriesInfo.getNextEpisode(currentVideo.episodeNumber);
            if(nextEpisode != null)
            {
                if(NextTipTiming.AUTO_NEXT == type)
                {
                    pausePlayback();
                    release();
                }
                ThemeManager.getInstance().getTheme();
                String promptText = Theme.getString(1668) + Theme.getString(1664) + nextEpisode.number + Theme.getString(1666);
                EpisodeDescribeID episodeDescBase = new EpisodeDescribeID();
                // The id asks about the episode numbered one above the current one.
                episodeDescBase.dramaId = currentVideo.episodeNumber + 1;
                episodeDescBase.sourceId = seriesInfo.sourceId;
                episodeDescBase.videoId = seriesInfo.videoId;
                Message msg = Message.obtain();
                msg.what = 1660;
                msg.obj = episodeDescBase;
                Object listObj = host.getDispatcher().sendMessageSync(msg);
                List list;
                // A reply that is not a List counts as none.
                if(listObj != null)
                {
                    try
                    {
                        list = (List)listObj;
                    }
                    catch(Exception e)
                    {
                        list = null;
                    }
                } else
                {
                    list = null;
                }
                // the next episode is cached or wifi is on: play it directly, else only show the tip
                if(list != null && list.size() != 0)
                {
                    if(NextTipTiming.SHOW_TIP != type)
                    {
                        if(NextTipTiming.AUTO_NEXT == type)
                        {
                            autoNextTriggered = true;
                            playNextEpisode();
                        }
                        return;
                    }
                    ToastManager.getInstance().show((byte)0, promptText, 0);
                } else
                if(2 == SystemHelper.getInstance().getCurNetworkType())
                {
                    if(NextTipTiming.SHOW_TIP != type)
                    {
                        if(NextTipTiming.AUTO_NEXT == type)
                        {
                            autoNextTriggered = true;
                            playNextEpisode();
                        }
                        return;
                    }
                    ToastManager.getInstance().show((byte)0, promptText, 0);
                } else
                {
                    if(NextTipTiming.SHOW_TIP != type)
                        return;
                    VideoControllerView cview = getControlView();
                    if(cview.playNextArea != null)
                        cview.playNextArea.setVisibility(View.VISIBLE);
                }
                // Reached only by SHOW_TIP; AUTO_NEXT returns earlier on every path.
                nextTipShown = true;
            }
        }
    }

    /**
     * Under 50 s; an unknown duration of 0 or less also counts as short, which keeps history and
     * the next-episode prompt off until the length is known.
     */
    private boolean isShortVideo()
    {
        return getDuration() < 50000L;
    }

    /**
     * Progress tick: fills in the duration once the player knows it, stores the position, and near
     * the end of a non-direct-play video calls the next-episode prompt. Example: at 596,000 of
     * 600,000 ms, 4,000 remain and SHOW_TIP is used; at 598,500, 1,500 remain and AUTO_NEXT is
     * used.
     */
    private void updateProgress()
    {
        if(currentVideo != null)
        {
            int progress = getCurrentPosition();
            if(progress > 0 && getDuration() > 0 && currentVideo.duration <= 0)
            {
                currentVideo.duration = getDuration();
                getGestureController().setDuration(getDuration());
            }
            updateSavedPosition(progress);
            if(getDuration() > 0 && !currentVideo.isDirectPlay() && currentVideo.getPlayUrl() != null)
            {
                int diff = getDuration() - progress;
                if(diff >= 0)
                {
                    if(diff < 2000L)
                        checkNextEpisodePrompt(NextTipTiming.AUTO_NEXT);
                    else
                    if(diff <= 5000L)
                        checkNextEpisodePrompt(NextTipTiming.SHOW_TIP);
                }
            }
        }
    }

    /**
     * Stores progress only while the duration is unknown or the position has not passed it;
     * subclasses may override.
     */
    protected void updateSavedPosition(int progress)
    {
        if(getDuration() <= 0 || getDuration() >= getCurrentPosition())
            setPlayedPosition(progress);
    }

    /**
     * Needs a current video; also moves the gesture controller's position.
     */
    private void setPlayedPosition(int position)
    {
        currentVideo.position = position;
        getGestureController().setPosition(currentVideo.position);
    }

    /** True until the player is destroyed. */
    public final boolean isPlayerActive()
    {
        return !destroyed;
    }

    /**
     * Live streams have no position to show.
     */
    public final boolean hasProgress()
    {
        return !isLiveStream();
    }

    /**
     * The battery image for the current level: full above 70, medium above 30, low above 0, and
     * charging otherwise.
     */
    public final String getBatteryIconName()
    {
        float batteryLevel = getBatteryLevel();
        if(batteryLevel > 70F)
            return "media_image_battery_full.png";
        if(batteryLevel > 30F)
            return "media_image_battery_medium.png";
        // A level of exactly 0 also gives the charging image.
        if(batteryLevel > 0.0F)
            return "media_image_battery_low.png";
        return "media_image_battery_charging.png";
    }

    /**
     * Shows the time as HH:mm and picks the battery image with the same thresholds as
     * getBatteryIconName: 30 exactly gives low, 31 medium.
     */
    protected final void updateClockAndBattery()
    {
        VideoControllerView cview = getControlView();
        String timeStr = timeFormat.format(new Date());
        if(cview.currentTimeText != null && !StringUtil.isEmpty(timeStr))
            cview.currentTimeText.setText(timeStr);
        float batteryLevel = getBatteryLevel();
        if(batteryLevel > 70F)
            getControlView().setBatteryIcon("media_image_battery_full.png");
        else
        if(batteryLevel > 30F)
            getControlView().setBatteryIcon("media_image_battery_medium.png");
        else
        if(batteryLevel > 0.0F)
            getControlView().setBatteryIcon("media_image_battery_low.png");
        else
            getControlView().setBatteryIcon("media_image_battery_charging.png");
    }

    /**
     * Created on first use; the constructor's InitTask goes through it.
     */
    protected final Handler getWorkHandler()
    {
        if(workHandler == null)
            workHandler = new NamedHandler(getClass().getName() + "2142");
        return workHandler;
    }

    /**
     * On a network change: while a remote video that needs confirmation plays, it pauses and asks;
     * otherwise a remote video on mobile data gets a toast. Other notification ids are ignored.
     */
    @Override
    public void notify(Message2 notification)
    {
        if(NotificationCenter.NETWORK_CHANGED == notification.id)
        {
            if(needsMobileNetworkConfirm() && PlayState.playing == playState)
            {
                pausePlayback();
                showMobileNetworkDialog();
            } else
            if(MyVideoCacheManager.isMobileNetwork() && !isLocalVideo())
            {
                ToastManager toast = ToastManager.getInstance();
                ThemeManager.getInstance().getTheme();
                toast.show((byte)0, Theme.getString(2153), 1);
            }
        }
    }

    protected static void onEmptyHook()
    {
    }

    /**
     * Remote videos need confirmation while MyVideoCacheManager does not allow mobile playback.
     */
    private boolean needsMobileNetworkConfirm()
    {
        return !isLocalVideo() && !MyVideoCacheManager.isMobileNetworkAllowed();
    }

    /**
     * True only when confirmation is needed, after pausing and showing the dialog; a plain mobile
     * connection shows a toast but allows play.
     */
    public final boolean blockPlayOnMobileNetwork()
    {
        boolean blocked = true;
        if(needsMobileNetworkConfirm())
        {
            pausePlayback();
            showMobileNetworkDialog();
        } else
        if(MyVideoCacheManager.isMobileNetwork() && !isLocalVideo())
        {
            ToastManager toast = ToastManager.getInstance();
            ThemeManager.getInstance().getTheme();
            toast.show((byte)0, Theme.getString(2153), 1);
            blocked = false;
        } else
        {
            blocked = false;
        }
        return blocked;
    }

    /**
     * The dialog's choice goes to PlaybackListener2 with this presenter.
     */
    private void showMobileNetworkDialog()
    {
        NetworkTipDialog dialog = MyVideoCacheManager.createNetworkDialog(host.getContext());
        dialog.listener = new PlaybackListener2(this);
        dialog.display();
    }

    /**
     * Formatted name from the series title, episode name and quality; null without a series, an
     * episode of that number, or a series title.
     */
    protected final String getEpisodeTitle(int eIndex, VideoQuality quality)
    {
        String title = null;
        if(seriesInfo != null)
        {
            Episode episode = seriesInfo.findEpisode(eIndex);
            if(episode != null && seriesInfo.title != null)
                title = VideoNameFormatter.formatDisplayName(seriesInfo.title, episode.name, quality);
        }
        return title;
    }

    /**
     * Null when there is no video or its episode number is not positive.
     */
    protected final String getCurrentEpisodeTitle()
    {
        return currentVideo != null && currentVideo.episodeNumber > 0 ? getEpisodeTitle(currentVideo.episodeNumber, getQuality()) : null;
    }

    /**
     * Forgets the series, so requestDownloadInfo may ask again, and clears the list in the
     * controls.
     */
    protected final void resetEpisode()
    {
        seriesInfo = null;
        getControlView().clearEpisodeList();
    }

    /**
     * The window and context menu callbacks below do nothing here.
     */
    @Override
    public void onWindowExitEvent(boolean animated)
    {
    }

    @Override
    public void onWindowStateChange(byte state)
    {
    }

    @Override
    public boolean onWindowKeyEvent(int keyCode, KeyEvent event)
    {
        return false;
    }

    @Override
    public void onContextMenuHide()
    {
    }

    @Override
    public void onContextMenuItemClick(ContextMenuItem item, Object tag)
    {
    }

    @Override
    public void onContextMenuShow()
    {
    }

    /**
     * Message stubs: nothing is handled, no sync answer is given and no message list is offered.
     */
    public void handleMessage(Message message)
    {
    }

    public Object handleMessageSync(Message message)
    {
        return null;
    }

    public ArrayList messages()
    {
        return null;
    }

    /**
     * Lays out the controls again for the screen mode and refreshes the quality menu.
     */
    protected void refreshUiState()
    {
        if(getControlView() != null)
        {
            getControlView().updateLayoutForScreenMode();
            refreshQualityMenu();
        }
    }

    /**
     * Follows playState rather than the player, so it reads true from the playing action until a
     * pause or halt changes the state.
     */
    @Override
    public final boolean isPlaying()
    {
        return playState == PlayState.playing;
    }

    /**
     * Returns whether the key was used. While locked every key is used and only shows the unlock
     * button; otherwise back and the volume keys are handled here and the rest go to
     * onOtherPlaybackKey.
     */
    public final boolean handleKey(int keyCode)
    {
        MediaInfoBase pendingRequest = null;
        boolean handled = true;
        if(locked)
        {
            if(!getControlView().isUnLockVisible())
            {
                getControlView().showUnlockButton();
                msgScheduler.scheduleMessage(TaskConstants.LOCK_TIP - 1, false);
            }
        } else
        {
            switch(keyCode)
            {
            case KeyEvent.KEYCODE_BACK:
            {
                // Back in full screen leaves it and records the exit reason, time and page.
                if(isFullScreen())
                {
                    releaseResources();
                    PlayerCache.remove(ExitType.BACK_KEY);
                    PlayStats.getInstance().exitTime = System.currentTimeMillis();
                    if(currentVideo != null)
                        PlayStats.getInstance().exitPageUrl = currentVideo.pageUrl;
                }
                // Back counts as used only when it closes the drama panel; otherwise
                // onOtherPlaybackKey gets it.
                if(getControlView() != null && getControlView().isDramaPanelShowing())
                {
                    getControlView().hideDramaPanel();
                    handled = true;
                } else
                {
                    handled = false;
                }
                // a pending play request that waits for confirmation is dropped on back
                MediaQueueManager queue = MediaQueueManager.getInstance();
                // QueueState.PLAY is 1-based into QueueStateSwitchMap.values, which picks the
                // queue whose first item is examined.
                int kind = QueueState.PLAY;
                if(kind != 0)
                {
                    switch(QueueStateSwitchMap.values[--kind])
                    {
                    case 1:
                        if(queue.videoList != null && queue.videoList.size() > 0)
                        {
                            pendingRequest = (MediaInfoBase)queue.videoList.get(0);
                            break;
                        }
                        pendingRequest = null;
                        break;

                    case 2:
                        if(queue.segmentList != null && queue.segmentList.size() > 0)
                        {
                            pendingRequest = (MediaInfoBase)queue.segmentList.get(0);
                            break;
                        }
                        pendingRequest = null;
                        break;

                    case 3:
                        if(queue.episodeList != null && queue.episodeList.size() > 0)
                        {
                            pendingRequest = (MediaInfoBase)queue.episodeList.get(0);
                            break;
                        }
                        pendingRequest = null;
                        break;

                    case 4:
                        if(queue.taskList != null && queue.taskList.size() > 0)
                        {
                            pendingRequest = (MediaInfoBase)queue.taskList.get(0);
                            break;
                        }
                        pendingRequest = null;
                        break;

                    case 5:
                        if(queue.segmentList != null && !queue.segmentList.isEmpty())
                        {
                            pendingRequest = (MediaInfoBase)queue.segmentList.get(0);
                            break;
                        }
                        pendingRequest = null;
                        break;

                    default:
                        pendingRequest = null;
                        break;
                    }
                }
                // Only a queued VideoInfo2 that is still waiting for confirmation is cancelled.
                // Other requests are left alone.
                if(pendingRequest != null && (pendingRequest instanceof VideoInfo2) && RequestStatus.NEED_CONFIRM == pendingRequest.status)
                    pendingRequest.status = RequestStatus.CANCELED;
                break;
            }

            case KeyEvent.KEYCODE_VOLUME_UP:
                StatsModel.addCustomStats("video_dy23");
                adjustVolume(1);
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                StatsModel.addCustomStats("video_dy23");
                adjustVolume(-1);
                break;

            default:
                handled = false;
                break;
            }
            if(!handled)
                handled = onOtherPlaybackKey(keyCode);
        }
        return handled;
    }

    /**
     * Hook for keys that handleKey leaves; false here.
     */
    protected boolean onOtherPlaybackKey(int key)
    {
        return false;
    }

    /**
     * Pushes the duration to the gesture controller, then runs one progress tick.
     */
    protected final void syncProgressUi()
    {
        getGestureController().setDuration(getDuration());
        updateProgress();
    }

    /**
     * Does nothing before the control view exists. Shows the controls without the big play button
     * and sets gestureProcessing so no spinner covers them; the centre percentage stays for 1.5 s
     * until message 4 clears it.
     */
    private void adjustVolume(int direction)
    {
        if(controlLayer != null)
        {
            getControlView().show();
            getControlView().bigPlayDisabled = true;
            getControlView().hideBigPlay();
            setGestureProcessing(true);
            if(prepared)
                scheduleControlsHide();
            scheduleProgressUpdate(250L);
            AudioManager amanager = (AudioManager)host.getContext().getSystemService("audio");
            // A direction of 1 or -1 moves the music stream by one step. The
            // percentage uses the volume after the change: 7 of 15 shows 46%.
            amanager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, 0);
            float ratio = Float.valueOf(amanager.getStreamVolume(AudioManager.STREAM_MUSIC)) / Float.valueOf(amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            VideoControllerView cview = getControlView();
            int percent = (int)(ratio * 100F);
            if(cview.centerImage != null && cview.centerText != null && cview.centerArea != null)
            {
                cview.centerImage.setImageDrawable(VideoControllerView.loadDrawable("media_hint_area_volumn.png"));
                cview.centerText.setText(String.valueOf(percent) + "%");
                cview.centerArea.setVisibility(View.VISIBLE);
            }
            if(uiHandler != null)
            {
                uiHandler.removeMessages(4);
                Message msg = Message.obtain();
                msg.what = 4;
                uiHandler.sendMessageDelayed(msg, 1500L);
            }
        }
    }

    /**
     * Toggles the episode panel between collapsed and expanded.
     */
    @Override
    public final void dismiss()
    {
        if(getControlView().isEpisodePanelCollapsed())
            getControlView().expandEpisodePanel();
        else
            getControlView().collapseEpisodePanel();
    }

    /**
     * International download of every stream of the current video as its own task. The guide
     * dialog appears on first use only when H5 download is on and not full screen; the flag is set
     * even when the dialog is skipped.
     */
    final void downloadPlaylist()
    {
        if(currentVideo != null)
        {
            if(!SettingFlags.getFlag(SettingFlags.FLAG_HAS_USED_H5_VIDEO_DOWNLOAD_INTL))
            {
                SettingFlags.setFlag(SettingFlags.FLAG_HAS_USED_H5_VIDEO_DOWNLOAD_INTL, true);
                if(isH5DownloadEnabled() && !isFullScreen())
                {
                    Theme theme = ThemeManager.getInstance().getTheme();
                    Context context = controlLayer.getContext();
                    ContentDialog dialog = ContentDialog.create(context);
                    int titleMarginTop = (int)Theme.getDimension(R.dimen.video_downloader_user_guid_title_margin_top);
                    int margin = (int)Theme.getDimension(R.dimen.video_downloader_user_guid_margin_top_and_botton);
                    LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paramsTitle.setMargins(0, titleMarginTop, 0, margin);
                    TextView title = new TextView(context);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)Theme.getDimension(R.dimen.video_downloader_user_guid_title_text_size));
                    title.setTextColor(Theme.getColor("video_downloader_user_guid_title_text_color"));
                    title.setText(Theme.getString(2048));
                    title.setGravity(Gravity.CENTER);
                    dialog.newRow();
                    dialog.addContent(title, paramsTitle);
                    LinearLayout.LayoutParams paramsContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paramsContent.setMargins(0, margin, 0, margin);
                    TextView content = new TextView(context);
                    content.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)Theme.getDimension(R.dimen.video_downloader_user_guid_content_text_size));
                    content.setTextColor(Theme.getColor("video_downloader_user_guid_content_text_color"));
                    content.setText(Theme.getString(2049));
                    content.setGravity(Gravity.CENTER_VERTICAL);
                    dialog.newRow();
                    dialog.addContent(content, paramsContent);
                    ImageView iv = new ImageView(context);
                    iv.setImageDrawable(theme.getDrawable("dialog_downloader_guide_intl.png"));
                    dialog.newRow();
                    dialog.addContent(iv, paramsContent);
                    dialog.newRow();
                    dialog.addPositiveButton(Theme.getString(2050));
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
            }
            List list = currentVideo.urls;
            if(list != null && list.size() != 0)
            {
                String videoTitle = currentVideo.title;
                String pageUrl = currentVideo.pageUrl;
                int taskNo = 0;
                // Each non-empty address becomes a task named title_index_time, the index counting
                // only non-empty addresses. Example: title Clip with streams a.flv, empty, b.xyz
                // gives Clip_0_<ms>.flv and Clip_1_<ms>.mp4.
                for(String videoUrl : (List<String>)list)
                {
                    if(!StringUtils.isEmpty(videoUrl))
                    {
                        int nextTaskNo = taskNo + 1;
                        String fileName = videoTitle + "_" + String.valueOf(taskNo) + "_" + String.valueOf(System.currentTimeMillis());
                        DownloadTaskInfo task = new DownloadTaskInfo(videoUrl);
                        task.title = videoTitle;
                        String newName = FileUtils.toValidFileName(fileName);
                        // Names longer than 225 characters are cut to 224.
                        if(!StringUtils.isEmpty(newName) && newName.length() > 225)
                            newName = newName.substring(0, 224);
                        String extension = UrlUtils.getExtension(videoUrl);
                        int knownExtension;
                        if(!StringUtils.isEmpty(extension))
                        {
                            // keep the url's extension only when it is a known video format
                            String videoExtensions[] = {
                                "mts", "3gpp", "ts", "rm", "mpe", "ogv", "tp", "mp4", "vob", "m3u8",
                                "3g2", "m1v", "swf", "3gp", "asx", "avs", "m3u", "webm", "rmvb", "ogg",
                                "mp2", "avi", "qt", "vivo", "f4v", "yuv", "mpeg", "wmv", "mkv", "viv",
                                "wtv", "dat", "mov", "asf", "hlv", "m4v", "flv", "3gpp2"
                            };
                            String lowerExtension = extension.toLowerCase(Locale.ENGLISH);
                            // binarySearch needs the array sorted first.
                            Arrays.sort(videoExtensions);
                            if(Arrays.binarySearch(videoExtensions, lowerExtension) >= 0)
                                knownExtension = 1;
                            else
                                knownExtension = 0;
                        } else
                        {
                            knownExtension = 0;
                        }
                        if(knownExtension == 0)
                            extension = "mp4";
                        task.fileName = newName + "." + extension;
                        task.directory = StoragePaths.getDownloadDirectory();
                        task.pageUrl = pageUrl;
                        // Without a download directory the task is dropped; otherwise the
                        // directory is created if needed and the task queued as pending with type
                        // 102, posted as message 1550.
                        if(StringUtils.isEmpty(task.directory))
                        {
                            task = null;
                        } else
                        {
                            if(!FileUtils.exists(task.directory))
                                FileUtils.mkdirs(task.directory);
                            task.status = DownloadStatus.PENDING;
                            task.type = 102;
                        }
                        if(task != null)
                        {
                            Message downAdd = Message.obtain();
                            downAdd.what = 1550;
                            downAdd.obj = task;
                            host.getDispatcher();
                            MessageDispatcher.sendMessage(downAdd, 0L);
                        }
                        taskNo = nextTaskNo;
                    }
                }
            }
        }
    }

    /**
     * True when the h5video_dl parameter is 1.
     */
    private static boolean isH5DownloadEnabled()
    {
        return UcParamManager.getParamInt("h5video_dl") == 1;
    }

    /**
     * Never for blacklisted or local video. International: H5 download on or the addon installed;
     * otherwise any video of at least 50 s.
     */
    protected final boolean shouldShowDownloadEntry()
    {
        boolean showEntry = false;
        if(currentVideo != null && !isBlacklisted() && !currentVideo.isLocal())
        {
            if(SettingModel.isInternationalVersion())
            {
                if(isH5DownloadEnabled() || AddonManager.getInstance().findAddon("com.ucaddon.videomgmtaddonintl") != null)
                    showEntry = true;
            } else
            if(!isShortVideo())
            {
                showEntry = true;
            }
        }
        return showEntry;
    }

    /**
     * Marks a full-screen change in progress, which keeps the spinner hidden until the flag is
     * cleared.
     */
    protected final void enterFullScreen()
    {
        setFullScreenProcessing(true);
    }

    /**
     * Saves the current brightness for onLeaveScreen and applies the stored full-screen brightness
     * unless it is negative (-1 when never set). When the system is not already full screen, the
     * host is asked to enter it and windowRestored is cleared. The first-full-screen task is
     * scheduled once, guarded by a setting flag.
     */
    protected void onEnterFullScreen()
    {
        msgScheduler.scheduleMessage(TaskConstants.FULL_SCREEN - 1, false);
        originalBrightness = ((Activity)host.getContext()).getWindow().getAttributes().screenBrightness;
        Activity activity = (Activity)host.getContext();
        float futureBrightness = SettingModel.getFloatValueByKey("VIDEO_FULL_SCREEN_BRIGHTNESS_KEY", -1F);
        if(!(0.0F > futureBrightness))
            PlayerUtils.setBrightness(activity, futureBrightness);
        if(!SystemUtil.isSystemFullScreen())
        {
            Message message = Message.obtain();
            message.what = 1564;
            message.obj = true;
            host.getDispatcher().sendMessageSync(message);
            windowRestored = false;
        }
        if(!SettingFlags.getFlag("4D55650F9BEFD4794F32A0D5ABB4568E"))
        {
            SettingFlags.setFlag("4D55650F9BEFD4794F32A0D5ABB4568E", true);
            msgScheduler.scheduleMessage(TaskConstants.FIRST_FULL_SCREEN - 1, false);
        }
    }

    /**
     * Undoes full screen on the host: sends 1565, unlocks, hides the unlock button, sends 1564
     * with false and marks the window restored.
     */
    private void resetWindowState()
    {
        host.getDispatcher().sendMessageSync(1565);
        unlockScreen();
        getControlView().hideUnlockButton();
        Message message = Message.obtain();
        message.what = 1564;
        message.obj = false;
        host.getDispatcher().sendMessageSync(message);
        windowRestored = true;
    }

    /**
     * Resets the window unless the system is in full screen, even when it was already restored.
     */
    protected void releaseResources()
    {
        if(!SystemUtil.isSystemFullScreen())
            resetWindowState();
    }

    /**
     * Resets the window only when this presenter changed it, restores the saved brightness, counts
     * a stat when the favourite button shows string 1891, and cancels every scheduled tip.
     */
    protected void onLeaveScreen()
    {
        if(!SystemUtil.isSystemFullScreen() && !windowRestored)
            resetWindowState();
        PlayerUtils.setBrightness((Activity)host.getContext(), originalBrightness);
        ThemeManager.getInstance().getTheme();
        if(Theme.getString(1891).equals(getControlView().favouriteButton.getText()))
            StatsModel.addCustomStats("video_dy27");
        // cancel every pending scheduled tip
        DelayedTaskScheduler scheduler = msgScheduler;
        for(SchedulerTask task : (List<SchedulerTask>)scheduler.items)
            scheduler.handler.removeMessages(task.getId());
    }

    /**
     * True when the IsNoFootmark setting is 1; history writes in onPlayerEvent, onLoaded and
     * savePlayProgress are skipped then.
     */
    private static boolean isNoFootmark()
    {
        return SettingModel.getValueByKey("IsNoFootmark").equals("1");
    }

    /**
     * Counts exit stats: whether the spinner was up, a watch-time bucket since enterTime (20
     * minutes counts wkspft_30), and, once per source, how long a never-prepared source kept
     * loading.
     */
    protected final void reportExitStats()
    {
        if(getControlView().isLoadingVisible())
            StatsModel.addCustomStats("wkspft_05");
        long watchTime = System.currentTimeMillis() - PlayStats.getInstance().enterTime;
        if(watchTime >= 0L && watchTime < 600000L)
            StatsModel.addCustomStats("wkspft_11");
        else
        if(watchTime >= 600000L && watchTime < 1800000L)
            StatsModel.addCustomStats("wkspft_30");
        else
        if(watchTime >= 1800000L && watchTime < 3600000L)
            StatsModel.addCustomStats("wkspft_12");
        else
        if(watchTime >= 3600000L && watchTime < 6000000L)
            StatsModel.addCustomStats("wkspft_13");
        else
        if(watchTime >= 6000000L)
            StatsModel.addCustomStats("wkspft_14");
        if(!prepared && getControlView().isLoadingVisible() && !PlayStats.getInstance().loadingReported)
        {
            long waitTime = System.currentTimeMillis() - PlayStats.getInstance().startTime;
            if(waitTime >= 0L && waitTime < 2000L)
                StatsModel.addCustomStats("wkspft_05_1");
            else
            if(waitTime >= 2000L && waitTime < 5000L)
                StatsModel.addCustomStats("wkspft_05_2");
            else
            if(waitTime >= 5000L && waitTime < 10000L)
                StatsModel.addCustomStats("wkspft_05_3");
            else
            if(waitTime >= 10000L && waitTime < 20000L)
                StatsModel.addCustomStats("wkspft_05_4");
            else
            if(waitTime >= 20000L)
                StatsModel.addCustomStats("wkspft_05_5");
            PlayStats.getInstance().loadingReported = true;
        }
    }

    /**
     * Stores a different, non-null quality, refreshes the title and saves the quality as an
     * ordinal in the history entry. The page-address lookup replaces the id lookup whenever the
     * page address is set.
     */
    protected final void setQuality(VideoQuality q)
    {
        if(currentVideo != null && q != null && getQuality() != q)
        {
            currentVideo.quality = q;
            refreshTitle();
            VideoHistoryManager mgr = MyVideoCacheManager.getHistoryManager();
            MediaItemInfo video = currentVideo;
            VideoHistoryItem historyItem = null;
            if(video != null && video.videoId > 0)
                historyItem = mgr.findItemById(video.videoId);
            if(video != null && !StringUtils.isEmpty(video.pageUrl))
                historyItem = mgr.findItem(video);
            if(historyItem != null)
            {
                VideoQuality vQ = video.quality;
                if(vQ == null)
                    historyItem.quality = VideoQuality.normal.ordinal();
                else
                    historyItem.quality = vQ.ordinal();
                mgr.save();
            }
        }
    }

    /**
     * Null when there is no video; the NullPointerException is caught.
     */
    @Override
    public final VideoQuality getQuality()
    {
        VideoQuality result = null;
        try
        {
            result = currentVideo.quality;
        }
        catch(Exception ex) { }
        return result;
    }

    /**
     * Null when there is no video; the NullPointerException is caught.
     */
    @Override
    public final Set getQualitySet()
    {
        Set result = null;
        try
        {
            result = currentVideo.tags;
        }
        catch(Exception ex) { }
        return result;
    }

    /**
     * Returns the iPhone user agent setting for high and superHigh streams whose host contains the
     * fixed substring checked here, and an empty string in every other case, a null stream
     * included.
     */
    protected static String getUserAgentFor(MediaItemInfo stream)
    {
        if(stream != null)
        {
            String url = stream.getPlayUrl();
            VideoQuality quality = stream.quality;
            if(!StringUtils.isEmpty(url) && URLUtil.getHostFromUrl(url).contains("qiyi")
                    && (quality == VideoQuality.high || quality == VideoQuality.superHigh))
                return SettingModel.getInstance().getUserAgent("MobileUAIphone");
        }
        return "";
    }

    /**
     * Shows the quality switch only when the current quality is in the offered set, the video is
     * remote and full screen, and more than one quality exists; otherwise it is hidden. Both paths
     * redo the layout.
     */
    protected final void refreshQualityMenu()
    {
        VideoControllerView cview = getControlView();
        if(cview.mDataSource != null)
        {
            Set vqs = cview.mDataSource.getQualitySet();
            VideoQuality currentQuality = cview.mDataSource.getQuality();
            if(currentQuality != null && vqs != null && vqs.contains(currentQuality) && !cview.mDataSource.isLocalVideo() && cview.mDataSource.isFullScreen() && 1 < vqs.size())
            {
                if(currentQuality != null)
                {
                    String quality = PlayerUtils.qualityToName(currentQuality);
                    if(!StringUtils.isEmpty(quality))
                        cview.qualityTextView.setText(quality);
                    cview.qualityContainer.setVisibility(View.VISIBLE);
                    cview.updateLayoutForScreenMode();
                }
            } else
            {
                cview.qualityContainer.setVisibility(View.GONE);
                cview.updateLayoutForScreenMode();
            }
        }
    }

    /**
     * False when there is no video.
     */
    @Override
    public final boolean isLocalVideo()
    {
        boolean result = false;
        try
        {
            result = currentVideo.isLocal();
        }
        catch(Exception ex) { }
        return result;
    }

    /**
     * Draws the latest percentage from info code 901.
     */
    private void showBufferingPercent()
    {
        getControlView().setLoadingPercent(bufferPercent);
    }

    /**
     * && binds before ||, so besides the 90 shortcut a redraw needs a rise of more than 1 and more
     * than 200 ms. Example: 40 then 41 is skipped, 43 after 250 ms is drawn, and 92 is drawn at
     * once.
     */
    protected final void updateLoadingProgress(int progress)
    {
        // refresh at most every 200 ms unless the progress is nearly done
        if(90 <= progress || 1 < progress - lastLoadingProgress && 200L < System.currentTimeMillis() - lastLoadingProgressTime)
        {
            getControlView().setLoadingPercent(progress);
            lastLoadingProgressTime = System.currentTimeMillis();
            lastLoadingProgress = progress;
        }
    }

    @Override
    public final int getBufferPercent()
    {
        return bufferPercent;
    }

    @Override
    public final boolean isStopped()
    {
        return stopped;
    }

    /** While the loading spinner shows. */
    @Override
    public final boolean isLoading()
    {
        // Checking controlLayer first avoids creating the view just to ask.
        return controlLayer != null && getControlView().isLoadingVisible();
    }

    @Override
    public final boolean isLocked()
    {
        return locked;
    }

    /**
     * Unlocks and redraws the lock controls; nothing happens when already unlocked.
     */
    public final void unlockScreen()
    {
        if(locked)
        {
            locked = false;
            applyLockState();
        }
    }

    /**
     * Draws the lock state reported by mDataSource.isLocked: locked shows the lock image and
     * overlay and hides the controls, unlocked removes the overlay and shows them. Each change
     * schedules the lock tip task.
     */
    private void applyLockState()
    {
        VideoControllerView cview = getControlView();
        if(cview.mDataSource.isLocked())
        {
            Drawable drawable = VideoControllerView.currentResources().getDrawable("video_player_locking_button.png");
            DrawableUtil.applyTheme(drawable, 1);
            cview.getUnLockButton().setBackgroundDrawable(drawable);
            cview.getOverLayView().setVisibility(View.VISIBLE);
            cview.hide(true);
        } else
        {
            Drawable drawable = VideoControllerView.currentResources().getDrawable("video_player_unlock_button.png");
            DrawableUtil.applyTheme(drawable, 1);
            cview.getUnLockButton().setBackgroundDrawable(drawable);
            cview.getOverLayView().setVisibility(View.GONE);
            cview.show(true);
        }
        msgScheduler.scheduleMessage(TaskConstants.LOCK_TIP - 1, false);
    }

    @Override
    public final boolean isPrepared()
    {
        return prepared;
    }

    /**
     * Each of these setters re-evaluates the spinner right away.
     */
    private void setGestureProcessing(boolean status)
    {
        gestureProcessing = status;
        (new StringBuilder("onGestureProcessingSetted : ")).append(gestureProcessing);
        updateLoadingDisplay();
    }

    private void setFlvWaiting(boolean status)
    {
        flvWaiting = status;
        (new StringBuilder("onFlvWattingSetted : ")).append(flvWaiting);
        updateLoadingDisplay();
    }

    void setFullScreenProcessing(boolean status)
    {
        fullScreenProcessing = status;
        (new StringBuilder("onEnterFullScreenProcessingSetted : ")).append(fullScreenProcessing);
        updateLoadingDisplay();
    }

    /**
     * Live streams hide the percent text and report no progress through hasProgress.
     */
    protected abstract boolean isLiveStream();

    /** Whether a refused network prompt may leave the player. */
    public abstract boolean canSwitchQuality();

    /**
     * Called from onInfoWithLists with the parsed quality list and the reply's level.
     */
    protected abstract void onQualityListChanged(Set qualities, VideoQuality quality);

    /**
     * Runs for onAction's case 4.
     */
    protected abstract void onExitRequested();

    /**
     * Runs for onAction's case 12.
     */
    protected abstract void onRestartRequested();

    /**
     * Called by onCompletion when an m3u or m3u8 address finishes.
     */
    protected abstract void onStreamRequested();
}
