/*
 * Splits the raw string on '*' and adds each non-blank part, lowercased and trimmed, to the rule's
 * HashSet; e.g. "A.com*b.com* " adds a.com and b.com.
 */
package com.uc.resourcelist;

import java.util.HashSet;

final class StarListParser implements ValueParser {

	@Override
	public final void parse(Object currentValues, String[] newValues) {
		HashSet values = (HashSet) currentValues;
		String list = newValues[0];
		String[] parts = list.split("\\*");
		int i = 0;
		int j = parts.length;
		for (; i < j; i++) {
			String subStr = parts[i];
			if ((subStr != null) && (subStr.trim().length() > 0)) {
				values.add(subStr.toLowerCase().trim());
			}
		}
	}
}
