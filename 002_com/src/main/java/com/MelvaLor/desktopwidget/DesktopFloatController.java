/*
 * Drives the desktop float view through numbered messages: 1534 puts a prompt into the active web
 * window, 1530 opens FloatAddonDialog, 1533 starts the float service, 1531 clears a blocking key
 * and then starts it, and 1532 stops it and resets the stored keys. The dialog calls back through
 * FloatAddonCallback: toggle turns the float off or on, and the show and hide hooks send message
 * 1061 with the screen sensor mode. Starting needs two SettingFlags keys to agree, and a repeating
 * alarm then restarts the service every ten minutes.
 */
package com.MelvaLor.desktopwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Message;
import android.os.SystemClock;

import com.MelvaLor.desktopwidget.floatview.DesktopFloatService;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.AbstractWindow;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.DialogBuilder;
import com.uc.widget.toast.ToastManager;

public class DesktopFloatController extends AbstractWindow implements FloatAddonCallback {

	private static final String TAG = DesktopFloatController.class.getSimpleName();
	
	private FloatAddonDialog dialog;
	private int screenSensorMode;
	
	/**
	 * One connection object serves both bind and unbind, as unbindService needs the instance that
	 * was bound.
	 */
	private ServiceConnection serviceConnection = new FloatServiceConnection(this);

	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			if (1530 == msg.what) {
				// show the dialog
				dialog = new FloatAddonDialog(mContext, this);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			} else if (1533 == msg.what) {
				// show the FloatView
				startFloatService();
			} else if (1531 == msg.what) {
				// startFloatService requires this key to be false, so it is cleared first; 1533
				// then runs the start as a separate message.
				SettingFlags.setFlag("BB917D88B646B98BF7366D802B1EFE5D", false);
				mDispatcher.sendMessageDelayed(1533, 0l);
			} else if (1532 == msg.what) {
				// remove all the flags
				stopFloatService();
				SettingFlags.setFlag("AC84C3E31E9FA68847899F1D93AA775C", false);
				SettingFlags.setFlag("BB917D88B646B98BF7366D802B1EFE5D", true);
				// The three prompt counters go to -1, so checkAndShowPrompt needs five calls of
				// one type (-1, 0, 1, 2, 3) before prompting again; the once-shown key goes back
				// to 0.
				SettingFlags.setLongValue("FEA1739A474080EE0D7C0F46DE3DB413", -1L);
				SettingFlags.setLongValue("65F07B95595C127E316890A0E4B14F63", -1L);
				SettingFlags.setLongValue("C8C2E783458CA9DDA714BBB49A4F627C", -1L);
				SettingFlags.setLongValue("6FC47781F3753BF1CEF39293ABBC2D90", 0L);
				SettingFlags.setFlag("DF8618EE8012D978B2065C7A9B940CE1", false);
			} else if (1534 == msg.what) {
				// A fresh id ties the prompt to its PromptActionListener, which acts only on
				// clicks carrying this id.
				final int dialogId = ViewUtils.nextId();
				WebWindow webWindow = com.uc.browser.webwindow.WebWindowController2.getActiveWindow();
				if (webWindow != null) {
					DialogBuilder dialog = webWindow.getFreeMenu(dialogId);
					ResourceStrings dialogStrings = ResourceManager.getInstance().getResources();
					dialog.message = dialogStrings.getString(1643);
					dialog.buttonText = dialogStrings.getString(714);
					PromptActionListener listener = new PromptActionListener(this, dialogId);
					dialog.listener = listener;
					Dialog2 freeMenu = dialog.build();
					if (freeMenu != null) {
						webWindow.addFreeMenuItem(freeMenu);
					}
				}
			}
		}
    }
	
	private void startFloatService() {
		String tag = TAG;
		// Runs only when the first key is false and the key set by enableFloat is true.
		if (!SettingFlags.getFlag("BB917D88B646B98BF7366D802B1EFE5D") && SettingFlags.getFlag("DF8618EE8012D978B2065C7A9B940CE1")) {
			// startService
			try {
				// Any exception silently aborts the remaining steps, so a failed startService also
				// skips the alarm.
				Intent intent = new Intent(mContext, DesktopFloatService.class);
				mContext.startService(intent);
				mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
				cancelAlarm();
				Intent alarmIntent = new Intent();
                alarmIntent.setClass(mContext, DesktopFloatService.class);
                PendingIntent sender = PendingIntent.getService(mContext, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // First fires 600000 ms (ten minutes) from now on the elapsed-realtime clock,
                // which counts sleep, then repeats every ten minutes and wakes the device.
                long alarmTriggerTime = SystemClock.elapsedRealtime() + 600000L;
                AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                am.cancel(sender);
                am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarmTriggerTime, 600000L, sender);
			} catch (Exception e) {}
			
		}
	}

	private void stopFloatService() {
		// stopService
		try {
			// Unbinds only while the flag is set. The flag outlives the process, but the binding
			// does not; unbinding a connection that is not bound throws, which is ignored.
			if (SettingFlags.getFlag("DF8618EE8012D978B2065C7A9B940CE1")) {
				String tag = TAG;
				Intent intent = new Intent(mContext, DesktopFloatService.class);
				try {
					mContext.unbindService(serviceConnection);
				} catch (IllegalArgumentException e) {}
				mContext.stopService(intent);
			}
			cancelAlarm();
		} catch (Exception e) {}
	}
	
	/**
	 * Rebuilds the same service intent with request code 0, so the PendingIntent matches the alarm
	 * set in startFloatService even though its flags differ.
	 */
	private static void cancelAlarm() {
		Intent intent = new Intent();
		intent.setClass(mContext, DesktopFloatService.class);
		PendingIntent sender = PendingIntent.getService(mContext, 0, intent, 0);
		AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}

	@Override
	public final void toggle() {
		final boolean existed = SettingFlags.getFlag("DF8618EE8012D978B2065C7A9B940CE1");
		if (existed) {
			// The key is cleared only after stopFloatService, because that method unbinds and
			// stops the service only while the key is still true.
			stopFloatService();
			String string = ResourceManager.getInstance().getResources().getString(1645);
			StatsModel.addCustomStats("bl_11");
			SettingFlags.setFlag("DF8618EE8012D978B2065C7A9B940CE1", false);
			ToastManager.getInstance().show((byte) 0, string, 1);
		} else {
			enableFloat();
		}
    }
	
	final void enableFloat() {
		// Set before startFloatService, which refuses to start unless this key is true.
		SettingFlags.setFlag("DF8618EE8012D978B2065C7A9B940CE1", true);
		String string = ResourceManager.getInstance().getResources().getString(1644);
		StatsModel.addCustomStats("bl_10");
		startFloatService();
		ToastManager.getInstance().show((byte) 0, string, 1);
	}

	@Override
	public final void onWindowShown() {
		// Saved so onWindowHidden can send it back; a mode of 1 sends nothing on either side.
		screenSensorMode = SettingModel.getIntValueByKey("ScreenSensorMode", -1);
		if (screenSensorMode != 1) {
        	mDispatcher.sendMessageWithArgs(1061, 1, 0, 0l);
		}
	}
	
	@Override
	public final void onWindowHidden() {
		// recover the screen sensor mode
		if (screenSensorMode != 1) {
			mDispatcher.sendMessageWithArgs(1061, screenSensorMode, 0, 0l);
		}
	}
	
}
