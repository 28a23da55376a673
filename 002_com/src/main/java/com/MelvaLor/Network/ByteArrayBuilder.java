package com.MelvaLor.Network;

import java.util.LinkedList;

public class ByteArrayBuilder {
    private LinkedList chunks = new LinkedList();

    /**
     * Copies length bytes of data, from offset on, into native chunks. It fills the free space of the
     * last chunk before allocating a new one. A zero or negative length copies nothing.
     */
    public final synchronized void append(byte[] data, int offset, int length) {
        while (length > 0) {
            ByteChunk byteChunk;
            if (this.chunks.isEmpty()) {
                byteChunk = allocateChunk(length);
                this.chunks.addLast(byteChunk);
            } else {
                byteChunk = (ByteChunk) this.chunks.getLast();
                if (byteChunk.position == byteChunk.capacity) {
                    byteChunk = allocateChunk(length);
                    this.chunks.addLast(byteChunk);
                }
            }
            // Copies only what fits in the current chunk. The loop repeats until all length bytes are
            // placed.
            int min = Math.min(length, byteChunk.capacity - byteChunk.position);
            nativeCopy(byteChunk.address + byteChunk.position, data, offset, min);
            byteChunk.position += min;
            length -= min;
            offset += min;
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
