package com.uc.util.ui;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stream helpers: quiet closing and whole reads. */
public final class IoUtils {

    /** The bytes readHeader takes from the front of a stream. */
    public static final int HEADER_SIZE = 7;

    private IoUtils() {
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing more to do with it
            }
        }
    }

    public static void close(Closeable c) {
        closeQuietly(c);
    }

    public static void closeInput(InputStream in) {
        closeQuietly(in);
    }

    public static void closeInputQuietly(InputStream in) {
        closeQuietly(in);
    }

    public static void closeInputStream(InputStream in) {
        closeQuietly(in);
    }

    public static void closeOutput(OutputStream out) {
        closeQuietly(out);
    }

    public static void closeOutputStream(OutputStream out) {
        closeQuietly(out);
    }

    /** Everything left in the stream. */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        return readAll(in);
    }

    /** The first HEADER_SIZE bytes; fewer only when the stream ends first, zero-filled then. */
    public static byte[] readHeader(InputStream in) throws IOException {
        byte[] header = new byte[HEADER_SIZE];
        int off = 0;
        while (off < HEADER_SIZE) {
            int n = in.read(header, off, HEADER_SIZE - off);
            if (n < 0) {
                break;
            }
            off += n;
        }
        return header;
    }
}
