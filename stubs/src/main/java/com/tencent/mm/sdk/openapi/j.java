/*
 * Stand-in for the WeChat share service SDK (com.tencent.mm.sdk.openapi), which this build cannot
 * reach. Only the members that sharesend/WeChatShare and ad/ShareController call.
 */
package com.tencent.mm.sdk.openapi;

/** A send request: a transaction name (a), the message (b) and the target scene (c_3, 1 = timeline). */
public class j {
    public String a;
    public WXMediaMessage b;
    public int c_3;
}
