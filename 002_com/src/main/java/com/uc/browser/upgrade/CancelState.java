/*
 * Window state that shows the action button with the normal background and hides the preparing
 * area and the save-size view. On click it requests installation of the held update and switches
 * the host to running. When no update is held, it switches the host to failed instead. In either
 * case the action is then recorded in upgrade stats.
 */
package com.uc.browser.upgrade;

import android.graphics.Paint;
import android.view.View;

import com.uc.browser.upgrade.core.UpgradeStats;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

final class CancelState extends UpgradeState {
    final UpgradeWindow host;    
    public CancelState(final UpgradeWindow host, UpdateInfo info) {
        super(host, (byte) 0);
        this.host = host;
        this.data = info;
    }
    
    @Override
    final public void enter() {
        final ResourceStrings rs = ResourceManager.getInstance().getResources();
        host.actionButton.setVisibility(View.VISIBLE);
        host.actionButton.setBackgroundDrawable(rs.getDrawable("upgrade_windown_normal_button_selector.xml"));
        host.actionButton.setText(ResourceStrings.getString(1025));
        host.preparingLayout.setVisibility(View.INVISIBLE);
        // setFlags replaces every paint flag, so this also drops any strike-through a previous
        // state set on the APK size text.
        host.apkSizeView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        host.saveSizeView.setVisibility(View.GONE);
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
