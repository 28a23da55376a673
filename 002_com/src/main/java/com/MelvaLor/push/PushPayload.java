package com.MelvaLor.push;

/**
 * 一条推送消息的内容，由 UcwebIntentService 从消息的 JSON 读出：通知的文字和链接、提醒方式，以及
 * 应用在前台（fg）、后台（bg）、未运行（unactive）时是否显示通知（notify*）和转发业务数据（dispatch*）。
 */
final class PushPayload {

	String ticker;
	String title;
	String icon;
	String text;
	String url;
	/** 3 means the notification opens nothing. */
	int openWith;
	int sound;
	int vibrate;
	int deletable;
	int light;
	long msgId;
	/** Non-zero shows the notification even past the day's limit. */
	int forceShow;
	String appJson;
	int notifyFg;
	int notifyBg;
	int notifyUnactive;
	int dispatchFg;
	int dispatchBg;
	int dispatchUnactive;
}
