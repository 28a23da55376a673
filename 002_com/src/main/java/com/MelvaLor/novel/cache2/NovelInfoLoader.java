/*
 * Runnable that reads the novelinfo bytes from the manager's DataStore, creating the default store
 * on first use. It parses the bytes when present and marks the manager loaded either way.
 */
package com.MelvaLor.novel.cache2;

import com.uc.browser.DataStore;

/**
 * Loads serialized novel data from DataStore backup and parses it.
 */
final class NovelInfoLoader implements Runnable {
    final NovelManager owner;

    NovelInfoLoader(NovelManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        NovelManager manager = owner;
        if (manager.backupStorage == null) {
            manager.backupStorage = DataStore.createDefault();
        }
        byte[] data = manager.backupStorage.loadBytes("novel", "novelinfo", false);
        if (data == null) {
            manager.loaded = true;
        } else {
            manager.parseFrom(data);
            manager.loaded = true;
        }
        // After loading, shouldRecover decides whether the backup is restored, after which the
        // shelf is marked dirty and a save scheduled.
        if (owner.shouldRecover()) {
            NovelManager.restoreBackup(owner);
            owner.shelfDirty = true;
            owner.scheduleSave();
        }
    }
}
