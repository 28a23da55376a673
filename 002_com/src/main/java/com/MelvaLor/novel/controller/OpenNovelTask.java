/*
 * Message of kind 0 naming a book by name and author; type stays -1 until the sender sets it, and
 * ReaderTask copies it into readMode.
 */
package com.MelvaLor.novel.controller;

public final class OpenNovelTask extends NovelMessage {
	/** 小说名称 */
	public String novelName;
	/** 小说作者 */
	public String novelAuthor;
	/** 阅读模式 */
	public int type;

	public OpenNovelTask(String novelName, String novelAuthor) {
		super(0);
		this.novelName = null;
		this.novelAuthor = null;
		this.type = -1;
		this.novelName = novelName;
		this.novelAuthor = novelAuthor;
	}
}
