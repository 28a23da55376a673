package com.MelvaLor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.MelvaLor.main.AppStart;
import java.util.ArrayList;
import java.util.List;
import org.android.agoo.client.MessageReceiver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push that the push client hands to the program reaches the intent service the manifest
 * declares for it: the push is kept for the program and shown as a notification that opens its
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
	@Test
	public void aPushIsKeptAndShown() throws Exception {
		AppStart.startAndAgree();
		Application app = RuntimeEnvironment.getApplication();
		String body = "{\"title\":\"News\",\"text\":\"Read it\",\"url\":\"http://localhost/news\",\"forceShow\":1,"
				+ "\"notification\":{\"unactive\":1},\"dispatch\":{\"unactive\":1},\"app\":{\"code\":\"novel\",\"args\":\"1\"}}";
		app.sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName()).putExtra("body", body));
		AppStart.run(200);
		// Android runs the service the client started.
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
			if (UcwebIntentService.class.getName().equals(started.getComponent().getClassName())) {
				Robolectric.buildIntentService(UcwebIntentService.class, started).create().handleIntent();
			}
		}
		AppStart.run(1000);

		assertEquals(1, PushBusinessData.getInstance().items.size());
		List<String> opened = new ArrayList<String>();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(manager).getAllNotifications()) {
			if (n.contentIntent != null) {
				opened.add(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("openurl"));
			}
		}
		assertTrue(opened.toString(), opened.contains("http://localhost/news"));
	}
}
