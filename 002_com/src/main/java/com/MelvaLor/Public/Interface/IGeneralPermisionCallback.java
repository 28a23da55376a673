package com.MelvaLor.Public.Interface;

import java.util.Map;

/**
 * Answers a page's permission request with the granted values.
 */
public interface IGeneralPermisionCallback {
	public void invoke(Map requestInfo);
}
