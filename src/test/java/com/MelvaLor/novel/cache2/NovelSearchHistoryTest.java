package com.MelvaLor.novel.cache2;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.novel.controller.NovelTestHost;
import com.ucweb.data.DataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The novel search history that the search views record through NovelManager.recordSearch. */
@RunWith(RobolectricTestRunner.class)
public class NovelSearchHistoryTest {

	@Test
	public void historyKeepsTheTenLatestKeywordsWithoutRepeats() throws Exception {
		NovelTestHost.start();
		NovelManager.clearSearchHistory();
		for (int i = 0; i < 12; i++) {
			NovelManager.recordSearch("book " + i);
		}
		NovelManager.recordSearch("book 5");

		DataManager dm = DataManager.getInstance();
		List<String> keys = new ArrayList<String>();
		for (int i = 0; i < dm.getItemCount("data_novel_search"); i++) {
			keys.add(dm.getItemString("data_novel_search", "novel_search_key", dm.getItemId("data_novel_search", i), ""));
		}
		assertEquals(Arrays.asList("book 2", "book 3", "book 4", "book 6", "book 7", "book 8", "book 9", "book 10",
				"book 11", "book 5"), keys);
	}
}
