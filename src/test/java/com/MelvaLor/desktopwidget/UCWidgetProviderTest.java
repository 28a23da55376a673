package com.MelvaLor.desktopwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Message;
import android.os.Looper;
import android.view.View;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.desktopwidget.floatview.DesktopFloatService;
import com.MelvaLor.model.SettingFlags;
import com.uc.framework.BaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The home-screen widget: placed, it shows the input box; tapped, it opens the search input. */
@RunWith(RobolectricTestRunner.class)
public class UCWidgetProviderTest {
	@Test
	public void aTapOnThePlacedWidgetOpensTheSearchInput() {
		Application app = RuntimeEnvironment.getApplication();
		int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(UCWidgetProvider.class, R.layout.inland_appwidget_layout);
		View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
		widget.findViewById(R.id.inland_appwidget_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals("com.uc.search.action.INPUT", opened.getAction());
		assertEquals(2, opened.getIntExtra("rqsrc", 0));
		assertEquals(app.getPackageName(), opened.getPackage());
	}

	@Test
	public void aClickBroadcastFromAnotherPackageOrWithoutExtrasIsIgnored() {
		Application app = RuntimeEnvironment.getApplication();
		Intent foreign = new Intent("com.MelvaLor.appwidget").setPackage("other.app");
		foreign.putExtra("type", "open_search_activity").putExtra("msg", "");
		new UCWidgetProvider().onReceive(app, foreign);
		Intent noMsg = new Intent("com.MelvaLor.appwidget").setPackage(app.getPackageName());
		noMsg.putExtra("type", "open_search_activity");
		new UCWidgetProvider().onReceive(app, noMsg);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void turningTheFloatOffInALaterRunStopsItsService() {
		Application app = RuntimeEnvironment.getApplication();
		BaseHandler.mContext = app;
		SettingFlags.init(app);
		// the float was turned on in an earlier run: this run never bound its service
		SettingFlags.setFlag("DF8618EE8012D978B2065C7A9B940CE1", true);
		shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
		Message off = Message.obtain();
		off.what = 1532;
		new DesktopFloatController().handleMessage(off);
		assertEquals(DesktopFloatService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
