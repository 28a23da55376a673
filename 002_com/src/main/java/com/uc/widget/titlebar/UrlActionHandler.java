package com.uc.widget.titlebar;

/** Acts on a url match row: fills the input with it, opens it, or offers its menu. */
public interface UrlActionHandler {
    void fillIn(SmartURLListInfo info);

    void openUrl(String url, SmartURLListInfo info);

    void onItemLongClick(SmartURLListInfo info);
}
