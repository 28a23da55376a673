package com.uc.browser.webwindow;

/**
 * Runs after 60,000 ms to remove the stored token from pendingTokens.
 */
final class TokenExpiryRunnable implements Runnable {
    final JsBridgeBase bridge;
    private String token;

    public TokenExpiryRunnable(JsBridgeBase b, String t) {
        bridge = b;
        token = t;
    }

    @Override
    public final void run() {
        // Removing a token that is already gone is harmless, because HashSet.remove just returns
        // false.
        bridge.pendingTokens.remove(token);
    }
}
