package com.MelvaLor.novel.cache2;

/**
 * Posted on the main handler once imported books are on the shelf: tells every observer.
 */
public final class ShelfLoadedNotifier implements Runnable {
    final NovelManager owner;

    public ShelfLoadedNotifier(NovelManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.notifyObservers();
    }
}
