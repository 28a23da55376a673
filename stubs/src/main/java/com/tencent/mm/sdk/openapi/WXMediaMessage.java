/*
 * Stand-in for the WeChat share service SDK (com.tencent.mm.sdk.openapi), which this build cannot
 * reach. Only the members that sharesend/WeChatShare and ad/ShareController call.
 */
package com.tencent.mm.sdk.openapi;

/** A message to share: title, description, thumbnail bytes and its content. */
public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public o mediaObject;
}
