package com.MelvaLor.novel.cache;

import android.text.TextUtils;

import com.MelvaLor.model.SettingModel;

import java.net.URLEncoder;

/**
 * Background task that reports one novel search event as a single GET to a fixed logging endpoint,
 * through BookApi's shared transport.
 */
final class StatsReporter implements Runnable {
	final String keyword;
	final String query;
	// 为1时按正文页上报，否则按列表页上报
	final int type;

	StatsReporter(String keyword, String query, int type) {
		this.keyword = keyword;
		this.query = query;
		this.type = type;
	}

	@Override
	public final void run() {
		// Nothing is sent when either string is empty.
		if (TextUtils.isEmpty(this.keyword) || TextUtils.isEmpty(this.query)) {
			return;
		}
		String internalcode = "X05205";
		String ptid = "novel_new_list";
		// A type of 1 selects the text-page code pair; any other value, 0 included, uses the
		// list-page pair.
		if (this.type == 1) {
			internalcode = "X05206";
			ptid = "novel_new_text";
		}

		// _t carries the current time in milliseconds, and both strings are URL-encoded with the
		// default charset. Any failure is dropped silently and not retried.
		try {
			BookApi.transport.get(new StringBuilder()
					.append("http://log.search.example/")
					.append("0.gif?v=100002&pt=novel_ks&_t=")
					.append(System.currentTimeMillis())
					.append("&q=")
					.append(URLEncoder.encode(this.query))
					.append("&q2=")
					.append(URLEncoder.encode(this.keyword))
					.append("&c=")
					.append(SettingModel.getValueByKey("UBIDn"))
					.append("&l=5&from=app")
					.append("&id=").append(internalcode)
					.append("&cp=").append(ptid).toString(),
					"http://novel.search.example/?from=app");
		} catch (Exception e) {
		}
	}
}
