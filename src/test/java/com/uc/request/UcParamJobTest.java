package com.uc.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.webkit.WebView;
import com.sun.net.httpserver.HttpServer;
import com.uc.base.data.proto.ProtoString;
import com.uc.browser.BrowserApp;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController2;
import com.uc.business.data.UsItem;
import com.uc.business.data.UsPacket;
import com.uc.framework.BaseHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageRouter;
import com.uc.framework.ObserverConfig;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.EditTextCandidate;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.toast.ToastManager;
import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The uc-parameter request goes to the local server that the stored uc parameter dispatcher_url
 * names: its answer at the start and the answer to a later request (1058) are stored, and once an
 * answer names a us-data server the us-data refresh (1237) reaches it, also after one asked before,
 * and ends (its failure dialog's retry sends another, which ends too), with success once the
 * answer carries the home page's navigation item.
 * The input helper saved on by an earlier run is registered at the start; the menu's traffic page
 * shows its figures and ucd:sysdata typed in the address bar shows its page.
 */
@RunWith(RobolectricTestRunner.class)
public class UcParamJobTest {
	@Test
	public void answersAreStoredAndNameTheUsDataServer() throws Exception {
		final List<String> paths = new ArrayList<String>();
		// Once set, the us-data server's answer carries the home page's navigation item, lp_navi.
		final boolean[] navi = {false};
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		final String base = "http://localhost:" + server.getAddress().getPort();
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			int dispatches;
			synchronized (paths) {
				paths.add(path);
				dispatches = (int) paths.stream().filter("/dispatch"::equals).count();
			}
			String answer = !path.equals("/dispatch") ? "" : dispatches == 1 ? "cd_recycle=77\n"
					: "cd_recycle=88\nus_srv_url=" + base + "/us\n";
			byte[] body = path.equals("/us") && navi[0] ? naviPacket() : answer.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			File params = new File(app.getApplicationInfo().dataDir, "UCMobile/userdata/ucparam.properties");
			params.getParentFile().mkdirs();
			try (FileWriter out = new FileWriter(params)) {
				out.write("dispatcher_url=" + base.replace(":", "\\:") + "/dispatch\n");
			}
			// An earlier run saved the input helper on.
			try (FileWriter out = new FileWriter(new File(app.getFilesDir(), "native_settings.properties"))) {
				out.write("EnableInputEnhance=true\n");
			}
			InnerUCMobile activity = AppStart.startAndAgree();
			boolean helper = false;
			for (Object config : ((MessageRouter) ReflectionHelpers.getField(BrowserApp.getInstance(), "messageRouter")).configs) {
				helper |= ((ObserverConfig) config).controllerId == 37;
			}
			assertTrue(helper);
			assertEquals("77", SettingModel.getValueByKey("CD_Recycle"));
			MessageDispatcher.sendMessage(1237, 0L);
			AppStart.run(1000);
			assertFalse(paths.contains("/us"));

			MessageDispatcher.sendMessage(1058, 0L);
			AppStart.run(1500);
			assertEquals("88", SettingModel.getValueByKey("CD_Recycle"));
			long before = paths.stream().filter("/us"::equals).count();
			int dialogs = ShadowDialog.getShownDialogs().size();
			MessageDispatcher.sendMessage(1237, 0L);
			AppStart.run(1500);
			// The refresh ends with its dialog (no navigation data came, so it failed), whose
			// retry sends a second one, which ends too; a third, answered with lp_navi, succeeds.
			assertEquals(paths.toString(), before + 1, paths.stream().filter("/us"::equals).count());
			assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
			AppStart.tap(ShadowDialog.getLatestDialog().findViewById(DialogBuilder2.positiveButtonId));
			AppStart.run(1500);
			assertEquals(paths.toString(), before + 2, paths.stream().filter("/us"::equals).count());
			assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
			navi[0] = true;
			AppStart.tap(ShadowDialog.getLatestDialog().findViewById(DialogBuilder2.positiveButtonId));
			AppStart.run(1500);
			assertEquals(paths.toString(), before + 3, paths.stream().filter("/us"::equals).count());
			assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
			assertEquals(ToastManager.TYPE_NORMAL, ToastManager.getInstance().lastType);
			assertEquals(ResourceStrings.getString(1192), String.valueOf(ToastManager.getInstance().lastText));

			// The menu's traffic page (item 10027): the page written from the template, with the figures.
			AppStart.tapMenuItem(activity, 10027);
			String traffic = WebWindowController2.getActiveWindow().getCurrentUrl();
			assertTrue(traffic, traffic.endsWith("/index1.html"));
			String page = new String(Files.readAllBytes(new File(traffic.substring("file://".length())).toPath()), "UTF-8");
			assertTrue(page, page.contains("<span id=\"todaytraffic\">0") && page.contains("%") && !page.contains("#"));

			// ucd:sysdata typed in the address bar shows the system-data page.
			WebWindow tab = WebWindowController2.getActiveWindow();
			AppStart.tap((View) tab.titleBar.getAddressBar());
			EditText edit = ((EditTextCandidate) ((View) BaseHandler.mWindowMgr.getCurrentWindow()).findViewById(R.id.edittext)).editText;
			edit.setText("ucd:sysdata");
			edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			AppStart.run(1000);
			WebView view = (WebView) WebWindowController2.getActiveWindow().getWebView();
			assertEquals("ext:lp:sysdatadebugpage", view.getUrl());
			assertTrue(view.getPageData(view.getUrl()).length > 0);
		} finally {
			server.stop(0);
		}
	}

	/** A us-data answer: the 16-byte header (92, neither compressed nor encoded), then a packet holding an lp_navi item. */
	private static byte[] naviPacket() {
		UsItem item = new UsItem();
		item.resCode = ProtoString.fromString("lp_navi");
		item.sum = ProtoString.fromString("1");
		UsPacket packet = new UsPacket();
		packet.items.add(item);
		byte[] body = packet.toByteArray();
		byte[] answer = new byte[16 + body.length];
		answer[0] = 92;
		System.arraycopy(body, 0, answer, 16, body.length);
		return answer;
	}
}
