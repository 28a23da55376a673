package com.uc.business.setup;

import com.uc.startup.StartupTasks;

/**
 * Starts the business side of the program once the native models are up: the us data, param and
 * request wiring of StartupTasks.
 */
public final class BusinessInitializer {

    private BusinessInitializer() {
    }

    public static void init() {
        StartupTasks.init();
    }
}
