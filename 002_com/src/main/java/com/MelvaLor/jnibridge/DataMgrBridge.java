package com.MelvaLor.jnibridge;

/**
 * The native data manager's tables, as DataStoreBridge reaches them. Names and values travel as
 * UTF-8 bytes; the work is done by the native core (NativeDataStore).
 */
public final class DataMgrBridge {
	public boolean native_load(byte[] table) {
		return NativeDataStore.load(table);
	}

	public boolean native_save(byte[] table) {
		return NativeDataStore.save(table);
	}

	public int native_createItem(byte[] table, int parentId) {
		return NativeDataStore.createItem(table, parentId);
	}

	public int native_getItemCount(byte[] table, int parentId) {
		return NativeDataStore.getItemCount(table, parentId);
	}

	public int native_getItemId(byte[] table, int parentId, int position) {
		return NativeDataStore.getItemId(table, parentId, position);
	}

	public boolean native_deleteItem(byte[] table, int itemId) {
		return NativeDataStore.deleteItem(table, itemId);
	}

	public byte[] native_getItemString(byte[] table, byte[] column, int itemId) {
		return NativeDataStore.getItemString(table, column, itemId);
	}

	public int native_getItemInt(byte[] table, byte[] column, int itemId) {
		return NativeDataStore.getItemInt(table, column, itemId);
	}

	public int native_selectString(byte[] table, int parentId, byte[] column, byte[] value) {
		return NativeDataStore.selectString(table, parentId, column, value);
	}

	public int native_selectInt(byte[] table, int parentId, byte[] column, int value) {
		return NativeDataStore.selectInt(table, parentId, column, value);
	}

	public boolean native_updateItemString(byte[] table, byte[] column, byte[] value, int itemId) {
		return NativeDataStore.updateItemString(table, column, value, itemId);
	}

	public boolean native_updateItemInt(byte[] table, byte[] column, int value, int itemId) {
		return NativeDataStore.updateItemInt(table, column, value, itemId);
	}
}
