/*
 * Stand-in for the native core's models (the browser shell's native library), which can't be had.
 * ModelAgent and JNIProxy call it where they would call native code. It keeps the models' data in
 * memory (settings are also written to the app's files folder on save and exit): bookmarks,
 * the browsing history, settings, typed URLs, the search box (one preset web category), URL
 * safety levels: what is added is listed again, what is set is read back. No server stands
 * behind it: a login is answered as not reached, a sync fails, a logout is done locally, a URL
 * check gets the plain level 10, and no broadcast message or suggestion arrives. The cloud
 * resources it answers are the ones the shell received from the us-data server and stored
 * (UsItemStore), by their resource code.
 */
package com.MelvaLor.jnibridge;

import android.content.Context;

import com.MelvaLor.Public.Interface.CookieBridge;
import com.MelvaLor.business.core.WebConfig;
import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.ThirdpartPlatformData;
import com.uc.browser.account.UCAccountManager$AccountModelCallBackData;
import com.uc.browser.bookmark.BookmarkData;
import com.uc.browser.bookmark.BookmarkNode;
import com.uc.browser.history.HistoryItemData;
import com.uc.config.UsItemStore;
import com.uc.util.codec.ByteUtils;
import com.uc.widget.titlebar.SearchCategory;
import com.uc.widget.titlebar.SearchEngineData;
import com.uc.widget.titlebar.SmartURLListInfo;
import com.uc.widget.titlebar.SmartUriData;
import com.uc.widget.titlebar.SuperSearchData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

final class NativeModels {

	static final int MODEL_BOOKMARK = 1;
	static final int MODEL_HISTORY = 2;
	static final int MODEL_SUPER_SEARCH = 4;
	static final int MODEL_SMART_URI = 6;
	static final int MODEL_SETTING = 8;
	static final int MODEL_SERVICE = 11;
	static final int MODEL_BC_MSG = 12;
	static final int MODEL_ACCESS = 16;
	static final int MODEL_URL_SAFE = 25;
	static final int MODEL_PLUGIN = 27;
	static final int MODEL_ADDON = 35;
	static final int MODEL_NAVI_SYNC = 37;
	static final int MODEL_ACCOUNT = 38;
	static final int MODEL_STATS = 39;
	static final int MODEL_BACKGROUND = 41;

	/** Account answer code for success; a login gets NO_SERVER, as no server can be reached. */
	static final int CODE_SUCCESS = 20000;
	static final int CODE_NO_SERVER = -1;

	/** Sync states the listeners are told: 101 done, 102 failed. */
	static final int SYNC_FAILED = 102;

	private static boolean sInit = false;

	/** Settings (model 8): key to value. */
	private static final Map<String, String> sSettings = new LinkedHashMap<String, String>();
	/** Pack info settings (model 8, command 8 and query 13). */
	private static final Map<String, String> sPackInfo = new LinkedHashMap<String, String>();
	/** Statistics counts and values (model 39 and JNIProxy). */
	private static final Map<String, String> sStats = new LinkedHashMap<String, String>();
	/** Last results the shell handed back to the core, by kind. */
	private static final Map<String, Object[]> sShellResults = new HashMap<String, Object[]>();
	/** The URLs typed in the address bar (model 6), newest first: [url, time, type]. */
	private static final ArrayList<String[]> sInputUrls = new ArrayList<String[]>();
	/** Security levels set for https URLs (model 25): URL to level. */
	private static final Map<String, String> sUrlSafeTypes = new HashMap<String, String>();
	/** Broadcast messages received (model 12): none reach this core, as no push service runs. */
	private static final ArrayList<String> sBcMessages = new ArrayList<String>();
	/** Last arguments of each command of the other models, by "model.command". */
	private static final Map<String, Object> sCommands = new HashMap<String, Object>();

	private static final Bookmarks sBookmarks = new Bookmarks();
	/** The browsing history, newest first: [url, title] of each visited page, one per URL. */
	private static final ArrayList<String[]> sHistory = new ArrayList<String[]>();

	private static final Search sSearch = new Search();

	private NativeModels() {
	}

