/*
 * Describes one chapter to load: the book name and author, the chapter, a skip-cache flag, and an
 * index handed back with the result. It also defines the equality TaskQueue uses to spot
 * duplicates in its running and waiting lists.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.ChapterItem;

public final class ChapterTask {
	public String novelName;
	public String novelAuthor;
	public ChapterItem chapter;
	/**
	 * Passed to ChapterLoadTask as its ignoreCache argument.
	 */
	public boolean skipCache = false;
	/**
	 * Not part of equality. It is only passed through to the callback with the result.
	 */
	public int chapterIndex = 0;
	
	public ChapterTask(String novelName, String novelAuthor, ChapterItem chapter) {
		this.novelName = novelName;
		this.novelAuthor = novelAuthor;
		this.chapter = chapter;
	}
	
	/**
	 * Uses only the name and author. Since equals is stricter, equal tasks always hash alike.
	 */
	@Override
	public final int hashCode() {
		final int prime = 31;
		int i;
		if (novelAuthor == null) {
			i = 0;
		} else {
			i = novelAuthor.hashCode();
		}
		int j = 1 * prime + i;
		return j * prime + (novelName == null ? 0 : novelName.hashCode());
	}
	
    /**
     * Two tasks match when their authors and names are equal, with null matching null, and their
     * chapters' content keys match ignoring case. A task whose chapter or content key is null, or
     * one compared with a task whose chapter is null, equals only itself, so such tasks are never
     * treated as duplicates.
     */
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
        if (this.novelAuthor == null) {
            if (other.novelAuthor != null){
                return false;
            }
        } else if (!this.novelAuthor.equals(other.novelAuthor)){
            return false;
        }
        
        if (this.novelName == null) {
            if (other.novelName != null){
                return false;
            }
        } else if (!this.novelName.equals(other.novelName)){
            return false;
        }
        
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
