package com.MelvaLor.Public.Interface;

/**
 * The engine's statistics: read for upload, saved as a string and loaded back from it.
 */
public interface ICoreStat {
	public String[] getCoreStatUploadString();

	public String getCoreStatSerializeString();

	public void initCoreStatFromString(String data);
}
