package com.MelvaLor.injection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page events ask for the scripts to inject into a page, by its host and the event's type. */
@RunWith(RobolectricTestRunner.class)
public class JavascriptInjectionTest {
	@Test
	public void scriptsForEveryHostComeFirstThenTheHostsOwnForThatTypeOnly() {
		JavascriptInjection.addScript("*", 3, "all()");
		JavascriptInjection.addScript("News.Example", 3, "news()");
		JavascriptInjection.addScript("news.example", 1, "early()");
		JavascriptInjection.addScript("news.example", 3, "");

		assertArrayEquals(new String[] { "all()", "news()" },
				JavascriptInjection.getInjectedScripts("http://news.example/today?x=1", 3));
		assertArrayEquals(new String[] { "early()" }, JavascriptInjection.getScripts("news.example", 1));
		assertArrayEquals(new String[] { "all()" }, JavascriptInjection.getInjectedScripts("http://other.example/", 3));
		assertNull(JavascriptInjection.getScripts("other.example", 0));
		JavascriptInjection.clear();
		assertNull(JavascriptInjection.getInjectedScripts("http://news.example/", 3));
	}
}
