/*
 * Checked exception that BookApi throws when the network is unavailable or a request fails.
 */
package com.MelvaLor.novel.cache;

public final class NetworkException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * 构造器
	 * 
	 * @param msg
	 *            抛出的错误的信息
	 */
	public NetworkException(String msg) {
		super(msg);
	}
}