	static synchronized void init(int startupConfig) {
		if (!sInit) {
			seedDefaults();
			if (loadSettings()) {
				// Settings saved by an earlier run: this is no longer a new install.
				sSettings.put("InstallIsFirstInstall", "false");
				sSettings.put("InstallIsNewInstall", "false");
				sSettings.put("InstallIsNewVersion", "false");
			}
			sInit = true;
		}
	}

	static synchronized boolean hasInit() {
		return sInit;
	}

	static synchronized void exit() {
		saveSettings();
	}

	static synchronized void addStat(String name, int count) {
		String old = sStats.get(name);
		int value = count;
		try {
			value += old != null ? Integer.parseInt(old) : 0;
		} catch (NumberFormatException e) {
		}
		sStats.put(name, String.valueOf(value));
	}

	static synchronized void setStat(String name, String value) {
		sStats.put(name, value);
	}

	static synchronized void onShellResult(String kind, int id, Object data) {
		sShellResults.put(kind, new Object[] { id, data });
	}

	static void importBookmarkFile(String path) {
		String text = readFile(path);
		if (text != null) {
			synchronized (NativeModels.class) {
				sBookmarks.importText(text);
			}
		}
	}

	/** The cloud-delivered resource of that code, as the shell stored it, or null. */
	static String getCDRes(String name) {
		return ByteUtils.bytesToString(UsItemStore.readData(name));
	}

	static Object getData(ModelAgent agent, int model, Object args) {
		Object[] a = args instanceof Object[] ? (Object[]) args : new Object[] { args };
		String op = a.length > 0 && a[0] != null ? a[0].toString() : "";
		synchronized (NativeModels.class) {
			switch (model) {
			case MODEL_BOOKMARK:
				return sBookmarks.getData(op, a);
			case MODEL_HISTORY:
				return "1".equals(op) ? getHistoryList() : null;
			case MODEL_SUPER_SEARCH:
				return sSearch.getData(op, a);
			case MODEL_SMART_URI:
				return getSmartUriData(op, a);
			case MODEL_SETTING:
				return getSettingData(op, a);
			case MODEL_SERVICE:
				if ("9".equals(op)) {
					return new HashMap();
				}
				if ("8".equals(op)) {
					return new String[0];
				}
				return null;
			case MODEL_BC_MSG:
				if ("1".equals(op)) {
					return Integer.valueOf(sBcMessages.size());
				}
				if ("2".equals(op)) {
					return sBcMessages.isEmpty() ? "" : sBcMessages.get(0);
				}
				return new ArrayList<String>(sBcMessages);
			case MODEL_ACCESS:
				// No access policy is known to this core, so everything is accessible (0).
				return Integer.valueOf(0);
			case MODEL_ADDON:
				// Installed add-ons may always be reported (6); no add-on command text is known.
				return "6".equals(op) ? Boolean.TRUE : null;
			case MODEL_ACCOUNT:
				// No third-party platform is configured.
				return new ThirdpartPlatformData(new ArrayList());
			case MODEL_BACKGROUND:
				return serialize(sSettings);
			default:
				return null;
			}
		}
	}

