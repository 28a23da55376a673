package com.MelvaLor.desktopwidget;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.MelvaLor.desktopwidget.floatview.DesktopFloatService;

/**
 * The controller's binding to DesktopFloatService. While bound the floating view is kept shown;
 * when the service dies the view is gone with it until the next start.
 */
final class FloatServiceConnection implements ServiceConnection {

	final DesktopFloatController controller;

	FloatServiceConnection(DesktopFloatController controller) {
		this.controller = controller;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		if (service instanceof DesktopFloatService.FloatBinder) {
			((DesktopFloatService.FloatBinder) service).getService().showFloatView();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}
}
