/*
 * Plays an HTML5 audio element for native code with one MediaPlayer, tracking a small state
 * machine whose order matters: many checks use comparisons such as state >= STATE_PREPARED to mean
 * prepared, playing, completed, paused or suspended. MediaPlayer callbacks, audio-focus changes
 * (posted as messages numbered by the focus code) and a 900 ms timer tick (message 100) all come
 * in through this Handler. Seeks are delayed and merged through a separate handler using MSG_SEEK,
 * and while one is pending the reported time stays at the seek target. teardown releases the
 * player and zeroes the native pointer, so no call that uses the player may follow it.
 */
package com.MelvaLor.MediaPlayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.webkit.CookieManager;
import com.MelvaLor.webkit.WebViewCore;
import com.MelvaLor.webkit.WebViewEx;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HTML5Audio extends Handler implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, AudioFocusCallback {
    
    /**
     * Passed to every native callback so the native side can find its element; teardown sets it to
     * 0.
     */
    private int nativePointer;
    private Context context;
    private WebViewEx webViewEx;
    private int state = STATE_IDLE;
    private static final int STATE_LOADING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 4;
    private static final int STATE_COMPLETED = 5;
    private static final int STATE_PAUSED = 6;
    private static final int STATE_SUSPENDED = 7;
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int FOCUS_LOSS_TRANSIENT = -2;
    private static final int SEEKING_TIMEOUT = 10000;
    private static final int SEEKING_MSG_DELAY = 300;
    private static final int MSG_SEEK = 101;

    private MediaPlayer mediaPlayer;
    private String sourceUrl;
    private Handler handler;
    private Timer positionTimer;
    /**
     * Set when play is asked for before the media is prepared; onPrepared then calls play again.
     */
    private boolean pendingPlay = false;
    /**
     * Set when seek(0) arrives while nativeOnEnded is running, meaning the page restarts playback
     * from its ended handler.
     */
    private boolean playRequested = false;
    private boolean firingEnded = false;
    // is seek processing
    private boolean seeking = false;
    private long lastSeekTime = 0L;
    private long lastUpdateTime = 0L;
    /**
     * Position sent to native on each tick; it holds the seek target until the seek settles, so
     * the shown time does not jump back.
     */
    private int reportedPosition = 0;

    private final class ProgressTimerTask extends TimerTask {
        public void run() {
            try {
                // Runs on the Timer thread, so it only posts message 100 and leaves the player
                // work to handleMessage.
                sendEmptyMessage(100);
            } catch (Exception e) {
            }
        }
        private ProgressTimerTask() {
            super();
        }
    }

    @Jni
    public HTML5Audio(WebViewCore webViewCore, int nativePtr) {
        nativePointer = nativePtr;
        resetPlayer();
        this.context = webViewCore.getContext();
        this.webViewEx = (WebViewEx) webViewCore.getWebView();
        seeking = false;
        this.handler = new AudioMessageHandler(this);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The outer case gathers the four focus codes, and the inner switch handles each one.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_GAIN:
                switch (msg.what) {
                  case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                  case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // A short loss pauses into SUSPENDED, so a later focus gain can resume without
                    // telling native code.
                    if (state != STATE_ERROR && mediaPlayer.isPlaying()) {
                        pauseWithState(STATE_SUSPENDED);
                    }
                    break;
                  case AudioManager.AUDIOFOCUS_LOSS:
                    // A lasting loss pauses like a user pause and tells native code, so a regained
                    // focus will not restart playback.
                    if (state != STATE_ERROR && mediaPlayer.isPlaying()) {
                        pauseWithState(STATE_PAUSED);
                        nativeOnPause(nativePointer);
                    }
                    break;
                  case AudioManager.AUDIOFOCUS_GAIN:
                    if (mediaPlayer == null) {
                        resetPlayer();
                    } else if (state != STATE_ERROR && state == STATE_SUSPENDED && !mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                        state = STATE_PLAYING;
                    }
                    break;
                  default:
                    break;
                }
                break;
            case 100:
                try {
                    if (state != STATE_ERROR && mediaPlayer.isPlaying()) {
                        boolean isPlaying = mediaPlayer.isPlaying();
                        int position = mediaPlayer.getCurrentPosition();
                        if (isPlaying) {
                            // While a seek is pending the last reported position is kept; after 10
                            // seconds without a seek completion the seek is ended and the real
                            // position is used.
                            if (seeking) {
                                if (System.currentTimeMillis() - lastSeekTime >= SEEKING_TIMEOUT) {
                                    finishSeek();
                                    lastUpdateTime = 0L;
                                    reportedPosition = position;
                                }
                            } else if (lastUpdateTime == 0L) {
                                reportedPosition = position;
                            } else if (System.currentTimeMillis() - lastUpdateTime >= 200L) {
                                lastUpdateTime = 0L;
                                reportedPosition = position;
                            }
                        }
                        nativeOnTimeupdate(reportedPosition, nativePointer);
                        return;
                    }
                    return;
                } catch (IllegalStateException e) {
                    // A player in the wrong state throws here; marking ERROR stops later ticks
                    // from touching it until play reloads the source.
                    state = STATE_ERROR;
                    return;
                }
            default:
                break;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        nativeOnBuffering(percent, nativePointer);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayerIn) {
        // Completions that arrive while idle, loading or in error are ignored.
        if (state >= STATE_PREPARED) {
            state = STATE_COMPLETED;
            // The flag is true only while nativeOnEnded runs, so a seek(0) made inside it sets
            // playRequested. nativeOnRequestPlay is then called while playRequested is still true,
            // and play can restart from COMPLETED at once.
            firingEnded = true;
            nativeOnEnded(nativePointer);
            firingEnded = false;
            if (playRequested) {
                nativeOnRequestPlay(nativePointer);
                playRequested = false;
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayerIn, int what, int extra) {
        state = STATE_ERROR;
        // Resets the player to IDLE so the next play reloads the source; returning false lets
        // MediaPlayer go on to onCompletion, which does nothing while the state is IDLE.
        resetPlayer();
        state = STATE_IDLE;
        nativeOnError(nativePointer);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayerIn) {
        state = STATE_PREPARED;
        if (positionTimer != null) {
            // The progress tick starts only once the media is prepared: first after 900 ms, then
            // every 900 ms.
            positionTimer.schedule(new ProgressTimerTask(), 900L, 900L);
        }
        nativeOnPrepared(mediaPlayerIn.getDuration(), 0, 0, nativePointer);
        if (pendingPlay) {
            pendingPlay = false;
            play();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // A seek still waiting in the queue means another seek follows, so the seeking flag stays
        // set until the last one completes.
        if (this.handler != null && !this.handler.hasMessages(MSG_SEEK)) {
            this.finishSeek();
        }
        nativeOnTimeupdate(mp.getCurrentPosition(), nativePointer);
    }

    private void resetPlayer() {
        if (mediaPlayer == null) {
            // The first call creates the player, and later calls reuse it through reset, which
            // clears its data source, so the listeners are set again each time.
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        if (positionTimer != null) {
            positionTimer.cancel();
        }
        // A cancelled Timer cannot schedule tasks again, so a new one is always made for
        // onPrepared to use.
        positionTimer = new Timer();
        state = STATE_IDLE;
        this.seeking = false;
        if (this.handler != null && this.handler.hasMessages(MSG_SEEK)) {
            this.handler.removeMessages(MSG_SEEK);
        }
    }

    private static Method findSetDataSourceMethod() {
        try {
            // Looked up by reflection so the request can carry a headers map with the page's
            // cookies; when the lookup fails the URL-only setDataSource is used.
            return MediaPlayer.class.getMethod("setDataSource", new Class[]{Context.class, Uri.class, Map.class});
        } catch (Exception ex) {
            return null;
        }
    }

    private static Method setDataSourceMethod = findSetDataSourceMethod();

    @Jni
    private void setDataSource(String src) {
        this.sourceUrl = src;
        try {
            if (state != STATE_IDLE) {
                resetPlayer();
            }
            if (mediaPlayer != null) {
                if (setDataSourceMethod != null) {
                    Uri uri = Uri.parse(this.sourceUrl);
                    Map map = new HashMap();
                    String cookies = CookieManager.getInstance().getCookie(src);
                    if (cookies != null) {
                        map.put("Cookie", cookies);
                    }
                    // Wraps the blocking setDataSource call in the web view's call monitor,
                    // labelled with the host of the URL.
                    this.webViewEx.getCallMonitor().begin("H5A_sDS", uri.getHost());
                    setDataSourceMethod.invoke(mediaPlayer, context, uri, map);
                    this.webViewEx.getCallMonitor().end();
                } else {
                    mediaPlayer.setDataSource(this.sourceUrl);
                }
                state = STATE_LOADING;
                // Preparation runs asynchronously; onPrepared moves the state on to PREPARED and
                // handles any deferred play.
                mediaPlayer.prepareAsync();
            }
        } catch (Exception ex) {
            // Any failure puts the player back to IDLE, so the next play tries this source again.
            resetPlayer();
        }
    }

    @Override
    public final void onFocusChanged(int focusChange) {
        // Posts the focus code as the message number so handleMessage deals with it on this
        // handler's thread.
        sendEmptyMessage(focusChange);
    }

    @Jni
    private void play() {
        if (seeking) {
            // A play during a pending seek restarts the 10 second seek timeout used by the
            // progress tick.
            lastSeekTime = System.currentTimeMillis();
        }
        if (state == STATE_COMPLETED && playRequested) {
            mediaPlayer.start();
            state = STATE_PLAYING;
        } else {
            // Covers ERROR, IDLE and LOADING: the source is loaded again and the play is deferred.
            // For example, from IDLE with a URL, the state becomes LOADING, the start below is
            // skipped, and onPrepared calls play again.
            if (state >= STATE_ERROR && state < STATE_PREPARED && sourceUrl != null) {
                resetPlayer();
                setDataSource(sourceUrl);
                pendingPlay = true;
            }
            // Playback starts only if the media player view grants audio focus.
            if (state >= STATE_PREPARED && this.webViewEx.getMediaPlayerView().requestFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mediaPlayer.start();
                state = STATE_PLAYING;
            }
        }
    }

    @Jni
    private void pause() {
        pauseWithState(STATE_PAUSED);
    }

    private void pauseWithState(int newState) {
        // Pausing has effect only while playing; in any other state the call does nothing.
        if (state == STATE_PLAYING) {
            if (positionTimer != null) {
                // purge only removes cancelled tasks from the timer, so ticks go on and simply
                // skip reporting while the player is not playing.
                positionTimer.purge();
            }
            mediaPlayer.pause();
            state = newState;
        }
    }

    final void seekInternal(int msec) {
        try {
            lastSeekTime = System.currentTimeMillis();
            mediaPlayer.seekTo(msec);
        } catch (Exception e) {
        }
    }

    private void finishSeek() {
        if (this.seeking) {
            this.seeking = false;
            this.lastUpdateTime = System.currentTimeMillis();
        }
    }

    @Jni
    private void seek(int seekTime) {
        // A seek to 0 made during nativeOnEnded is taken as a request to replay from the start.
        if (firingEnded && state == STATE_COMPLETED && seekTime == 0) {
            playRequested = true;
        }
        // A rewind after completion goes to the player at once rather than through the delayed
        // seek message.
        if (state == STATE_COMPLETED && seekTime == 0) {
            this.seekInternal(seekTime);
        } else {
            this.reportedPosition = seekTime;
            if (state >= STATE_PREPARED && this.handler != null) {
                this.handler.removeMessages(MSG_SEEK);
                // Replaces any waiting seek with the new target: the first seek waits 300 ms, and
                // one that arrives while seeking waits 900 ms, so a run of seeks ends in a single
                // player seek.
                this.handler.sendMessageDelayed(this.handler.obtainMessage(MSG_SEEK, this.reportedPosition, 0), this.seeking ? 900L : (long) SEEKING_MSG_DELAY);
                this.seeking = true;
                this.lastSeekTime = System.currentTimeMillis();
            }
        }
    }

    @Jni
    private void teardown() {
        mediaPlayer.release();
        mediaPlayer = null;
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
        // ERROR together with a zeroed pointer makes the tick and the focus handlers ignore this
        // object from now on.
        state = STATE_ERROR;
        this.nativePointer = 0;
        if (this.handler != null && this.handler.hasMessages(MSG_SEEK)) {
            this.handler.removeMessages(MSG_SEEK);
        }
        seeking = false;
    }

    @Jni
    private float getMaxTimeSeekable() {
        // Converts milliseconds to seconds, for example 95000 becomes 95.0; before preparation the
        // result is 0.
        return state >= STATE_PREPARED ? ((float) mediaPlayer.getDuration()) / 1000.0f : 0.0f;
    }

    private native void nativeOnBuffering(int i, int i2);

    private native void nativeOnEnded(int i);

    private native void nativeOnError(int i);

    private native void nativeOnPause(int i);

    private native void nativeOnPrepared(int i, int i2, int i3, int i4);

    private native void nativeOnRequestPlay(int i);

    /**
     * The position comes first and the native pointer last, the opposite of the other callbacks
     * that have only a pointer.
     */
    private native void nativeOnTimeupdate(int i, int i2);

}
