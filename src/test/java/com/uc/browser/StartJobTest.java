package com.uc.browser;

import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
	@Test
	public void agreeMakesTheProgramReady() throws Exception {
		AppStart.startAndAgree();
		assertTrue(BrowserApp.getInstance().ready);
		assertTrue(BrowserApp.getInstance().getCurrentWindow() != null);
	}
}
