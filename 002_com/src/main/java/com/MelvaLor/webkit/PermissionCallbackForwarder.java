/*
 * Forwards each permission request map it receives to the WebViewCore by posting it as message
 * 179.
 */
package com.MelvaLor.webkit;

import com.MelvaLor.Public.Interface.IGeneralPermisionCallback;

import java.util.Map;

final class PermissionCallbackForwarder implements IGeneralPermisionCallback{
	
	final WebViewCore core;
	
	PermissionCallbackForwarder(WebViewCore wcore){
		core = wcore;
	}
	
	@Override
	public final void invoke(Map requestInfo) {
		core.sendMessage(179, requestInfo);
		
    }

}
