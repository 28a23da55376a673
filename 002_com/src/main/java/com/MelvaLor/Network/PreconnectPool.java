/*
 * Process-wide pool that opens connections before they are needed, both for registered hosts and
 * as a queue of idle connections to the current proxy or strategy server. updateMode picks a
 * ConnStrategy from the network type reported by NetworkStateMonitor, resets proxy state, and
 * grows or shrinks the PreconnectWorker threads to match that strategy's count. Workers wait on
 * this object's monitor and are woken through notifyWorkers, while ExpireSweepTask or PoolReaper
 * handles expiry. takeConnection hands out a live connection and recordStat batches stat events.
 * Shared state is guarded by this object's monitor, which workers and sweepers also lock.
 */
package com.MelvaLor.Network;

import android.os.SystemClock;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatParams;
import com.MelvaLor.business.stat.base.items.StatReport;
import com.MelvaLor.ucflags.WebPreference;
import com.MelvaLor.utils.PlayerUtils;
import com.MelvaLor.webkit.HandlerThreadPool;
import com.MelvaLor.webkit.WebSettings;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.apache.http.HttpHost;

public final class PreconnectPool {
	private static PreconnectPool instance = new PreconnectPool();
	HttpHost proxyHost;
	NetworkController factory;
	RequestQueue listener;
	/**
	 * Failed connects to proxyHost; workers stop queuing at 20, and a success or resetForMode sets
	 * it back to 0.
	 */
	int failCount;
	boolean useProxy;
	/**
	 * Stat code for pending-queue connections, set by updateStatCode.
	 */
	int primarySrc;
	/**
	 * Stat code for per-host entries: 10 outside modes 2 and 3, 110 in mode 2, 210 in mode 3.
	 */
	int fallbackSrc;
	private int statCounter = 0;
	private StatReport statRecorder = new StatReport(StatCategory.CORE_STAT, "netpc", "evt",
			"ct", "src");
	/**
	 * Indexed by mode, which comes from NetworkStateMonitor.networkType, so that value must be 0
	 * to 3.
	 */
	ConnStrategy[] strategies = new ConnStrategy[4];
	private boolean initialized = false;
	/**
	 * Set by notifyWorkers so a worker that was busy when notified skips its next wait instead of
	 * missing the wakeup.
	 */
	boolean wakePending = false;
	boolean enabled = true;
	private LinkedList workers = new LinkedList();
	/**
	 * Pending connections that expired unused since the last take or re-enable; reaching the
	 * threshold lowers the queue size in connectDefault.
	 */
	int expiredCount = 0;
	private boolean preconEnabled = WebSettings.getInstance().getBoolValue("WapPreconEnable");
	/**
	 * The setting is in seconds; for example, 10 gives 10000 ms, and idleTimeoutMillis then
	 * becomes 15000.
	 */
	private int timeoutMillis = 1000 * WebSettings.getInstance().getIntValue("WapPreconTimeOut");
	private int idleTimeoutMillis = timeoutMillis + 5000;
	private final int defaultTimeout = 30000;
	private boolean active = false;
	private final int maxIdleTime = 300;
	private final int maxRetries = 3;
	int currentTimeout = timeoutMillis;
	private int timeoutIndex = 0;
	/**
	 * Insertion-ordered, so the first entry is the oldest; getHostConnectCount evicts it when five
	 * entries are held.
	 */
	LinkedHashMap hostEntries = new LinkedHashMap();
	/**
	 * Connections to proxyHost that are not tied to a host; takeConnection hands them out oldest
	 * first.
	 */
	LinkedList pendingEntries = new LinkedList();
	boolean asyncEnabled = false;
	/**
	 * True while an ExpireSweepTask is scheduled; read and written under asyncLock.
	 */
	boolean asyncPending = false;
	Object asyncLock = new Object();
	PoolReaper reaper = null;
	private int mode;
	ConnStrategy currentStrategy;

