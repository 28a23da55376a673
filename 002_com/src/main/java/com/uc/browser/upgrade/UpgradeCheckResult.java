package com.uc.browser.upgrade;

public final class UpgradeCheckResult {
    String uri;
    int state = 0;
}
