package com.uc.browser.mediaplayer.sniffer;

import com.MelvaLor.webkit.JavascriptInterface;
import com.uc.browser.webwindow.JsBridgeBase;
import com.uc.framework.MessageDispatcher;

/**
 * The "playVideo" object of a page's intercept script: the page reports the video it is about to
 * play (JSON with videoTitle, videoURL and an optional videoSource), which goes to
 * SniffVideoHandler as message 1682.
 */
public final class PlayVideoJsInterface extends JsBridgeBase {

    /**
     * Returns "-2" for a token this bridge did not issue, "-1" without a JSON argument, and "0"
     * once the report is posted.
     */
    @Override
    @JavascriptInterface
    public String invoke(String packageName, String extensionName, String method, String argJson, String token) {
        if (!isValidToken(token)) {
            return "-2";
        }
        if (argJson == null || argJson.length() == 0) {
            return "-1";
        }
        MessageDispatcher.sendMessage(1682, argJson);
        return "0";
    }
}
