/*
 * Callback run once a page-turn animation ends or is skipped.
 */
package com.MelvaLor.novel.catalog3;

public interface PageFlipListener {
    void onFlipComplete();
}
