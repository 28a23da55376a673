package com.uc.resourcelist;

/**
 * Implementations return their own match type on a hit and MatchResult.NOT_MATCHED otherwise; how
 * add() splits input depends on the implementation.
 */
public abstract interface ResourceRule {
	
	/**
	 * 添加解析过的新值的接口
	 * 
	 * @param newValues 待添加的新的值
	 */
	public abstract void add(String newValues);

	/**
	 * 删除对应字符串的接口
	 * 
	 * @param removedValues 待删除的字符串的值
	 */
	public abstract void remove(String removedValues);

	/**
	 * 清除全部的接口
	 */
	public abstract void clear();

	/**
	 * 检查当前的规则列表是否为空
	 */
	public abstract boolean isEmpty();

	/**
	 * 比较传入值所属的规则
	 * 
	 * @param compareValue 用于进行与规则对比的值
	 */
	public abstract int match(String compareValue);

	/**
	 * 设置当前的规则是否生效
	 * 
	 * @param enabled 是否生效
	 */
	public abstract void setEnabled(boolean enabled);
}
