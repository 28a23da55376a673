/*
 * Bundles a UserPlatformInfo fixed at construction with settable user id, name and password
 * fields.
 */
package com.uc.browser.account;

public final class LoginInfoHolder {
    public LoginInfoHolder(UserPlatformInfo platformInfo) {
        this.platformInfo = platformInfo;
    }

    final UserPlatformInfo platformInfo;
    String userId;
    String userName;
    String password;
}
