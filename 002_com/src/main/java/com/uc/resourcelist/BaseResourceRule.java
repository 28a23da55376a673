/*
 * Generic rule that keeps its values in a HashMap and hands parsing to an optional ValueParser and
 * matching to an optional ValueMatcher; KeyedListRule and PairedListRule extend it and replace add
 * and match.
 */
package com.uc.resourcelist;

import java.util.HashMap;

public class BaseResourceRule implements ResourceRule {

	protected HashMap values;
	protected int matchType;
	protected ValueParser parser;
	protected ValueMatcher matcher;
	protected boolean enabled;

	public BaseResourceRule(int matchType) {
        this.values = new HashMap();
        this.matchType = MatchResult.NOT_MATCHED;
        this.parser = null;
        this.matcher = null;
        this.enabled = true;
        this.matchType = matchType;
	}

	@Override
	public int match(String url) {
		// With no matcher set, every input yields NOT_MATCHED.
		if (this.matcher != null && this.matcher.matches(this.values, url)) {
            return this.matchType;
		}
		return MatchResult.NOT_MATCHED;
	}

	@Override
	public final boolean isEmpty() {
		return this.values.isEmpty();
	}

	@Override
	public void add(String value) {
		// With no parser set, added values are dropped, so the map stays empty.
		if (this.parser != null) {
			this.parser.parse(this.values, value);
		}
	}

	@Override
	public final void remove(String s) {
		// Removes a whole map key, not a single value stored under it.
		this.values.remove(s);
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
