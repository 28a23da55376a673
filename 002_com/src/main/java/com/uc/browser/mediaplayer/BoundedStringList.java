/*
 * Keeps a short list of distinct, non-empty strings, capped at four entries, and finds the
 * position of a string in it.
 */
package com.uc.browser.mediaplayer;

import com.uc.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class BoundedStringList {

	public BoundedStringList() {
		count = 0;
		items = new ArrayList();
		waiting = false;
	}

	public final int indexOf(String s) {
		int l;
		if (!StringUtils.isEmpty(s)) {
			for (int i = 0; i < items.size(); i++) {
				String item = (String) items.get(i);
				if (!StringUtils.isEmpty(item) && item.equals(s)) {
					l = i;
					return l;
				}
			}
			l = -1;
		} else {
			l = -1;
		}
		return l;
	}

	public final void add(String s) {
		// Strings that are empty, already present, or arrive once four items are held are dropped
		// without any signal.
		if (items.size() < 4 && !StringUtils.isEmpty(s) && !items.contains(s)) {
			items.add(s);
		}
	}

	int count;
	List items;
	boolean waiting;
}
