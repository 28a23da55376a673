/*
 * Collects HTTP log lines and writes them to a log file. addLog stamps each line with the time in
 * milliseconds and the calling thread's name and posts it as message 257 to HttpLogHandler, and
 * finishedHttpLog posts message 258. writeToFile appends lines to httprequest.log in the player
 * log directory, but only while both flags set by setLogEnabled are true.
 */
package com.MelvaLor.Network;

import android.os.Environment;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.utils.PlayerUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HttpLog {
    static OutputStreamWriter fileWriter;
    static OutputStreamWriter fallbackWriter = null;
    static boolean enabled = false;
    static boolean fileLoggingEnabled = false;
    static OutputStreamWriter secondaryWriter = null;
    private static OutputStreamWriter writer = null;

    static {
        if (Environment.getExternalStorageState().equals("mounted")) {
            Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }

    @Jni
    public static void finishedHttpLog() {
        HttpLogHandler.getInstance().obtainMessage(258).sendToTarget();
    }

    @Jni
    public static void addLog(String str) {
        HttpLogHandler.getInstance().obtainMessage(257, System.currentTimeMillis() + ":" + Thread.currentThread().getName() + " " + str + "\n").sendToTarget();
    }

    @Jni
    public static void debugT(String str) {
    }

    public static void logLine(String str) {
        addLog(str);
    }

    /**
     * Both flags gate writeToFile and are set together here.
     */
    public static void setLogEnabled(boolean z) {
        enabled = z;
        fileLoggingEnabled = z;
    }

    static void writeToFile(String str) {
        if (enabled && fileLoggingEnabled) {
            try {
                String path = PlayerUtils.getLogDir();
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                path = path + "/" + "httprequest.log";
                file = new File(path);
                // The writer stays open between calls; if the log file has vanished, the old
                // writer is closed and the file recreated so new lines go to a file that exists.
                // I/O errors are swallowed, leaving fileWriter null and the line dropped.
                if (!file.exists()) {
                    if (fileWriter != null) {
                        fileWriter.close();
                        fileWriter = null;
                    }
                    file.createNewFile();
                }
                if (fileWriter == null) {
                    // Opens in append mode, so earlier content survives restarts.
                    fileWriter = new OutputStreamWriter(new FileOutputStream(path, true));
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e2) {
            }
            str = Thread.currentThread().getName() + " " + str;
            if (fileWriter != null) {
                try {
                    // Each line gets the local date and time with milliseconds and the writing
                    // thread's name, and is flushed at once so the file stays current.
                    fileWriter.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + str + "\n");
                    fileWriter.flush();
                } catch (IOException e3) {
                }
            }
        }
    }
}
