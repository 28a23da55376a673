package com.uc.framework.resources;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the one Theme of the process. Every getter below hands out that same Theme: callers reach it
 * under several names (getTheme, getResources, getStrings...), often only to make sure it exists
 * before a static ResourceStrings call.
 */
public final class ResourceManager {
	private static ResourceManager instance;
	private static boolean enabled;
	private static boolean updateFlag;
	private final Theme theme = new Theme();
	private final Map<String, Object> cache = new HashMap<String, Object>() {
		@Override
		public Object get(Object name) {
			Object value = super.get(name);
			if (value == null && name instanceof String) {
				value = ResourceStrings.getDrawable((String) name);
				if (value != null)
					put((String) name, value);
			}
			return value;
		}
	};

	public static synchronized ResourceManager getInstance() {
		if (instance == null)
			instance = new ResourceManager();
		return instance;
	}

	/** Binds the resource system to the application context; the theme index is read lazily. */
	public static void initialize(Context context) {
		ResourceStrings.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		getInstance();
	}

	public static void setEnabled(boolean enable) {
		enabled = enable;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	/** Marks whether the theme is being updated; while set, nothing is cached anew. */
	public static void setUpdateFlag(boolean flag) {
		updateFlag = flag;
	}

	static boolean isUpdating() {
		return updateFlag;
	}

	/** Drops the cached images and drawables; they are read again on the next request. */
	public static void releaseCache() {
		getInstance().theme.clearCache();
		getInstance().cache.clear();
	}

	/** The bytes the cached images take: with countAll, recycled ones included. */
	public static int getCacheMemory(boolean countAll) {
		return getInstance().theme.cacheMemory(countAll);
	}

	public Theme getTheme() {
		return theme;
	}

	public Theme getResources() {
		return theme;
	}

	public Theme getResourceStrings() {
		return theme;
	}

	public Theme getStrings() {
		return theme;
	}

	public Theme getCurrent() {
		return theme;
	}

	public Theme getCurrentResources() {
		return theme;
	}

	/**
	 * Theme drawables kept by name, for callers that share one drawable or group between views: a
	 * name not yet kept is read from the theme on its first get.
	 */
	public Map<String, Object> getCache() {
		return cache;
	}

	public Theme ensureLoaded() {
		return theme;
	}

	public Theme prepare() {
		return theme;
	}

	public Theme refresh() {
		return theme;
	}

	public Theme reload() {
		return theme;
	}

	public Theme trimCache() {
		return theme;
	}

	public Theme reset() {
		return theme;
	}

	public Theme preload() {
		return theme;
	}

	public Theme loadResources() {
		return theme;
	}

	public Theme ensureInitialized() {
		return theme;
	}
}
