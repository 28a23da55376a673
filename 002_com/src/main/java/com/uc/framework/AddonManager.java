package com.uc.framework;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.uc.addon.adapter.AddonEventObserver;
import com.uc.addon.engine.AddonEngine;
import com.uc.addon.engine.AddonEnvironment;
import com.uc.addon.engine.AddonEventReceiver;
import com.uc.addon.engine.AddonInfo2;
import com.uc.addon.engine.AddonListener;
import com.uc.addon.engine.AddonRuntime;
import com.uc.addon.engine.AddonService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The installed addons of the browser: which are there and enabled, the event receivers they
 * declare, and who listens to addon events. The addon engine fills addons and receivers, and
 * keeps its environment and runtime here.
 */
public class AddonManager {
	public static AddonManager instance;
	/** Whether the manager has been made in this process; cleared when the app shuts down. */
	public static boolean loaded;

	public boolean initialized;
	/** The addon service, when the engine runs one. */
	public AddonService service;
	public boolean serviceEnabled;
	public AddonEngine engine;
	public final AddonEnvironment environment = new AddonEnvironment();
	public final AddonRuntime runtime = new AddonRuntime();
	public final ArrayList<AddonInfo2> addons = new ArrayList<AddonInfo2>();
	public final ArrayList<AddonEventReceiver> receivers = new ArrayList<AddonEventReceiver>();
	private final ArrayList<String> disabled = new ArrayList<String>();
	private final ArrayList<AddonListener> listeners = new ArrayList<AddonListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final HashMap<String, List<AddonEventObserver>> observers = new HashMap<String, List<AddonEventObserver>>();

	public static synchronized AddonManager getInstance() {
		if (instance == null) {
			instance = new AddonManager();
			loaded = true;
		}
		return instance;
	}

	public static boolean isLoaded() {
		return loaded;
	}

	/** The installed addon with that id, or null. */
	public synchronized AddonInfo2 getAddon(String id) {
		for (AddonInfo2 info : addons) {
			if (info.id != null && info.id.equals(id))
				return info;
		}
		return null;
	}

	public AddonInfo2 findAddon(String id) {
		return getAddon(id);
	}

	public synchronized ArrayList getAddons() {
		return new ArrayList<AddonInfo2>(addons);
	}

	public synchronized void enableAddon(AddonInfo2 info) {
		if (info != null)
			disabled.remove(info.id);
	}

	public synchronized void disableAddon(AddonInfo2 info) {
		if (info != null && !disabled.contains(info.id))
			disabled.add(info.id);
	}

	/** Takes the addon off the installed ones, with its receivers. */
	public synchronized void uninstallAddon(String id) {
		AddonInfo2 info = getAddon(id);
		if (info != null)
			addons.remove(info);
		for (int i = receivers.size() - 1; i >= 0; i--) {
			if (id != null && id.equals(receivers.get(i).addonId))
				receivers.remove(i);
		}
		disabled.remove(id);
	}

	/** Runs an addon event task on the main thread. */
	public void postTask(AddonEventReceiver receiver, Runnable task) {
		mainHandler.post(task);
	}

	/** The receivers of enabled addons whose filter takes the intent's action. */
	public synchronized List queryReceivers(Intent intent) {
		ArrayList<AddonEventReceiver> result = new ArrayList<AddonEventReceiver>();
		String action = intent.getAction();
		for (AddonEventReceiver receiver : receivers) {
			if (receiver.filter != null && action != null && receiver.filter.hasAction(action)
					&& !disabled.contains(receiver.addonId))
				result.add(receiver);
		}
		return result;
	}

	/** The observer hears of addon events of that action. */
	public synchronized void registerObserver(AddonEventObserver observer, String action) {
		List<AddonEventObserver> list = observers.get(action);
		if (list == null) {
			list = new ArrayList<AddonEventObserver>();
			observers.put(action, list);
		}
		if (!list.contains(observer))
			list.add(observer);
	}

	public synchronized void addListener(AddonListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}
}
