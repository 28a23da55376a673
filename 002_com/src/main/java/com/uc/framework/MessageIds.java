package com.uc.framework;

/**
 * Message ids known by name. APPCENTER_NOTIFY carries an app center event to the novel store
 * controller (component 66), which lists it among its ids.
 */
public final class MessageIds {
	public static final int APPCENTER_NOTIFY = 1607;
}
