/*
 * Runnable that tells the manager's observers, marks both shelf and backup dirty, then asks the
 * manager to schedule a save.
 */
package com.MelvaLor.novel.cache2;

public final class CacheLoadFinisher implements Runnable {
    final NovelManager owner;

    public CacheLoadFinisher(NovelManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.notifyObservers();
        owner.shelfDirty = true;
        owner.backupDirty = true;
        owner.scheduleSave();
    }
}
