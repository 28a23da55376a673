package com.MelvaLor.Public.Interface;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The engine's statistics: named figures that the engine records (reportMemory) and that are
 * saved as "name=value" lines, loaded back from them, and read for upload.
 */
public final class CoreStatProvider implements ICoreStat {
	private static final CoreStatProvider sInstance = new CoreStatProvider();

	private final Map<String, String> stats = new LinkedHashMap<String, String>();

	public static ICoreStat getInstance() {
		return sInstance;
	}

	public static void record(String name, String value) {
		if (name != null) {
			synchronized (sInstance) {
				sInstance.stats.put(name, value);
			}
		}
	}

	@Override
	public synchronized String[] getCoreStatUploadString() {
		String[] result = new String[stats.size()];
		int i = 0;
		for (Map.Entry<String, String> entry : stats.entrySet()) {
			result[i++] = entry.getKey() + "=" + entry.getValue();
		}
		return result;
	}

	@Override
	public synchronized String getCoreStatSerializeString() {
		StringBuilder sb = new StringBuilder();
		for (String line : getCoreStatUploadString()) {
			sb.append(line).append('\n');
		}
		return sb.toString();
	}

	@Override
	public synchronized void initCoreStatFromString(String data) {
		stats.clear();
		if (data == null) {
			return;
		}
		for (String line : data.split("\n")) {
			int eq = line.indexOf('=');
			if (eq > 0) {
				stats.put(line.substring(0, eq), line.substring(eq + 1));
			}
		}
	}
}
