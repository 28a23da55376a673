package com.MelvaLor.webkit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the native web engine's callback proxy (the libWebCore_UC renderer is not rebuilt
 * here): a handler on the UI thread that hands the engine's events to the clients the browser
 * set on a web view (the page client, the core client and the chrome client) and keeps the
 * view's back/forward list. Messages of the engine that no client here answers are dropped.
 */
public class CallbackProxy extends Handler {
    static final int PAGE_STARTED = 1100;
    static final int PROGRESS_CHANGED = 1101;
    static final int PAGE_FINISHED = 1102;
    static final int RECEIVED_TITLE = 1103;
    static final int RECEIVED_ERROR = 1104;
    static final int RECEIVED_ICON = 1105;
    /** The engine's cursor moved into a text input (WebViewCoreEx.onNotifyMoveCursorToTextInput). */
    static final int MOVE_CURSOR_TO_TEXT_INPUT = 531;

    private final WebView webView;
    /** The client told of page, window, dialog and media events. */
    public WebCoreClient coreListener;
    /** The page client told of loads, progress and titles. */
    public WebViewClient2 uiListener;
    /** The chrome client of a light-app page. */
    public EpisodeRequest chromeClient;
    public final WebBackForwardList backForwardList = new WebBackForwardList();
    private String deadlockPoint;
    private String deadlockDetail;

    public CallbackProxy(WebView webView) {
        super(Looper.getMainLooper());
        this.webView = webView;
    }

    @Override
    public void handleMessage(Message msg) {
        String url = msg.getData().getString("url");
        switch (msg.what) {
            case PAGE_STARTED:
                if (uiListener != null) {
                    uiListener.onPageStarted(webView, url, null);
                }
                if (coreListener != null) {
                    coreListener.onPageEvent(PageLoadState.STARTED);
                }
                if (chromeClient != null) {
                    chromeClient.onUrlChanged(webView, url);
                }
                break;
            case PROGRESS_CHANGED:
                // The client's onProgressChanged(view, url, int) is not a progress: its first
                // commit's callers load the url into the tab with that id. A load tells no one.
                if (coreListener != null) {
                    coreListener.onProgressChanged(webView, msg.arg1);
                }
                if (chromeClient != null) {
                    chromeClient.onProgressChanged(webView, msg.arg1);
                }
                break;
            case RECEIVED_TITLE: {
                String title = msg.getData().getString("title");
                if (uiListener != null) {
                    uiListener.onReceivedTitle(webView, url, title);
                }
                if (coreListener != null) {
                    coreListener.onReceivedTitle(webView, title);
                }
                if (chromeClient != null) {
                    chromeClient.onReceivedTitle(webView, title);
                }
                break;
            }
            case RECEIVED_ICON:
                if (coreListener != null) {
                    Bitmap icon = (Bitmap) msg.obj;
                    coreListener.onIconReceived(icon, url, icon == null ? 0 : icon.getWidth(),
                            icon == null ? 0 : icon.getHeight());
                }
                break;
            case PAGE_FINISHED:
                if (uiListener != null) {
                    uiListener.onPageFinished(webView, url);
                }
                if (coreListener != null) {
                    coreListener.onPageEvent(PageLoadState.FINISHED);
                    coreListener.onPageLoaded(url);
                }
                if (chromeClient != null) {
                    chromeClient.onPageEvent(webView, PageLoadState.FINISHED, url);
                }
                break;
            case RECEIVED_ERROR:
                if (uiListener != null) {
                    uiListener.onReceivedError(webView, msg.arg1, msg.getData().getString("description"), url);
                }
                if (coreListener != null) {
                    coreListener.onErrorEvent(webView, msg.arg1, msg.getData().getString("description"));
                    coreListener.onPageEvent(PageLoadState.FAILED);
                }
                break;
            case MOVE_CURSOR_TO_TEXT_INPUT:
                if (coreListener != null) {
                    coreListener.onMediaEvent((MoveCursorArgs) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    /** Sends a page event of the given code for url to the clients. */
    void sendPageEvent(int what, String url, int arg1) {
        Message msg = obtainMessage(what, arg1, 0);
        msg.getData().putString("url", url);
        sendMessage(msg);
    }

    void sendTitle(String url, String title) {
        Message msg = obtainMessage(RECEIVED_TITLE);
        msg.getData().putString("url", url);
        msg.getData().putString("title", title);
        sendMessage(msg);
    }

    /** A date or time input became active (or inactive) in the page. */
    public void onInputChanged(boolean active, DateTimeInputType type, double value) {
        if (coreListener != null) {
            coreListener.onInputChanged(webView, active, type, value);
        }
    }

    public void onWebViewEvent(int type, Object data) {
        if (coreListener != null) {
            coreListener.onWebViewEvent(webView, type, data);
        }
    }

    /** Whether the client takes key events before the page: none does here. */
    public boolean uiOverridesKeys() {
        return false;
    }

    /** No file chooser runs without a host activity: no file is chosen. */
    public Uri openFileChooser(int mode, boolean multiple) {
        return null;
    }

    /** Marks where the engine thread waits, so a stall can be told apart. */
    public synchronized void registerDeadlockDetectPoint(String point, String detail) {
        deadlockPoint = point;
        deadlockDetail = detail;
    }

    public synchronized void unregisterDeadlockDetectPoint() {
        deadlockPoint = null;
        deadlockDetail = null;
    }

    public synchronized String getDeadlockDetectPoint() {
        return deadlockPoint == null ? null : deadlockPoint + ":" + deadlockDetail;
    }
}
