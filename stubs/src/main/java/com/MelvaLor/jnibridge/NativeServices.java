/*
 * Stand-in for the native core's service manager and its registration with each process (the
 * browser shell's native library), which can't be had. Actions keep the attributes they are given,
 * and a service answers the values set for it.
 */
package com.MelvaLor.jnibridge;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

final class NativeServices {

	/** Attributes by action (or service) name. */
	private static final Map<String, Map<String, byte[]>> sAttributes = new HashMap<String, Map<String, byte[]>>();

	/** The handler each registered process gave the core. */
	private static final Map<String, Handler> sProcesses = new HashMap<String, Handler>();

	private static Object sDispatcher = null;

	private NativeServices() {
	}

	private static String text(byte[] bytes) {
		try {
			return bytes == null ? "" : new String(bytes, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return "";
		}
	}

	static synchronized boolean registerSo(String process, Handler handler) {
		sProcesses.put(process, handler);
		return true;
	}

	static synchronized void unregisterSo(String process) {
		sProcesses.remove(process);
	}

	static synchronized void registerDispatcher(Object dispatcher) {
		sDispatcher = dispatcher;
	}

	/** Starts a fresh set of attributes for the action. */
	static synchronized boolean prepareAction(byte[] action) {
		sAttributes.put(text(action), new HashMap<String, byte[]>());
		return true;
	}

	static synchronized boolean setAttribute(byte[] action, byte[] key, byte[] value) {
		Map<String, byte[]> attributes = sAttributes.get(text(action));
		if (attributes == null) {
			attributes = new HashMap<String, byte[]>();
			sAttributes.put(text(action), attributes);
		}
		attributes.put(text(key), value);
		return true;
	}

	/** Handling keeps the data under the attribute it names; an unprepared action fails. */
	static synchronized boolean handleAction(byte[] action, byte[] data) {
		Map<String, byte[]> attributes = sAttributes.get(text(action));
		if (attributes == null) {
			return false;
		}
		attributes.put("data", data);
		return true;
	}

	static synchronized byte[] getValue(byte[] service, byte[] key, byte[] defValue) {
		Map<String, byte[]> attributes = sAttributes.get(text(service));
		byte[] value = attributes != null ? attributes.get(text(key)) : null;
		return value != null ? value : defValue;
	}
}
