package com.uc.browser.sharesend;

/**
 * One login to a share platform: which platform, the login page, and the page that asked for it.
 */
public final class AuthRequest {
    public final int platformId;
    public final String authUrl;
    public final String sourceUrl;

    public AuthRequest(int platformId, String authUrl, String sourceUrl) {
        this.platformId = platformId;
        this.authUrl = authUrl;
        this.sourceUrl = sourceUrl;
    }
}