	private PreconnectPool() {
		strategies[0] = new DirectConnStrategy(this);
		strategies[1] = new ConnStrategy();
		ConnStrategy strategy = new ConnStrategy();
		strategy.serverHost = parseHostUrl(WebSettings.getInstance().getStringValue("FoxyServerAddr"));
		strategies[2] = strategy;
		ConnStrategy proxyStrategy = new WifiProxyStrategy(this);
		proxyStrategy.serverHost = parseHostUrl(WebSettings.getInstance().getStringValue(
				"WifiFoxyServerAddr"));
		strategies[3] = proxyStrategy;
		mode = 0;
		currentStrategy = strategies[mode];

		asyncEnabled = WebSettings.getInstance().getBoolValue("Async_Transanction_Handle");
	}

	public static PreconnectPool getInstance() {
		return instance;
	}

	/**
	 * Until the first call, initialized is false and getHostConnectCount skips its mode rules.
	 */
	public final synchronized void updateMode() {
		NetworkStateMonitor monitor = NetworkStateMonitor.getInstance();
		int previousMode = mode;
		mode = monitor.networkType;
		currentStrategy = strategies[mode];
		resetForMode();
		// Workers are adjusted only on a mode change. For example, moving from mode 0 (0 workers)
		// to mode 3 (2 workers) starts workers with indexes 0 and 1.
		if (mode != previousMode) {
			int currentWorkerCount = workers.size();
			int requiredWorkers = currentStrategy.getWorkerCount();
			if (currentWorkerCount < requiredWorkers) {
				for (int i = 0; i < requiredWorkers - currentWorkerCount; i++) {
					PreconnectWorker worker = new PreconnectWorker(this, currentWorkerCount + i);
					worker.start();
					workers.addLast(worker);
				}
			} else if (currentWorkerCount > requiredWorkers) {
				// Surplus workers are taken from the head, oldest first; shutdown clears their
				// running flag and closes any connection in progress.
				for (int i = 0; i < currentWorkerCount - requiredWorkers; i++) {
					((PreconnectWorker) workers.remove()).shutdown();
				}
			}
		}
		updateTimeout();
		if (!initialized) {
			initialized = true;
		}
	}

	/**
	 * Modes other than 2 and 3 drop the queue target and every pooled connection. In modes 2 and 3
	 * the queue targets the strategy server when the monitor reports no proxy, and the monitor's
	 * proxy otherwise, clearing the old queue when the target changes.
	 */
	private synchronized void resetForMode() {
		failCount = 0;
		if (mode != 2 && mode != 3) {
			proxyHost = null;
			fallbackSrc = 10;
			clearEntries();
			clearPending();
		} else {
			HttpHost monitorProxy = NetworkStateMonitor.getInstance().proxyHost;
			if (monitorProxy == null) {
				if (proxyHost != null) {
					clearPending();
				}
				connectTo(true);
			} else if (proxyHost == null) {
				connectTo(false);
			} else if (useProxy) {
				clearPending();
				connectTo(false);
			} else if (!proxyHost.equals(monitorProxy)) {
				clearPending();
				connectTo(false);
			}
			// Host entries survive only the first call made with no system proxy; at any other
			// time they are closed.
			if (initialized || monitorProxy != null) {
				clearEntries();
			}
			if (mode == 2) {
				fallbackSrc = 110;
			} else {
				fallbackSrc = 210;
			}
			updateStatCode();
		}
	}

	/**
	 * Only modes 2 and 3 accept a server. When WebPreference is enabled, flag 219 replaces the
	 * given URL unless it is null, empty or "default". An unparsable URL changes nothing.
	 */
	public final synchronized void setServerAddress(int strategyMode, String serverUrl) {
		if (strategyMode == 2 || strategyMode == 3) {
			if (WebPreference.isEnabled()) {
				String overrideAddr = WebPreference.getInstance()
						.getStringFlag(219);
				if (overrideAddr != null && !overrideAddr.equals("") && !overrideAddr.equals("default")) {
					serverUrl = overrideAddr;
				}
			}
			HttpHost newHost = parseHostUrl(serverUrl);
			if (newHost != null) {
				// Read before the overwrite so the change test compares against the previous
				// address of the current strategy.
				HttpHost currentHost = currentStrategy.serverHost;
				strategies[strategyMode].serverHost = newHost;
				if (strategyMode == mode) {
					// With no target yet, the new server is used; when already queuing to a
					// server, the queue switches only if the address changed.
					if (proxyHost == null) {
						connectTo(true);
					} else if (useProxy && !newHost.equals(currentHost)) {
						clearPending();
						connectTo(true);
					}
					updateStatCode();
				}
			}
		}
	}

