/*
 * Message with fixed code 257 carrying book name, id, url, flags and a ReaderView; strings default
 * to empty, not null.
 */
package com.MelvaLor.novel.controller;

public final class ReaderMessage extends NovelMessage {
	public String bookName = "";
	public String bookId = "";
	public String bookUrl = "";
	public int flags = 0;
	public ReaderView settings;
	
	public ReaderMessage() {
		super(257);
	}
}
