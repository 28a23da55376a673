package com.MelvaLor.Public.Interface;

/**
 * Names and loads the media libraries Vitamio lists. An index it doesn't list names nothing (""),
 * and a library that can't be loaded is reported as false.
 */
public final class MediaLibraryLoader {
	public static String getLibraryName(int index) {
		try {
			if (index >= 0 && index < VitamioLibPaths.getLibEntryCount()) {
				return VitamioLibPaths.getLibEntry(index);
			}
		} catch (RuntimeException e) {
			// Vitamio's class or field is missing.
		}
		return "";
	}

	public static boolean load(String path) {
		try {
			System.load(path);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}
}
