package com.MelvaLor.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Only an http(s) URL written with its scheme is valid: typed text is not, and becomes a search. */
public class UrlParserTest {
	@Test
	public void validNeedsAnHttpSchemeAndAHostWithoutSpaces() {
		UrlParser url = new UrlParser("https://news.example.org:8443/today?x=1");
		assertTrue(url.isValid());
		assertEquals("news.example.org", url.host);
		assertEquals(8443, url.port);
		assertEquals("/today?x=1", url.path);
		assertFalse(new UrlParser("weather").isValid());
		assertFalse(new UrlParser("weather in paris").isValid());
		assertFalse(new UrlParser("http://weather in paris").isValid());
		assertFalse(new UrlParser("ftp://example.org/").isValid());
		assertEquals("example.org", new UrlParser("example.org/a").host);
	}
}
