/*
 * Appends one HTTP debug log entry to the httplog file in the problem_report/shell directory under
 * the owner's dataDir, and creates that directory if needed. Entries of type 1, 2 or 3 are written
 * as a new line holding the type and DebugManager.logSource, followed by the text. Other types
 * open and close the file without writing anything. Exceptions are swallowed.
 */
package com.MelvaLor.debug;

import java.io.File;
import java.io.FileOutputStream;

public final class HttpLogTask implements Runnable {
    private final int logType;
    private final String logText;
    final DebugManager owner;

    public HttpLogTask(DebugManager owner, int logType, String logText) {
        this.owner = owner;
        this.logType = logType;
        this.logText = logText;
    }

    public final void run() {
        try {
            // Without a data directory no path can be built, so nothing is written.
            if (this.owner.dataDir != null) {
                String logDir = this.owner.dataDir + "/UCMobile/problem_report/shell";
                File logFile = new File(logDir);
                if (!logFile.exists()) {
                    logFile.mkdirs();
                }
                if (logFile.isDirectory()) {
                    String httpLogFilePath = logDir + "/httplog";
                    logFile = new File(httpLogFilePath);
                    FileOutputStream fos = new FileOutputStream(logFile, true);
                    switch (this.logType) {
                        case 1:
                        case 2:
                        case 3:
                            fos.write(("\n" + this.logType + ":t=" + DebugManager.logSource + ", ").getBytes("utf-8"));
                            fos.write(this.logText.getBytes("utf-8"));
                            break;
                    }
                    fos.close();
                }
            }
        } catch (Exception e) {
        }
    }
}
