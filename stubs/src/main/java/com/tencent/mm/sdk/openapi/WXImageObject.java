/*
 * Stand-in for the WeChat share service SDK (com.tencent.mm.sdk.openapi), which this build cannot
 * reach. Only the members that sharesend/WeChatShare and ad/ShareController call.
 */
package com.tencent.mm.sdk.openapi;

/** Message content of one kind, carried in the field imagePath. */
public class WXImageObject extends o {
    public String imagePath;

    @Override
    public boolean checkArgs() {
        return imagePath != null && imagePath.length() > 0;
    }
}
