package com.uc.browser.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;

import com.uc.browser.BrowserTestHost;
import com.uc.framework.LoadRequest;
import com.uc.framework.MessageDispatcher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The intent the browser is started or called with reaches controller 2 as message 1170, as
 * BrowserApp posts it once the window is ready; what it asks for goes on as a load request (1141).
 */
@RunWith(RobolectricTestRunner.class)
public class IntentHandlerTest {
	@Rule
	public TemporaryFolder dataDir = new TemporaryFolder();

	private BrowserTestHost.Recorder loads;

	@Before
	public void setUp() {
		BrowserTestHost.start(dataDir.getRoot());
		BrowserTestHost.route(2, 1105, 1170);
		loads = new BrowserTestHost.Recorder(1141);
	}

	private LoadRequest deliver(Intent intent) {
		Message msg = Message.obtain();
		msg.what = 1170;
		msg.obj = intent;
		MessageDispatcher.postMessage(msg, 0L);
		shadowOf(Looper.getMainLooper()).idle();
		return loads.messages.isEmpty() ? null : (LoadRequest) loads.last().obj;
	}

	@Test
	public void viewIntentOpensItsPage() {
		LoadRequest load = deliver(new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/news.html")));
		assertEquals("http://localhost/news.html", load.url);
		assertEquals(0, load.loadType);
	}

	@Test
	public void searchIntentOpensASearchForItsQuery() {
		LoadRequest load = deliver(new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, "weather"));
		assertEquals("weather", load.url);
		assertEquals(1, load.loadType);
	}

	@Test
	public void launcherIntentOpensNothing() {
		assertEquals(null, deliver(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)));
	}

	@Test
	public void policyDecidesWhetherTheIntentTakesANewWindow() {
		Intent noPolicy = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/a"));
		assertTrue(deliver(noPolicy).newWindow);
		Intent switchExisting = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/a"))
				.putExtra("policy", "UCM_SWITCH_EXIST,UCM_NO_NEED_BACK");
		assertFalse(deliver(switchExisting).newWindow);

		IntentLoadRequest parsed = IntentLoadRequest.fromUrlIntent(switchExisting);
		assertTrue(parsed.hasFlag(IntentLoadRequest.POLICY_OLD_PAGE));
		assertTrue(parsed.hasFlag(IntentLoadRequest.POLICY_ON_NEED_BACK));
		assertFalse(parsed.hasFlag(IntentLoadRequest.POLICY_NEW_PAGE));
	}

	@Test
	public void urlsComeFromTheOwnSchemeAndEncodedExtras() {
		assertEquals("http://localhost/x", IntentLoadRequest.extractUrl(Uri.parse("ucweb://|desk|http://localhost/x")));
		assertEquals("http://localhost/plain", IntentLoadRequest.extractUrl(Uri.parse("http://localhost/plain")));

		Intent encoded = new Intent().putExtra("openurl", "http%3A%2F%2Flocalhost%2Fa%3Fq%3D1");
		assertEquals("http://localhost/a?q=1", deliver(encoded).url);
		Intent plain = new Intent().putExtra("openurl", "http://localhost/a%20b");
		assertEquals("http://localhost/a%20b", deliver(plain).url);
	}

	@Test
	public void theWidgetsInputActionIsAnInputCommandNotALoad() {
		BrowserTestHost.Recorder commands = new BrowserTestHost.Recorder(1106);
		Intent search = new Intent(IntentLoadRequest.ACTION_INPUT).putExtra("windowType", "search").putExtra("rqsrc", 2);
		assertEquals(null, deliver(search));
		IntentLoadRequest request = (IntentLoadRequest) commands.last().obj;
		assertEquals(5, request.loadType);
		assertEquals("search", request.headers.get("windowType"));
		assertEquals(2, request.requestSource);
		deliver(new Intent(IntentLoadRequest.ACTION_INPUT).putExtra("windowType", ""));
		assertFalse(((IntentLoadRequest) commands.last().obj).headers.containsKey("windowType"));
	}

	@Test
	public void searchIntentWithoutAQueryAndAOneLetterOwnLinkOpenNothingAmiss() {
		assertEquals(null, deliver(new Intent(Intent.ACTION_WEB_SEARCH)));
		assertEquals("a", IntentLoadRequest.extractUrl(Uri.parse("ucweb:a")));
	}
}
