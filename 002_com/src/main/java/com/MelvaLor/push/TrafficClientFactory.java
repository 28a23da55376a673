package com.MelvaLor.push;

import com.uc.net.HttpClient2;
import com.uc.net.NetClient;

/**
 * 
 * TrafficClientFactory. 创建带有 "taobaopush" 流量标记的HttpClient.
 * 
 */
public final class TrafficClientFactory {

	/**
	 * createClient 创建带 "taobaopush" 标记的HttpClient.
	 * 
	 * @return HttpClient
	 */
	public static HttpClient2 createClient() {
		HttpClient2 b = new HttpClient2();
		((NetClient) b).setBusinessTag("taobaopush");
		return b;
	}

}
