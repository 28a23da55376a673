/*
 * Runnable that hands a loaded chapter's pages to the reader, stores them as that chapter's group,
 * scrolls to page index and then rechecks the edge state. The chapter, chapters and index fields
 * must be set before run.
 */
package com.MelvaLor.novel.catalog3;

import com.MelvaLor.novel.catalog.ChapterItem;

import java.util.ArrayList;
import java.util.List;

final class ChapterLoadTask implements Runnable {
	ChapterItem chapter;
	List chapters;
	final NovelReaderView2 owner;
	int index;

	private ChapterLoadTask(NovelReaderView2 owner) {
		this.owner = owner;
	}

	ChapterLoadTask(NovelReaderView2 owner, byte marker) {
		this(owner);
	}

	public final void run() {

		owner.adapter.setGroupItems(chapter.itemIndex, (ArrayList) chapters);
		// Any exception from scrolling is ignored, so checkEdgeState still runs.
		try {
			owner.scrollToPage(chapter.itemIndex, index, true);
		} catch (Exception ex) {
		}
		owner.checkEdgeState(false);
	}
}
