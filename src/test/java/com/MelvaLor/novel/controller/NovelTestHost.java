package com.MelvaLor.novel.controller;

import android.app.Activity;
import android.os.Environment;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.novel.dex.NovelDexLoader;
import com.uc.GlobalConst;
import com.uc.framework.BaseHandler;
import com.uc.framework.DefaultWindow;
import com.uc.framework.resources.ResourceManager;
import com.ucweb.data.DataManager;
import com.ucweb.data.DataStoreBridge;
import com.uc.util.system.StoragePaths;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Test helper: the startup steps the novel component needs (resources, handler facility with a
 * first page, data manager, one data folder and one mounted SD card for the whole run), then the
 * component 74 that the program builds through NovelDexLoader.
 */
public final class NovelTestHost {
	public static Activity activity;
	private static Path sdcard;

	public static NovelController start() throws Exception {
		if (sdcard == null) {
			sdcard = Files.createTempDirectory("sdcard");
			GlobalConst.gDataDir = Files.createTempDirectory("data").toString();
		}
		ShadowEnvironment.setExternalStorageDirectory(sdcard);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats("/", 100000, 100000, 100000);
		// The novel folder on the card, as a phone that has downloaded before has it.
		new File(StoragePaths.getNovelPath()).mkdirs();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppContextHolder.setContext(activity);
		SettingFlags.init(activity);
		ResourceManager.initialize(activity);
		ResourceManager.setEnabled(true);
		BaseHandler.initFacility(activity);
		if (BaseHandler.mWindowMgr.getPageCount() == 0) {
			BaseHandler.mWindowMgr.addPage(new DefaultWindow(activity, null));
		}
		DataManager.register(new DataStoreBridge());
		return (NovelController) NovelDexLoader.createNovelDex(activity);
	}
}
