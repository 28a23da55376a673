package com.MelvaLor.novel.cache;

import java.io.IOException;

/**
 * Implementations return the full response body. BookApi treats null as no data.
 */
public interface HttpTransport {

	/**
	 * Get请求
	 * 
	 * @param url
	 *            请求地址
	 * @param referer
	 *            Referer请求头
	 * @return 返回结果
	 */
	byte[] get(String url, String referer) throws IOException;

	/**
	 * Post请求
	 * 
	 * @param url
	 *            请求地址
	 * @param postData
	 *            参数
	 * @return 返回内容
	 */
	byte[] post(String url, String postData) throws IOException;
}
