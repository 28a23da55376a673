/*
 * Pairs a value callback with the string that message 132 delivers to it.
 */
package com.MelvaLor.webkit;

import com.MelvaLor.Public.Interface.ValueCallback;

final class ValueCallbackResult{
	ValueCallback callback;
	String value;
			
			
}
