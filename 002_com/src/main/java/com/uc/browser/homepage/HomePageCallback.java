/*
 * Defines the operations a homepage data source must provide. These cover editing the card list
 * (add, insert at a position, remove, clear, refresh), supplying header, footer, empty and content
 * views, and loading URLs with or without a title or in a new window. They also cover the context
 * menu and passing on actions, web events and sync results.
 */
package com.uc.browser.homepage;

import android.view.View;

import com.MelvaLor.Public.Interface.IGenenalSyncResult;
import com.MelvaLor.webkit.MoveCursorArgs;
import com.uc.browser.homepage.CardInfo;
import com.uc.browser.webwindow.MessageInterceptor;
import com.uc.widget.contextmenu.ContextMenuManager;

public interface HomePageCallback {
    ContextMenuManager getContextMenu();

    void addItem(CardInfo cardInfo);

    void addView(View view);

    void clear();

    View getContentView();

    View getEmptyView();

    View getFooterView();

    View getHeaderView();

    void insertItem(CardInfo cardInfo, int i);

    void loadUrl(String url);

    void loadUrlWithTitle(String url, String title);

    void onAction(MessageInterceptor messageInterceptor);

    void onActionWithArgs(MessageInterceptor messageInterceptor, String[] strArr);

    void onSyncResult(IGenenalSyncResult iGenenalSyncResult);

    void onWebEvent(MoveCursorArgs moveCursorArgs);

    void refresh();

    void removeItem(CardInfo cardInfo);

    /**
     * inBackground chooses whether the new window opens without taking focus.
     */
    void openInNewWindow(String url, boolean inBackground);
}
