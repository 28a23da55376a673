package com.MelvaLor.novel.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.novel.controller.NovelTestHost;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A book's catalog and chapters go into the catalog database on the novel storage, through the
 * book service's CatalogManager; appended chapters are numbered after the last stored one.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogStoreTest {
	@Test
	public void catalogAndAppendedChaptersAreStoredAndNumbered() throws Exception {
		CatalogManager catalogs = NovelTestHost.start().getBookStore().dataStore;
		BookCatalog book = new BookCatalog();
		book.title = "Catalog Book";
		book.author = "Catalog Author";
		assertTrue(catalogs.saveChapter(book));
		assertFalse(catalogs.hasChapters(book.bookKey));
		assertFalse(catalogs.appendChapters(book.bookKey, Collections.emptyList()));

		assertTrue(catalogs.appendChapters(book.bookKey, Arrays.asList(chapter("One"), chapter("Two"))));
		assertTrue(catalogs.appendChapters(book.bookKey, Arrays.asList(chapter("Three"))));
		assertTrue(catalogs.hasChapters(book.bookKey));
		assertEquals(Arrays.asList("One", "Two", "Three"), catalogs.getChapters(book.bookKey));
		assertEquals("Three", catalogs.findChapter(book.bookKey, 2).chapterName);
		assertNull(catalogs.findChapter(book.bookKey, -1));
	}

	@Test
	public void mergeKeepsWhatTheNewerChapterLeavesEmpty() {
		ChapterItem stored = chapter("Stored");
		stored.contentKey = "key1";
		stored.indexEnd = 300;
		ChapterItem fetched = chapter("");
		fetched.offlineFilePath = "/novels/b/1.txt";
		fetched.indexStart = 10;
		CatalogManager.mergeChapterInfo(fetched, stored);
		assertEquals("Stored", stored.chapterName);
		assertEquals("key1", stored.contentKey);
		assertEquals("/novels/b/1.txt", stored.offlineFilePath);
		assertEquals(10, stored.indexStart);
		assertEquals(300, stored.indexEnd);
	}

	private static ChapterItem chapter(String name) {
		ChapterItem item = new ChapterItem();
		item.chapterName = name;
		item.isNewChapter = true;
		return item;
	}

	@Test
	public void aCatalogTheServerRefusesIsAnErrorOnly() throws Exception {
		byte[] body = "{\"status\":\"2\"}".getBytes("UTF-8");
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			exchange.getResponseHeaders().add("content-section", String.valueOf(body.length));
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		final List<String> answers = new ArrayList<String>();
		CatalogLoader loader = new CatalogLoader(new CatalogCallback() {
			public void onSuccess(ArrayList ids, String title, String author, BookCatalog catalog) {
				answers.add("success");
			}

			public void onError(ArrayList ids, String title, String author, int code) {
				answers.add("error " + code);
			}
		});
		try {
			String url = "http://localhost:" + server.getAddress().getPort() + "/";
			loader.loadCatalog(CatalogLoader.createRequest(url, "{}"), new CatalogRequest("Book", "Author", 1, 0));
		} finally {
			server.stop(0);
		}
		assertEquals(Arrays.asList("error 2"), answers);
	}
}
