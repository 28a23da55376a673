/*
 * Keeps a map from a lowercased first field to a list of second fields, built from "first;second"
 * strings, and matches a "first;second" query when a stored key is a substring of its first field
 * and a stored value is a substring of its second.
 */
package com.uc.resourcelist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class KeyedListRule extends BaseResourceRule {

	public KeyedListRule(int matchType) {
		super(matchType);
	}

	@Override
	public final int match(String compareKey) {
		boolean bFind = false;
		String tagComp = new String(compareKey.toLowerCase().trim());
		String[] paras = tagComp.split(";");
		// split drops a trailing empty field, so "a.com;" yields one part and returns NOT_MATCHED.
		if (paras.length == 2) {
    		Set set = super.values.entrySet();
			for (Iterator ite = set.iterator(); ite.hasNext();) {
				Map.Entry entry = (Map.Entry) ite.next();
				if (paras[0].contains((String) entry.getKey())) {
					if (new ContainsMatcher().matches(entry.getValue(), paras[1])) {
						bFind = true;
						break;
					}
				}
    		}
		}
		if (bFind) {
			return this.matchType;
		}
		return MatchResult.NOT_MATCHED;
	}

	/**
	 * 解析字符串，格式为："key;value"
	 */
	@Override
	public final void add(String str) {
		String tagComp = new String(str.toLowerCase().trim());
		String[] pairs = tagComp.split(";");
		if (pairs.length != 2) {
			return;
		}
		List values = (List) this.values.get(pairs[0]);
		if (values == null) {
			values = new ArrayList();
			this.values.put(pairs[0], values);
		}
		// A repeated key appends to its list, so duplicate values accumulate.
		values.add(pairs[1]);
	}
}
