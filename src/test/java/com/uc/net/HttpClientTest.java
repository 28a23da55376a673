package com.uc.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HttpClient follows a redirect with the request's own headers. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
	@Test
	public void aRedirectToAnotherHostKeepsTheVersionHeaderButNotTheCookie() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final int port = server.getAddress().getPort();
		final Map<String, String> seen = new HashMap<String, String>();
		server.createContext("/a", exchange -> {
			exchange.getResponseHeaders().add("Location", "http://127.0.0.1:" + port + "/b");
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		server.createContext("/b", exchange -> {
			seen.put("X-Version", exchange.getRequestHeaders().getFirst("X-Version"));
			seen.put("Cookie", exchange.getRequestHeaders().getFirst("Cookie"));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			HttpClient client = new HttpClient(null);
			HttpRequest request = client.createRequest("http://localhost:" + port + "/a");
			request.addHeader("X-Version", "2.0");
			request.addHeader("Cookie", "id=1");
			client.execute(request);
			assertEquals("2.0", seen.get("X-Version"));
			assertNull(seen.get("Cookie"));
		} finally {
			server.stop(0);
		}
	}
}
