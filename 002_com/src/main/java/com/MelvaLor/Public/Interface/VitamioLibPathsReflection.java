package com.MelvaLor.Public.Interface;

import java.lang.reflect.Field;

/**
 * Resolved once at class load. If a step fails, its handle and every later one stay null.
 */
final class VitamioLibPathsReflection {
	static Class vitamioClass;

	static Field targetLibPathField;

	static Field libPathField;

	static Field libEntriesField;

	static {
		try {
			vitamioClass = Class.forName("io.vov.vitamio.Vitamio");
			targetLibPathField = vitamioClass.getDeclaredField("targetLibPath");
			targetLibPathField.setAccessible(true);
			libPathField = vitamioClass.getDeclaredField("libPath");
			libPathField.setAccessible(true);
			libEntriesField = vitamioClass.getDeclaredField("libEntries");
			libEntriesField.setAccessible(true);
		} catch (Exception e) {
		}
	}
}
