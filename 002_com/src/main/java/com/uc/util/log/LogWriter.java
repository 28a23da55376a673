package com.uc.util.log;

/** Log lines kept in a LogBuffer until flushed. */
public final class LogWriter {

    private LogWriter() {
    }

    public static void write(String line) {
        LogBuffer.append(line);
    }

    public static void flush() {
        LogBuffer.flush();
    }
}
