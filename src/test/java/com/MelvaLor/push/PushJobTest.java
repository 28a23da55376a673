package com.MelvaLor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.main.NotificationService;
import com.MelvaLor.main.UCMobile;
import com.MelvaLor.webkit.WebView;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.addon.mgr.AddonBoardJobTest;
import com.uc.browser.mediaplayer.PlayerSteps;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController2;
import com.uc.framework.BaseHandler;
import java.util.HashSet;
import java.util.Set;
import org.android.agoo.client.MessageReceiver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Pushes that the push client hands to the program reach the intent service the manifest
 * declares for them: each push is kept for the program and shown as a notification of its own
 * that opens its own page; the service's "Now running" notification opens none of them. An app update
 * notice opens its page in a shown window.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
	@Test
	public void threePushesAreKeptAndEachOpensItsPage() throws Exception {
		InnerUCMobile activity = AppStart.startAndAgree();
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 1; i <= 3; i++) {
			String body = "{\"title\":\"News\",\"text\":\"Read it\",\"url\":\"http://localhost/news" + i + "\",\"forceShow\":1,"
					+ "\"notification\":{\"unactive\":1},\"dispatch\":{\"unactive\":1},\"app\":{\"code\":\"novel\",\"args\":\"1\"}}";
			app.sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName()).putExtra("body", body));
			AppStart.run(200);
		}
		// Android runs the services the program and the client started.
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
			if (UcwebIntentService.class.getName().equals(started.getComponent().getClassName())) {
				Robolectric.buildIntentService(UcwebIntentService.class, started).create().handleIntent();
			} else if (NotificationService.class.getName().equals(started.getComponent().getClassName())) {
				Robolectric.buildService(NotificationService.class, started).create();
			}
		}
		AppStart.run(1000);

		assertEquals(3, PushBusinessData.getInstance().items.size());
		Set<String> opened = new HashSet<String>();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(manager).getAllNotifications()) {
			String url = shadowOf(n.contentIntent).getSavedIntent().getStringExtra("openurl");
			String before = WebWindowController2.getActiveWindow().getCurrentUrl();
			open(activity, n);
			assertEquals(url == null ? before : url, WebWindowController2.getActiveWindow().getCurrentUrl());
			opened.add(url);
		}
		assertTrue(opened.toString(), opened.contains("http://localhost/news1") && opened.contains("http://localhost/news2")
				&& opened.contains("http://localhost/news3") && opened.contains(null));
	}

	/**
	 * A page of the program's own domain tells the shell that two apps have updates; the notice it posts opens the
	 * update page in a new window, shown and drawn, and BACK leaves the browser's window shown.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anAppUpdateNoticeOpensItsPageInAShownWindow() throws Exception {
		InnerUCMobile activity = AppStart.startAndAgree();
		AppStart.closeGuide();
		WebWindow tab = (WebWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		PlayerSteps.typeIntoAddressBar(tab, "http://apps.ucweb.local/");
		AppStart.run(1000);
		// its script calls shell.appsInfo.notify; the engine (its stand-in runs no script) reports the call
		WebView page = (WebView) tab.getWebView();
		page.y.uiListener.handleJsCommand("shell.appsInfo.notify", page.getUrl(), new String[] {"{\"count\":2,\"url\":\"http://apps.ucweb.local/updates\"}"});
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		open(activity, shadowOf(manager).getAllNotifications().stream().filter(n -> "app_notification".equals(
				shadowOf(n.contentIntent).getSavedIntent().getStringExtra("intent_param_key"))).findFirst().get());
		WebWindow opened = (WebWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		assertTrue(opened != tab && AddonBoardJobTest.drawn(opened) > 0);
		assertEquals("http://apps.ucweb.local/updates", opened.getCurrentUrl());
		PlayerSteps.pressBack(activity, 1000);
		assertTrue(AddonBoardJobTest.drawn((View) BaseHandler.mWindowMgr.getCurrentWindow()) > 0);
	}

	/** A tap on the notification: Android starts what it holds; the launcher activity hands on to the running browser. */
	private static void open(InnerUCMobile activity, Notification n) throws Exception {
		n.contentIntent.send();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (!next.filterEquals(new Intent(activity, InnerUCMobile.class))) {
			// Android resolves the push's action to the launcher activity.
			Robolectric.buildActivity(UCMobile.class, new Intent(next).setClassName(activity, UCMobile.class.getName())).setup();
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		ReflectionHelpers.callInstanceMethod(activity, "onNewIntent", ClassParameter.from(Intent.class, next));
		AppStart.run(1000);
	}
}
