/*
 * Coordinates light app windows as a process-wide singleton. It holds the window in front, its
 * view, and a map of every open activity to its view. The activity fills these fields during its
 * lifecycle. Once the loader reports the environment ready through onFinished, or the activity
 * calls it directly, handleIntent applies the launch intent to the current view: caller title,
 * cookies, the page URL and the share menu. The remaining host methods turn view requests into
 * intents, window flags or orientation changes on the current activity. Each one does nothing
 * while no activity is set, except finish.
 */
package com.uc.lightapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;

import com.MelvaLor.Public.Interface.CookieBridge;
import com.MelvaLor.Public.Interface.ICookieManager;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.main.UCMobile;
import com.uc.lightapp.data.StatsManager;
import com.uc.lightapp.share.ShareItem;
import com.uc.lightapp.util.AppStateManager;
import com.uc.lightapp.util.LoadCallback;
import com.uc.lightapp.util.LoadStateMachine;
import com.uc.lightapp.util.StepTimer;
import com.uc.lightapp.util.ToastUtil;
import com.uc.util.system.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class LightAppManager implements LightAppHost, LoadCallback {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static LightAppManager instance = null;
    /**
     * Set by the activity's onCreate; it must be non-null before the first getInstance, because
     * the loader initializer reads it when the singleton is constructed.
     */
    static Context appContext = null;
    Activity activity;
    LightAppView currentView;
    /**
     * Maps each live activity to its view; the activity ends the process when this becomes empty.
     */
    Map views = new HashMap();
    /**
     * Built once, with the context present at construction time and this manager as its callback.
     */
    LoadStateMachine loader = new LoadStateMachine(appContext, this);
    /**
     * Time of the latest window creation, written by the activity's onCreate.
     */
    long resumeTime;

    public static LightAppManager getInstance() {
        // Fails fast until the activity has stored an application context.
        if (appContext == null) {
            throw new IllegalStateException("not initialized");
        }
        if (instance == null)
            instance = new LightAppManager();
        return instance;
    }

    private LightAppManager() {
    }

    @Override
    public final void onFinished() {
        StepTimer.recordStartTime();
        if ((loader.loading) && (this.activity != null)) {
            handleIntent(this.activity.getIntent());
        }
        StringBuilder builder = new StringBuilder("Startup consumes: ");
        LoadStateMachine stateMachine = this.loader;
        builder.append(stateMachine.lastUpdateTime - stateMachine.beginTime);
    }

    @Override
    public final void reportWbapp4() {
        AppStateManager.getInstance();
        StatsManager.getInstance().recordStat("wbapp_4");
    }

    @Override
    public final void reportWbapp5() {
        AppStateManager.getInstance();
        StatsManager.getInstance().recordStat("wbapp_5");
    }

    @Override
    public final void finish() {
        this.activity.finish();
    }

    @Override
    public final void exit() {
        if (this.activity != null)
            finish();
    }

    @Override
    public final void onFirstDraw() {
        recordLoadTime();
    }

    @Override
    public final void shareTo(int shareId) {
        onShareSelected(shareId);
    }

    /** Sends the page address as a text message with the app the user picks. */
    @Override
    public final void sendUrl(String url) {
        if (this.activity != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            try {
                // The chooser has no title; any failure to start it is dropped, so the call then
                // does nothing.
                this.activity.startActivity(Intent.createChooser(intent, null));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void restoreOrientation() {
        setPortrait();
    }

    @Override
    public final void pauseStepTimer() {
        StepTimer.recordStartTime();

        StepTimer stepTimer = StepTimer.getInstance();

        // Once paused, a later onCreate no longer resets the timer's start values.
        if (!stepTimer.paused)
            stepTimer.paused = true;
    }

    @Override
    public final void onShareSelected(int shareId) {
        // The intent's action is currentView.currentUrl, which handleIntent fills from the
        // caller's share.return.Action extra. The result carries the picked id, the page URL and
        // the title. For example, if the caller offered ids 3 and 7 and the user picks 7, ShareId
        // is 7.
        if ((this.activity != null) && (this.currentView != null)) {
            String action = this.currentView.currentUrl;
            Intent intent = new Intent(action);
            intent.putExtra("com.uc.lightapp.share.return.ShareId", shareId);
            intent.putExtra("com.uc.lightapp.share.return.Url", this.currentView.getUrl());
            intent.putExtra("com.uc.lightapp.share.return.Title", this.currentView.getTitle());
            try {
                this.activity.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void openInBrowser(String url) {
        if (this.activity != null) {
            // Targets an explicit component with the load-URL action and passes the address as the
            // intent data.
            Intent intent = new Intent(this.activity, UCMobile.class);
            intent.setAction("com.MelvaLor.intent.action.LOADURL");
            intent.setData(Uri.parse(url));
            try {
                this.activity.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void copyUrl(String url) {
        SystemUtil.copyToClipboard(url);
        ToastUtil.show(R.string.light_app_copy_url_finished);
    }

    @Override
    public final void setOrientation(int orientation) {
        // A new orientation is requested only when it differs from the current request.
        if ((this.activity != null) && (this.activity.getRequestedOrientation() != orientation)) {
            this.activity.setRequestedOrientation(orientation);
        }
    }

    @Override
    public final void setPortrait() {
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public final void enterFullscreen() {
        // Acts only when the window is not already fullscreen, replacing the force-not-fullscreen
        // flag with the fullscreen flag; exitFullscreen does the reverse.
        if ((this.activity != null) && (isNotFullscreen())) {
            Window window = this.activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public final void exitFullscreen() {
        if ((this.activity != null) && (!isNotFullscreen())) {
            Window window = this.activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    @Override
    public final void search(String query) {
        if (this.activity != null) {
            Intent intent = new Intent("android.intent.action.SEARCH");
            // Restricting the package keeps the search intent inside this app.
            intent.setPackage(this.activity.getPackageName());
            intent.putExtra("query", query);
            try {
                this.activity.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void recordLoadTime() {
        StepTimer.recordStartTime();
        long now = System.currentTimeMillis();

        long resumeTime = this.resumeTime;
    }

    // 0x400 is FLAG_FULLSCREEN
    private boolean isNotFullscreen() {
        // A window whose flags include FLAG_FULLSCREEN masks to exactly that flag, giving false;
        // with no activity the result is also false.
        return (this.activity != null) && ((this.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    final void handleIntent(Intent intent) {
        if (this.currentView != null) {
            // Records the launch stat and time before the intent's contents are applied.
            AppStateManager stateManager = AppStateManager.getInstance();
            StatsManager.getInstance().recordStat("wbapp_1");
            stateManager.launched = true;
            stateManager.launchTime = System.currentTimeMillis();

            String caller = intent.getStringExtra("com.uc.lightapp.caller");
            this.currentView.pageTitle = caller;

            String[] content = intent.getStringArrayExtra("com.uc.lightapp.cookie.ContentArray");
            String[] url = intent.getStringArrayExtra("com.uc.lightapp.cookie.UrlArray");

            // Defaults to true when the extra is absent, so cookies are blanked on exit unless the
            // caller opts out.
            boolean clearOnExit = intent.getBooleanExtra("com.uc.lightapp.cookie.ClearOnExit", true);
            if ((content != null) && (url != null)) {
                // The web view is initialized before any cookie is written. The arrays are applied
                // only when both exist and have the same length; otherwise they are skipped
                // silently.
                this.currentView.initWebView();
                LightAppView cookieView = this.currentView;
                if ((url != null) && (content != null) && (url.length == content.length)) {
                    ICookieManager cookieManager = CookieBridge.getCookieManager();
                    for (int i = 0; i < url.length; i++) {
                        String cookieUrl = url[i];
                        String cookie = content[i];
                        // URLs without a scheme are treated as http
                        if ((cookieUrl != null) && (cookie != null) && (!cookieUrl.startsWith("http://")) && (!cookieUrl.startsWith("https://")) && (!cookieUrl.startsWith("file://"))) {
                            // A bare host name gains the http prefix; writing it back into the
                            // array makes onDestroy clear the same normalized URL that was set
                            // here.
                            cookieUrl = "http://" + cookieUrl;
                            url[i] = cookieUrl;
                        }
                        cookieManager.setCookie(cookieUrl, cookie);
                    }
                    // Storing the array in searchHints is what makes onDestroy blank these cookies
                    // later.
                    if (clearOnExit)
                        cookieView.searchHints = url;
                }
            }
            String dataString = intent.getDataString();
            // The page is loaded after the cookies have been written; an empty data string loads
            // nothing.
            if ((dataString != null) && (dataString.length() > 0)) {
                this.currentView.loadUrl(dataString);
            }
            String responseAction = intent.getStringExtra("com.uc.lightapp.share.return.Action");
            int[] ids = intent.getIntArrayExtra("com.uc.lightapp.share.IdArray");
            String[] titles = intent.getStringArrayExtra("com.uc.lightapp.share.TitleArray");
            // Entries with a null title are dropped: ids 1, 2, 3 with titles A, null, C give items
            // (1, A) and (3, C). Arrays of different lengths skip the whole share setup, including
            // the return action.
            if ((ids != null) && (titles != null) && (ids.length == titles.length)) {
                int count = ids.length;
                ArrayList shareItems = new ArrayList();
                for (int j = 0; j < count; j++)
                    if (titles[j] != null)
                        shareItems.add(new ShareItem(ids[j], titles[j]));
                LightAppView shareView = this.currentView;
                shareView.items = shareItems;
                shareView.updateShareItems();
                // Holds the return action that onShareSelected uses as its intent action.
                this.currentView.currentUrl = responseAction;
            }
            StepTimer.recordStartTime();
        }
    }
}
