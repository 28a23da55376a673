/*
 * Keeps a bounded list of ints with the newest at index 0. It is loaded from a serialized file at
 * construction and saved back by HistorySaveTask, posted on a Handler. An instance adds one new
 * head entry on its first update and then only rewrites that entry, so values from earlier runs
 * stay behind it until maxSize evicts them. Average, maximum and minimum are cached; updates clear
 * or fold into these caches.
 */
package com.MelvaLor.memory;

import android.os.Handler;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.LinkedList;

public final class PersistedIntHistory {
	/**
	 * Also the lock object shared with HistorySaveTask; it holds Integer entries.
	 */
	LinkedList values = null;
	String filePath = "";
	/**
	 * Created in a field initializer, so the constructing thread must have a Looper, and saves run
	 * on that thread.
	 */
	public Handler handler  = new Handler(); 
	private long nextSaveTime = 0;
	private boolean hasEntries = false;
	private int cachedAverage = -1;
	private int cachedMax = -1;
	/**
	 * MAX_VALUE marks the minimum as not yet computed.
	 */
	private int cachedMin = Integer.MAX_VALUE;
	private int maxSize = 10;
	private Runnable saveTask = new HistorySaveTask(this);
	
	public PersistedIntHistory(final String name, final int size) {
		this.filePath = name;
		this.maxSize = size;
		String path = filePath;
		try {
			FileInputStream fis = new FileInputStream(path);
			ObjectInputStream ois = new ObjectInputStream(fis);
			this.values = (LinkedList) ois.readObject();
			ois.close();
		} catch (Exception e) {
		}
		// Any read failure, such as a missing or unreadable file, leaves values null and starts an
		// empty list.
		if(this.values == null){
			this.values = new LinkedList();
		}
	}
	
	public final boolean isEmpty(){
		if(this.values == null){
			return true;
		}
		else{
			synchronized(this.values){
				return this.values.isEmpty();
			}
		}
	}

	public final String toString() {
		String dump = "";
		synchronized(this.values){
			for (Object value : this.values) {
				if(dump.length() > 0){
					dump = dump +" | ";
				}
				dump = dump + value.toString();
			}
		}
		return dump;
	}

	public final int getAverage() {
		// A cached average of zero or below is recomputed on each call.
		if(this.cachedAverage > 0){
			return this.cachedAverage;
		}
		else{
			int total = 0;
			synchronized(this.values){
				if(this.values.isEmpty()){
					return -1;
				}
				for(Object value: this.values){
					total += ((Integer)value).intValue();
				}
				int count = this.values.size();
				// Integer division: values 3 and 4 give 7/2 = 3.
				this.cachedAverage = total/count;
			}
			return this.cachedAverage;
		}
	}

	public final int getMax() {
		if(this.cachedMax > 0){
			return this.cachedMax;
		}
		else{
			cachedMax = -1;
			synchronized(this.values){
				if(this.values.isEmpty()){
					return cachedMax;
				}
				for(Object value: this.values){
					cachedMax = Math.max(cachedMax, ((Integer)value).intValue());
				}
			}
			return cachedMax;
		}
	}
	
	public final int getMin() {
		if(this.cachedMin != Integer.MAX_VALUE){
			return this.cachedMin;
		}
		else{
			cachedMin = Integer.MAX_VALUE;
			synchronized(this.values){
				if(this.values.isEmpty()){
					return -1;
				}
				for(Object value: this.values){
					cachedMin = Math.min(cachedMin, ((Integer)value).intValue());
				}
			}
			return cachedMin;
		}
	}
	
	private void insertFirst(final int value){
		// The caller holds the list lock. At capacity the oldest, last entry is dropped: with
		// maxSize 1 and a stored [5], inserting 7 leaves [7].
		if (this.values.size() >= this.maxSize){
			this.values.removeLast();
		}
		this.values.addFirst(value);
		this.hasEntries = true;
	}
	
	public final boolean recordValue(int value) {
		synchronized(this.values){
			// Only this instance's first update adds an entry; later updates overwrite index 0.
			if(!this.hasEntries){
				insertFirst(value);
			}
			else{
				this.values.set(0, value);
			}
		}
		this.cachedAverage = -1;
		cachedMin = Math.min(cachedMin, value);
		cachedMax = Math.max(cachedMax, value);
		scheduleSave();
		return true;
	}
	
	public final boolean updateIfLarger(int value) {
		synchronized(this.values){
			if(!this.hasEntries){
				insertFirst(value);
			}
			else{
				int originalValue = ((Integer)this.values.get(0)).intValue();
				// Example: with head 5, value 3 returns false and schedules no save; value 8
				// replaces the head.
				if(value > originalValue){
					this.values.set(0, value);
				}
				else{
					return false;
				}
			}
		}
		this.cachedAverage = -1;
		cachedMax = Math.max(cachedMax, value);
		scheduleSave();
		return true;
	}
	
	public final boolean updateIfSmaller(int value) {
		synchronized(this.values){
			if(!this.hasEntries){
				insertFirst(value);
			}
			else{
				int originalValue = ((Integer)this.values.get(0)).intValue();
				if(value < originalValue){
					this.values.set(0, value);
				}
				else{
					return false;
				}
			}
		}
		this.cachedAverage = -1;
		this.cachedMin = Math.min(cachedMin, value);
		scheduleSave();
		return true;
	}
	
	private void scheduleSave(){
		long now = System.currentTimeMillis();
		final long delay = 5000;
		// Cancelling first keeps at most one save pending. The delay is the time left until
		// nextSaveTime. On the first call that is 0, so the delay is negative and the save runs as
		// soon as possible. A call 2000 ms after the previous one waits 3000 ms, so the save still
		// lands 5000 ms after that previous call.
		this.handler.removeCallbacks(this.saveTask);
		this.handler.postDelayed(this.saveTask, this.nextSaveTime - now);
		this.nextSaveTime = delay + now;
	}
}
