/*
 * Window state that shows the action button with the normal background and a text resource, and
 * hides the preparing area. On click it sends the host a message carrying the update's flags, then
 * switches the host to the running state.
 */
package com.uc.browser.upgrade;

import android.graphics.Paint;
import android.os.Message;
import android.view.View;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

final class MessageButtonState extends UpgradeState {
	final UpgradeWindow host;

	public MessageButtonState(final UpgradeWindow host, UpdateInfo info) {
		super(host, (byte) 0);
		this.host = host;
		this.data = info;
	}
	@Override
	public final void onClick() {
		final Message msg = Message.obtain();
		msg.what = 1164;
		// The int flags are autoboxed into an Integer here, because Message.obj holds an Object.
		msg.obj = data.flags;
		host.sendMessage(msg);
		host.switchState(UpgradeStatus.UPGRADESTATUS_RUNNING);
	}
	@Override
	public final void enter() {
		final ResourceStrings res = ResourceManager.getInstance().getResources();
		host.actionButton.setVisibility(View.VISIBLE);
		host.actionButton.setBackgroundDrawable(res.getDrawable("upgrade_windown_normal_button_selector.xml"));
		host.actionButton.setText(ResourceStrings.getString(1028));
		host.preparingLayout.setVisibility(View.INVISIBLE);
		// Auto updates show the save-size view and strike through the APK size; other states reset
		// both.
		if (data.state == UpgradeStatus.UPGRADESTATUS_UPDATE_AUTO) {
			host.saveSizeView.setVisibility(View.VISIBLE);
			host.apkSizeView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		} else {
			host.saveSizeView.setVisibility(View.GONE);
			host.apkSizeView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		}
	}
}
