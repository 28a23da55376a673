package com.MelvaLor.Network;

import java.util.LinkedList;

public class ByteArrayBuilder {
    private LinkedList chunks = new LinkedList();

    /**
     * Copies i2 bytes of bArr from offset i into native chunks. It fills the free space of the
     * last chunk before allocating a new one. A zero or negative i2 copies nothing.
     */
    public final synchronized void append(byte[] bArr, int i, int i2) {
        while (i2 > 0) {
            ByteChunk byteChunk;
            if (this.chunks.isEmpty()) {
                byteChunk = allocateChunk(i2);
                this.chunks.addLast(byteChunk);
            } else {
                byteChunk = (ByteChunk) this.chunks.getLast();
                if (byteChunk.position == byteChunk.capacity) {
                    byteChunk = allocateChunk(i2);
                    this.chunks.addLast(byteChunk);
                }
            }
            // Copies only what fits in the current chunk. The loop repeats until all i2 bytes are
            // placed.
            int min = Math.min(i2, byteChunk.capacity - byteChunk.position);
            nativeCopy(byteChunk.address + byteChunk.position, bArr, i, min);
            byteChunk.position += min;
            i2 -= min;
            i += min;
        }
    }

    public final synchronized ByteChunk takeFirstChunk() {
        return this.chunks.isEmpty() ? null : (ByteChunk) this.chunks.removeFirst();
    }

    public final synchronized boolean isEmpty() {
        return this.chunks.isEmpty();
    }

    public final synchronized void releaseAll() {
        for (ByteChunk takeFirstChunk = takeFirstChunk(); takeFirstChunk != null; takeFirstChunk = takeFirstChunk()) {
            takeFirstChunk.release();
        }
    }

    /**
     * Chunks are at least 8192 bytes. A 100-byte append reserves 8192, and later small appends
     * fill the rest.
     */
    private static ByteChunk allocateChunk(int i) {
        return new ByteChunk(i < 8192 ? 8192 : i);
    }

    static native void nativeCopy(int i, byte[] bArr, int i2, int i3);

    static native void nativeDelete(int i);

    static native byte[] nativeGet(int i, int i2);

    static native int nativeNew(int i);
}
