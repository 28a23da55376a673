/*
 * Runs a Looper and publishes a handler bound to it as MetadataRetriever.handler, so commands
 * posted there run on this thread.
 */
package com.MelvaLor.video;

import android.os.Looper;

final class MessageThread extends Thread {
	final MetadataRetriever owner;
	MessageThread(MetadataRetriever owner, String s){
		super(s);
		this.owner = owner;
	}

	public final void run() {
		Looper.prepare();
		MetadataRetriever.handler = new MessageThreadHandler(this);
		Looper.loop();
	}

}
