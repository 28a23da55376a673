package com.uc.browser.webwindow;

import android.os.Handler;

import com.uc.browser.mediaplayer.UcKeyJsInterface;
import com.uc.browser.mediaplayer.sniffer.PlayVideoJsInterface;
import com.uc.framework.NamedHandler;
import com.uc.util.codec.Base64Codec;

import java.security.SecureRandom;
import java.util.HashSet;

/**
 * Abstract base for JS bridges; also issues short-lived tokens for UCAddon calls.
 */
public abstract class JsBridgeBase implements JsInterfaceBaseInterface {
    private static final SecureRandom TOKEN_RANDOM = new SecureRandom();
    private Handler handler;
    protected WebWindow owner;
    /**
     * Holds tokens issued by newToken that have not yet expired; JsInjector embeds them in
     * scripts.
     */
    HashSet pendingTokens = new HashSet();
    /**
     * Must list exactly the names createBridge accepts, since any other name throws. The array is
     * returned as is, so callers share it.
     */
    private static String[] interfaceNames = {"H5Reader", "RevertBaiduConverting", "playVideo", "uckey"};

    protected JsBridgeBase() {
        handler = new NamedHandler(getClass().getName() + "33");
    }

    /**
     * Factory method: creates the JS bridge instance based on the name.
     */
    public static JsBridgeBase createBridge(String name) {
        JsBridgeBase bridge;
        if ("H5Reader".equals(name)) {
            bridge = new H5FileBridge();
        } else if ("RevertBaiduConverting".equals(name)) {
            // This name is accepted but yields null, so callers must check for null.
            bridge = null;
        } else if ("playVideo".equals(name)) {
            bridge = new PlayVideoJsInterface();
        } else if ("uckey".equals(name)) {
            bridge = new UcKeyJsInterface();
        } else {
            // Unknown names fail immediately instead of returning null.
            throw new IllegalArgumentException();
        }
        return bridge;
    }

    public static String[] getInterfaceNames() {
        return interfaceNames;
    }

    /**
     * Does nothing by default; subclasses may override it.
     */
    public void reset() {
    }

    /**
     * Generate a unique token, add it to pendingTokens and remove it again after 60 seconds.
     */
    public final String newToken() {
        while (true) {
            // 16 random bytes give 128 bits, so the loop retries only on a clash with a
            // still-pending token.
            byte[] seed = new byte[16];
            TOKEN_RANDOM.nextBytes(seed);
            String token = Base64Codec.encode(seed);
            if (!pendingTokens.contains(token)) {
                pendingTokens.add(token);
                // Each token expires 60,000 ms after it is issued, however often it is checked.
                handler.postDelayed(new TokenExpiryRunnable(this, token), 60000L);
                return token;
            }
        }
    }

    /**
     * Is token valid (i.e., still in pendingTokens).
     */
    public final boolean isValidToken(String token) {
        // Lookup only: checking a token does not consume it, so it stays valid until expiry.
        return pendingTokens.contains(token);
    }

    /**
     * Construct key: prefix + window.getHomeSecurityLevel().
     */
    public static String buildKey(String prefix, WebWindow window) {
        // window must be non-null.
        return prefix + window.getHomeSecurityLevel();
    }

    /**
     * Set owner WebWindow.
     */
    public final void setOwner(WebWindow window) {
        owner = window;
    }

    /**
     * Clear owner WebWindow (equivalent to setOwner(null)).
     */
    public final void clearOwner() {
        owner = null;
    }
}
