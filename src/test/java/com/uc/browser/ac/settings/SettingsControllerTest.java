package com.uc.browser.ac.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.BrowserTestHost;
import com.uc.browser.ac.settings2.BrowserSettingHandler;
import com.uc.browser.ac.settings2.FontSizeSettingPage;
import com.uc.framework.BaseHandler;
import com.uc.framework.BaseWindow;
import com.uc.framework.MessageDispatcher;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings controller (component 53): 1050 opens the settings page, the pages put values
 * through it, and leaving the page saves them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsControllerTest {
	@Rule
	public TemporaryFolder dataDir = new TemporaryFolder();

	private Activity activity;
	private BaseWindow page;

	@Before
	public void setUp() {
		activity = BrowserTestHost.start(dataDir.getRoot());
		BrowserTestHost.route(53, 1050, 1052, 1326, 1330, 1383, 1328, 1477, 1478, 1520, 1678, 1679, 1680, 1521, 1685, 1634);
		page = BrowserTestHost.addRootPage(activity);
		MessageDispatcher.sendMessage(1050);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static SettingsController settings() {
		return (SettingsController) MessageDispatcher.getInstance().controllerRegistry.obtain(53);
	}

	@Test
	public void theSettingsPageOpensOverThePage() {
		assertTrue(BaseHandler.mWindowMgr.getCurrentWindow() instanceof BrowserSettingHandler);
	}

	@Test
	public void aChangedValueIsAppliedAndSavedWhenThePageIsLeft() throws Exception {
		settings().putValue("UCCustomFontSize", "115");
		assertEquals("115", SettingModel.getValueByKey("UCCustomFontSize"));

		settings().onWindowExitEvent(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(page, BaseHandler.mWindowMgr.getCurrentWindow());
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(new File(activity.getFilesDir(), "native_settings.properties"))) {
			saved.load(in);
		}
		assertTrue(saved.toString(), saved.toString().contains("115"));
	}

	@Test
	public void updatesByMessageNeedBothKeyAndValue() {
		Bundle update = new Bundle();
		update.putString("bundle_setting_update_key", "EnableForceDefaultVLinkColor");
		update.putString("bundle_setting_update_value", "1");
		MessageDispatcher.sendMessage(1383, 0, 0, update);
		Bundle empty = new Bundle();
		empty.putString("bundle_setting_update_key", "EnableForceDefaultVLinkColor");
		empty.putString("bundle_setting_update_value", "");
		MessageDispatcher.sendMessage(1383, 0, 0, empty);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", SettingModel.getValueByKey("EnableForceDefaultVLinkColor"));
	}

	@Test
	public void turningAdBlockOffRemembersTheForcedFilterAndOnGivesItBack() {
		SettingModel.setValueByKey("AdvFilterForce", "1");
		settings().putValue("EnableAdBlock", "0");
		assertEquals("0", SettingModel.getValueByKey("AdvFilterForce"));
		assertEquals("1", SettingModel.getValueByKey("AdvFilterSwitchRecordForce"));

		settings().putValue("EnableAdBlock", "1");
		assertEquals("1", SettingModel.getValueByKey("AdvFilterForce"));
	}

	@Test
	public void screenRotationShowsAsItsThreeChoices() {
		String[] stored = {"-1", "0", "1", "7"};
		String[] shown = {"0", "1", "2", "0"};
		for (int i = 0; i < stored.length; i++) {
			SettingModel.setValueByKey("ScreenSensorMode", stored[i]);
			assertEquals(shown[i], settings().getValue("KEY_ROTATESCREEN"));
		}
	}

	@Test
	public void theBugsReportPageIsBuiltAfreshAfterItWasLeft() {
		settings().performAction(25, null);
		BaseWindow first = BaseHandler.mWindowMgr.getCurrentWindow();
		settings().onWindowExitEvent(true);
		shadowOf(Looper.getMainLooper()).idle();
		settings().performAction(25, null);
		assertNotSame(first, BaseHandler.mWindowMgr.getCurrentWindow());
	}

	@Test
	public void aLegacyFontSizeOf14BecomesTheDefault100() {
		SettingModel.setValueByKey("UCFontSizeFloat", "14.0");
		FontSizeSettingPage.migrateFontSizeSettings();
		assertEquals("100", SettingModel.getValueByKey("UCCustomFontSize"));
	}

	@Test
	public void anUnreadableStoredFontSizeShowsAndKeeps100() {
		SettingModel.setValueByKey("UCCustomFontSize", "null");
		FontSizeSettingPage fontPage = new FontSizeSettingPage(activity, settings());
		fontPage.onRefresh();
		fontPage.onDetach();
		assertEquals("100", SettingModel.getValueByKey("UCCustomFontSize"));
	}
}
