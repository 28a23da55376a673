package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.cache2.NovelSettings;
import com.MelvaLor.novel.catalog3.ReaderSettings;
import com.uc.util.system.SystemHelper;

/**
 * Reads and writes reader settings in NovelSettings. Some changes also notify the reader through
 * message 4.
 */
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
			// The snapshot reaches the view only if the view implements SettingsListener.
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
	public Object handleCommand(int id, Object obj1) {
		switch (id) {
		// In every case below, data of the wrong type is ignored without an error.
		case 4:
			//	update and notify
			if (obj1 instanceof Boolean) {
				boolean na = (Boolean) obj1;
				NovelSettings.getInstance().setSwitchOne(na);
				// The new value is also passed to the renderer's scheduled state check.
				controller.getDownloadManager().scheduleStateCheck(na);
			}
			break;
		case 259:
			//	update and notify
			if (obj1 instanceof Boolean) {
				boolean na = (Boolean) obj1;
				NovelSettings.getInstance().setSwitchTwo(na);
				// The delayed check is scheduled only when enabling while on Wi-Fi.
				if (na && SystemHelper.getInstance().networkTypeIsWifi()) {
					controller.getUpdateService().scheduleDelayedCheck();
				}
			}
			break;
		case 262:
			//	update and notify
			if (obj1 instanceof Boolean) {
				boolean na = (Boolean) obj1;
				// Writes and notifies only on a change, so repeating the same value sends no
				// message.
				if (na != NovelSettings.getInstance().isSysStatusbar()) {
					// setting needs update
					NovelSettings.getInstance().setSysStatusbar(na);
					// Unlike case 279, this message carries no data.
					sendMessage(4, new BookMessage(34));
				}
			}
			break;
		case 264:
			// update only
			if (obj1 instanceof Boolean) {
				boolean na = (Boolean) obj1;
				if (na != NovelSettings.getInstance().isCatalogPriority()) {
					// setting need update
					NovelSettings.getInstance().setCatalogPriority(na);
				}
			}
			break;
		case 261:
			// update only
			if (obj1 instanceof Boolean) {
				NovelSettings.getInstance().setFullscreenPage((Boolean) obj1);
			}
			break;
		case 273:
			// update only
			if (obj1 instanceof Boolean) {
				NovelSettings.getInstance().setVolumePageEnabled((Boolean) obj1);
			}
			break;
		case 258:
			// update and notify
			if (obj1 instanceof Integer) {
				int ms = (Integer) obj1;
				if (ms != NovelSettings.getInstance().getPageStyle()) {
					// setting needs update, notify if style has changed
					NovelSettings.getInstance().setPageStyle((Integer) obj1);
					// Message 32 carries the new style in data.
					BookMessage cm = new BookMessage(32);
					cm.data = obj1;
					sendMessage(4, cm);
				}
			}
			// Event 263 is cancelled even when the data is not an Integer or the style is
			// unchanged.
			releaseWindow(263);
			break;
		case 279:
			// update and notify
			if (obj1 instanceof Boolean) {
				boolean na = (Boolean) obj1;
				if (na != NovelSettings.getInstance().isSysStatusbar()) {
					NovelSettings.getInstance().setSysStatusbar(na);
					BookMessage cm = new BookMessage(34);
					cm.data = obj1;
					sendMessage(4, cm);
				}
			}
			releaseWindow(263);
			break;
		case 280:
			// update setting only
			if (obj1 instanceof Integer) {
				int sleepTime = (Integer) obj1;
				if (sleepTime != NovelSettings.getInstance().getScreenSleep()) {
					NovelSettings.getInstance().setScreenSleep(sleepTime);
				}
			}
			break;
		}
		// Always returns the base result, null, whichever case ran.
		return super.handleCommand(id, obj1);
	}
}