	static Object executeCommand(ModelAgent agent, int model, int command, Object args) {
		Object[] a = args instanceof Object[] ? (Object[]) args
				: args == null ? new Object[0] : new Object[] { args };
		switch (model) {
		case MODEL_BOOKMARK:
			synchronized (NativeModels.class) {
				return sBookmarks.execute(command, a);
			}
		case MODEL_HISTORY:
			synchronized (NativeModels.class) {
				executeHistory(command, a);
			}
			return null;
		case MODEL_SUPER_SEARCH:
			synchronized (NativeModels.class) {
				sSearch.execute(command, a);
			}
			return null;
		case MODEL_SMART_URI:
			synchronized (NativeModels.class) {
				executeSmartUri(command, a);
			}
			return null;
		case MODEL_SETTING:
			synchronized (NativeModels.class) {
				return executeSetting(command, a);
			}
		case MODEL_PLUGIN:
			if (command == 1) {
				synchronized (NativeModels.class) {
					return Boolean.valueOf(!"0".equals(sSettings.get("EnablePlugin")));
				}
			}
			break;
		case MODEL_STATS:
			if (command == 2 && a.length > 0 && a[0] != null) {
				addStat(a[0].toString(), 1);
				return null;
			}
			break;
		case MODEL_ACCOUNT:
			executeAccount(agent, command, a);
			return null;
		case MODEL_URL_SAFE:
			executeUrlSafe(agent, command, a);
			return null;
		case MODEL_NAVI_SYNC:
			if (command == 101 || command == 103) {
				// A sync needs the sync server, which isn't reached: it ends as failed (102).
				Vector<String> state = new Vector<String>();
				state.add(String.valueOf(SYNC_FAILED));
				state.add("0");
				agent.onNotify(MODEL_NAVI_SYNC, 0, state);
				return null;
			}
			break;
		case MODEL_BC_MSG:
			if (command == 1) {
				synchronized (NativeModels.class) {
					sBcMessages.clear();
				}
			}
			return null;
		default:
			break;
		}
		synchronized (NativeModels.class) {
			sCommands.put(model + "." + command, args);
		}
		return null;
	}

	private static void executeAccount(ModelAgent agent, int command, Object[] a) {
		switch (command) {
		case 1: // login with name and password
		case 3: // login through a third-party page
			agent.onNotify(MODEL_ACCOUNT, 0,
					new UCAccountManager$AccountModelCallBackData(command, CODE_NO_SERVER));
			break;
		case 2: // logout: nothing is held by a server, so it succeeds here
			agent.onNotify(MODEL_ACCOUNT, 1,
					new UCAccountManager$AccountModelCallBackData(command, CODE_SUCCESS));
			break;
		case 4: // refresh the account from the server
			agent.onNotify(MODEL_ACCOUNT, 2,
					new UCAccountManager$AccountModelCallBackData(command, CODE_NO_SERVER));
			break;
		default:
			break;
		}
	}

	/**
	 * 3 checks a URL: the answer (25/3: [url, "", level]) is the level set for it, else 10, the
	 * plain level, as no safety server is reached. 4 sets the level of an https URL.
	 */
	private static void executeUrlSafe(ModelAgent agent, int command, Object[] a) {
		String url = str(a, 0);
		if (command == 3) {
			String level;
			synchronized (NativeModels.class) {
				level = sUrlSafeTypes.get(url);
			}
			agent.onNotify(MODEL_URL_SAFE, 3, new Object[] { url, "", level != null ? level : "10" });
		} else if (command == 4 && url.length() > 0) {
			synchronized (NativeModels.class) {
				sUrlSafeTypes.put(url, str(a, 1));
			}
		}
	}

	/** The visited pages, newest first, as the history's items. */
	private static ArrayList<HistoryItemData> getHistoryList() {
		ArrayList<HistoryItemData> list = new ArrayList<HistoryItemData>();
		for (String[] entry : sHistory) {
			list.add(new HistoryItemData(entry[1], entry[0], entry[0]));
		}
		return list;
	}

	/** 2 records a visit [url, title] as the newest entry; 1 deletes [url, title, type]. */
	private static void executeHistory(int command, Object[] a) {
		String url = str(a, 0);
		if (command == 1 || command == 2) {
			for (Iterator<String[]> it = sHistory.iterator(); it.hasNext();) {
				if (it.next()[0].equals(url)) {
					it.remove();
				}
			}
		}
		if (command == 2 && url.length() > 0) {
			sHistory.add(0, new String[] { url, str(a, 1) });
		}
	}

	private static Object getSmartUriData(String op, Object[] a) {
		String text = str(a, 1);
		if ("2".equals(op)) {
			// The default search URL for the typed text.
			return sSearch.searchUrl(text, null);
		}
		if ("1".equals(op)) {
			// The typed URLs that contain the text, newest first.
			SmartUriData data = new SmartUriData();
			String wanted = text.toLowerCase();
			for (String[] entry : sInputUrls) {
				if (entry[0].toLowerCase().contains(wanted)) {
					SmartURLListInfo info = new SmartURLListInfo();
					info.mTitle = entry[0];
					info.mShowContent = entry[0];
					info.mVisitURL = entry[0];
					data.getUrlList().add(info);
				}
			}
			return data;
		}
		return null;
	}

