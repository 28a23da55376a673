/*
 * Rule over a HashSet of strings whose match returns its fixed matchType when the set matches the
 * input and NOT_MATCHED otherwise, including whenever the rule is disabled. Values go through the
 * optional parser; matching uses the optional matcher or, without one, exact membership.
 */
package com.uc.resourcelist;

import java.util.HashSet;

public final class SetRule implements ResourceRule {

	protected HashSet values;
	protected int matchType;
	protected ValueMatcher matcher;
	protected ValueParser parser;
	protected boolean enabled;

	/**
	 * Without a parser or matcher, values are stored verbatim and compared exactly, case included.
	 */
	public SetRule(int matchType) {
		this.values = new HashSet();
		this.matchType = MatchResult.NOT_MATCHED;
		this.parser = null;
		this.matcher = null;
		this.enabled = true;
		this.matchType = matchType;
	}
	
	public SetRule(int matchType, ValueParser parser, ValueMatcher matcher) {
		this.values = new HashSet();
		this.matchType = MatchResult.NOT_MATCHED;
        this.parser = null;
        this.matcher = null;
		this.enabled = true;
		this.matchType = matchType;
        this.parser = parser;
        this.matcher = matcher;
	}

	@Override
	public final int match(String url) {
		if (!this.enabled) {
			return MatchResult.NOT_MATCHED;
		}
		if (this.matcher != null) {
			if (this.matcher.matches(this.values, url)) {
				return this.matchType;
			}
		} else if (this.values.contains(url)) {
			return this.matchType;
		}
		return MatchResult.NOT_MATCHED;
	}

	@Override
	public final boolean isEmpty() {
		return this.values.isEmpty();
	}

	@Override
	public final void add(String s) {
		// Null or empty input is ignored; a parser receives the raw string as its first argument.
		if ((s != null) && (s.length() > 0)) {
			if (this.parser != null) {
				this.parser.parse(this.values, s);
			} else {
				this.values.add(s);
			}
		}
	}

	// 不支持删除单个值
	@Override
	public final void remove(String s) {
	}

	@Override
	public final void clear() {
		this.values.clear();
	}
	
	@Override
	public final void setEnabled(boolean flag) {
		this.enabled = flag;
	}

}
