package com.MelvaLor.Network;

/**
 * Where a cache entry is in its life: filling (DEFAULT), stored on disk (SAVED), or dropped.
 */
enum EntryState {
    DEFAULT, SAVED, DISCARDED
}
