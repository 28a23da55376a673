/*
 * Base message: an int code set at construction, which subclasses may change, plus a public data
 * payload.
 */
package com.MelvaLor.novel.controller;

public abstract class NovelMessage {
	protected int what;
	public Object data;
	
	public NovelMessage(int msg) {
		what = msg;
	}
	
	public final int getWhat() {
		return what;
	}
}
