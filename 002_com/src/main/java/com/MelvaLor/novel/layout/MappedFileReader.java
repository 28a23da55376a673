/*
 * Maps a whole file read-only into memory when constructed and hands out copies of byte ranges
 * from that mapping through readBytes.
 */
package com.MelvaLor.novel.layout;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class MappedFileReader {
    public RandomAccessFile file;
    private String encoding = "UTF-8";

    private final int windowSize;

    public MappedFileReader(final String filename) throws IOException {
        windowSize = 64 * 1024;
        file = new RandomAccessFile(filename, "r");
        // The mapping length is the file length read at construction.
        fileLength = file.length();
        buffer = file.getChannel()
                .map(FileChannel.MapMode.READ_ONLY, 0, fileLength);
    }

    /**
     * Copies the range [start, end), clamping end to the buffer limit: on a 150-byte file,
     * readBytes(100, 200) returns 50 bytes; it returns null when end does not exceed start.
     */
    public final byte[] readBytes(final int start, final int end) {
        byte[] rawByte = null;
        if (buffer != null) {
            int limit = buffer.limit();
            int tmpEnd = end;
            if (end > limit) {
                tmpEnd = limit;
            }
            if (tmpEnd > start) {
                rawByte = new byte[tmpEnd - start];

                try {
                    for (int i = 0; i < rawByte.length; i++) {
                        rawByte[i] = buffer.get(start + i);
                    }
                } catch (Exception e) {
                }
            }
        }
        return rawByte;
    }

    public MappedByteBuffer buffer;

    private long fileLength = 0;// 文件长度，决定MappedByteBuffer的映射长度

    private final int chunkSize = 128 * 1024;

}
