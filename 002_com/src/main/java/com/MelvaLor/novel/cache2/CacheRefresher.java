/*
 * Runnable that passes its manager to the static NovelManager.saveBackup when run.
 */
package com.MelvaLor.novel.cache2;

final class CacheRefresher implements Runnable {
    final NovelManager owner;

    CacheRefresher(NovelManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        NovelManager.saveBackup(owner);
    }
}
