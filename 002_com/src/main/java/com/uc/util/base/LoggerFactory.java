package com.uc.util.base;

import com.uc.util.log.Logger;

import java.util.HashMap;
import java.util.Map;

/** One Logger a category. */
public final class LoggerFactory {

    private static final Map<String, Logger> sLoggers = new HashMap<String, Logger>();

    private LoggerFactory() {
    }

    public static synchronized Logger getLogger(String category) {
        Logger logger = sLoggers.get(category);
        if (logger == null) {
            logger = new Logger(category);
            sLoggers.put(category, logger);
        }
        return logger;
    }
}
