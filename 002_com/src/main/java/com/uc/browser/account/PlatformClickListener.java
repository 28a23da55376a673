/*
 * Click handler for one platform icon in a ThirdpartyLoginBar, forwarding the click with that
 * entry's platform id.
 */
package com.uc.browser.account;

import android.view.View;

import com.MelvaLor.model.ThirdpartPlatformInfo;

final class PlatformClickListener implements View.OnClickListener {
    final ThirdpartyLoginBar owner;
    final ThirdpartPlatformInfo platformInfo;

    PlatformClickListener(ThirdpartyLoginBar owner, ThirdpartPlatformInfo info) {
        this.owner = owner;
        this.platformInfo = info;
    }
    
    @Override
    public final void onClick(View v) {
        // The bar's listener is read at click time; a null listener or null entry drops the click.
        if (owner.listener != null && platformInfo != null) {
            owner.listener.onPlatformSelected(platformInfo.getPlatformID(), platformInfo);
        }
    }
    
}
