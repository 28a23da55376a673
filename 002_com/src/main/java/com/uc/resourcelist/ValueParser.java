package com.uc.resourcelist;

/*
 * 把新的值解析后加入到当前规则的值中
 */
interface ValueParser {

	/**
	 * 解析新的值并加入当前规则的值中
	 * 
	 * @param currentValues 当前规则的全部所有的值
	 * @param newValues 需要解析的新的值
	 */
	public abstract void parse(Object currentValues, String... newValues);
}
