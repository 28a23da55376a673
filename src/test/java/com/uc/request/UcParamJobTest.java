package com.uc.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.model.SettingModel;
import com.sun.net.httpserver.HttpServer;
import com.uc.framework.MessageDispatcher;
import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The uc-parameter request goes to the local server that the stored uc parameter dispatcher_url
 * names: its answer at the start and the answer to a later request (1058) are stored, and once an
 * answer names a us-data server the us-data refresh (1237) reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class UcParamJobTest {
	@Test
	public void answersAreStoredAndNameTheUsDataServer() throws Exception {
		final List<String> paths = new ArrayList<String>();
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
			byte[] body = answer.getBytes("UTF-8");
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
			AppStart.startAndAgree();
			assertEquals("77", SettingModel.getValueByKey("CD_Recycle"));
			MessageDispatcher.sendMessage(1237, 0L);
			AppStart.run(1000);
			assertFalse(paths.contains("/us"));

			MessageDispatcher.sendMessage(1058, 0L);
			AppStart.run(1500);
			assertEquals("88", SettingModel.getValueByKey("CD_Recycle"));
			MessageDispatcher.sendMessage(1237, 0L);
			AppStart.run(1500);
			assertTrue(paths.toString(), paths.contains("/us"));
		} finally {
			server.stop(0);
		}
	}
}
