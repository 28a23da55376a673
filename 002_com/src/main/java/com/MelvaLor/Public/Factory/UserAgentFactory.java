package com.MelvaLor.Public.Factory;

import com.MelvaLor.business.useragent.UserAgentManager;

/**
 * Gives UserAgentLoader the user agent store.
 */
public final class UserAgentFactory {
	public static Object getInstance() {
		return UserAgentManager.getInstance();
	}
}
