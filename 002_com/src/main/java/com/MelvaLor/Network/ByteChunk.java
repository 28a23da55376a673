package com.MelvaLor.Network;

/**
 * A block of the engine's native memory that ByteArrayBuilder fills: its address, size and how
 * much is used. release hands it back to the engine.
 */
public final class ByteChunk {
    final int address;
    final int capacity;
    int position;

    ByteChunk(int capacity) {
        this.capacity = capacity;
        this.address = nativeAlloc(capacity);
    }

    void release() {
        ByteArrayBuilder.nativeDelete(address);
    }

    static native int nativeAlloc(int size);
}
