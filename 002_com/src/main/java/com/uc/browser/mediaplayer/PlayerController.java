/*
 * Opens and closes the full-screen video player window. Framework messages are turned into events
 * on the static PlayerStateMachine: 1545 plays, 1546 and 1557 exit, and 1674 and 1675 enter or
 * leave standby. The machine then calls back onStateChanged, which creates and pushes a
 * PlayerWindow, rebinds new data while already playing, or clears and pops the window on exit.
 * windowView is the state these paths share: openVideo sets it, key and orientation handling read
 * it, and only onWindowStateChange(13) clears it.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.adapter.AddonAdapter;
import com.uc.browser.myvideo.MyVideoTextUtils;
import com.uc.framework.AbstractWindow;
import com.uc.framework.BaseWindow;
import com.uc.framework.LoadRequest;
import com.uc.framework.Message2;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NotificationCenter;
import com.uc.framework.WindowListener;
import com.uc.util.debug.DebugHelper;
import com.uc.util.text.StringUtils;
import com.uc.util.trace.TimeTracker;

public final class PlayerController extends AbstractWindow implements StateListener, WindowListener {
    /**
     * The pushed PlayerWindow seen as an ItemStoreProvider; null whenever no player window is up,
     * and most methods skip their work then.
     */
    ItemStoreProvider windowView;
    /**
     * Copied from reqParms.fromAddon when a window opens; closeVideoWindow uses it to send the
     * addon bar command.
     */
    private boolean hasAddonBar;
    /**
     * Set by a back key down; a back key up exits only while this is set, so an up whose down went
     * elsewhere does not exit.
     */
    private boolean keyHeld = false;

    public PlayerController() {
        // The machine keeps one static listener, so each new PlayerController takes over the
        // callbacks from the one before.
        PlayerStateMachine.setListener(this);
        DownloadAddonHelper.getInstance().init(mDispatcher, mContext);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Message 1545 carries {EpisodeList, MediaItemInfo}, and any other array length is
        // ignored. Direct-play requests and video URLs go to the player unless forceLoad is set.
        // All others exit the player and pass reqParms.url on as a LoadRequest with message 1141.
        if (1545 == msg.what) {
            // msg.obj must be an Object[] or null; any other type throws ClassCastException here.
            Object[] objArgs = (Object[]) msg.obj;
            TimeTracker.mark();
            if (objArgs != null && 2 == objArgs.length) {
                EpisodeList episodeList = null;
                if (objArgs[0] != null && objArgs[0] instanceof EpisodeList) {
                    episodeList = (EpisodeList)objArgs[0];
                }

                MediaItemInfo reqParms = null;
                if (objArgs[1] != null && objArgs[1] instanceof MediaItemInfo) {
                    reqParms = (MediaItemInfo)objArgs[1];
                }

                if (reqParms != null) {
                    // playUrl is preferred and url is the fallback, e.g. playUrl "" with url
                    // "a.mp4" tests "a.mp4".
                    String videoUrl = !StringUtils.isEmpty(reqParms.playUrl) ? reqParms.playUrl : reqParms.url;

                    // forceLoad overrides both direct play and a video-looking url and sends the
                    // request to the page loader.
                    if ((reqParms.isDirectPlay() || MyVideoTextUtils.isVideoUrl(videoUrl)) && !reqParms.forceLoad) {
                        if (reqParms != null) {
                            Object[] args = new Object[2];
                            args[0] = episodeList;
                            args[1] = reqParms;
                            // PLAY opens a window from IDLE or STANDBY and rebinds the current
                            // window from PLAYING.
                            PlayerStateMachine.dispatchWithArg(PlayerEvent.PLAY, args);
                        }

                        // Only IllegalAccessException from the recorder or stats call is caught,
                        // so the PLAY already dispatched still stands.
                        try {
                            PlayerRecorder.getInstance().onPlayStarted();
                            StatsModel.addCustomStats("vitamio_dl_8");
                        } catch (IllegalAccessException e) {
                        }
                    } else {
                        // Dispatch quit event
                        PlayerStateMachine.dispatch(PlayerEvent.EXIT);

                        // The loader gets reqParms.url, not the playUrl tested above.
                        LoadRequest loadRequest = new LoadRequest();
                        loadRequest.url = reqParms.url;

                        Message sendMessage = Message.obtain();
                        sendMessage.obj = loadRequest;
                        sendMessage.what = 1141;

                        // EXIT runs first, so a playing window is closed and popped before message
                        // 1141 carries the load request.
                        mDispatcher.sendMessage(sendMessage);
                    }
                }

                TimeTracker.mark();
            }
        } else if (1546 == msg.what) {
            PlayerStateMachine.dispatch(PlayerEvent.EXIT);
        }
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        // 1548 and unknown codes do nothing; the result is always null.
        if (1548 != msg.what) {
            if (1557 == msg.what) {
                PlayerStateMachine.dispatch(PlayerEvent.EXIT);
            } else if (1674 == msg.what) {
                // ENTER_STANDBY matches only from IDLE and LEAVE_STANDBY only from STANDBY;
                // onStateChanged ignores the payload for these moves.
                PlayerStateMachine.dispatch(PlayerEvent.ENTER_STANDBY);
            } else if (1675 == msg.what) {
                PlayerStateMachine.dispatchWithArg(PlayerEvent.LEAVE_STANDBY, msg.obj);
            }
        }

        return null;
    }

    /**
     * Enters full screen and sends 1061, whose second argument depends on API level (6 from API 9,
     * 0 before), then 1599 and 1601 synchronously. notify runs it again when the orientation
     * changes.
     */
    private static void setupDispatcher() {
        mDeviceMgr.enterFullScreen();

        if (Build.VERSION.SDK_INT >= 9) {
            MessageDispatcher.sendMessage(1061, 6, 8210, null);
        } else {
            MessageDispatcher.sendMessage(1061, 0, 8210, null);
        }

        mDispatcher.sendMessageSync(1599);
        mDispatcher.sendMessageSync(1601);
    }

    /**
     * The episode list may be null. reset runs last so that the window attaches its views after
     * the store has the new data.
     */
    private void bindVideoData(EpisodeList videos, MediaItemInfo reqParms) {
        if (reqParms != null && windowView != null) {
            windowView.getItemStore().onAction(ControlAction.EPISODE_LIST, videos);
            windowView.getItemStore().onAction(ControlAction.VIDEO_PARAMS, reqParms);

            windowView.reset();
        }
    }

    @Override
    public final void onStateChanged(int from, int to, Object obj) {
        if ((PlayerState.IDLE == from && PlayerState.STANDBY == to) ||
                (PlayerState.STANDBY == from && PlayerState.IDLE == to)) {
            // Moving between idle and standby needs no window work.
        } else if (PlayerState.PLAYING == from && PlayerState.PLAYING == to) {
            // PLAYING to PLAYING rebinds the existing window without pushing a new one, and only
            // for a valid two-element payload.
            EpisodeList videos = null;
            MediaItemInfo reqParms = null;

            if (obj != null && windowView != null) {
                Object[] objParams = null;
                boolean valid = false;
                if (obj instanceof Object[]) {
                    objParams = (Object[]) obj;
                    if (2 == objParams.length) {
                        valid = true;
                    }
                }

                if (valid) {
                    if (objParams[0] != null && objParams[0] instanceof EpisodeList) {
                        videos = (EpisodeList) objParams[0];
                    }

                    if (objParams[1] != null && objParams[1] instanceof MediaItemInfo) {
                        reqParms = (MediaItemInfo) objParams[1];
                    }

                    if (reqParms != null) {
                        bindVideoData(videos, reqParms);
                    }
                }
            }
        } else if (PlayerState.PLAYING == from && PlayerState.IDLE == to) {
            // "WIN_POP" comes from onWindowStateChange after the window is already gone, so only
            // the store is cleared. Otherwise the window is popped too, but only when it is the
            // current window.
            if (obj != null && "WIN_POP".equals(obj)) {
                closeVideoWindow();
            } else {
                closeVideoWindow();
                if (windowView != null && windowView.equals(mWindowMgr.getCurrentWindow())) {
                    mWindowMgr.popWindow(false);
                }
            }
        } else if (PlayerState.IDLE == from && PlayerState.PLAYING == to) {
            openVideo(obj);
        } else if (PlayerState.STANDBY == from && PlayerState.PLAYING == to) {
            // Leaving standby sends 1547 synchronously before the window opens.
            mDispatcher.sendMessageSync(1547);
            openVideo(obj);
        }
    }

    /**
     * Opens only for a two-element {EpisodeList, MediaItemInfo} with non-null params. The episode
     * list may be null.
     */
    private void openVideo(Object obj) {
        EpisodeList videos = null;
        MediaItemInfo reqParms = null;
        boolean valid = false;

        if (obj != null && obj instanceof Object[]) {
            Object[] objParams = (Object[]) obj;
            if (2 == objParams.length) {
                valid = true;
            }

            if (valid) {
                if (objParams[0] != null && objParams[0] instanceof EpisodeList) {
                    videos = (EpisodeList) objParams[0];
                }

                if (objParams[1] != null && objParams[1] instanceof MediaItemInfo) {
                    reqParms = (MediaItemInfo) objParams[1];
                }

                if (reqParms != null) {
                    // The open time is stamped before setup, so it includes window creation.
                    PlayStats.getInstance().openTime = System.currentTimeMillis();
                    PlayerCache.init();
                    // Full screen and the 1599/1601 messages are set up before the window exists.
                    setupDispatcher();

                    if (reqParms != null && mWindowMgr != null) {
                        hasAddonBar = reqParms.fromAddon;
                        DebugHelper.begin();
                        // createWindow returns null without a context or dispatcher; the failure
                        // is reported and windowView keeps its earlier value.
                        BaseWindow window = createWindow();
                        if (window == null) {
                            DebugHelper.reportFailure();
                        } else {
                            windowView = (ItemStoreProvider)window;

                            // windowView is set before the push, so window callbacks made during
                            // the push can already reach the store.
                            mWindowMgr.pushWindow(window, false);
                            bindVideoData(videos, reqParms);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the store's items but keeps windowView. onWindowStateChange(13) is what clears it.
     */
    private void closeVideoWindow() {
        if (windowView != null) {
            windowView.getItemStore().onAction(ControlAction.CLEAR_ITEM, null);

            // For players opened from an addon, closing sends the fixed addon bar command through
            // AddonAdapter.
            if (hasAddonBar) {
                new AddonAdapter();
                AddonAdapter.invoke("ext:call_addon:com.ucaddon.videomgmtaddon:com.uc.browser.addon.videomgmt.addonInterface.VideoMGMTExtension:addon.action.ADDON_BAR_EVENT:?cmd=open");
            }
        }
    }

    private BaseWindow createWindow() {
        if (mContext == null || mDispatcher == null) {
            return null;
        }

        Context context = mContext;
        MessageDispatcher dispatcher = mDispatcher;

        PlayerWindow playerWindow = new PlayerWindow(context, this, new PlayerWindowCallbacks(this, dispatcher, context));
        return playerWindow;
    }

    @Override
    public final boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        // With a window up, every key is consumed except volume keys on ACTION_DOWN, whose result
        // comes from the presenter.
        boolean consumed = true;

        if (windowView == null) {
            consumed = false;
        } else if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            // back key is pressed down.
            keyHeld = true;
        } else if (KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_UP == event.getAction()) {
            // back key is up, and then a press action occurs.
            if (!((MediaPlayerPresenter) windowView.getItemStore()).handleKey(KeyEvent.KEYCODE_BACK) && keyHeld) {
                PlayerStateMachine.dispatch(PlayerEvent.EXIT);
            }

            // Cleared on every back up, so the next exit needs a new down.
            keyHeld = false;
        } else if (KeyEvent.KEYCODE_VOLUME_UP == keyCode || KeyEvent.KEYCODE_VOLUME_DOWN ==
            keyCode) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                consumed = ((MediaPlayerPresenter) windowView.getItemStore()).handleKey(keyCode);
            }
        }

        return consumed;
    }

    @Override
    public final void notify(Message2 msg) {
        if (NotificationCenter.NOTIFY_ORIENTATION_CHANGED == msg.id && windowView != null) {
            if (msg.data != null && msg.data instanceof Integer) {
                Integer intg = (Integer) msg.data;
                // Values 0 and 6 leave the setup alone; any other integer, e.g. 1, runs
                // setupDispatcher again.
                boolean switched = intg.intValue() != 0 && 6 != intg.intValue();

                if (switched) {
                    setupDispatcher();
                }
            }
        }
    }

    @Override
    public final void onWindowStateChange(byte state) {
        // On state 13 (the window removed), WINDOW_POPPED is dispatched while windowView is still
        // set, because closeVideoWindow in onStateChanged needs it. Only after that is windowView
        // cleared.
        if (13 == state) {
            // The orientation listener is dropped here and added again on state 12.
            NotificationCenter.getInstance().removeListener(this, NotificationCenter.NOTIFY_ORIENTATION_CHANGED);

            if (windowView != null) {
                PlayerStateMachine.dispatchWithArg(PlayerEvent.WINDOW_POPPED, "WIN_POP");
                // The store is cleared after WINDOW_POPPED, so the machine's close path still sees
                // the loaded items.
                windowView.getItemStore().onAction(ControlAction.CLEAR_PLAYBACK, null);
                windowView.getItemStore().onAction(ControlAction.CLEAR_QUALITY, null);

                windowView = null;

                // The saved sensor mode defaults to -1 when unset and goes back out through
                // message 1061.
                int sensorMode = SettingModel.getIntValueByKey("ScreenSensorMode", -1);
                if (mDispatcher != null) {
                    // Full screen stays on when the user's own setting asks for it.
                    if (!SettingModel.isFullScreenMode()) {
                        mDeviceMgr.exitFullScreen();
                    }

                    MessageDispatcher.sendMessage(1061, sensorMode, 8210, null);
                    mDispatcher.sendMessageSync(1600);
                }
            }
        } else if (12 == state) {
            // On state 12 (the window pushed), listening resumes and the window's player enters full
            // screen.
            NotificationCenter.getInstance();
            NotificationCenter.addListener(this, NotificationCenter.NOTIFY_ORIENTATION_CHANGED);

            if (windowView != null) {
                windowView.getItemStore().onAction(ControlAction.RESUME_PLAYBACK, null);
            }
        }

        // The base class gets every state change after the work here.
        super.onWindowStateChange(state);
    }
}
