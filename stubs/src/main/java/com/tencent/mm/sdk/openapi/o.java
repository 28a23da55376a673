/*
 * Stand-in for the WeChat share service SDK (com.tencent.mm.sdk.openapi), which this build cannot
 * reach. Only the members that sharesend/WeChatShare and ad/ShareController call.
 */
package com.tencent.mm.sdk.openapi;

/** The content of a message: a web page, an image, a video or text. */
public abstract class o {
    /** Whether the content carries what it needs to be sent. */
    public abstract boolean checkArgs();
}
