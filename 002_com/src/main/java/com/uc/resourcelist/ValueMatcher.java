/*
 * Strategy a rule uses to test an input against stored values.
 */
package com.uc.resourcelist;

interface ValueMatcher {

	/*
	 * 判断args[0]是否与src中的值匹配,false表示匹配失败
	 */
	public abstract boolean matches(Object src, String... args);
}
