package com.MelvaLor.Public.Interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The browser starts the engine through WebKitLoader and reads the engine's business values back. */
@RunWith(RobolectricTestRunner.class)
public class WebKitLoaderTest {
	@Test
	public void theEngineStartsOnceAndGivesBackTheBusinessValuesItWasTold() {
		IUCMobileWebKit kit = WebKitLoader.init(RuntimeEnvironment.getApplication(), false, false);
		assertTrue(WebKitLoader.isInitialized());
		assertSame(kit, WebKitLoader.init(RuntimeEnvironment.getApplication(), true, true));

		kit.updateBussinessInfo(2, 1, "ad_rule", "on");
		kit.updateBussinessInfo(2, 1, "gone", "x");
		kit.updateBussinessInfo(2, 0, "gone", null);
		HashMap info = WebKitLoader.getBusinessInfo(2);
		assertEquals("on", info.get("ad_rule"));
		assertFalse(info.containsKey("gone"));
		info.put("ad_rule", "changed");
		assertEquals("on", WebKitLoader.getBusinessInfo(2).get("ad_rule"));
	}
}
