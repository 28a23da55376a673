/*
 * Reads and writes reader settings held in the NovelSettings singleton. Action 257 copies the
 * current values into a new ReaderSettings and hands it to the view if the view is a
 * SettingsListener; action 265 pops window 263. handleCommand takes a command id with a Boolean or
 * Integer value. Some ids only store the value; others also notify through message 4 with a
 * BookMessage, or schedule download or update work. It always returns null, from the base method.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.cache2.NovelSettings;
import com.MelvaLor.novel.catalog3.ReaderSettings;
import com.uc.util.system.SystemHelper;

public final class SettingsController extends AbstractNovelController {
	
	public SettingsController(ControllerHost vc) {
		super(vc);
	}

	@Override
	public void setup() {
	}

	@Override
	public void onMessage(NovelMessage novelMessage) {
	}

	@Override
	public void onAction(int id, MessageCallback view) {
		switch (id) {
		case 257:
			// A fresh snapshot is built on each call; when the view is not a SettingsListener, it
			// is built and not used.
			ReaderSettings rs = new ReaderSettings();
			rs.switchTwo = NovelSettings.getInstance().attrSwitchTwo;
			rs.switchOne = NovelSettings.getInstance().attrSwitchOne;
			rs.volumePage = NovelSettings.getInstance().volumePageEnabled;
			rs.sysStatusbar = NovelSettings.getInstance().isSysStatusbar();
			rs.sysNavibar = NovelSettings.getInstance().isSysNavibar();
			rs.catalogPriority = NovelSettings.getInstance().isCatalogPriority();
			rs.fullscreenPage = NovelSettings.getInstance().fullscreenPageEnabled;
			rs.pageStyle = NovelSettings.getInstance().getPageStyle();
			rs.screenSleep = NovelSettings.getInstance().getScreenSleep();
			// update data
			if (view instanceof SettingsListener)
				((SettingsListener) view).applySettings(rs);
			break;
		case 265:
			popWindow(263);
			break;
		}
	}

	@Override
	public Object handleCommand(int id, Object value) {
		switch (id) {
		// A value of any other type is ignored and nothing is stored.
		case 4:
			//	update and notify
			if (value instanceof Boolean) {
				boolean enabled = (Boolean) value;
				NovelSettings.getInstance().setSwitchOne(enabled);
				// The new value is also passed to the download manager's scheduled state check.
				controller.getDownloadManager().scheduleStateCheck(enabled);
			}
			break;
		case 259:
			//	update and notify
			if (value instanceof Boolean) {
				boolean enabled = (Boolean) value;
				NovelSettings.getInstance().setSwitchTwo(enabled);
				// The delayed check is scheduled only when the switch is turned on and
				// networkTypeIsWifi returns true; turning it off schedules nothing.
				if (enabled && SystemHelper.getInstance().networkTypeIsWifi()) {
					controller.getUpdateService().scheduleDelayedCheck();
				}
			}
			break;
		case 262:
			//	update and notify
			if (value instanceof Boolean) {
				boolean enabled = (Boolean) value;
				// Only a real change is stored and sent, as a BookMessage with code 34 and no
				// data.
				if (enabled != NovelSettings.getInstance().isSysStatusbar()) {
					// setting needs update
					NovelSettings.getInstance().setSysStatusbar(enabled);
					sendMessage(4, new BookMessage(34));
				}
			}
			break;
		case 264:
			// update only
			if (value instanceof Boolean) {
				boolean enabled = (Boolean) value;
				// An unchanged value is not written again, and no message is sent either way.
				if (enabled != NovelSettings.getInstance().isCatalogPriority()) {
					// setting need update
					NovelSettings.getInstance().setCatalogPriority(enabled);
				}
			}
			break;
		case 261:
			// update only
			if (value instanceof Boolean) {
				// Stored as given, without comparing it to the current value.
				NovelSettings.getInstance().setFullscreenPage((Boolean) value);
			}
			break;
		case 273:
			// update only
			if (value instanceof Boolean) {
				NovelSettings.getInstance().setVolumePageEnabled((Boolean) value);
			}
			break;
		case 258:
			// update and notify
			if (value instanceof Integer) {
				int style = (Integer) value;
				// Example: with current style 1, value 2 is stored and sent as code 32 with data
				// 2; value 1 stores and sends nothing.
				if (style != NovelSettings.getInstance().getPageStyle()) {
					// setting needs update, notify if style has changed
					NovelSettings.getInstance().setPageStyle((Integer) value);
					BookMessage cm = new BookMessage(32);
					cm.data = value;
					sendMessage(4, cm);
				}
			}
			// Window 263 is released even when the data is not an Integer or the style is
			// unchanged.
			releaseWindow(263);
			break;
		case 279:
			// update and notify
			if (value instanceof Boolean) {
				boolean enabled = (Boolean) value;
				// Same check as command 262, but here the BookMessage carries the new value as
				// data, and window 263 is released afterwards in every case.
				if (enabled != NovelSettings.getInstance().isSysStatusbar()) {
					NovelSettings.getInstance().setSysStatusbar(enabled);
					BookMessage cm = new BookMessage(34);
					cm.data = value;
					sendMessage(4, cm);
				}
			}
			releaseWindow(263);
			break;
		case 280:
			// update setting only
			if (value instanceof Integer) {
				int sleepTime = (Integer) value;
				// Any Integer is accepted, including zero or negative values.
				if (sleepTime != NovelSettings.getInstance().getScreenSleep()) {
					NovelSettings.getInstance().setScreenSleep(sleepTime);
				}
			}
			break;
		}
		// Every command ends up here, so the result is always null.
		return super.handleCommand(id, value);
	}
}
