package com.uc.util.log;

/** Log lines kept in a LogBuffer until flushed; an instance names the category it logs for. */
public class Logger {

    public final String category;

    public Logger(String category) {
        this.category = category;
    }

    public static void log(String line) {
        LogBuffer.append(line);
    }

    public static void flush() {
        LogBuffer.flush();
    }
}
