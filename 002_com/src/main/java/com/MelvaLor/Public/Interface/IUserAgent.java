package com.MelvaLor.Public.Interface;

import java.util.Vector;

/**
 * The user agent store: agents by type, hosts mapped to a type, and the host lists that steer the
 * choice.
 */
public interface IUserAgent {
	public void setUserAgent(String uaType, String uaValue);

	public void setUserAgentHost(String host, String uaType);

	public void setUserAgentControlList(String listType, Vector controlList);

	public void setHUCList(String listType, String value);

	public String getHUCStringValue(String key);

	public String getUserAgent(String host);
}
