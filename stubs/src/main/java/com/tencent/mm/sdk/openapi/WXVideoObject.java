/*
 * Stand-in for the WeChat share service SDK (com.tencent.mm.sdk.openapi), which this build cannot
 * reach. Only the members that sharesend/WeChatShare and ad/ShareController call.
 */
package com.tencent.mm.sdk.openapi;

/** Message content of one kind, carried in the field videoUrl. */
public class WXVideoObject extends o {
    public String videoUrl;

    @Override
    public boolean checkArgs() {
        return videoUrl != null && videoUrl.length() > 0;
    }
}
