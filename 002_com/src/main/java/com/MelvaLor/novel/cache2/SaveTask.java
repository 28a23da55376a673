package com.MelvaLor.novel.cache2;

/**
 * NovelManager.saveTask: writes the shelf on the worker thread (NovelManager.scheduleSave posts
 * it).
 */
final class SaveTask implements Runnable {
    final NovelManager owner;

    SaveTask(NovelManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.saveShelf();
    }
}
