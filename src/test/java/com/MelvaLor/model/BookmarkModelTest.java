package com.MelvaLor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.uc.browser.bookmark.BookmarkNode;

import java.util.ArrayList;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bookmark window's calls: add, list a folder, check for doubles, delete. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkModelTest {
	private static BookmarkNode find(ArrayList nodes, String title) {
		for (Object o : nodes) {
			if (title.equals(((BookmarkNode) o).mTitle)) {
				return (BookmarkNode) o;
			}
		}
		return null;
	}

	@Test
	public void anAddedBookmarkIsListedFoundByUrlAndDeletedByUrl() {
		String url = "http://bookmark.example/a";
		assertTrue(BookmarkModel.addBookmark(0, "Example A", url));
		assertTrue(BookmarkModel.isDataChanged());
		BookmarkNode node = find(BookmarkModel.getCurDirBookmarkNodes(0), "Example A");
		assertEquals(url, node.mUrl);
		assertEquals(BookmarkNode.BOOKMARK, node.mType);
		assertTrue(BookmarkModel.checkHasSameBookmarkUrl(0, url));
		assertFalse(BookmarkModel.checkHasSameBookmarkUrl(0, "http://bookmark.example/none"));

		BookmarkModel.delBookmark(url);
		assertEquals(null, find(BookmarkModel.getCurDirBookmarkNodes(0), "Example A"));
		assertFalse(BookmarkModel.checkHasSameBookmarkUrl(0, url));
	}

	@Test
	public void deletingAFolderCountsEverythingItHolds() {
		BookmarkModel.addDir(0, "Folder F");
		int f = BookmarkModel.getSameDir(0, "Folder F");
		assertTrue(BookmarkModel.checkHasSameDirectory(0, "Folder F"));
		BookmarkModel.addBookmark(f, "one", "http://f.example/1");
		BookmarkModel.addBookmark(f, "two", "http://f.example/2");
		BookmarkModel.addDir(f, "Sub S");
		BookmarkModel.addBookmark(BookmarkModel.getSameDir(f, "Sub S"), "three", "http://f.example/3");

		Vector keys = new Vector();
		keys.add(Integer.valueOf(f));
		assertEquals(5, BookmarkModel.getChildCountByParent(keys, 0));
		int deleted = StatsModel.getCount("custom", "wee_22");
		BookmarkModel.delBookmark(keys);
		assertEquals(deleted + 5, StatsModel.getCount("custom", "wee_22"));
		assertEquals(-1, BookmarkModel.getSameDir(0, "Folder F"));
	}
}
