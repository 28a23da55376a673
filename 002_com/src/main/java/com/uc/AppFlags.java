package com.uc;

/**
 * Process-wide flags: build switches that choose a path once, and state that the startup, window
 * and stats code sets and reads across classes.
 */
public final class AppFlags {
    /** Release switch: crash stats and restart after a crash. */
    public static final boolean ENABLED = true;

    // Build switches: this build runs on its own web core (com.MelvaLor.webkit).
    /** Cookies go through the core's cookie store instead of the platform CookieManager. */
    public static boolean useUcKernel = true;
    /** The web core is set up when the first window is built. */
    public static boolean webCoreEnabled = true;
    /** Windows are built on the core's WebWindowAdapter. */
    public static boolean useWebWindowAdapter = true;
    /** The runtime setting is applied early in StartupTasks instead of after the us data sync. */
    public static boolean earlyRuntimeSetting = false;
    public static boolean pushEnabled = true;
    public static boolean pageStatsEnabled = true;
    public static boolean backPressTracking = true;
    /** Flags handed to the native side when it starts. */
    public static int startupConfig = 0;

    // Startup state.
    public static boolean initialized = false;
    public static boolean ready = false;
    public static boolean startupDone = false;
    public static boolean pausedDuringStartup = false;
    public static boolean delayedInitDone = false;
    public static boolean launchedByAction = false;
    public static boolean pendingRefresh = false;
    public static boolean recreateRequired = false;
    public static boolean webCoreInitialized = false;
    public static boolean webWindowInitialized = false;
    public static boolean hasWebView = false;

    // First action stats.
    public static boolean enabled = false;
    public static boolean started = false;
    public static boolean pageStatsReported = false;
    public static boolean pageStatsSkipNext = false;
    public static boolean backPressed = false;

    // Device and screen.
    public static String deviceId = null;
    public static String deviceKey = null;
    /** Configuration orientation: 1 portrait, 2 landscape. */
    public static int orientation = 1;
    public static int touchSlop = 16;

    private AppFlags() {
    }

    /** Resets the per-launch state at the first activity start of the process. */
    public static void init() {
        startupDone = false;
        pausedDuringStartup = false;
        delayedInitDone = false;
        pageStatsReported = false;
        pageStatsSkipNext = false;
        backPressed = false;
    }

    public static void initialize() {
        init();
    }
}