	private static void executeSmartUri(int command, Object[] a) {
		String url = str(a, 0);
		switch (command) {
		case 1:
			removeInputUrl(url);
			sInputUrls.add(0, new String[] { url, str(a, 1), str(a, 2) });
			break;
		case 2:
			removeInputUrl(url);
			break;
		case 3:
			sInputUrls.clear();
			break;
		default:
			break;
		}
	}

	private static void removeInputUrl(String url) {
		for (Iterator<String[]> it = sInputUrls.iterator(); it.hasNext();) {
			if (it.next()[0].equals(url)) {
				it.remove();
			}
		}
	}

	private static Object getSettingData(String op, Object[] a) {
		String key = str(a, 1);
		if ("5".equals(op) || "6".equals(op)) {
			return sSettings.get(key);
		}
		if ("2".equals(op)) {
			try {
				return Integer.valueOf(Integer.parseInt(sSettings.get(key)));
			} catch (Exception e) {
				return Integer.valueOf(0);
			}
		}
		if ("7".equals(op)) {
			String value = sSettings.get(key);
			return value == null ? "" : encode(value);
		}
		if ("8".equals(op)) {
			return new HashMap<String, String>(sSettings);
		}
		if ("11".equals(op)) {
			return sSettings.get("mx_" + key);
		}
		if ("12".equals(op)) {
			for (String name : sSettings.keySet()) {
				if (name.startsWith("mx_")) {
					return Boolean.TRUE;
				}
			}
			return Boolean.FALSE;
		}
		if ("13".equals(op)) {
			return sPackInfo.get(key);
		}
		return null;
	}

	private static Object executeSetting(int command, Object[] a) {
		switch (command) {
		case 1: // set one value: [key, value]
			if (str(a, 0).length() > 0) {
				sSettings.put(str(a, 0), str(a, 1));
			}
			break;
		case 2: // clear data by flags (0x1 typed URLs, 0x2 search history, 0x4 visit history, 0x40 cookies); the settings stay
			if ((num(a, 0, 0) & 0x1) != 0) {
				sInputUrls.clear();
			}
			if ((num(a, 0, 0) & 0x2) != 0) {
				sSearch.history.clear();
			}
			if ((num(a, 0, 0) & 0x4) != 0) {
				sHistory.clear();
			}
			if ((num(a, 0, 0) & 0x40) != 0) {
				CookieBridge.getInstance().removeAllCookies();
			}
			break;
		case 3: // save
			saveSettings();
			break;
		case 4: { // reset to defaults: the defaults come back; the install state (Install*) is no setting and stays
			Map<String, String> install = new HashMap<String, String>();
			for (Map.Entry<String, String> entry : sSettings.entrySet()) {
				if (entry.getKey().startsWith("Install")) {
					install.put(entry.getKey(), entry.getValue());
				}
			}
			sSettings.clear();
			seedDefaults();
			sSettings.putAll(install);
			break;
		}
		case 6: // set many values: "key^^|^^value", unused slots null
		case 7:
			for (Object entry : a) {
				if (entry != null) {
					String text = entry.toString();
					int sep = text.indexOf("^^|^^");
					if (sep > 0) {
						sSettings.put(text.substring(0, sep), text.substring(sep + 5));
					}
				}
			}
			break;
		case 8: // pack info: [key, value]
			sPackInfo.put(str(a, 0), str(a, 1));
			break;
		default:
			break;
		}
		return null;
	}

	private static File settingsFile() {
		Context context = AppContextHolder.getContext();
		if (context == null || context.getFilesDir() == null) {
			return null;
		}
		return new File(context.getFilesDir(), "native_settings.properties");
	}

