package com.MelvaLor.Network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine stores a loaded page in the disk cache in pieces and asks for it again later. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
	private static HashMap headers(String cacheControl) {
		HashMap h = new HashMap();
		h.put("Content-Type", "text/html");
		h.put("Cache-Control", cacheControl);
		return h;
	}

	private static void store(int id, String url, int status, String cacheControl) {
		CacheManager.createCacheFile(id, url, status, headers(cacheControl), "text/html", 2);
		CacheManager.appendCacheFile(id, "<html>cached</html>".getBytes());
		CacheManager.saveCacheFile(id);
	}

	@Before
	public void setUp() {
		CacheManager.enable();
		CacheManager.setPrivateBrowsing(false);
	}

	@Test
	public void aSavedPageIsFoundFreshInTheCache() {
		store(1, "http://cache.example/page", 200, "max-age=600");
		assertTrue(CacheManager.checkCacheFile("http://cache.example/page", true, false, 2));
		assertFalse(CacheManager.checkCacheFile("http://cache.example/other", false, false, 2));
	}

	@Test
	public void pagesThatMustNotBeKeptAreNotStored() {
		store(2, "https://cache.example/secure", 200, "max-age=600");
		store(3, "http://cache.example/missing", 404, "max-age=600");
		store(4, "http://cache.example/nostore", 200, "no-store");
		CacheManager.setPrivateBrowsing(true);
		store(5, "http://cache.example/private", 200, "max-age=600");
		CacheManager.setPrivateBrowsing(false);
		assertFalse(CacheManager.checkCacheFile("https://cache.example/secure", false, false, 2));
		assertFalse(CacheManager.checkCacheFile("http://cache.example/missing", false, false, 2));
		assertFalse(CacheManager.checkCacheFile("http://cache.example/nostore", false, false, 2));
		assertFalse(CacheManager.checkCacheFile("http://cache.example/private", false, false, 2));
	}

	@Test
	public void removedEntriesAreNoLongerInTheCache() {
		store(6, "http://cache.example/old", 200, "max-age=600");
		CacheManager.removeEntries(new String[] {"http://cache.example/old"});
		assertFalse(CacheManager.checkCacheFile("http://cache.example/old", false, false, 2));
	}

	@Test
	public void anEntryDroppedBeforeItsMetaIsWrittenLeavesNoMetaFile() {
		store(7, "http://cache.example/dropped", 200, "max-age=600");
		File body = CacheStore.getEntry("http://cache.example/dropped", false).file;
		CacheStore.invalidate("http://cache.example/dropped");
		CacheStore.writePending();
		assertFalse(new File(body.getPath() + ".meta").exists());
	}

	@Test
	public void aBodyThatFailsToReadIsNotKeptInMemory() {
		CacheEntry entry = new CacheEntry();
		entry.url = "cache-example-unread";
		entry.contentLength = 10;
		ResponseCache.loadEntry(entry, "text/html", new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("connection reset");
			}
		});
		assertNull(ResponseCache.getEntry("cache-example-unread"));
	}

	@Test
	public void aMetaFileWithABadNumberDoesNotStopTheCacheFromLoading() throws Exception {
		File meta = new File(CachePolicy.getCacheDir(0), "half-written.meta");
		meta.getParentFile().mkdirs();
		try (FileWriter out = new FileWriter(meta)) {
			out.write("url=http://cache.example/half\nexpires=12x\n");
		}
		try {
			CacheStore.load();
			assertTrue(CacheStore.checkReady());
			assertFalse(CacheStore.contains("http://cache.example/half", false));
		} finally {
			meta.delete();
		}
	}
}
