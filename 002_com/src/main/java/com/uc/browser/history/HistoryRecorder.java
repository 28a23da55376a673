package com.uc.browser.history;

import com.MelvaLor.jnibridge.ModelAgent;

/**
 * Writes visited pages into the browsing history that the core keeps (model 2, command 2 with
 * url and title), off the main thread.
 */
public final class HistoryRecorder {
	private static final int MODEL_ID = 2;
	private static final int ADD_HISTORY = 2;
	private static HistoryRecorder sInstance;

	private HistoryRecorder() {
	}

	public static synchronized HistoryRecorder getInstance() {
		if (sInstance == null) {
			sInstance = new HistoryRecorder();
		}
		return sInstance;
	}

	/** A visit of url under title; a null or empty url records nothing. */
	public static void add(String url, String title) {
		if (url == null || url.length() == 0) {
			return;
		}
		Object[] args = new Object[] { url, title != null ? title : "" };
		ModelAgent.getInstance().executeCommandAsyn(MODEL_ID, ADD_HISTORY, args);
	}
}
