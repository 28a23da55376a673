/*
 * Window state that shows the action button with the normal background, hides the preparing area
 * and the save-size view, and clears any strike-through on the APK size. On click it opens the
 * update's detail url, or switches the host to failed when that url is null. It then records the
 * action in upgrade stats.
 */
package com.uc.browser.upgrade;

import android.graphics.Paint;
import android.view.View;

import com.uc.browser.upgrade.core.UpgradeStats;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

final class ViewDetailState extends UpgradeState {
	final UpgradeWindow host;

	public ViewDetailState(final UpgradeWindow host, UpdateInfo info) {
		super(host, (byte) 0);
		this.host = host;
		this.data = info;
	}

	
	@Override
	public final void onClick() {
		final String url = data.detailUrl;
		if (url == null) {
			host.switchState(UpgradeStatus.UPGRADESTATUS_FAILED);
		} else {
			host.openUrl(url);
		}
        UpgradeStats.getInstance();
        UpgradeStats.recordAction(data, true);
	}

	@Override
	public final void enter() {
		final ResourceStrings res = ResourceManager.getInstance().getResources();
		host.actionButton.setVisibility(View.VISIBLE);
		host.actionButton.setBackgroundDrawable(res.getDrawable("upgrade_windown_normal_button_selector.xml"));
		host.actionButton.setText(ResourceStrings.getString(1024));
		host.preparingLayout.setVisibility(View.INVISIBLE);
		host.apkSizeView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		host.saveSizeView.setVisibility(View.GONE);
	}
}
