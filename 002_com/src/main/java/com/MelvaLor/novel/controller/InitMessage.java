/*
 * Message with code 0 whose defaults (state 257, type "0", no query) NovelSearchController copies
 * when opening.
 */
package com.MelvaLor.novel.controller;

public final class InitMessage  extends NovelMessage {
	public int state = 257;
	String type = "0";
	String query = null;
	
	public InitMessage() {
		super(0);
	}
}
