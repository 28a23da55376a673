package com.MelvaLor.Public.Interface;

/**
 * Decides which resources and plug-ins a page may reach.
 */
public interface IAccessControl {
	public int isResourceAccessible(String resName, String genericId);

	public int isPluginAccessible(String pluginId, String flowMode);

	public boolean appendAccessiblePolicy(String resName, String policy, int globalOrEverycall);

	public boolean removeAccessiblePolicy(String resName, String policy);
}
