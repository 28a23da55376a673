/*
 * Runs one light app window. On creation it starts timing, makes sure the shared manager has an
 * application context, builds a view bound to the manager and registers it in the manager's
 * per-activity map. It then either starts the loader's init state machine or, if that already ran,
 * goes straight to the manager's finish step. Later lifecycle callbacks keep the manager's
 * activity and currentView pointing at the window in front and forward pause and resume to the web
 * engine. When the last registered window is destroyed, the engine is shut down and the process is
 * killed.
 */
package com.uc.lightapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.MelvaLor.Public.Interface.CookieBridge;
import com.MelvaLor.Public.Interface.ICookieManager;
import com.MelvaLor.Public.Interface.WebKitLoader;
import com.MelvaLor.model.SettingFlags;
import com.uc.lightapp.util.InitEnvironmentState;
import com.uc.lightapp.util.LoadStateMachine;
import com.uc.lightapp.util.NetworkUtil;
import com.uc.lightapp.util.StepTimer;

public class LightAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        // Starts the shared timer only on first use; a timer that is running or paused keeps its
        // original start, so one measurement can span several windows.
        StepTimer timer = StepTimer.getInstance();
        if (!timer.running && !timer.paused) {
            timer.elapsedTime = System.currentTimeMillis();
            timer.startTime = System.currentTimeMillis();
            timer.running = true;
        }

        super.onCreate(bundle);

        StepTimer.recordStartTime();
        // The context must be set before getInstance, which throws while it is null, and before
        // the manager is first built, because its loader field is created from this context.
        if (LightAppManager.appContext == null) {
            LightAppManager.appContext = getApplicationContext();
        }
        LightAppManager manager = LightAppManager.getInstance();
        manager.resumeTime = System.currentTimeMillis();

        // Settings are read only while the loader has not yet initialized, which is the case for
        // the first window of the process.
        if (!manager.loader.initialized) {
            SettingFlags.init(LightAppManager.appContext);
        }

        StepTimer.recordStartTime();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        NetworkUtil.init();
        // 0x1000000 is FLAG_HARDWARE_ACCELERATED
        if (NetworkUtil.isHardwareAccelerationEnabled())
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Registering the view under this activity lets onResume, onNewIntent and onDestroy find
        // it later; activity and currentView make it the target of key events and host actions.
        LightAppView view = new LightAppView(this, manager);
        setContentView(view);
        manager.views.put(this, view);
        manager.activity = this;
        manager.currentView = view;
        StepTimer.recordStartTime();

        // First launch: the state machine runs initialization and this method returns early. Later
        // launches call onFinished directly, which applies the launch intent when the loader
        // reports loading.
        if (!manager.loader.initialized) {
            LoadStateMachine loader = manager.loader;
            loader.beginTime = System.currentTimeMillis();
            loader.transitionTo(new InitEnvironmentState(loader, (byte) 0));
            return;
        }
        manager.onFinished();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LightAppManager manager = LightAppManager.getInstance();
        // Removing the view from the map before the size check below means that check counts only
        // windows that are still open.
        LightAppView view = (LightAppView) manager.views.remove(this);
        if (view != null) {
            view.removeAllViews();
            // Each URL stored in searchHints by handleIntent (only when ClearOnExit was set) gets
            // its cookie overwritten with an empty value, so cookies handed in by the caller do
            // not outlive the window.
            if (view.searchHints != null) {
                ICookieManager cookieManager = CookieBridge.getCookieManager();
                String[] urls = view.searchHints;
                int count = urls.length;
                for (int i = 0; i < count; i++)
                    cookieManager.setCookie(urls[i], "");
            }
            if (view.webView != null) {
                view.webView.destroy();
                view.webView = null;
            }
        }
        // Shared pointers are cleared only if they still refer to this window, so a newer window
        // that already took over keeps them.
        if (view == manager.currentView) {
            manager.currentView = null;
        }
        if (this == manager.activity) {
            manager.activity = null;
        }
        // The last light app window closed: shut down the web engine and the process
        if (!WebKitLoader.isInitialized() || manager.views.size() != 0)
            return;
        WebKitLoader.getInstance().onDestroy();
        Process.killProcess(Process.myPid());
    }

    @Override
    protected void onStart() {
        super.onStart();
        LightAppManager.getInstance();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LightAppManager.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LightAppManager manager = LightAppManager.getInstance();
        // Reclaims activity and currentView for this window when it returns to the front, since
        // another window may have taken them meanwhile.
        LightAppView view = (LightAppView) manager.views.get(this);
        if (view != null) {
            manager.activity = this;
            manager.currentView = view;
        }
        if (WebKitLoader.isInitialized()) {
            WebKitLoader.getInstance().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LightAppManager.getInstance();
        if (WebKitLoader.isInitialized()) {
            WebKitLoader.getInstance().onPause();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LightAppManager manager = LightAppManager.getInstance();
        // Intents that reach a live window are applied through handleIntent; without a registered
        // view the intent is ignored.
        LightAppView view = (LightAppView) manager.views.get(this);
        if (view != null) {
            manager.activity = this;
            manager.currentView = view;
            manager.handleIntent(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        LightAppManager.getInstance();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // Keys go to the current view first; default activity handling runs only when the view
        // does not consume them.
        LightAppManager manager = LightAppManager.getInstance();
        if (manager.currentView != null)
            handled = manager.currentView.dispatchKeyEvent(event);
        if (handled)
            return true;
        return super.dispatchKeyEvent(event);
    }
}
