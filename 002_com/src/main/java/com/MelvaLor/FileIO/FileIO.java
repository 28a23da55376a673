/*
 * Opens files for the native side by launching a VIEW intent with a MIME type picked from the file
 * extension, and reports total and free bytes of external or internal storage through StatFs. The
 * static context must be set with setContext before openExecuteFile, which starts activities
 * through it. The storage queries measure the caller's path, or the standard external or data
 * directory when the path is null, and return 0 whenever the lookup fails. A single instance is
 * created lazily by getInstance, and its constructor and finalize hand over to native code.
 */
package com.MelvaLor.FileIO;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StatFs;

import com.MelvaLor.Annotation.Jni;

import java.io.File;

public class FileIO {
    /**
     * Each index matches the same index in extensionGroups: the extension group at position i
     * selects the MIME type at position i.
     */
    public static final String[] mimeTypes = {"", "image/*", "audio/*", "video/*", "text/plain", "application/pdf", "application/vnd.android.package-archive", "application/msword", "application/msexcel", "application/mspowerpoint", "application/mshelp", "flv-application/octet-stream", "application/x-shockwave-flash", "text/vnd.sun.j2me.app-descriptor", "pplication/java-archive", "audio/*", "video/x-msvideo", "image/png", "image/jpeg", "image/gif", "application/zip", "text/plain", "video/ucs", "application/x-bittorrent", "resource/uct", "resource/upp", "text/x-vcard", "resource/ucw"};
    private static final String[][] extensionGroups = {{}, {"gif", "tif", "tiff", "bmp", "wbmp", "cod", "fif"}, {"wma", "aif", "aiff", "mid", "midi", "mp2", "aac", "wav", "ram", "ra", "stream", "rpm", "au", "snd", "es", "voi"}, {"wmv", "mpeg", "mpg", "mpe", "qt", "mov", "rm", "3gp", "mp4", "mkv", "rmvb", "vob", "viv", "vivo", "movie"}, {"txt"}, {"pdf"}, {"apk"}, {"doc", "docx", "dot"}, {"xls", "xlsx", "xla"}, {"ppt", "pptx", "pps", "pot", "ppz"}, {"chm", "hlp"}, {"flv"}, {"swf"}, {"jad"}, {"jar"}, {"mp3"}, {"avi"}, {"png"}, {"jpg", "jpeg", "jpe"}, {"gif"}, {"zip", "rar"}, {"htm", "html"}, {"ucs"}, {"torrent"}, {"uct"}, {"upp"}, {"vcf"}, {"ucw"}};
    private static Context context = null;
    private static FileIO instance = null;
    @Jni
    public boolean openExecuteFile(String path) {
        // Takes the text after the last dot in lower case, for example "/sdcard/Song.MP3" gives
        // "mp3"; a path with no dot uses the whole path as the extension.
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        int mimeIndex = -1;
        for (int i=0; i<extensionGroups.length; i++) {
            for (int j=0; j<extensionGroups[i].length; j++) {
                if (extensionGroups[i][j].equals(extension)) {
                    mimeIndex = i;
                    break;
                }
            }
            if (mimeIndex != -1) {
                break;
            }
        }
        // Unknown extensions leave the type null, so the intent carries only the data URI.
        String mimeType = mimeIndex != -1 ? mimeTypes[mimeIndex] : null;
        Uri uri = null;
        if (path.startsWith("/sdcard/") || path.startsWith("/mnt/sdcard/")) {
            try {
                // Adds "/mnt" to the front only when the external storage root itself starts with
                // "/mnt/sdcard", so "/sdcard/a.mp3" becomes "/mnt/sdcard/a.mp3" on such devices.
                if (!path.startsWith("/mnt/sdcard/")) {
                    String esDir = android.os.Environment.getExternalStorageDirectory().toString();
                    if (esDir != null && esDir.startsWith("/mnt/sdcard")) {
                        path = "/mnt" + path;
                    }
                }
                File file = new File(path);
                uri = Uri.fromFile(file);
            } catch (Exception e) {
            }
            if (uri == null) {
                uri = Uri.parse("file://" + path);
            }
        } else {
            // Other paths, such as http or content URIs, are parsed as they stand.
            uri = Uri.parse(path);
        }
        
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(uri, mimeType);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // When the first launch throws, for example because no activity handles the group's
            // broad type, the launch is retried with the platform's own MIME type for the
            // extension.
            Intent fallbackIntent = new Intent("android.intent.action.VIEW");
            mimeType = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            fallbackIntent.setDataAndType(uri, mimeType);
            try {
                context.startActivity(fallbackIntent);
            } catch (ActivityNotFoundException e1) {
                return false;
            } catch (Exception e2) {
                return false;
            }
        }
        return true;
    }
    
    @Jni
    public long getExternalStorageTotalSize(String path) {
        String es;
        if (path == null) {
            File file = android.os.Environment.getExternalStorageDirectory();
            if (file == null || file.getPath() == null)
                return 0L;
            es = file.getPath();
        } else {
            es = path;
        }

        try {
            StatFs statfs = new StatFs(es);
            // Casting to long before multiplying keeps the product from overflowing int: 4096-byte
            // blocks times 1,000,000 blocks is 4,096,000,000 bytes, above the int range.
            return (long)statfs.getBlockSize() * statfs.getBlockCount();
        } catch (Exception e2) {
            return 0;
        }
    }
    
    @Jni
    public long getExternalStorageAvailSize(String path) {
        String es;
        if (path == null) {
            File file = android.os.Environment.getExternalStorageDirectory();
            if (file == null || file.getPath() == null) {
                return 0L;
            } else {
                es = file.getPath();
            }
        } else {
            es = path;
        }
        try {
            StatFs statfs = new StatFs(es);
            // Uses available blocks, meaning those free to apps, rather than the total block
            // count.
            return (long)statfs.getBlockSize() * statfs.getAvailableBlocks();
        } catch (Exception e2) {
            return 0;
        }
    }
    
    @Jni
    public long getInternalStorageTotalSize(String path) {
        String es;
        if (path == null) {
            // With no path given, the internal figures are for the data partition.
            File file = android.os.Environment.getDataDirectory();
            if (file == null || file.getPath() == null) {
                return 0L;
            } else {
                es = file.getPath();
            }
        } else {
            es = path;
        }
        try {
            StatFs statfs = new StatFs(es);
            return (long)statfs.getBlockSize() * statfs.getBlockCount();
        } catch (Exception e2) {
            return 0;
        }
    }
    
    @Jni
    public long getInternalStorageAvailSize(String path) {
        String es;
        if (path == null) {
            File file = android.os.Environment.getDataDirectory();
            if (file == null || file.getPath() == null) {
                return 0L;
            } else {
                es = file.getPath();
            }
        } else {
            es = path;
        }
        try {
            StatFs statfs = new StatFs(es);
            return (long)statfs.getBlockSize() * statfs.getAvailableBlocks();
        } catch (Exception e2) {
            return 0;
        }
    }
 
    private native void nativeConstructor();
    private native void nativeFinalize();
    /**
     * Creates the instance on first use and returns the same one after that.
     */
    public static FileIO getInstance() {
        if (instance == null) {
            instance = new FileIO();
        }
        
        return instance;
    }
    
    public FileIO() {
        // Every Java instance sets up its native half here, and finalize calls nativeFinalize to
        // match.
        nativeConstructor();
    }
    
    @Override
    public void finalize() {
        nativeFinalize();
    }
    
    public static void setContext(Context inContext) {
        context = inContext;
    }
}
