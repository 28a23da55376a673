package com.uc.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A page to open, as sent to the web window controller: where it comes from, how and in which
 * window it opens, and the data that goes with it.
 */
public class LoadRequest {
	public String url;
	public String title;
	/** For a load of inline data: the data, its type, its encoding and the URL it stands under. */
	public String data;
	public String mimeType;
	public String encoding;
	public String historyUrl;
	public String extra;
	public String pageInfo;
	/** Tags a debug request with the process and business it is made for. */
	public String processTag;
	public String bizTag;
	public boolean attachPageInfo;

	/** Where the URL comes from (address bar, bookmark, home page...). */
	public int source;
	public int urlSource;
	public int requestSource;
	public int openType;
	public int loadType;
	public int loadMode;
	public int requestType;
	public int windowId;
	public int flags;

	public boolean newWindow;
	public boolean openInNewWindow;
	public boolean foreground;
	public boolean background;
	public boolean inBackground;
	public boolean openInBackground;
	public boolean fromContextMenu;
	public boolean fromHomePage;
	public boolean reuseHome;
	/** The request came from outside the browser (another app's intent). */
	public boolean isExternal;
	public boolean reuseExisting;
	public boolean beforeLast;
	/** Load even when the window already shows this URL. */
	public boolean forceLoad;
	/** Load in place of the current page, so back does not return to it. */
	public boolean replace = true;
	public boolean addToHistory = true;
	public boolean useCache = true;
	public boolean showLoading;
	public boolean needsRefresh;
	public boolean flag = true;

	/** The window to load into, if the sender chose one. */
	public Object target;
	public HashMap headers;
	public HashMap extras;
	/** For a form post: the names of its fields, and their values at the same places. */
	public List entries = new ArrayList();
	public List records = new ArrayList();

	public boolean hasFlag(int flag) {
		return (flags & flag) != 0;
	}

	public void addFlag(int flag) {
		flags |= flag;
	}
}
