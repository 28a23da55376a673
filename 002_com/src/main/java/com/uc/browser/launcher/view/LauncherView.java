package com.uc.browser.launcher.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.uc.browser.homepage.HomePageWindow;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;

/**
 * The web window's home: the navigation view, whose panel holds the home page. NotificationCenter
 * holds back theme notifications from it until it is ready, that is laid out once.
 */
public class LauncherView extends FrameLayout implements Observer {
    public boolean ready;
    public final LauncherPanel panel;
    public final NavigationView navigationView;

    public LauncherView(Context context) {
        super(context);
        panel = new LauncherPanel(context, HomePageWindow.getInstance().getHomeView());
        navigationView = new NavigationView(context, panel);
        addView(navigationView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ready = true;
    }

    @Override
    public void notify(Message2 message) {
        if (message.type == NotificationCenter.NOTIFY_THEME_CHANGED) {
            panel.refresh();
        }
    }

    /**
     * Takes the home page out of this view, so a later launcher can hold it.
     */
    public final void release() {
        panel.removeAllViews();
        removeAllViews();
    }
}