	/** The settings start from the defaults that the browser's WebConfig lists, as text. */
	private static void seedDefaults() {
		WebConfig config = WebConfig.getInstance();
		config.registerIntDefaults();
		config.registerBoolDefaults();
		config.registerFloatDefaults();
		config.registerStringDefaults();
		for (Object key : config.getKeyList(1)) {
			sSettings.put((String) key, String.valueOf(config.getIntValue((String) key)));
		}
		for (Object key : config.getKeyList(2)) {
			sSettings.put((String) key, String.valueOf(config.getBoolValue((String) key)));
		}
		for (Object key : config.getKeyList(3)) {
			sSettings.put((String) key, String.valueOf(config.getFloatValue((String) key)));
		}
		for (Object key : config.getKeyList(4)) {
			String value = config.getStringValue((String) key);
			if (value != null) {
				sSettings.put((String) key, value);
			}
		}
	}

	/** True when settings saved by an earlier run were read. */
	private static boolean loadSettings() {
		File file = settingsFile();
		if (file == null || !file.isFile()) {
			return false;
		}
		Properties properties = new Properties();
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			properties.load(in);
			for (String name : properties.stringPropertyNames()) {
				sSettings.put(name, properties.getProperty(name));
			}
		} catch (IOException e) {
		} finally {
			close(in);
		}
		return true;
	}

	private static void saveSettings() {
		File file = settingsFile();
		if (file == null) {
			return;
		}
		Properties properties = new Properties();
		properties.putAll(sSettings);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			properties.store(out, null);
		} catch (IOException e) {
		} finally {
			close(out);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	private static String readFile(String path) {
		if (path == null) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(path);
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
	}

	private static String serialize(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
		}
		return sb.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (IOException e) {
			return value;
		}
	}

	static String str(Object[] a, int i) {
		return a != null && i < a.length && a[i] != null ? a[i].toString() : "";
	}

	static int num(Object[] a, int i, int def) {
		try {
			return Integer.parseInt(str(a, i).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * The bookmark tree. Key 0 is the root folder; each node keeps its parent, kind (0 bookmark,
	 * 1 folder), title and URL, and the folders keep their children in order. The export text is
	 * one line a node: "layer\ttype\ttitle\turl", which import reads back.
	 */
	static final class Bookmarks {
		private final Map<Integer, BookmarkNode> nodes = new HashMap<Integer, BookmarkNode>();
		private final Map<Integer, ArrayList<Integer>> children = new HashMap<Integer, ArrayList<Integer>>();
		private int nextKey = 1;

		Bookmarks() {
			children.put(0, new ArrayList<Integer>());
		}

		Object getData(String op, Object[] a) {
			int key = num(a, 1, 0);
			if ("1".equals(op)) {
				return data(childNodes(key));
			}
			if ("2".equals(op)) {
				BookmarkNode node = nodes.get(key);
				return data(childNodes(node != null ? node.mParentKey : 0));
			}
			if ("3".equals(op)) {
				BookmarkData.setExportData(export(key < 0 ? 0 : key));
				return BookmarkData.getBookmarkObject();
			}
			if ("4".equals(op)) {
				ArrayList<BookmarkNode> dirs = new ArrayList<BookmarkNode>();
				collectDirs(0, dirs);
				return data(dirs);
			}
			if ("5".equals(op)) {
				return Integer.valueOf(sameCode(key, str(a, 2), str(a, 3)));
			}
			if ("6".equals(op)) {
				BookmarkNode dir = findChild(key, 1, str(a, 2), null);
				return Integer.valueOf(dir != null ? dir.mKey : -1);
			}
			if ("7".equals(op)) {
				Vector<BookmarkNode> all = new Vector<BookmarkNode>();
				collectAll(0, all);
				return all;
			}
			return null;
		}

		Object execute(int command, Object[] a) {
			switch (command) {
			case 1: // add [parent, title, url]; an empty url makes a folder
				return String.valueOf(add(num(a, 0, 0), str(a, 1), str(a, 2)) != null);
			case 2: // edit [key, title, url]
			case 10: // overwrite [key, title, url]
				edit(num(a, 0, -1), str(a, 1), str(a, 2));
				break;
			case 3: // delete the given keys, folders with all they hold
				for (Object key : a) {
					if (key != null) {
						delete(Integer.parseInt(key.toString()));
					}
				}
				break;
			case 4: // import export text
				importText(str(a, 0));
				break;
			case 6: { // system browser bookmarks: [folder title, "", title, url, ...]
				if (a.length > 2) {
					BookmarkNode dir = findChild(0, 1, str(a, 0), null);
					if (dir == null) {
						dir = add(0, str(a, 0), "");
					}
					for (int i = 2; i + 1 < a.length; i += 2) {
						if (str(a, i + 1).length() > 0
								&& findChild(dir.mKey, 0, null, str(a, i + 1)) == null) {
							add(dir.mKey, str(a, i), str(a, i + 1));
						}
					}
				}
				break;
			}
			case 7: // swap two entries of a folder
				swap(num(a, 0, 0), num(a, 1, -1), num(a, 2, -1));
				break;
			case 8: // delete every bookmark with this url
				for (BookmarkNode node : new ArrayList<BookmarkNode>(nodes.values())) {
					if (node.mType == BookmarkNode.BOOKMARK && str(a, 0).equals(node.mUrl)) {
						delete(node.mKey);
					}
				}
				break;
			case 9: // order a folder by title, folders first
				orderAtoZ(num(a, 0, 0));
				break;
			default:
				sCommands.put(MODEL_BOOKMARK + "." + command, a);
				break;
			}
			return null;
		}

		private BookmarkNode add(int parentKey, String title, String url) {
			ArrayList<Integer> siblings = children.get(parentKey);
			if (siblings == null) {
				return null;
			}
			BookmarkNode node = BookmarkNode.getBookmarkNodeObject();
			node.mKey = nextKey++;
			node.mParentKey = parentKey;
			node.mTitle = title;
			node.mUrl = url;
			node.mType = url.length() == 0 ? BookmarkNode.DIRECTORY : BookmarkNode.BOOKMARK;
			BookmarkNode parent = nodes.get(parentKey);
			node.mLayer = parent != null ? parent.mLayer + 1 : 0;
			nodes.put(node.mKey, node);
			siblings.add(node.mKey);
			if (node.mType == BookmarkNode.DIRECTORY) {
				children.put(node.mKey, new ArrayList<Integer>());
			}
			return node;
		}

		private void edit(int key, String title, String url) {
			BookmarkNode node = nodes.get(key);
			if (node != null) {
				node.mTitle = title;
				if (node.mType == BookmarkNode.BOOKMARK) {
					node.mUrl = url;
				}
			}
		}

		private void delete(int key) {
			BookmarkNode node = nodes.remove(key);
			if (node == null) {
				return;
			}
			ArrayList<Integer> siblings = children.get(node.mParentKey);
			if (siblings != null) {
				siblings.remove(Integer.valueOf(key));
			}
			ArrayList<Integer> own = children.remove(key);
			if (own != null) {
				for (Integer child : new ArrayList<Integer>(own)) {
					delete(child);
				}
			}
		}

		private void swap(int parentKey, int first, int second) {
			ArrayList<Integer> siblings = children.get(parentKey);
			if (siblings != null) {
				int i = siblings.indexOf(first);
				int j = siblings.indexOf(second);
				if (i >= 0 && j >= 0) {
					Collections.swap(siblings, i, j);
				}
			}
		}

		private void orderAtoZ(int dirKey) {
			ArrayList<Integer> siblings = children.get(dirKey);
			if (siblings != null) {
				Collections.sort(siblings, new Comparator<Integer>() {
					@Override
					public int compare(Integer x, Integer y) {
						BookmarkNode a = nodes.get(x);
						BookmarkNode b = nodes.get(y);
						if (a.mType != b.mType) {
							return b.mType - a.mType;
						}
						return String.valueOf(a.mTitle).compareToIgnoreCase(String.valueOf(b.mTitle));
					}
				});
			}
		}

		/** 4 a folder of this title, 1 a bookmark of this title, 3 one of this url, else 0. */
		private int sameCode(int parentKey, String title, String url) {
			if (url.length() == 0) {
				if (findChild(parentKey, BookmarkNode.DIRECTORY, title, null) != null) {
					return 4;
				}
				if (findChild(parentKey, BookmarkNode.BOOKMARK, title, null) != null) {
					return 1;
				}
				return 0;
			}
			if (findChild(parentKey, BookmarkNode.BOOKMARK, null, url) != null) {
				return 3;
			}
			return title.length() > 0 && findChild(parentKey, BookmarkNode.BOOKMARK, title, null) != null ? 1 : 0;
		}

		private BookmarkNode findChild(int parentKey, int type, String title, String url) {
			for (BookmarkNode node : childNodes(parentKey)) {
				if (node.mType == type && (title == null || title.equals(node.mTitle))
						&& (url == null || url.equals(node.mUrl))) {
					return node;
				}
			}
			return null;
		}

		private ArrayList<BookmarkNode> childNodes(int parentKey) {
			ArrayList<BookmarkNode> list = new ArrayList<BookmarkNode>();
			ArrayList<Integer> keys = children.get(parentKey);
			if (keys != null) {
				for (Integer key : keys) {
					list.add(nodes.get(key));
				}
			}
			return list;
		}

		private void collectDirs(int parentKey, ArrayList<BookmarkNode> out) {
			for (BookmarkNode node : childNodes(parentKey)) {
				if (node.mType == BookmarkNode.DIRECTORY) {
					out.add(node);
					collectDirs(node.mKey, out);
				}
			}
		}

		private void collectAll(int parentKey, Vector<BookmarkNode> out) {
			for (BookmarkNode node : childNodes(parentKey)) {
				out.add(node);
				if (node.mType == BookmarkNode.DIRECTORY) {
					collectAll(node.mKey, out);
				}
			}
		}

		private String export(int dirKey) {
			Vector<BookmarkNode> all = new Vector<BookmarkNode>();
			collectAll(dirKey, all);
			BookmarkNode base = nodes.get(dirKey);
			int baseLayer = base != null ? base.mLayer + 1 : 0;
			StringBuilder sb = new StringBuilder();
			for (BookmarkNode node : all) {
				sb.append(node.mLayer - baseLayer).append('\t').append(node.mType).append('\t')
						.append(clean(node.mTitle)).append('\t').append(clean(node.mUrl)).append('\n');
			}
			return sb.toString();
		}

		private static String clean(String text) {
			return text == null ? "" : text.replace('\t', ' ').replace('\n', ' ');
		}

		void importText(String text) {
			// parents.get(layer) is the folder that nodes of that layer go in.
			ArrayList<Integer> parents = new ArrayList<Integer>();
			parents.add(0);
			for (String line : text.split("\n")) {
				String[] parts = line.split("\t", -1);
				if (parts.length < 4) {
					continue;
				}
				int layer;
				try {
					layer = Math.min(Integer.parseInt(parts[0]), parents.size() - 1);
				} catch (NumberFormatException e) {
					continue;
				}
				int parentKey = parents.get(Math.max(layer, 0));
				boolean dir = "1".equals(parts[1]);
				BookmarkNode node = dir ? findChild(parentKey, BookmarkNode.DIRECTORY, parts[2], null)
						: findChild(parentKey, BookmarkNode.BOOKMARK, null, parts[3]);
				if (node == null) {
					node = add(parentKey, parts[2], dir ? "" : parts[3]);
				}
				if (dir && node != null) {
					while (parents.size() > layer + 1) {
						parents.remove(parents.size() - 1);
					}
					parents.add(node.mKey);
				}
			}
		}

		private static BookmarkData data(ArrayList<BookmarkNode> list) {
			BookmarkData data = BookmarkData.getBookmarkObject();
			try {
				// The native core fills the private list the way JNI sets a field.
				Field field = BookmarkData.class.getDeclaredField("m_VecBookmark");
				field.setAccessible(true);
				field.set(data, list);
			} catch (Exception e) {
			}
			return data;
		}
	}

	/**
	 * The search box's model: the categories with their engines (the core's preset, one web
	 * category), the default category and engines the user picked, and the search history, newest
	 * first.
	 */
	static final class Search {
		private final ArrayList<String[]> categories = new ArrayList<String[]>();
		private final ArrayList<String> history = new ArrayList<String>();
		private final Map<String, String> chosenEngines = new HashMap<String, String>();
		private String chosenCategory = null;

		Search() {
			// name, tag, then engine name and URL (%s is the text) pairs; the first engine is the
			// category's default.
			categories.add(new String[] { "Web", "web", "Google", "https://www.google.com/search?q=%s",
					"Bing", "https://www.bing.com/search?q=%s" });
		}

		Object getData(String op, Object[] a) {
			if ("1".equals(op)) {
				SuperSearchData data = new SuperSearchData();
				for (String[] category : categories) {
					SearchCategory item = new SearchCategory();
					item.mName = category[0];
					item.mSearchTag = category[1];
					item.mDefaultSearchEngineName = engineOf(category)[0];
					for (int i = 2; i + 1 < category.length; i += 2) {
						SearchEngineData engine = new SearchEngineData();
						engine.mName = category[i];
						engine.mHref = category[i + 1];
						engine.mIconPath = "";
						item.mSearchEngineList.add(engine);
					}
					data.mSearchCategoryList.add(item);
				}
				data.mSearchHistoryList.addAll(history);
				data.mDefaultSearchCategoryName = defaultCategory()[0];
				return data;
			}
			if ("2".equals(op)) {
				ArrayList<String> matches = new ArrayList<String>();
				String wanted = str(a, 1).toLowerCase();
				for (String text : history) {
					if (text.toLowerCase().contains(wanted)) {
						matches.add(text);
					}
				}
				return matches;
			}
			if ("3".equals(op)) {
				// Bookmarks whose URL holds the text are offered to be visited directly.
				ArrayList<SmartURLListInfo> presets = new ArrayList<SmartURLListInfo>();
				String wanted = str(a, 1).toLowerCase();
				Vector<BookmarkNode> all = new Vector<BookmarkNode>();
				sBookmarks.collectAll(0, all);
				for (BookmarkNode node : all) {
					if (node.mType == BookmarkNode.BOOKMARK && node.mUrl != null
							&& node.mUrl.toLowerCase().contains(wanted)) {
						SmartURLListInfo info = new SmartURLListInfo();
						info.mTitle = node.mTitle;
						info.mShowContent = node.mUrl;
						info.mVisitURL = node.mUrl;
						presets.add(info);
					}
				}
				return presets;
			}
			if ("4".equals(op)) {
				return searchUrl(str(a, 1), str(a, 2));
			}
			return null;
		}

		void execute(int command, Object[] a) {
			String text = str(a, 0);
			switch (command) {
			case 1: // delete one history entry
				history.remove(text);
				break;
			case 2: // add a searched text, newest first
				if (text.length() > 0) {
					history.remove(text);
					history.add(0, text);
				}
				break;
			case 3: // default category
				chosenCategory = text;
				break;
			case 4: // default engine of a category
				chosenEngines.put(text, str(a, 1));
				break;
			case 5: // back to the preset defaults
				chosenCategory = null;
				chosenEngines.clear();
				break;
			default:
				break;
			}
		}

		/** The URL searching text with the default engine of the category tagged tag (or the default one). */
		String searchUrl(String text, String tag) {
			String[] category = tag == null || tag.length() == 0 ? defaultCategory() : null;
			for (String[] candidate : categories) {
				if (category == null && candidate[1].equals(tag)) {
					category = candidate;
				}
			}
			if (category == null) {
				return null;
			}
			return engineOf(category)[1].replace("%s", encode(text));
		}

		private String[] defaultCategory() {
			for (String[] category : categories) {
				if (category[0].equals(chosenCategory)) {
					return category;
				}
			}
			return categories.get(0);
		}

		/** [name, href] of the category's chosen engine, else its first one. */
		private String[] engineOf(String[] category) {
			String chosen = chosenEngines.get(category[0]);
			for (int i = 2; i + 1 < category.length; i += 2) {
				if (category[i].equals(chosen)) {
					return new String[] { category[i], category[i + 1] };
				}
			}
			return new String[] { category[2], category[3] };
		}
	}
}
