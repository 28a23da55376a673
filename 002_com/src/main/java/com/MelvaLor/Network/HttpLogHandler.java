/*
 * Collects network log lines in memory on a background handler thread and, on request, writes them
 * to a single compressed, encrypted file. Callers post message 0x101 with a String to append a
 * line, and 0x102 to flush. getInstance lazily starts the thread, and both messages are handled
 * there in posting order. On each flush the target path is read from WebSettings. In debug mode
 * the previous file is first copied into a numbered backup. Then a header, the network diagnostics
 * and every kept line go through GZIP and PlayerUtils.encrypt into the file.
 */
package com.MelvaLor.Network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.MelvaLor.utils.PlayerUtils;
import com.MelvaLor.webkit.WebSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.zip.GZIPOutputStream;

public final class HttpLogHandler extends Handler {
    private static HttpLogHandler instance = null;
    private int maxEntries = 200;
    private int trimCount = 50;
    private static LinkedList logEntries = new LinkedList();
    private static String logPath = null;
    public static boolean debugMode = false;
    public static int maxFileCount = 10;

    private HttpLogHandler(Looper looper) {
        super(looper);
        // debugMode is read only here, so it must be set before the first getInstance call for the
        // larger limits of 500 entries, trimmed by 200, to apply.
        if (debugMode) {
            maxEntries = 500;
            trimCount = 200;
        }
    }

    /**
     * Synchronized so that concurrent first calls start only one HandlerThread; getLooper waits
     * until that thread's looper is ready.
     */
    public static synchronized HttpLogHandler getInstance() {
        if(instance == null){
            HandlerThread thread = new HandlerThread("HttpLogHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            instance = new HttpLogHandler(thread.getLooper());
        }
        return instance;
    }

    @Override
    public final void handleMessage(Message msg) {
        String message;
        switch (msg.what) {
            case 0x101:
                message = (String) msg.obj;
                if (logEntries == null) {
                    return;
                }
                // Trimming runs only once the size is above maxEntries, and removes the trimCount
                // oldest lines before the new one is added; with the defaults, 201 entries drop to
                // 151, then become 152 after the add.
                if (maxEntries < logEntries.size()) {
                    for (int i = 0; i < trimCount; i++) {
                        logEntries.removeFirst();
                    }
                }
                logEntries.addLast(message);
                break;
            case 0x102:
                flushLog();
                break;
        }

    }

    /**
     * Frees the lower half of the numbered backups: with maxFileCount 10 it deletes logPath0 to
     * logPath4, then renames logPath5 to logPath9 onto logPath0 to logPath4, so the newer half
     * keeps its order.
     */
    private static void rotateLogFiles() {
        for (int i = 0; i < maxFileCount; i++) {
            if (i < maxFileCount / 2) {
                (new File(logPath + i)).delete();
            } else {
                String sourceName = logPath + i;
                String destName = logPath + (i - (maxFileCount / 2));
                (new File(sourceName)).renameTo(new File(destName));
            }
        }
    }

    /**
     * Copies the current log file into the first numbered path logPath+i that does not exist yet;
     * for example, with logPath0 to logPath2 present it copies into logPath3. When every index up
     * to maxFileCount-1 exists, rotateLogFiles runs first and the copy goes to the last path
     * checked. Nothing is copied if the log file itself is missing.
     */
    private static void archiveLogs() {
        File file = null;
        File target = new File(logPath);
        String backup = logPath;
        if (target.exists()) {
            for (int i = 0; i < maxFileCount; i++) {
                String path = logPath + i;
                file = new File(path);
                if (file.exists()) {
                    if (i >= maxFileCount - 1) {
                        rotateLogFiles();
                        backup = logPath + (maxFileCount / 2);
                        break;
                    }
                } else {
                    break;
                }
            }
            PlayerUtils.copyFile(target, file);
        }
    }

    private static boolean flushLog() {
        // The path is fetched anew on each flush, so a changed setting takes effect at the next
        // 0x102 message.
        logPath= WebSettings.getInstance().getStringValue("NetworkErrorLogRomPath");
        (new StringBuilder("logpath mFilePath=")).append(logPath);
        String s;
        boolean result = false;
        if (logPath!=null && (s = logPath) != null){
            // Parent directories are created so that the FileOutputStream below can open the file;
            // a path with no slash skips this step.
            int i = s.lastIndexOf("/");
            if (i != -1) {
                File file = new File(s.substring(0, i));
                if (!file.exists()) {
                    try {
                        file.mkdirs();
                    } catch (SecurityException ignore) {
                    }
                }
            }
        }
        if (logPath != null) {
            if (debugMode) {
                try {
                    archiveLogs();
                } catch (Exception e) {
                }
            }
            result = false;
            try {
                // Opening with append false truncates any existing file at once, before the
                // compressed data is ready.
                FileOutputStream fostream = new FileOutputStream(logPath, false);
                ByteArrayOutputStream aostream = new ByteArrayOutputStream();
                GZIPOutputStream gzipstream = new GZIPOutputStream(aostream);
                gzipstream.write("------------------------------------------------------------------------------------\n--------------------------Http Log 1.2----------------------------------------------\n------------------------------------------------------------------------------------\n".getBytes());
                gzipstream.write(NetworkStateMonitor.getInstance().getNetworkDiagnostics().getBytes());
                String next;
                // The third clause writes each entry right after the body fetches it, so lines go
                // out in insertion order, oldest kept line first.
                for (Iterator iterator = logEntries.iterator(); iterator.hasNext(); gzipstream.write(next.getBytes())) {
                    next = (String) iterator.next();
                }

                aostream.flush();
                aostream.close();
                // ByteArrayOutputStream.close has no effect, so gzipstream.close still writes the
                // GZIP trailer into it; the bytes are taken only after that close so they are
                // complete.
                gzipstream.close();
                byte logBytes[] = aostream.toByteArray();
                if (logBytes != null && logBytes.length > 0) {
                    // Only what encrypt returns is written; result becomes true just when that
                    // write and the close finish without an exception.
                    logBytes = PlayerUtils.encrypt(logBytes, PlayerUtils.encryptKey);
                    if (logBytes != null && logBytes.length >= 0) {
                        fostream.write(logBytes);
                        fostream.flush();
                        fostream.close();
                        result = true;
                    } else {
                        fostream.close();
                        result = false;
                    }
                } else
                    fostream.close();
            } catch (Exception exception) {
            }
        }
        // Exceptions above are swallowed, so false covers a failed write, an empty buffer and a
        // missing path alike.
        return result;
    }

}
