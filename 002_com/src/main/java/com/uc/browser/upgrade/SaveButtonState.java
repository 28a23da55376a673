/*
 * Window state that shows the action button with the save background, strikes through the APK size
 * and shows the save-size view for every kind of update. Its click handling matches the cancel
 * state: it installs and switches to running, or switches to failed when no update is held. It
 * then records the action.
 */
package com.uc.browser.upgrade;

import android.graphics.Paint;
import android.view.View;

import com.uc.browser.upgrade.core.UpgradeStats;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

final class SaveButtonState extends UpgradeState {
    final UpgradeWindow host;    
    public SaveButtonState(final UpgradeWindow host, UpdateInfo info) {
        super(host, (byte) 0);
        this.host = host;
        this.data = info;
    }
    
    @Override
    final public void enter() {
        final ResourceStrings resMan = ResourceManager.getInstance().getResources();
        host.actionButton.setVisibility(View.VISIBLE);
        host.actionButton.setBackgroundDrawable(resMan.getDrawable("upgrade_windown_save_button_selector.xml"));
        host.actionButton.setText(ResourceStrings.getString(1030));
        host.preparingLayout.setVisibility(View.INVISIBLE);
        // Both flags are passed together because setFlags replaces the whole set; passing
        // strike-through alone would drop anti-aliasing.
        host.apkSizeView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        host.saveSizeView.setVisibility(View.VISIBLE);
    }

    @Override
    final public void onClick() {
    	if (data == null) {
    		host.switchState(UpgradeStatus.UPGRADESTATUS_FAILED);
    	} else {
    		host.requestInstall(data);
    		host.switchState(UpgradeStatus.UPGRADESTATUS_RUNNING);
    	}
        UpgradeStats.getInstance();
        UpgradeStats.recordAction(data, true);
    }
}
