package com.uc.util.file;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;

import com.MelvaLor.device.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/** File and storage helpers. */
public final class FileUtils {

    /** Storage or path state: a volume that can't be used. */
    public static final int STATE_UNAVAILABLE = 5;

    private FileUtils() {
    }

    // ---- storage

    public static File getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    public static File getBaseDir() {
        return getExternalStorageDirectory();
    }

    public static File getStorageDirectory() {
        return getExternalStorageDirectory();
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isStorageAvailable() {
        return isExternalStorageMounted() && getExternalStorageDirectory().canWrite();
    }

    /** 5 when the path's volume can't be written, else 0. */
    public static int getStorageState(String path) {
        if (path == null) {
            return STATE_UNAVAILABLE;
        }
        File f = new File(path);
        while (f != null && !f.exists()) {
            f = f.getParentFile();
        }
        return f != null && f.canWrite() ? 0 : STATE_UNAVAILABLE;
    }

    /** 5 for a path on a storage that isn't mounted, else 0. */
    public static int getPathType(String path) {
        if (path == null) {
            return STATE_UNAVAILABLE;
        }
        String root = getExternalStorageDirectory().getAbsolutePath();
        if (path.startsWith(root) && !isExternalStorageMounted()) {
            return STATE_UNAVAILABLE;
        }
        return getStorageState(path);
    }

    /** A path the user may choose: absolute, without "..", on a writable volume. */
    public static boolean isValidPath(String path) {
        return path != null && path.startsWith("/") && !path.contains("..") && getStorageState(path) != STATE_UNAVAILABLE;
    }

    public static StorageInfo getSpaceInfo(String path) {
        try {
            StatFs fs = new StatFs(path);
            long block = fs.getBlockSizeLong();
            return new StorageInfo(fs.getBlockCountLong() * block, fs.getFreeBlocksLong() * block,
                    fs.getAvailableBlocksLong() * block);
        } catch (RuntimeException e) {
            return new StorageInfo(0, 0, 0);
        }
    }

    public static StorageInfo getSdcardInfo() {
        return getSpaceInfo(getExternalStorageDirectory().getAbsolutePath());
    }

    public static long getAvailableSize(String path) {
        return getSpaceInfo(path).availableBytes;
    }

    public static long getTotalSize(String path) {
        return getSpaceInfo(path).totalSize;
    }

    public static long getFreeSpace(String path) {
        return getAvailableSize(path);
    }

    // ---- names and paths

    /** The last path segment of a path or URL, without its query. */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /** Drops the characters that a file name can't hold. */
    public static String toValidFileName(String name) {
        if (name == null) {
            return null;
        }
        return name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    /** A file name cleaned of reserved characters and of those the filter names. */
    public static String normalizeFileName(String name, String filter) {
        String s = toValidFileName(name);
        if (s != null && filter != null) {
            for (int i = 0; i < filter.length(); i++) {
                s = s.replace(filter.charAt(i), '_');
            }
        }
        return s;
    }

    /** A local path from a path or file: URL: the scheme dropped, %xx escapes decoded, repeated slashes folded. */
    public static String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        String s = path.startsWith("file://") ? path.substring("file://".length()) : path;
        try {
            s = java.net.URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always there
        } catch (IllegalArgumentException e) {
            // a stray '%': the path is used as given
        }
        return s.replaceAll("/+", "/");
    }

    /** Cuts a file name to at most max characters, keeping its extension. */
    public static String truncate(String name, int max) {
        if (name == null || name.length() <= max) {
            return name;
        }
        int dot = name.lastIndexOf('.');
        String ext = dot > 0 && name.length() - dot < max ? name.substring(dot) : "";
        return name.substring(0, max - ext.length()) + ext;
    }

    public static String format(int number, String suffix) {
        return number + (suffix == null ? "" : suffix);
    }

    /** A byte count for people: "512B", "1.50K", "2.00M", "1.20G". */
    public static String formatSize(float size) {
        if (size < 1024f) {
            return (int) size + "B";
        }
        if (size < 1024f * 1024f) {
            return String.format(Locale.US, "%.2fK", size / 1024f);
        }
        if (size < 1024f * 1024f * 1024f) {
            return String.format(Locale.US, "%.2fM", size / (1024f * 1024f));
        }
        return String.format(Locale.US, "%.2fG", size / (1024f * 1024f * 1024f));
    }

    public static String formatSize(long size) {
        return formatSize((float) size);
    }

    // ---- files

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean exists(File f) {
        return f != null && f.exists();
    }

    public static boolean mkdirs(String path) {
        return path != null && (new File(path).isDirectory() || new File(path).mkdirs());
    }

    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /** Deletes a file or a whole folder. */
    public static boolean delete(File f) {
        if (f == null || !f.exists()) {
            return false;
        }
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return f.delete();
    }

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean deleteFile(File f) {
        return delete(f);
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    public static boolean deletePath(String path) {
        return delete(path);
    }

    public static boolean renameFile(String from, String to) {
        return from != null && to != null && new File(from).renameTo(new File(to));
    }

    public static boolean renameFile(File from, String to) {
        return from != null && to != null && from.renameTo(new File(to));
    }

    public static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) {
                    copy(child, new File(to, child.getName()));
                }
            }
            return;
        }
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                pipe(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** Copies a file or folder to the target path; existing files stay unless overwrite is set. */
    public static void copy(File from, String to, boolean overwrite) throws IOException {
        File target = new File(to);
        if (from.isDirectory()) {
            target.mkdirs();
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) {
                    copy(child, new File(target, child.getName()).getAbsolutePath(), overwrite);
                }
            }
        } else if (overwrite || !target.exists()) {
            copy(from, target);
        }
    }

    /** Copies the files into the folder. */
    public static boolean copyFiles(File[] files, File dir) {
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            for (File f : files) {
                copy(f, dir.isDirectory() ? new File(dir, f.getName()) : dir);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies an asset folder (or file) of the app into a folder on disk. */
    public static boolean copyAssets(String assetPath, String destPath) {
        Context c = AppContextHolder.appContext;
        if (c == null) {
            return false;
        }
        AssetManager am = c.getAssets();
        try {
            String[] names = am.list(assetPath);
            if (names == null || names.length == 0) {
                InputStream in = am.open(assetPath);
                try {
                    File out = new File(destPath);
                    if (out.getParentFile() != null) {
                        out.getParentFile().mkdirs();
                    }
                    OutputStream os = new FileOutputStream(out);
                    try {
                        pipe(in, os);
                    } finally {
                        os.close();
                    }
                } finally {
                    in.close();
                }
                return true;
            }
            new File(destPath).mkdirs();
            boolean ok = true;
            for (String name : names) {
                ok &= copyAssets(assetPath + "/" + name, destPath + "/" + name);
            }
            return ok;
        } catch (IOException e) {
            return false;
        }
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    // ---- reading and writing

    public static byte[] readBytes(File f) {
        if (f == null || !f.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(f);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                pipe(in, out);
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] readFileBytes(File f) {
        return readBytes(f);
    }

    public static byte[] readFileBytes(String path) {
        return path == null ? null : readBytes(new File(path));
    }

    /** The file's text, reading stopped once the time limit (ms) passes. */
    public static String readAsString(File f, long timeoutMillis) throws IOException {
        long end = System.currentTimeMillis() + timeoutMillis;
        InputStream in = new FileInputStream(f);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                if (System.currentTimeMillis() > end) {
                    throw new IOException("read timed out: " + f);
                }
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }

    /** Writes data to dir/name, making the folder; appends when asked. */
    public static boolean writeFile(String dir, String name, byte[] data, boolean append) {
        if (dir == null || name == null || data == null) {
            return false;
        }
        File folder = new File(dir);
        folder.mkdirs();
        try {
            OutputStream out = new FileOutputStream(new File(folder, name), append);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeFile(String dir, String name, String data, boolean append) {
        try {
            return data != null && writeFile(dir, name, data.getBytes("UTF-8"), append);
        } catch (IOException e) {
            return false;
        }
    }

    // ---- digests

    /** The MD5 of the file as lower-case hex; gives up with an IOException past the time limit (ms). */
    public static String getMd5(File f, long timeoutMillis) throws IOException {
        return digest(f, "MD5", timeoutMillis);
    }

    /** The MD5 of the file from the offset on, as hex. */
    public static String computeDigest(File f, long offset) throws IOException {
        InputStream in = new FileInputStream(f);
        try {
            long skipped = 0;
            while (skipped < offset) {
                long n = in.skip(offset - skipped);
                if (n <= 0) {
                    break;
                }
                skipped += n;
            }
            return digest(in, "MD5", 0);
        } finally {
            in.close();
        }
    }

    private static String digest(File f, String algorithm, long timeoutMillis) throws IOException {
        InputStream in = new FileInputStream(f);
        try {
            return digest(in, algorithm, timeoutMillis);
        } finally {
            in.close();
        }
    }

    private static String digest(InputStream in, String algorithm, long timeoutMillis) throws IOException {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e.toString());
        }
        long end = timeoutMillis > 0 ? System.currentTimeMillis() + timeoutMillis : Long.MAX_VALUE;
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            md.update(buf, 0, n);
            if (System.currentTimeMillis() > end) {
                throw new IOException("digest timed out");
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
