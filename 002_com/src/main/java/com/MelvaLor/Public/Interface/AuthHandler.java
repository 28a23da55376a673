package com.MelvaLor.Public.Interface;

/**
 * The answer to the pending HTTP authentication request: the credentials the user gave, or a
 * cancel.
 */
public final class AuthHandler {
	private static final AuthHandler sInstance = new AuthHandler();

	private String userName;
	private String password;
	private boolean cancelled;

	public static AuthHandler getInstance() {
		return sInstance;
	}

	public synchronized void proceed(String userName, String password) {
		this.userName = userName;
		this.password = password;
		this.cancelled = false;
	}

	public synchronized void cancel() {
		this.userName = null;
		this.password = null;
		this.cancelled = true;
	}

}
