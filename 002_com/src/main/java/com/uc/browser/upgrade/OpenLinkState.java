/*
 * Window state that shows the action button with the normal background and hides the preparing
 * area. On click it asks the host to open the update's url; when the url is null it does nothing
 * and the state stays unchanged.
 */
package com.uc.browser.upgrade;

import android.graphics.Paint;
import android.view.View;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

final class OpenLinkState extends UpgradeState {
	final UpgradeWindow host;

	public OpenLinkState(final UpgradeWindow host, UpdateInfo info) {
		super(host, (byte) 0);
		this.host = host;
		this.data = info;
	}
	@Override
	public final void onClick() {
		final String url = data.url;
		if (url != null) {
			host.openUrl(url);
		}
	}
	@Override
	public final void enter() {
		final ResourceStrings res = ResourceManager.getInstance().getResources();
		host.actionButton.setVisibility(View.VISIBLE);
		host.actionButton.setBackgroundDrawable(res.getDrawable("upgrade_windown_normal_button_selector.xml"));
		host.actionButton.setText(ResourceStrings.getString(1023));
		host.preparingLayout.setVisibility(View.INVISIBLE);
		// Auto updates strike through the APK size and show the save-size view; otherwise both are
		// reset.
		if (data.state == UpgradeStatus.UPGRADESTATUS_UPDATE_AUTO) {
			host.saveSizeView.setVisibility(View.VISIBLE);
			host.apkSizeView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		} else {
			host.saveSizeView.setVisibility(View.GONE);
			host.apkSizeView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		}
	}
}
