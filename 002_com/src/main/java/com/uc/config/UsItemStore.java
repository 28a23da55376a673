package com.uc.config;

import com.uc.base.data.proto.ProtoMessage;
import com.uc.storage.DirectoryPaths;
import com.uc.util.codec.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The us resources kept on the device: each resource's data is a file named by its code in the us
 * data folder, encoded with ByteUtils' default key.
 */
public final class UsItemStore {

    private UsItemStore() {
    }

    private static File file(String key) {
        String dir = DirectoryPaths.getUsDataDir();
        if (key == null || key.length() == 0 || dir == null) {
            return null;
        }
        return new File(dir, key);
    }

    public static boolean contains(String key) {
        File f = file(key);
        return f != null && f.isFile();
    }

    /** The resource's decoded data, or null when it isn't stored. */
    public static byte[] readBytes(String key) {
        File f = file(key);
        if (f == null || !f.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return ByteUtils.decode(out.toByteArray(), ByteUtils.defaultKey);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static byte[] readData(String key) {
        return readBytes(key);
    }

    public static byte[] getBytes(String key) {
        return readBytes(key);
    }

    /** Stores the resource's data, replacing what was there; false when it can't be written. */
    public static boolean save(String key, byte[] data) {
        File f = file(key);
        if (f == null || data == null) {
            return false;
        }
        File dir = f.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        byte[] encoded = ByteUtils.encode(data, ByteUtils.defaultKey);
        if (encoded == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(f);
            out.write(encoded);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static boolean writeData(String key, byte[] data) {
        return save(key, data);
    }

    public static boolean remove(String key) {
        File f = file(key);
        return f != null && f.delete();
    }

    public static boolean removeData(String key) {
        return remove(key);
    }

    /** Parses the stored resource into message; false when it isn't stored or doesn't parse. */
    public static boolean load(String key, ProtoMessage message) {
        return ParamDataUtil.parseData(readBytes(key), message);
    }

    public static boolean getItem(String key, ProtoMessage message) {
        return load(key, message);
    }
}
