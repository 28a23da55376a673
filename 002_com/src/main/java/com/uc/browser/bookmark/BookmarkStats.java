/*
 * Collects bookmark statistics records in memory and appends them to the shell stats store on
 * flush. The bm_switch parameter picks which kind is kept: 1 for new-bookmark records, 2 for click
 * records, any other value for none. flush joins the most recent records of the enabled kind,
 * limited by total length, marks a truncation with a trailing tag, and then empties the list.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.UcParamManager;
import com.uc.util.text.StringUtils;

import java.util.ArrayList;

public final class BookmarkStats {
	
	private static final ArrayList newRecords = new ArrayList();
	private static final ArrayList clickRecords = new ArrayList();
	/**
	 * Joins records within one flush and also joins this flush to text already stored under the
	 * same key.
	 */
	private static final String SEP = "^^|^^";
	private static final String BREAK = "*break*";
	/**
	 * Limit on total characters taken per flush, counting record text only, not separators.
	 */
	private static final int MAX_LEN = 5000;
	/**
	 * Set by takeRecent; flush clears it first so each flush starts untruncated.
	 */
	private static boolean truncated = false;
	
	public static void addClickRecord(final String record) {
		if (isClickEnabled()) {			
			clickRecords.add(record);
		}
	}
	
	public static void addNewRecord(final String record) {
		if (isNewEnabled()) {
			newRecords.add(record);
		}
	}
	
	public static void flush() {
		truncated = false;
		String str;
		if (isNewEnabled()) {
			str = StringUtils.join(takeRecent(newRecords), SEP);
			// A leading separator is added only when the key already holds text, so stored records
			// stay separated.
			if (!StringUtils.isEmpty(StatsModel.getShellSelfStats("bm_new"))) {
				str = SEP + str;
			}
			// The break tag after the records marks that older ones were dropped.
			StatsModel.addShellSelfStats("bm_new", truncated?(str + BREAK):str);
			// All records are cleared, including older ones that takeRecent left out.
			newRecords.clear();
		}
		if (isClickEnabled()) {
			str = StringUtils.join(takeRecent(clickRecords), SEP);
			if (!StringUtils.isEmpty(StatsModel.getShellSelfStats("bm_click"))) {
				str = SEP + str;
			}
			StatsModel.addShellSelfStats("bm_click", truncated?(str + BREAK):str);
			clickRecords.clear();
		}
	}
	
	private static boolean isClickEnabled() {
		return UcParamManager.getParamInt("bm_switch") == 2;
	}
	
	private static boolean isNewEnabled() {
		return UcParamManager.getParamInt("bm_switch") == 1;
	}
	
	/**
	 * Walks from the newest record backwards and inserts each at the front, so the result keeps
	 * the original order. It stops at the first record that pushes the running total past MAX_LEN;
	 * for example lengths 3000, 1500, 1000 from oldest give totals 1000, 2500, then 5500, which
	 * stops and keeps the newest two.
	 */
	private static ArrayList takeRecent(final ArrayList records) {
		ArrayList ret = new ArrayList();
		String record;
		int length = 0;
		for (int i=records.size()-1; i>=0; i--) {
			record = (String)records.get(i);
			length += record.length();
			if (length > MAX_LEN) {
				truncated = true;
				break;
			}
			ret.add(0, record);
		}
		return ret;
	}

}
