package com.uc.util.codec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Seals the program's own data files: AES with a 16-byte key per kind of file. The keys are
 * this project's own; a file sealed with one key opens only with the same key.
 */
public final class ByteUtils {

    public static final byte[] key = keyOf("userdata");
    public static final byte[] KEY = key;
    public static final byte[] defaultKey = keyOf("default");
    public static final byte[] DEFAULT_KEY = defaultKey;
    public static final byte[] STATE_KEY = keyOf("windowstate");
    /** The app-center records' key: DataFileSaver seals them with it, FileRecordReader opens them with KEY. */
    public static final byte[] DEFAULT_PARAM = key;
    public static final byte[] DEFAULT_MODE = keyOf("logfile");

    private ByteUtils() {
    }

    private static byte[] keyOf(String label) {
        try {
            return MessageDigest.getInstance("MD5").digest(("com.uc.util.codec." + label).getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] run(int mode, byte[] data, int offset, byte[] k) {
        if (data == null || k == null || offset > data.length) {
            return null;
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec(k, 0, 16, "AES"));
            return c.doFinal(data, offset, data.length - offset);
        } catch (GeneralSecurityException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static byte[] encrypt(byte[] data, byte[] k) {
        return run(Cipher.ENCRYPT_MODE, data, 0, k);
    }

    /** The plain bytes, or null when the data wasn't sealed with this key. */
    public static byte[] decrypt(byte[] data, byte[] k) {
        return run(Cipher.DECRYPT_MODE, data, 0, k);
    }

    /** Decrypts what follows a header of the given length. */
    public static byte[] decryptFrom(byte[] data, int offset, byte[] k) {
        return run(Cipher.DECRYPT_MODE, data, offset, k);
    }

    public static byte[] encode(byte[] data, byte[] k) {
        return encrypt(data, k);
    }

    public static byte[] decode(byte[] data, byte[] k) {
        return decrypt(data, k);
    }

    public static byte[] unpack(byte[] data, byte[] k) {
        return decrypt(data, k);
    }

    /** As unpack, but empty or unreadable data gives null. */
    public static byte[] unpackChecked(byte[] data, byte[] k) {
        if (data == null || data.length == 0 || data.length % 16 != 0) {
            return null;
        }
        return decrypt(data, k);
    }

    public static String bytesToString(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return new String(data, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static String readString(InputStream in) {
        try {
            return bytesToString(readAll(in));
        } catch (IOException e) {
            return null;
        }
    }

    /** Seals a file with the default key into the target path; the source goes when asked. */
    public static boolean encodeFile(String src, String dst, boolean deleteSource) {
        try {
            byte[] plain = readAll(new FileInputStream(src));
            byte[] sealed = encrypt(plain, defaultKey);
            writeAll(dst, sealed);
            if (deleteSource && !src.equals(dst)) {
                new File(src).delete();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The text of a file sealed by encodeFile, or null. */
    public static String decodeFile(String path) {
        try {
            return bytesToString(decrypt(readAll(new FileInputStream(path)), defaultKey));
        } catch (IOException e) {
            return null;
        }
    }

    /** Gzips a file into the target path; the source goes when asked. */
    public static boolean compress(String src, String dst, boolean deleteSource) {
        try {
            byte[] plain = readAll(new FileInputStream(src));
            OutputStream out = new GZIPOutputStream(new FileOutputStream(dst));
            try {
                out.write(plain);
            } finally {
                out.close();
            }
            if (deleteSource) {
                new File(src).delete();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void writeAll(String path, byte[] data) throws IOException {
        if (data == null) {
            throw new IOException("nothing to write");
        }
        OutputStream out = new FileOutputStream(path);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
