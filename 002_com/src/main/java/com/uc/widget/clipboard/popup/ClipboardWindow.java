package com.uc.widget.clipboard.popup;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.uc.framework.BaseWindow;
import com.uc.widget.clipboard.panel.ClipboardPanel;

/** The full clipboard window: the clipboard's lists over the whole screen. */
public class ClipboardWindow extends BaseWindow {
    public final ClipboardPanel contentView;
    final ClipboardWindowListener windowListener;

    public ClipboardWindow(Context context, ClipboardWindowListener listener) {
        super(context, listener);
        this.windowListener = listener;
        contentView = new ClipboardPanel(context, listener);
        ClipboardTabBar tabBar = new ClipboardTabBar(context);
        tabBar.addTab(contentView.clipboardTab, com.uc.framework.resources.ResourceStrings.getString(11));
        tabBar.addTab(contentView.shortWordsTab, com.uc.framework.resources.ResourceStrings.getString(24));
        addView(tabBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (windowListener != null && windowListener.onKeyPressed(event.getKeyCode(), event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
