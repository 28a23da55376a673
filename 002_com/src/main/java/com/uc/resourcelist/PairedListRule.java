/*
 * Stores, per lowercased host fragment, the list of accepted values parsed from
 * "host|v1`v2,host2|*" strings, and matches "host&value" queries against it; an empty list acts as
 * accept-any.
 */
package com.uc.resourcelist;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PairedListRule extends BaseResourceRule {

	public PairedListRule(int matchType) {
		super(matchType);
	}

	@Override
	public final int match(String compareSrc) {
		// Only inputs that split into exactly two parts on '&' are checked; anything else returns
		// NOT_MATCHED.
		String[] parts = compareSrc.split("&");
		boolean bFind = false;
		Set values = super.values.entrySet();

		if (parts.length == 2) {
			String host = parts[0];
			String wanted = parts[1];
			String matchValue = wanted;

			for (Iterator ite = values.iterator(); ite.hasNext();) {
				Map.Entry entry = (Map.Entry) ite.next();
				if (host.contains((String) entry.getKey())) {
					// A host stored with "*" has an empty list, so any value matches, as does a
					// query value of "*".
					if (((List) entry.getValue()).size() == 0 || wanted.equals("*")) {
						bFind = true;
						break;
					}

					for (Iterator subIte = ((List) entry.getValue()).iterator(); subIte.hasNext();) {
						String value = (String) subIte.next();
						// Example: after add("news.example.com|read`full"),
						// match("m.news.example.com&READ") hits the key by substring, and READ
						// equals read ignoring case.
						if (matchValue.equalsIgnoreCase(value)) {
							bFind = true;
							break;
						}
					}

					if (bFind)
						break;
				}
			}
		}

		if (bFind) {
			return this.matchType;
		} else {
			return MatchResult.NOT_MATCHED;
		}
	}

	@Override
	public final void add(String str) {
		String tagComp = str;
		tagComp = tagComp.toLowerCase().trim();

		String[] pairs = tagComp.split(",");
		for (String pair : pairs) {
			String[] elements = pair.split("\\|");
			if (elements.length != 2) {
				continue;
			}

			String[] keyValues = new String[0];

			// "*" leaves keyValues empty; a later entry for the same host replaces the earlier
			// list rather than merging with it.
			if (elements[1].compareToIgnoreCase("*") != 0) {
				keyValues = elements[1].split("`");
			}

			if (keyValues != null) {
				super.values.put(elements[0], Arrays.asList(keyValues));
			}
		}
	}
}
