package com.MelvaLor.plugin;

import java.util.HashMap;

/**
 * A plug-in the player registers with the engine: its name and named properties such as its
 * version.
 */
public final class PluginInfo {
	public final String name;

	final HashMap<String, String> properties = new HashMap<String, String>();

	public PluginInfo(String name) {
		this.name = name;
	}

	public void setProperty(String key, String value) {
		properties.put(key, value);
	}
}
