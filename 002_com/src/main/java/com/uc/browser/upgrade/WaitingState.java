/*
 * Window state that hides the action button and shows the preparing area with a text resource but
 * without the loading view, unlike the loading state, which shows the view and spins it. Auto
 * updates strike through the APK size and show the save-size view; other kinds reset both.
 */
package com.uc.browser.upgrade;

import android.graphics.Paint;
import android.view.View;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

final class WaitingState extends UpgradeState {
    final UpgradeWindow host;    
    public WaitingState(final UpgradeWindow host, UpdateInfo info) {
        super(host, (byte) 0);
        this.host = host;
        this.data = info;
    }
    
    @Override
    final public void enter() {
        ResourceManager.getInstance().getResources();
        host.actionButton.setVisibility(View.INVISIBLE);
        host.preparingLayout.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE frees the loading view's space in the preparing area.
        host.loadingView.setVisibility(View.GONE);
        host.preparingView.setText(ResourceStrings.getString(1026));

        if (data.state == UpgradeStatus.UPGRADESTATUS_UPDATE_AUTO) {
            host.saveSizeView.setVisibility(View.VISIBLE);
            host.apkSizeView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            host.saveSizeView.setVisibility(View.GONE);
            host.apkSizeView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        }
    }
}
