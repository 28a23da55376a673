package com.uc.browser.history;

import android.os.Message;

import com.uc.framework.BaseHandler;

/**
 * Controller 71: records the pages that are opened from the home page, the bookmarks and the
 * address bar (message 1043, whose object holds the title and the URL) into the history.
 */
public class HistoryController extends BaseHandler {
	private static final int MSG_PAGE_VISITED = 1043;

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_PAGE_VISITED && msg.obj instanceof String[]) {
			String[] args = (String[]) msg.obj;
			if (args.length >= 2) {
				HistoryRecorder.add(args[1], args[0]);
			}
		}
	}
}
