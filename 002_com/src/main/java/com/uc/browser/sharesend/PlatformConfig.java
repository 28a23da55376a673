package com.uc.browser.sharesend;

/**
 * A share platform's login settings and state: its id, the page the login redirects to, and the
 * access token the login gave (null until logged in).
 */
public final class PlatformConfig {
    public static final int PLATFORM_SINA_WEIBO = 0;
    public static final int PLATFORM_QZONE = 1;
    public static final int PLATFORM_QQ_WEIBO = 2;

    public final int platformId;
    private final String redirectUri;
    private String accessToken;
    private long expiresAt;

    public PlatformConfig(int platformId, String redirectUri) {
        this.platformId = platformId;
        this.redirectUri = redirectUri;
    }

    /** The string id of the platform's name (as the share menu shows it). */
    public static int toMessageCode(int platformId) {
        switch (platformId) {
        case PLATFORM_QZONE:
            return 1549;
        case PLATFORM_QQ_WEIBO:
            return 1550;
        default:
            return 1546;
        }
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    /** The token, or null when there is none or it has expired. */
    public String getAccessToken() {
        if (accessToken != null && expiresAt > 0 && System.currentTimeMillis() > expiresAt) {
            accessToken = null;
        }
        return accessToken;
    }

    /** Keeps a token for the given number of seconds (0 or less: until replaced). */
    public void setAccessToken(String token, long expiresInSeconds) {
        accessToken = token;
        expiresAt = expiresInSeconds > 0 ? System.currentTimeMillis() + expiresInSeconds * 1000L : 0;
    }

    /**
     * Takes the token from the redirect URL the login ends on ("...#access_token=...&expires_in=..."
     * or the same as a query); false when the URL carries none.
     */
    public boolean readToken(String url) {
        if (url == null || !url.startsWith(redirectUri)) {
            return false;
        }
        int start = Math.max(url.indexOf('#'), url.indexOf('?'));
        if (start < 0) {
            return false;
        }
        String token = null;
        long expires = 0;
        String[] pairs = url.substring(start + 1).split("&");
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pairs[i].substring(0, eq);
            String value = pairs[i].substring(eq + 1);
            if ("access_token".equals(key)) {
                token = value;
            } else if ("expires_in".equals(key)) {
                try {
                    expires = Long.parseLong(value);
                } catch (NumberFormatException e) {
                    expires = 0;
                }
            }
        }
        if (token == null || token.length() == 0) {
            return false;
        }
        setAccessToken(token, expires);
        return true;
    }
}
