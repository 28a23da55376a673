/*
 * Receives listener callbacks as bundles, picks an event kind from the method name, and re-sends
 * the callback's arguments as a Message through the CallbackProxy given at construction. Each
 * known name maps to one message code and a fixed set of bundle keys; a null bundle is ignored,
 * while a null or unknown name throws IllegalStateException.
 */
package com.MelvaLor.webkit;

import android.os.Bundle;
import android.os.Message;

/**
 * Turns bundle callbacks into messages on the CallbackProxy. The method name is read from "arg1"
 * and arguments from "arg2" to "arg5". Message codes run from 104 to 109.
 */
final class CallbackDispatcher implements ListenerCallback {

	static CallbackDispatcher instance;
	/**
	 * Destination of every message; the constructor guarantees it is non-null.
	 */
	private CallbackProxy proxy;
	
	CallbackDispatcher(CallbackProxy proxy) {
		
		if (proxy == null) {
			throw new IllegalStateException("The ListenerCallbackProxy should no be null!");
		}
		this.proxy = proxy;
	}
	
	//
	// ListenerCallback.
	//
	
	@Override
	public final void onCallback(Bundle bundle) {
		// A null bundle returns quietly without sending anything.
		if (bundle != null) {
			String memberName = bundle.getString("arg1"); // Method Name
			int evt = 0;
			if (memberName != null) {
				if (memberName.equals("onUrlScheme")) {
					evt = EventKind.URL_SCHEME;
				} else if (memberName.equals("onHttpAuth")) {
					evt = EventKind.HTTP_AUTH;
				} else if (memberName.equals("STATS_PEG_ACCUMULATE")) {
					evt = EventKind.STATS_PEG;
				} else if (memberName.equals("onReceiveDNSInformation")) {
					evt = EventKind.DNS_INFO;
				} else if (memberName.equals("onFoundTooManyRepeatedRequests")) {
					evt = EventKind.REPEATED_REQUESTS;
				} else if (memberName.equals("onServerFailure")) {
					evt = EventKind.SERVER_FAILURE;
				} else {
					// An unrecognised name throws instead of being dropped, so a caller sending a
					// new callback name fails at once.
					throw new IllegalStateException("Illegal method name for NetworkStateController");
				}
				switch (evt) {
				case EventKind.URL_SCHEME: {
					String scheme = bundle.getString("arg2");
					CallbackProxy h = this.proxy;
					// For example, name onUrlScheme with arg2 set to a URL sends code 104 carrying
					// that string under the data key url.
					Message msg = h.obtainMessage(104);
					msg.getData().putString("url", scheme);
					h.sendMessage(msg);
					break;
				}
				case EventKind.HTTP_AUTH:
					CallbackProxy h = this.proxy;
					// Sends an empty code-105 message; no bundle arguments are read.
					h.sendMessage(h.obtainMessage(105));
					break;
				case EventKind.STATS_PEG:
					// The int in arg2 travels as the message's arg1; the two longs go into its
					// data as realSize and savedSize.
					int oper = bundle.getInt("arg2");
					long real = bundle.getLong("arg3");
					long save = bundle.getLong("arg4");
					CallbackProxy h2 = this.proxy;
					Message msg2 = h2.obtainMessage(106);
					msg2.arg1 = oper;
					msg2.getData().putLong("realSize", real);
					msg2.getData().putLong("savedSize", save);
					h2.sendMessage(msg2);
					break;
				case EventKind.DNS_INFO:
					String domain = bundle.getString("arg2");
					String ip = bundle.getString("arg3");
					int successful = bundle.getInt("arg4");
					CallbackProxy h3 = this.proxy;
					Message msg3 = h3.obtainMessage(107);
					msg3.arg1 = successful;
					msg3.getData().putString("domain", domain);
					msg3.getData().putString("ip", ip);
					h3.sendMessage(msg3);
					break;
				case EventKind.REPEATED_REQUESTS:
					// The count is taken from arg4 and arg3 is not read.
					int count = bundle.getInt("arg4");
					String url = bundle.getString("arg2");
					CallbackProxy h4 = this.proxy;
					Message msg4 = h4.obtainMessage(108);
					msg4.arg1 = count;
					msg4.getData().putString("host", url);
					h4.sendMessage(msg4);
					break;
				case EventKind.SERVER_FAILURE:
					// Status comes from arg5 into arg1, and the arg2 string is stored under
					// description; arg3 and arg4 are not read.
					int status = bundle.getInt("arg5");
					String foundURL = bundle.getString("arg2");
					CallbackProxy h5 = this.proxy;
					Message msg5 = h5.obtainMessage(109);
					msg5.arg1 = status;
					msg5.getData().putString("description", foundURL);
					h5.sendMessage(msg5);
					break;
				default:
					throw new IllegalStateException("The calling method of NetworkStateController is undefined");
				}
			} else {
				// A bundle without arg1 fails with the same message as an unknown name.
				throw new IllegalStateException("Illegal method name for NetworkStateController");
			}
		}
	}
}
