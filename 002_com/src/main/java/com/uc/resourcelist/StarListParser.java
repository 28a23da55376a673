package com.uc.resourcelist;

import java.util.HashSet;

/**
 * Splits on '*' and stores the non-blank parts trimmed and lower-cased; e.g. 'A.com*b.com' adds
 * 'a.com' and 'b.com'.
 */
final class StarListParser implements ValueParser {

	@Override
	public final void parse(Object currentValues, String[] newValues) {
		HashSet localHashSet = (HashSet) currentValues;
		String str = newValues[0];
		String[] arrayOfString = str.split("\\*");
		int i = 0;
		int j = arrayOfString.length;
		for (; i < j; i++) {
			String subStr = arrayOfString[i];
			if ((subStr != null) && (subStr.trim().length() > 0)) {
				localHashSet.add(subStr.toLowerCase().trim());
			}
		}
	}
}