	/**
	 * In mode 2 the code is 130 when queuing to a strategy server and 120 when queuing to the
	 * system proxy; otherwise it is 230 or 220.
	 */
	private void updateStatCode() {
		if (mode == 2) {
			if (useProxy) {
				primarySrc = 130;
			} else {
				primarySrc = 120;
			}
		} else if (useProxy) {
			primarySrc = 230;
		} else {
			primarySrc = 220;
		}
	}

	/**
	 * Re-enabling resets expiredCount and wakes all workers, which skip connecting while the pool
	 * is disabled.
	 */
	public final synchronized void setEnabled(boolean isEnabled) {
		enabled = isEnabled;
		if (enabled) {
			expiredCount = 0;
			notifyWorkers(true);
		}
	}

	public final synchronized void setPreconEnabled(boolean isEnabled) {
		preconEnabled = isEnabled;
		timeoutMillis = 1000 * WebSettings.getInstance().getIntValue(
				"WapPreconTimeOut");
		updateTimeout();
	}

	public final synchronized boolean isActive() {
		return active;
	}

	/**
	 * Closes every host connection, including ones a worker is still connecting, then empties the
	 * map.
	 */
	private void clearEntries() {
		Iterator iterator = hostEntries.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			PoolEntry poolEntry = (PoolEntry) entry.getValue();
			if (poolEntry.connection != null) {
				poolEntry.connection.close();
			}
		}
		hostEntries.clear();
	}

	/**
	 * Also clears proxyHost, so workers stop queuing until connectTo sets a new target.
	 */
	private void clearPending() {
		proxyHost = null;
		Iterator iterator = pendingEntries.iterator();
		while (iterator.hasNext()) {
			PoolEntry entry = (PoolEntry) iterator.next();
			if (entry.connection != null) {
				entry.connection.close();
			}
		}
		pendingEntries.clear();
	}

	/**
	 * With preferStrategy and a configured server host, the queue targets that server and useProxy
	 * is set. Otherwise it targets the system proxy, which may be null and then leaves the queue
	 * idle.
	 */
	private void connectTo(boolean preferStrategy) {
		if (preferStrategy && currentStrategy.serverHost != null) {
			proxyHost = currentStrategy.serverHost;
			useProxy = true;
		} else {
			proxyHost = NetworkStateMonitor.getInstance().proxyHost;
			useProxy = false;
		}
		if (proxyHost != null) {
			notifyWorkers(true);
		}
	}

	private static HttpHost parseHostUrl(String url) {
		if (url == null) {
			return null;
		}
		try {
			if (!url.toLowerCase().startsWith("http://")) {
				url = "http://" + url;
			}
			URL parsedUrl = new URL(url);
			int port = parsedUrl.getPort();
			if (port == -1) {
				port = parsedUrl.getDefaultPort();
			}
			return new HttpHost(parsedUrl.getHost(), port);
		} catch (Exception e) {
			return null;
		}
	}

	public final synchronized void setListener(RequestQueue queue) {
		if (listener == null) {
			listener = queue;
		}
	}

	public final synchronized void setFactory(NetworkController controller) {
		if (factory == null) {
			factory = controller;
		}
	}

	/**
	 * Turns the URL into an http or https HttpHost and registers it through getHostConnectCount,
	 * returning that entry id, or 0 when skipped.
	 */
	public final synchronized int countConnectionsFor(String url, int source) {
		String normalizedUrl;
		if (url.length() == 0) {
			return 0;
		}
		if (WebSettings.getInstance().getBoolValue("OFFNET_EANBLE")
				&& WebSettings.getInstance().getBoolValue("OFFNET_ON")) {
			return 0;
		}
		normalizedUrl = url.toLowerCase();
		if (normalizedUrl.startsWith("ext:as:")) {
			int i = normalizedUrl.indexOf(':', 7);
			if (i >= 7) {
				normalizedUrl = normalizedUrl.substring(i + 1);
			}
		} else if (normalizedUrl.startsWith("ext:a:")) {
			normalizedUrl = normalizedUrl.substring(6);
		}
		URL parsedUrl = null;
		try {
			parsedUrl = new URL(normalizedUrl);
		} catch (MalformedURLException e) {
		}
		if (parsedUrl != null) {
			if (!parsedUrl.getProtocol().equals("http") && !parsedUrl.getProtocol().equals("https")) {
				return 0;
			}
		} else {
			try {
				parsedUrl = new URL("http://" + normalizedUrl);
			} catch (MalformedURLException e) {
			}
			if (parsedUrl == null) {
				return 0;
			}
		}
		int port = parsedUrl.getPort();
		if (port < 0) {
			port = parsedUrl.getDefaultPort();
		}
		HttpHost host = new HttpHost(parsedUrl.getHost(), port, parsedUrl.getProtocol());
		return getHostConnectCount(host, source);
	}

	/**
	 * Returns the id of the host's entry, creating the entry if absent; discardEntry later takes
	 * this id. After updateMode has run, mode 0 registers nothing, and modes 2 and 3 register only
	 * while the queue has no target or targets a strategy server.
	 */
	public final synchronized int getHostConnectCount(HttpHost host, int source) {
		if (host == null || PlayerUtils.isExcludedHost(host.getHostName())) {
			return 0;
		}
		if (initialized) {
			switch (mode) {
				case 0:
					return 0;
				case 2:
				case 3:
					if (proxyHost == null || useProxy) {
					} else {
						return 0;
					}
			}
		}
		PoolEntry poolEntry = (PoolEntry) hostEntries.get(host);
		if (poolEntry != null) {
			return poolEntry.id;
		}
		int currentSize = hostEntries.size();
		ConnStrategy strategy = currentStrategy;
		// Capacity is five hosts: adding a sixth first closes and drops the oldest.
		if (currentSize == 5) {
			// Evict the oldest host entry
			Map.Entry firstEntry = (Map.Entry) hostEntries.entrySet().iterator().next();
			HttpConnection2 connection = ((PoolEntry) firstEntry.getValue()).connection;
			hostEntries.remove(firstEntry.getKey());
			if (connection != null) {
				connection.close();
			}
			onPoolChanged();
		}
		PoolEntry newEntry = new PoolEntry(source);
		hostEntries.put(host, newEntry);
		onPoolChanged();
		// Wakes a single worker, which is enough to connect the one new host.
		notifyWorkers(false);
		return newEntry.id;
	}

	/**
	 * Removes the entry with this id only if no worker has claimed it with a connection yet, and
	 * records event 3. Negative ids are ignored.
	 */
	public final synchronized void discardEntry(int entryId) {
		if (entryId >= 0) {
			Iterator iterator = hostEntries.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				PoolEntry poolEntry = (PoolEntry) entry.getValue();
				if (poolEntry.id == entryId) {
					if (poolEntry.connection == null) {
						hostEntries.remove(entry.getKey());
						recordStat(poolEntry, fallbackSrc, 3);
					}
					return;
				}
			}
		}
	}

	/**
	 * wakePending is set before notifying so that a worker not yet waiting sees the signal on its
	 * next check.
	 */
	final synchronized void notifyWorkers(boolean all) {
		wakePending = true;
		if (all) {
			notifyAll();
		} else {
			notify();
		}
	}

	final synchronized void onPoolChanged() {
	}

	/**
	 * Mode 0 never hands out pooled connections. The host's own entry is always removed; it is
	 * returned if still open and unexpired, and closed otherwise.
	 */
	final synchronized HttpConnection2 takeConnection(HttpHost hostKey) {
		if (mode == 0) {
			return null;
		}
		PoolEntry poolEntry = (PoolEntry) hostEntries.remove(hostKey);
		if (poolEntry != null && poolEntry.connection != null
				&& poolEntry.connection.connection != null
				&& poolEntry.connection.connection.isOpen()
				&& !poolEntry.connection.isExpired()) {
			recordStat(poolEntry, fallbackSrc, 2);
			return poolEntry.connection;
		}
		if (poolEntry != null && poolEntry.connection != null) {
			poolEntry.connection.close();
		}
		// Falls back to the queue only for the queue's target host. A stale head stays queued for
		// the sweeper, and this call then returns null.
		if (hostKey.equals(proxyHost) && !pendingEntries.isEmpty()) {
			PoolEntry pendingEntry = (PoolEntry) pendingEntries.getFirst();
			reportPoolSize(pendingEntries.size());
			if (pendingEntry.connection != null
					&& pendingEntry.connection.connection != null
					&& pendingEntry.connection.connection.isOpen()
					&& !pendingEntry.connection.isExpired()) {
				pendingEntry.connection.lastUsedTime = SystemClock.elapsedRealtime();
				pendingEntry.connection.setPendingCount(pendingEntries.size());
				// Taking one resets expiredCount and wakes one worker to refill the queue.
				pendingEntries.removeFirst();
				expiredCount = 0;
				notifyWorkers(false);
				recordStat(pendingEntry, primarySrc, 2);
				return pendingEntry.connection;
			}
		}
		return null;
	}

	/**
	 * Adds one event to the batch and commits every 20 calls; the 20th call commits and resets the
	 * counter to 0.
	 */
	final synchronized void recordStat(PoolEntry entry, int category, int eventType) {
		StatReport report = statRecorder;
		StatParams params = StatReport.newParams();
		params.put("evt", eventType);
		params.put("ct", category);
		params.put("src", entry.source);
		params.put("num", 1);
		report.addParams(params);
		statCounter++;
		if (statCounter >= 20) {
			report.commit();
			statCounter = 0;
		}
	}

	/**
	 * Not synchronized; the task takes the pool lock itself when it runs after delayMs.
	 */
	public final void scheduleSweep(int delayMs) {
		ExpireSweepTask task = new ExpireSweepTask(this, delayMs);
		HandlerThreadPool.getInstance().submit(task);
	}

	/**
	 * True in mode 2 when the queue target's host name contains either of two fixed addresses.
	 */
	final synchronized boolean isFoxyServer() {
		return mode == 2
				&& proxyHost != null
				&& (proxyHost.getHostName().contains("10.0.0.172") || proxyHost
						.getHostName().contains("10.0.0.200"));
	}

	/**
	 * The fast timeout is on only when the precon setting is true and isFoxyServer holds; enabling
	 * it resets currentTimeout to timeoutMillis.
	 */
	private synchronized void updateTimeout() {
		if (preconEnabled && isFoxyServer()) {
			enableFastTimeout();
		} else {
			disableFastTimeout();
		}
	}

	private synchronized void enableFastTimeout() {
		active = true;
		currentTimeout = timeoutMillis;
		timeoutIndex = 0;
	}

	private synchronized void disableFastTimeout() {
		active = false;
	}

	final synchronized void flushStats() {
		if (isActive()) {
			WapPrelinkStats.getInstance().reportCount();
		}
	}

	private synchronized void reportPoolSize(int pendingCount) {
		if (isActive()) {
			WapPrelinkStats.getInstance().reportGetTime(pendingCount);
		}
	}

	public final synchronized void reportTiming(long elapsed, long timeout) {
		if (isActive()) {
			WapPrelinkStats.getInstance().reportSuccess((int) elapsed, (int) timeout);
		}
	}

	/**
	 * When active, drops all pooled connections. If idleTime is within currentTimeout, it reports
	 * a failure and turns the fast timeout off once totalTime exceeds idleTimeoutMillis. For
	 * example, with a 10000 ms timeout, idleTime 8000 and totalTime 16000 both report and disable.
	 */
	public final synchronized void onIdle(long idleTime, long totalTime) {
		if (isActive()) {
			clearEntries();
			clearPending();
			if (idleTime <= currentTimeout) {
				WapPrelinkStats.getInstance().reportFailure(currentTimeout,
						(int) idleTime, (int) totalTime);
				if (totalTime > idleTimeoutMillis) {
					disableFastTimeout();
				}
			}
		}
	}
}
