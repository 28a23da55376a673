package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.ChapterItem;

/**
 * One unit of queued chapter loading. Equality decides deduplication in TaskQueue.
 */
public final class ChapterTask {
	public String bookId;
	public String chapterId;
	public ChapterItem chapter;
	public boolean skipCache = false;
	public int chapterIndex = 0;
	
	public ChapterTask(String bookId, String chapterId, ChapterItem chapter) {
		this.bookId = bookId;
		this.chapterId = chapterId;
		this.chapter = chapter;
	}
	
	/**
	 * Uses only the ids. Since equals is stricter, equal tasks always hash alike.
	 */
	@Override
	public final int hashCode() {
		final int prime = 31;
		int i;
		if (chapterId == null) {
			i = 0;
		} else {
			i = chapterId.hashCode();
		}
		int j = 1 * prime + i;
		return j * prime + (bookId == null ? 0 : bookId.hashCode());
	}
	
    @Override
	public final boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        
        if (obj == null){
            return false;
        }
        
        if (this.getClass() != obj.getClass()){
            return false;
        }

        ChapterTask other = (ChapterTask) obj;
        if (this.chapterId == null) {
            if (other.chapterId != null){
                return false;
            }
        } else if (!this.chapterId.equals(other.chapterId)){
            return false;
        }
        
        if (this.bookId == null) {
            if (other.bookId != null){
                return false;
            }
        } else if (!this.bookId.equals(other.bookId)){
            return false;
        }
        
        // A task with no chapter, or with a null key, equals only itself, so the queue never
        // merges it with another.
        if (null == this.chapter || null == other.chapter) {
        	return false;
        }
        
        if (this.chapter.contentKey == null) {
        	return false;
        }
        
        if (!this.chapter.contentKey.equalsIgnoreCase(other.chapter.contentKey)) {
        	return false;
        }
        
        return true;
    }   
}
