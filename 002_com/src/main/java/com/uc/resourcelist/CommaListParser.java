/*
 * Splits the raw string on commas and adds each non-blank part, lowercased and trimmed, to the
 * rule's HashSet; e.g. "A.com, b.com,," adds a.com and b.com.
 */
package com.uc.resourcelist;

import java.util.HashSet;

final class CommaListParser implements ValueParser {

	@Override
	public final void parse(Object currentValue, String[] newValues) {
		HashSet hashSet = (HashSet) currentValue;
		String list = newValues[0];
		String[] parts = list.split("\\,");
		for (String s : parts) {
			if ((s != null) && (s.trim().length() > 0)) {
				hashSet.add(s.toLowerCase().trim());
			}
		}
	}
}
