/*
 * Reports a match when the first argument contains, as a case-sensitive substring, any string held
 * in a HashSet or List; KeyedListRule uses it on its per-key lists.
 */
package com.uc.resourcelist;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

final class ContainsMatcher implements ValueMatcher {

	@Override
	public final boolean matches(Object src, String... strU) {
		if ((src instanceof HashSet)) {
			for (Iterator iterator = ((HashSet) src).iterator(); iterator.hasNext();) {
				String set = (String) iterator.next();
				if (strU[0].contains(set)) {
					return true;
				}
			}
		}
		if ((src instanceof List)) {
			for (Iterator iterator = ((List) src).iterator(); iterator.hasNext();) {
				String testcontain = (String) iterator.next();
				if (strU[0].contains(testcontain)) {
					return true;
				}
			}
		}
		// Any other source type, or an empty collection, yields false.
		return false;
	}
}
