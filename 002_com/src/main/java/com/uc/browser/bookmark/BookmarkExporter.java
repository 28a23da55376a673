package com.uc.browser.bookmark;

import com.MelvaLor.model.BookmarkModel;

import java.io.File;

/** Writes all bookmarks, in the core's export format, into a file. */
final class BookmarkExporter {
	private BookmarkExporter() {
	}

	static boolean export(String filePath, String fileName) {
		String data = BookmarkModel.getExportBookmarkData();
		return data != null && BookmarkStore.saveBookmarks(new File(filePath, fileName).getPath(), data);
	}
}
