/*
 * Casts each received value to a string array and posts it to the WebViewCore as message 181; a
 * value of any other type throws ClassCastException.
 */
package com.MelvaLor.webkit;

import com.MelvaLor.Public.Interface.ValueCallback;

final class StringArrayCallback implements ValueCallback{
	final WebViewCore core;
	
	StringArrayCallback(WebViewCore wcore){
		core = wcore;
	}
	
	@Override
	public final void onReceiveValue(Object value) {
		String [] geometryMaps = (String [])value;
		core.sendMessage(181, geometryMaps);
		
	}

}
