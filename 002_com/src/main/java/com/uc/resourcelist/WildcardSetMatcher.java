/*
 * Matches when the lowercased, trimmed URL contains any stored pattern after every '*' is removed
 * from it; e.g. the pattern *.example.com becomes .example.com.
 */
package com.uc.resourcelist;

import java.util.HashSet;
import java.util.Iterator;

final class WildcardSetMatcher implements ValueMatcher {
	
	@Override
	public final boolean matches(Object src, String[] strUri) 
	{
		HashSet partOfValues = (HashSet) src;
		String url = strUri[0].toLowerCase().trim();
	    String pattern;
	    boolean found = false;
	    Iterator iterator = partOfValues.iterator();
	    while (iterator.hasNext()) {
	    	pattern = (String) iterator.next();
	        // A pattern made only of '*' becomes empty and matches every URL.
	        pattern = new String(pattern).replace("*", "");
	        found = url.contains(pattern);
	        if (found) {
	        	return true;
	        }
	    }
	    return false;
	}
}
