package com.MelvaLor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings window stores values by key, and the browser reads them back typed. */
@RunWith(RobolectricTestRunner.class)
public class SettingModelTest {
	@Test
	public void aChangedValueIsStoredAndAnnouncedOnce() {
		final List<Message2> heard = new ArrayList<Message2>();
		Observer observer = new Observer() {
			@Override
			public void notify(Message2 message) {
				heard.add(message);
			}
		};
		NotificationCenter.register(observer, NotificationCenter.NOTIFY_SETTING_CHANGED);
		SettingModel.setBooleanValueByKey("TestSettingFlag", true);
		SettingModel.setValueByKey("TestSettingFlag", "1");
		NotificationCenter.getInstance().unregister(observer, NotificationCenter.NOTIFY_SETTING_CHANGED);

		assertEquals("1", SettingModel.getValueByKey("TestSettingFlag"));
		assertTrue(SettingModel.getBooleanValueByKey("TestSettingFlag"));
		assertEquals(1, heard.size());
		SettingModel.setIntValueByKey("TestSettingSize", 42);
		assertEquals(42, SettingModel.getIntValueByKey("TestSettingSize", 0));
	}

	@Test
	public void unreadableValuesGiveTheDefaultAndAreCounted() {
		int format = StatsModel.getCount("custom", "zlk_2_format");
		int missing = StatsModel.getCount("custom", "zlk_2_npe");
		assertEquals(42, SettingModel.strToInt(" 42 ", 0));
		assertEquals(7, SettingModel.strToInt("4.2", 7));
		assertFalse(SettingModel.strToBoolean("TRUE", false));
		assertEquals(format + 2, StatsModel.getCount("custom", "zlk_2_format"));
		assertTrue(SettingModel.getBooleanValueByKey("TestSettingNeverSet", true));
		assertEquals(missing + 1, StatsModel.getCount("custom", "zlk_2_npe"));
	}
}
