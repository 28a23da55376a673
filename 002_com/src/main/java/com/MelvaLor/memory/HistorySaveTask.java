/*
 * Writes a PersistedIntHistory's list to its file with Java serialization; the history posts this
 * as its delayed save task.
 */
package com.MelvaLor.memory;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

final class HistorySaveTask implements Runnable {
	final PersistedIntHistory owner;
	
	HistorySaveTask(PersistedIntHistory owner){
		this.owner = owner;
	}
	
	public final void run() {
		// Locks the same list object that the history's readers and writers lock, so the list
		// cannot change mid-write; any write failure is swallowed.
		synchronized(this.owner.values){
			PersistedIntHistory history = this.owner;
			String path = this.owner.filePath;
			try {
				FileOutputStream fos = new FileOutputStream(path);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(history.values);
				oos.close();
			} catch (Exception e) {
			}
		}
	}
}
