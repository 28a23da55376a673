package com.MelvaLor.Public.Interface;

/**
 * The engine's settings, typed values by key.
 */
public interface IWebSettings {
	public void setBoolValue(String key, boolean value);

	public void setIntValue(String key, int value);

	public void setFloatValue(String key, float value);

	public void setStringValue(String key, String value);
}
