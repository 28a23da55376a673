package com.uc.framework;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.uc.addon.adapter.AddonEventObserver;
import com.uc.addon.engine.AddonChangeReason;
import com.uc.addon.engine.AddonEngine;
import com.uc.addon.engine.AddonEnvironment;
import com.uc.addon.engine.AddonEventReceiver;
import com.uc.addon.engine.AddonInfo2;
import com.uc.addon.engine.AddonListWriter;
import com.uc.addon.engine.AddonListener;
import com.uc.addon.engine.AddonRuntime;
import com.uc.addon.engine.AddonService;
import com.uc.addon.engine.AddonStateListener;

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
	/** Whether an installed addon has a newer version waiting; set as the engine reports one. */
	public boolean hasUpdates;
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

	/** The user enabled the addon: it takes events again, its listeners hear of it, the list is saved. */
	public void enableAddon(AddonInfo2 info) {
		if (info == null)
			return;
		synchronized (this) {
			disabled.remove(info.id);
			info.setEnabled(true);
		}
		for (AddonListener listener : listeners()) {
			if (listener instanceof AddonStateListener)
				((AddonStateListener) listener).onAddonEnabled(info, AddonChangeReason.USER);
		}
		AddonListWriter.saveList(getAddons());
	}

	/** The user disabled the addon: it takes no events, its listeners hear of it, the list is saved. */
	public void disableAddon(AddonInfo2 info) {
		if (info == null)
			return;
		synchronized (this) {
			if (!disabled.contains(info.id))
				disabled.add(info.id);
			info.setEnabled(false);
		}
		for (AddonListener listener : listeners()) {
			if (listener instanceof AddonStateListener)
				((AddonStateListener) listener).onAddonDisabled(info);
		}
		AddonListWriter.saveList(getAddons());
	}

	private synchronized ArrayList<AddonListener> listeners() {
		return new ArrayList<AddonListener>(listeners);
	}

	/** The engine loaded the saved addons: every listener hears of them. */
	public void notifyAddonsLoaded() {
		ArrayList loadedAddons = getAddons();
		for (AddonListener listener : listeners())
			listener.onAddonsLoaded(loadedAddons);
	}

	/** A newer version of the addon is waiting: the manager notes it and the listeners hear of it. */
	public void notifyAddonUpdated(AddonInfo2 info) {
		hasUpdates = true;
		for (AddonListener listener : listeners())
			listener.onAddonUpdated(info);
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

	/**
	 * Runs an addon event task on the main thread; the observers of the receiver's action hear
	 * when it starts, which receiver took it, and when it ends.
	 */
	public void postTask(final AddonEventReceiver receiver, final Runnable task) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				List<AddonEventObserver> watching = observersOf(receiver.getAction());
				for (AddonEventObserver observer : watching) {
					observer.onEventStart();
					observer.onEventReceived(receiver);
				}
				try {
					task.run();
				} finally {
					for (AddonEventObserver observer : watching)
						observer.onEventEnd();
				}
			}
		});
	}

	private synchronized List<AddonEventObserver> observersOf(String action) {
		List<AddonEventObserver> list = observers.get(action);
		return list == null ? new ArrayList<AddonEventObserver>() : new ArrayList<AddonEventObserver>(list);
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

	/** A listener added after the addons were loaded hears of them at once. */
	public void addListener(AddonListener listener) {
		boolean ready;
		synchronized (this) {
			if (listeners.contains(listener))
				return;
			listeners.add(listener);
			ready = initialized;
		}
		if (ready)
			listener.onAddonsLoaded(getAddons());
	}
}
