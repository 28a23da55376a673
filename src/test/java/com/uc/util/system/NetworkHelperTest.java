package com.uc.util.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Which network the browser is on: Wi-Fi, an operator's APN, how fast, or none. */
@RunWith(RobolectricTestRunner.class)
public class NetworkHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

	private void connect(int type, int subtype, String apn) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
				NetworkInfo.State.CONNECTED);
		shadowOf(info).setExtraInfo(apn);
		shadowOf(connectivity).setActiveNetworkInfo(info);
	}

	@Test
	public void wifiAndOperatorApnsAreNamedAndSlowNetworksKnown() {
		NetworkHelper helper = new NetworkHelper(context);
		connect(ConnectivityManager.TYPE_WIFI, 0, null);
		assertEquals("wifi", helper.getNetworkType());
		assertTrue(helper.isWifi());
		assertFalse(helper.isMobileNetwork());

		connect(ConnectivityManager.TYPE_MOBILE, 2, "China 3GNET");
		assertEquals("3gnet", helper.getNetworkType());
		assertTrue(helper.isMobileNetwork());
		assertEquals("2.75G", helper.getNetworkSubtypeName());
		assertTrue(helper.isSlowNetwork());

		connect(ConnectivityManager.TYPE_MOBILE, 13, "Some.APN");
		assertEquals("some.apn", helper.getNetworkType());
		assertEquals("4G", helper.getNetworkSubtypeName());
		assertFalse(helper.isSlowNetwork());
	}

	@Test
	public void withoutAnyNetworkNothingCountsAsConnected() {
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(connectivity).clearAllNetworks();
		NetworkHelper helper = new NetworkHelper(context);
		assertEquals("no_network", helper.getNetworkType());
		assertEquals("-1", helper.getNetworkSubtypeName());
		assertFalse(helper.isConnected());
		assertFalse(helper.isMobileNetwork());
	}
}
