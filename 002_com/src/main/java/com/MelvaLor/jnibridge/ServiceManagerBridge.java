package com.MelvaLor.jnibridge;

/**
 * The native service manager: actions are prepared, given attributes and handled, and services
 * answer string, byte and int values. Names and values travel as UTF-8 bytes; the work is done by
 * the native core (NativeServices).
 */
public final class ServiceManagerBridge {
	public boolean native_prepareAction(byte[] action) {
		return NativeServices.prepareAction(action);
	}

	public boolean native_setActionAttribute(byte[] action, byte[] key, byte[] value) {
		return NativeServices.setAttribute(action, key, value);
	}

	public boolean native_setActionAttribute(byte[] action, byte[] key, int value) {
		return NativeServices.setAttribute(action, key, String.valueOf(value).getBytes());
	}

	public boolean native_handleAction(byte[] action, byte[] data) {
		return NativeServices.handleAction(action, data);
	}

	public byte[] native_getServiceStringValue(byte[] service, byte[] key) {
		return NativeServices.getValue(service, key, new byte[0]);
	}

	public byte[] native_getServiceBytesValue(byte[] service, byte[] key, byte[] defValue) {
		return NativeServices.getValue(service, key, defValue);
	}

	public int native_getServiceIntValue(byte[] service, byte[] key) {
		byte[] value = NativeServices.getValue(service, key, null);
		if (value == null) {
			return -1;
		}
		try {
			return Integer.parseInt(new String(value, "UTF-8").trim());
		} catch (Exception e) {
			return -1;
		}
	}
}
