/*
 * Stand-in for the native core's data manager (the browser shell's native library), which can't
 * be had. Each table holds items with an id, a parent id and named columns; save writes a table to
 * the app's files folder and load reads it back, as a table's first use does.
 */
package com.MelvaLor.jnibridge;

import android.content.Context;

import com.MelvaLor.device.AppContextHolder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class NativeDataStore {

	static final class Item {
		int parentId;
		final LinkedHashMap<String, String> columns = new LinkedHashMap<String, String>();
	}

	static final class Table {
		int nextId = 1;
		final LinkedHashMap<Integer, Item> items = new LinkedHashMap<Integer, Item>();
	}

	private static final Map<String, Table> sTables = new HashMap<String, Table>();

	private NativeDataStore() {
	}

	private static String text(byte[] bytes) {
		try {
			return bytes == null ? "" : new String(bytes, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return "";
		}
	}

	private static Table table(byte[] name) {
		String key = text(name);
		Table table = sTables.get(key);
		if (table == null) {
			table = new Table();
			sTables.put(key, table);
			load(name);
		}
		return table;
	}

	private static File file(byte[] name) {
		Context context = AppContextHolder.getContext();
		if (context == null || context.getFilesDir() == null) {
			return null;
		}
		File dir = new File(context.getFilesDir(), "native_data");
		dir.mkdirs();
		return new File(dir, text(name).replace('/', '_') + ".dat");
	}

	/** Reads the table from its file; a table never saved loads empty. */
	static synchronized boolean load(byte[] name) {
		Table table = table(name);
		File f = file(name);
		if (f == null || !f.isFile()) {
			return true;
		}
		DataInputStream in = null;
		try {
			in = new DataInputStream(new FileInputStream(f));
			table.items.clear();
			table.nextId = in.readInt();
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				int id = in.readInt();
				Item item = new Item();
				item.parentId = in.readInt();
				int columns = in.readInt();
				for (int c = 0; c < columns; c++) {
					item.columns.put(in.readUTF(), in.readUTF());
				}
				table.items.put(id, item);
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
	}

	static synchronized boolean save(byte[] name) {
		Table table = table(name);
		File f = file(name);
		if (f == null) {
			return false;
		}
		DataOutputStream out = null;
		try {
			out = new DataOutputStream(new FileOutputStream(f));
			out.writeInt(table.nextId);
			out.writeInt(table.items.size());
			for (Map.Entry<Integer, Item> entry : table.items.entrySet()) {
				out.writeInt(entry.getKey());
				out.writeInt(entry.getValue().parentId);
				out.writeInt(entry.getValue().columns.size());
				for (Map.Entry<String, String> column : entry.getValue().columns.entrySet()) {
					out.writeUTF(column.getKey());
					out.writeUTF(column.getValue());
				}
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	static synchronized int createItem(byte[] name, int parentId) {
		Table table = table(name);
		Item item = new Item();
		item.parentId = parentId;
		int id = table.nextId++;
		table.items.put(id, item);
		return id;
	}

	private static ArrayList<Integer> children(Table table, int parentId) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (Map.Entry<Integer, Item> entry : table.items.entrySet()) {
			if (entry.getValue().parentId == parentId) {
				ids.add(entry.getKey());
			}
		}
		return ids;
	}

	static synchronized int getItemCount(byte[] name, int parentId) {
		return children(table(name), parentId).size();
	}

	static synchronized int getItemId(byte[] name, int parentId, int position) {
		ArrayList<Integer> ids = children(table(name), parentId);
		return position >= 0 && position < ids.size() ? ids.get(position) : -1;
	}

	/** Deletes the item and everything below it. */
	static synchronized boolean deleteItem(byte[] name, int itemId) {
		Table table = table(name);
		if (table.items.remove(itemId) == null) {
			return false;
		}
		for (Integer child : children(table, itemId)) {
			deleteItem(name, child);
		}
		return true;
	}

	static synchronized byte[] getItemString(byte[] name, byte[] column, int itemId) {
		Item item = table(name).items.get(itemId);
		String value = item != null ? item.columns.get(text(column)) : null;
		try {
			return (value != null ? value : "").getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return new byte[0];
		}
	}

	/** -1 when the item or column is missing or holds no number. */
	static synchronized int getItemInt(byte[] name, byte[] column, int itemId) {
		Item item = table(name).items.get(itemId);
		String value = item != null ? item.columns.get(text(column)) : null;
		try {
			return value != null ? Integer.parseInt(value) : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** The first item under parentId whose column holds value, or -1. */
	static synchronized int selectString(byte[] name, int parentId, byte[] column, byte[] value) {
		Table table = table(name);
		String col = text(column);
		String wanted = text(value);
		for (Integer id : children(table, parentId)) {
			if (wanted.equals(table.items.get(id).columns.get(col))) {
				return id;
			}
		}
		return -1;
	}

	static synchronized int selectInt(byte[] name, int parentId, byte[] column, int value) {
		return selectString(name, parentId, column, String.valueOf(value).getBytes());
	}

	static synchronized boolean updateItemString(byte[] name, byte[] column, byte[] value, int itemId) {
		Item item = table(name).items.get(itemId);
		if (item == null) {
			return false;
		}
		item.columns.put(text(column), text(value));
		return true;
	}

	static synchronized boolean updateItemInt(byte[] name, byte[] column, int value, int itemId) {
		return updateItemString(name, column, String.valueOf(value).getBytes(), itemId);
	}
}
