/*
 * Keeps the user-agent factory's holder from class load; getUserAgent casts its instance to
 * IUserAgent.
 */
package com.MelvaLor.Public.Interface;

public final class UserAgentLoader {

	private static FactoryInstanceHolder sf = null;
	static {
		sf = new FactoryInstanceHolder("com.MelvaLor.Public.Factory.UserAgentFactory");
	}

	public static IUserAgent getUserAgent() {
		return (IUserAgent) sf.instance;
	}
}
