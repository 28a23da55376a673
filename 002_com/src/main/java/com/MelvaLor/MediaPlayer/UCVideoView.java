/*
 * Wraps VideoViewEx for web page playback and passes player events to a statistics reporter.
 * Before the player is prepared, it retries failed loads. It also produces buffering start and end
 * events (701 and 702) by polling through PlayerHandler. The flags prepared, buffering and
 * lastBufferState are shared with PlayerHandler, which reads and writes them on each check. Each
 * setOn*Listener registers this view with the superclass and keeps the caller's listener, so every
 * event passes through this class first and then reaches the caller.
 */
package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;

import com.MelvaLor.Public.Interface.Callback;
import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.IVideoViewBusiness;
import com.MelvaLor.Public.Interface.OnErrorListener;
import com.MelvaLor.Public.Interface.OnInfoListener;
import com.MelvaLor.Public.Interface.OnPreparedListener;
import com.MelvaLor.Public.Interface.PlayerEventListener;
import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.ucflags.UcFlagsLog;
import com.MelvaLor.utils.PlayerUtils;
import com.MelvaLor.video.MediaSource;
import com.MelvaLor.video.VideoViewEx;
import com.MelvaLor.webkit.WebSettings;

public final class UCVideoView extends VideoViewEx implements
        IVideoViewBusiness, OnPreparedListener, OnErrorListener,
        OnInfoListener, Callback, PlayerEventListener
{
    /**
     * Replaced in the constructor and whenever a different URI is set; the reporter being replaced
     * on a URI change gets onVideoEnd first.
     */
    private MediaPlayerListener stats = NullMediaPlayerListener.EMPTY;
    private OnPreparedListener completionListener = null;

    private PlayerEventListener preparedListener = null;

    private OnErrorListener errorListener = null;

    private OnInfoListener infoListener = null;

    private Uri uri = null;

    /**
     * Counts errors since the last URI change. onError compares it with the u3js_retry setting and
     * with a cap of 10.
     */
    private int retryCount = 0;

    /**
     * Package-visible because PlayerHandler reads these flags and the last position on every
     * check.
     */
    boolean prepared = false;

    int lastBufferState = 0;

    private boolean playing = false;

    boolean buffering = false;

    /**
     * Built with Handler's implicit no-argument constructor, so buffering checks run on the looper
     * of the thread that constructs the view.
     */
    private Handler handler = new PlayerHandler(this);

    public UCVideoView(Context context) {
        this(context, true);
    }

    public UCVideoView(Context context, boolean isLocal) {
        super(context, isLocal);
        player.setAutoStart(false);
        player.setAutoResume(false);
        stats = StatsReporterFactory.create();
        stats.onInit();
        if (player != null) {
            // The player calls back into this view as its preload callback; run() forwards that to
            // the reporter as onFullScreenChanged(true).
            player.setPreloadListener((Callback) (this));
        }

    }

    @Override
    public final void updateStatus(int status) {
        super.updateStatus(status);
        // Every status change is also passed to the reporter, after the superclass has handled it.
        reportStatus(status);
    }

    @Override
    public final void setVideoURI(Uri uri, Uri headers) {

        // State resets only when a previous URI exists and differs. onError reloads the same URI,
        // so the equality check keeps retryCount counting across retries.
        if (this.uri != null && !this.uri.equals(uri)) {
            // a different video: reset the retry and buffering state
            retryCount = 0;
            prepared = false;
            lastBufferState = 0;
            playing = false;
            cancelCheck();
            stats.onVideoEnd();
            // The new reporter takes the headers argument's string form as its title.
            stats = StatsReporterFactory.create();
            if (headers != null) {
                stats.onTitleChanged(headers.toString());
            }
        }
        this.uri = uri;
        super.setVideoURI(uri, headers);
        // uri must be non-null here, because toString is called on it.
        stats.onSourceChanged(uri.toString());
        stats.onPlayerTypeChanged(getType());

    }

    @Override
    public final void setVideoURI(Uri url) {
        setVideoURI(url, (Uri) null);
    }

    @Override
    public final void setVideoURI(Uri url, String pageUrl) {
        if (pageUrl != null) {
            pageUrl = pageUrl.trim();
            // The page URL is stored trimmed, and the video is then set with no headers.
            this.pageUrl = pageUrl;
        } else {
            this.pageUrl = null;
        }
        setVideoURI(url, (Uri) null);
    }

    @Override
    public final void setVideoPath(String path) {
        setVideoURI(Uri.parse(path), (Uri) null);
    }

    @Override
    public final void setVideoPath(String path, String pageUrl) {
        // The page URL is parsed into the headers argument, which becomes the new reporter's title
        // when the URI changes.
        setVideoURI(Uri.parse(path), pageUrl != null ? Uri.parse(pageUrl) : (Uri) null);
    }

    @Override
    public final void start() {
        super.start();
        playing = true;
        stats.onStart();
        // Polling starts at once unless a VITAMIO player is already prepared. Example: start()
        // before prepare leads to a check at 0 ms, which sees !prepared && !buffering and reports
        // 701 with extra 0.
        if (getType() != PlayerType.VITAMIO || !prepared) {
            scheduleCheck(0L);
        }
        UcFlagsLog.logH5Video("play");
    }

    @Override
    public final void pause() {
        super.pause();
        playing = false;
        // cancelCheck stops polling and also reports a buffering end (702).
        cancelCheck();
        stats.onPause();
        UcFlagsLog.logH5Video("pause");
    }

    @Override
    public final void seekTo(int pos) {
        super.seekTo(pos);
        stats.onUserSeek();
        UcFlagsLog.logH5Video("seek to " + PlayerUtils.formatTime(pos));
    }

    @Override
    public final void stopPlayback() {
        super.stopPlayback();
        playing = false;
        cancelCheck();
        stats.onStopPlayback();
        UcFlagsLog.logH5Video("stopPlayback");
    }

    @Override
    public final void onParentDestroy() {
        playing = false;
        cancelCheck();
        stats.onVideoEnd();
        super.onParentDestroy();
    }

    @Override
    public final void setOnCompletionListener(
            OnPreparedListener onCompletionListener) {
        // The caller's listener runs after onCompletion below has logged and reported the
        // completion.
        super.setOnCompletionListener(this);
        this.completionListener = onCompletionListener;
    }

    @Override
    public final void setOnPreparedListener(PlayerEventListener listener) {
        super.setOnPreparedListener(this);
        this.preparedListener = listener;
    }

    @Override
    public final void setOnErrorListener(OnErrorListener errorListener) {
        super.setOnErrorListener(this);
        this.errorListener = errorListener;
    }

    
    
    /**
     * @param infoListener receives buffering updates:
     * when buffering begins, a BUFFERING_START(701) message will be passed.
     * when buffering is completed, a BUFFERING_END(702) message will be passed
     */
    @Override
    public final void setOnInfoListener(OnInfoListener infoListener) {
        this.infoListener = infoListener;
        super.setOnInfoListener(this);
    }

    /** call by super.OnCompletionListener */
    @Override
    public final void onCompletion(IMediaPlayerUC NULL) {
        UcFlagsLog.logH5Video("Complete");
        stats.onComplete();
        if (this.completionListener != null) {
            this.completionListener.onCompletion(NULL);
        }
    }

    @Override
    public final boolean onError(IMediaPlayerUC NULL, int what, int extra) {
        // Incremented on every error, including errors after prepare.
        retryCount++;
        if (!prepared) {
            // Retries happen only before prepare, up to min(u3js_retry, 10) times. Example: with
            // u3js_retry = 3, errors 1 to 3 restart playback, and the 4th error goes on to the
            // error listener.
            int retry = WebSettings.getInstance()
                    .getIntValue("u3js_retry");
            if (retryCount <= retry && retryCount <= 10) {
                stats.onRetry(retryCount);
                // Stop, reload the same URI and start again. Returning true marks the error as
                // handled.
                stopPlayback();
                this.setVideoURI(uri);
                start();
                return true;
            }
        }

        // Reached once the retries are exhausted or after prepare. The result is the listener's
        // answer, or false if no listener is set.
        stats.onSizeChanged(what, extra);
        UcFlagsLog.logH5Video(String.format("Error, what = %d, extra = %d",
                new Object[] { Integer.valueOf(what), Integer.valueOf(extra) }));
        if (this.errorListener != null) {
            return this.errorListener.onError(NULL, what, extra);
        } else {
            return false;
        }
    }

    /** call by super.OnPreparedListener */
    @Override
    public final void onPlayerEvent(IMediaPlayerUC NULL) {
        this.prepared = true;
        UcFlagsLog.logH5Video("Prepared");
        // Clears any pending check and reports 702. For a playing non-VITAMIO player, polling then
        // resumes after 1300 ms.
        cancelCheck();
        if (playing && getType() != PlayerType.VITAMIO) {
            scheduleCheck(1300L);
        }
        stats.setPlayer(NULL);

        if (this.preparedListener != null) {
            this.preparedListener.onPlayerEvent(NULL);
        }

    }

    @Override
    public final boolean onInfo(IMediaPlayerUC NULL, int what, int extra) {
        int updateExtra = 1;
        boolean r = false;
        UcFlagsLog.logH5Video("onInfo");
        // Info events that arrive while not playing are dropped, and false is returned.
        if (playing) {

            switch (what) {
            case 701:
            case 702:
                // For 701 and 702 the buffering flag follows the code, and extra becomes 1 once
                // prepared and 0 before, matching notifyBuffering. Other codes keep their own
                // extra.
                buffering = (what == 701);
                if (!prepared) {
                    updateExtra = 0;
                }
                new StringBuilder("onInfo( ").append(what).append(" , ")
                        .append(updateExtra).append(" )");
                break;
            default:
                updateExtra = extra;
                break;
            }
            // While playing, the reporter receives every info code, not only the buffering codes.
            stats.onSeek(what);
            if (this.infoListener != null) {
                r = this.infoListener.onInfo(NULL, what, updateExtra);
            }
        }
        return r;
    }

    @Override
    public final void onBufferingUpdate(int percent) {
    }

    @Override
    public final void onDurationStat(int duration) {
        stats.onBufferingUpdate(duration);
    }

    @Override
    public final void onTimeupdateStat(int time) {
        stats.onStateChanged(time);
    }

    @Override
    public final void onEnterFullScreenStat() {
        stats.onStop();
        UcFlagsLog.logH5Video("EnterFullScreen");
    }

    @Override
    public final void onExitFullScreenStat() {
        stats.onRelease();
        UcFlagsLog.logH5Video("ExitFullScreen");
    }

    @Override
    public final void onPageUrlStat(String url) {
        stats.onTitleChanged(url);
    }

    @Override
    public final void onUserOperatinStat(int id) {
        stats.onProgress(id);
    }

    @Override
    public final void setSource(MediaSource mediaSource) {
        super.setSource(mediaSource);
        stats.onUrlChanged(mediaSource.getVideoType());
        stats.onHttpStatus(mediaSource.getHttpStatus());
    }

    @Override
    public final void detach() {
        super.detach();
    }

    @Override
    public final void run() {
        stats.onFullScreenChanged(true);

    }

    @Override
    public final boolean trySetVideoPath(String path, String pageUrl) {
        boolean r = super.trySetVideoPath(path, pageUrl);
        if (r) {
            stats.onFullScreenChanged(false);
        }
        return r;
    }

    public final void reportStatus(int status) {
        stats.onSpeedChanged(status);
    }

    @Override
    public final boolean drawCurrentPreview(Rect clip, Rect src, Bitmap bitmap) {
        boolean r = false;
        // Requires a bitmap, both rectangles and a non-empty clip. src is overwritten with the
        // full frame bounds, and the frame is scaled into clip on the bitmap; false is returned
        // when no frame is available.
        if (bitmap != null && clip != null && src != null && clip.width() != 0
                && clip.height() != 0) {
            Bitmap frame = getFrame();
            if (frame != null) {
                int height = frame.getHeight();
                int width = frame.getWidth();
                src.set(0, 0, width, height);
                new StringBuilder("video frame source : ").append(width)
                        .append(" X ").append(height);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(frame, src, clip, null);
                r = true;
            }
        }
        return r;
    }

    void scheduleCheck(long delayMillis) {
        if (handler != null) {
            // Removing first keeps at most one check queued at a time.
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3, delayMillis);
        }
    }

    private void cancelCheck() {
        if (handler != null) {
            handler.removeMessages(3);
        }
        // Runs even when not buffering, so every cancel sends a 702.
        notifyBuffering(false);
    }

    /**
     * The reporter always gets 701 or 702. The buffering flag changes only when an info listener
     * is set, and the extra is 1 once prepared and 0 before.
     */
    void notifyBuffering(boolean startOrEnd) {

        int what;
        if (prepared) {
            what = 1;
        } else {
            what = 0;
        }
        int updateWhat = 702;
        if (startOrEnd) {
            updateWhat = 701;
        }
        stats.onSeek(updateWhat);

        if (infoListener != null) {
            this.buffering = startOrEnd;
            infoListener.onInfo((IMediaPlayerUC) null, updateWhat, what);
        }
    }

}
