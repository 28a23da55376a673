/*
 * Callback receiving the platform id and entry of a clicked icon.
 */
package com.uc.browser.account;

import com.MelvaLor.model.ThirdpartPlatformInfo;

public interface PlatformSelectListener {
    void onPlatformSelected(int platId, ThirdpartPlatformInfo info);
}
