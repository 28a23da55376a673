package com.uc.util.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A link that the browser does not load itself goes to the app it names. */
@RunWith(RobolectricTestRunner.class)
public class OpenUrlByOtherAppTest {
	@Test
	public void anIntentLinkStartsTheIntentItNames() {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName scanner = new ComponentName("com.example.scanner", "com.example.scanner.Scan");
		IntentFilter filter = new IntentFilter("com.example.SCAN");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(scanner);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(scanner, filter);

		assertTrue(SystemHelper.getInstance().openUrlByOtherApp(app,
				"intent:#Intent;action=com.example.SCAN;package=com.example.scanner;end"));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("com.example.SCAN", started.getAction());
		assertEquals("com.example.scanner", started.getPackage());
	}

	@Test
	public void anIntentLinkDoesNotStartAScreenByItsClassName() {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName settings = new ComponentName("com.example.scanner", "com.example.scanner.Settings");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);

		assertFalse(SystemHelper.getInstance().openUrlByOtherApp(app,
				"intent:#Intent;component=com.example.scanner/.Settings;end"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
