/*
 * Stand-in for the WeChat share service SDK (com.tencent.mm.sdk.openapi), which this build cannot
 * reach. Only the members that sharesend/WeChatShare and ad/ShareController call.
 */
package com.tencent.mm.sdk.openapi;

/** The share service connection: registration, the installed check and the send. */
public interface e {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(j request);
}
