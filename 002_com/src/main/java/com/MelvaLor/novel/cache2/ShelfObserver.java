package com.MelvaLor.novel.cache2;

/**
 * Registered in NovelManager.taskObservers; told when the shelf has changed, so that the next
 * visit reloads it.
 */
public interface ShelfObserver {
    void onShelfChanged();
}
