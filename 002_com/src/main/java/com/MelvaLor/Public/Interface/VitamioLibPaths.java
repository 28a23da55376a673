/*
 * Reads and writes static library-path fields through the Field handles in
 * VitamioLibPathsReflection: one field is written, another is read as a String, and an array field
 * supplies entries by index and its length. Reflection access errors yield an empty string or 0.
 */
package com.MelvaLor.Public.Interface;

public final class VitamioLibPaths {
	public static void setLibPath(String path) {
		try {
			VitamioLibPathsReflection.targetLibPathField.set(null, path);
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} 
	}
	
	public static String getLibPath () {
		try {
			 Object obj = VitamioLibPathsReflection.libPathField.get(null);
			 return (String) obj;
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} 
		return "";
	}
	
	public static String getLibEntry (int index) {
		try {
			Object obj = VitamioLibPathsReflection.libEntriesField.get(null);
			Object[] array = (Object[])obj;
			// index must lie between 0 and getLibEntryCount() minus 1; an out-of-range index
			// throws, because only reflection errors are caught here.
			return array[index].toString();
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} 
		return "";
	} 
	
	public static int getLibEntryCount () {
		try {
			Object obj = VitamioLibPathsReflection.libEntriesField.get(null);
			Object[] array = (Object[])obj; 
			return array.length;
 		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} 
		return 0;
	}
}
