/*
 * Runs MetadataRetriever data-source commands on the message thread. For what 160 it reads a
 * PendingCommand, calls the setDataSource overload that matches its kind, then sets frameReady on
 * the owner. A command whose needed fields are null is dropped and leaves frameReady unchanged.
 */
package com.MelvaLor.video;

import android.os.Handler;
import android.os.Message;

final class MessageThreadHandler extends Handler {
	final MessageThread thread;
	MessageThreadHandler(MessageThread mt) {
		thread = mt;
	}

	public final void handleMessage(Message msg) {
		if(160 == msg.what) {
			PendingCommand pc = (PendingCommand)msg.obj;
			switch(pc.kind) {
			case 1: // '\001'
				if(pc.cookie != null) {
					MetadataRetriever.setDataSource(pc.owner, pc.cookie);
					pc.owner.frameReady = true;
				}
				break;
			case 2: // '\002'
				if(pc.uri != null) {
					MetadataRetriever.setDataSource(pc.owner, pc.uri, pc.headers);
					pc.owner.frameReady = true;
				}
				break;
			case 3: // '\003'
				if(pc.uri != null && pc.context != null) {
					MetadataRetriever.setDataSource(pc.owner, pc.context, pc.uri);
					pc.owner.frameReady = true;
				}
				break;
			}
		}
	}
}
