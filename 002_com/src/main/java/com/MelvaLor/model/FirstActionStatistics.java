/*
 * Records the first user action after the first frame, plus how long it took.
 * markTimeStampOfFirstFrame stores the time and sets AppFlags.started. Then the first non-null
 * addAction, made while AppFlags.enabled is true, clears started so that only one action counts.
 * Unless "InstallIsNewInstall" is true, it records the id and a response-time bucket, and for
 * "r01" it starts MainMenuFirstClickStatistics, which in turn records the next id passed to its
 * own addAction. The enabled and started state lives in shared AppFlags fields.
 */
package com.MelvaLor.model;

import com.uc.AppFlags;

public class FirstActionStatistics {
    public static final boolean DEBUG = false;
    /**
     * Upper bounds, in milliseconds, for buckets ra01 to ra05; anything at 1000 or above is ra06.
     */
    private static final long RESPONSE_TIME_LEVEL1 = 200;
    private static final long RESPONSE_TIME_LEVEL2 = 400;
    private static final long RESPONSE_TIME_LEVEL3 = 600;
    private static final long RESPONSE_TIME_LEVEL4 = 800;
    private static final long RESPONSE_TIME_LEVEL5 = 1000;
    public static final String TAG = "FirstActionStatistics";
    private static long gTimeStampOfFirstFrame = 0;

    public static void setEnable(boolean isEnable) {
        AppFlags.enabled = isEnable;
    }

    public static void markTimeStampOfFirstFrame() {
        gTimeStampOfFirstFrame = System.currentTimeMillis();
        start();
    }

    private static void start() {
        AppFlags.started = true;
    }

    public static void stop() {
        AppFlags.started = false;
    }

    private static boolean isEnable() {
        return AppFlags.enabled;
    }

    private static boolean isStarted() {
        return AppFlags.started;
    }

    public static void addAction(String statId) {
        if (statId != null && isEnable() && isStarted()) {
            // Stopping comes before the new-install check, so a new install also uses up the
            // single chance without recording anything.
            stop();
            if (!SettingModel.getBooleanValueByKey("InstallIsNewInstall", false)) {
                StatsModel.addCustomStats(statId);
                onAddFirstActionStatistics(statId);
                addActionReponseTime();
            }
        }
    }

    private static void onAddFirstActionStatistics(String actionId) {
        if ("r01".equals(actionId)) {
            MainMenuFirstClickStatistics.start();
        }
    }

    private static void addActionReponseTime() {
        long diff = System.currentTimeMillis() - gTimeStampOfFirstFrame;
        // For example, a difference of 450 fails the 200 and 400 tests and passes the 600 test,
        // giving "ra03"; exactly 1000 gives "ra06".
        StatsModel.addCustomStats(diff < RESPONSE_TIME_LEVEL1 ? "ra01" : diff < RESPONSE_TIME_LEVEL2 ? "ra02" : diff < RESPONSE_TIME_LEVEL3 ? "ra03" : diff < RESPONSE_TIME_LEVEL4 ? "ra04" : diff < RESPONSE_TIME_LEVEL5 ? "ra05" : "ra06");
    }

    /**
     * The first item the user picks from the main menu after opening it for the first time
     * ("r01"); stop ends the wait without a record.
     */
    public static class MainMenuFirstClickStatistics {
        /**
         * Guarded by the synchronized methods of this class.
         */
        private static boolean started;

        public static synchronized void start() {
            started = true;
        }

        public static synchronized void stop() {
            started = false;
        }

        /**
         * Records only the first id after start and then clears the flag, so later clicks are
         * ignored.
         */
        public static synchronized void addAction(String statId) {
            if (started && statId != null) {
                started = false;
                StatsModel.addCustomStats(statId);
            }
        }
    }
}
