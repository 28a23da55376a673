package com.uc.browser.ad;

/**
 * Posted when the platform window is shown: once the enter animation is over, the area around the
 * sheet is dimmed.
 */
final class HidePlatformTask implements Runnable {
    final SharePlatformWindow window;

    HidePlatformTask(SharePlatformWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        if (window.container.getParent() != null) {
            window.container.setBackgroundColor(0x66000000);
        }
    }
}
