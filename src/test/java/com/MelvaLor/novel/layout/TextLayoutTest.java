package com.MelvaLor.novel.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.device.AppContextHolder;
import com.uc.framework.resources.ResourceManager;
import com.uc.util.device.DeviceInfo;
import com.ucweb.data.DataManager;
import com.ucweb.data.DataStoreBridge;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader pages a chapter: its HTML breaks become new lines and the pages follow on without gaps. */
@RunWith(RobolectricTestRunner.class)
public class TextLayoutTest {
	@Test
	public void chapterTextIsSplitIntoConsecutivePages() {
		AppContextHolder.setContext(RuntimeEnvironment.getApplication());
		DeviceInfo.init(RuntimeEnvironment.getApplication());
		ResourceManager.initialize(RuntimeEnvironment.getApplication());
		DataManager.register(new DataStoreBridge()); // the reader's settings are kept there
		StringBuilder html = new StringBuilder("<p>");
		for (int i = 0; i < 400; i++) {
			html.append("A line of the chapter's text, long enough to wrap.<br>");
		}
		String text = TextLayout.normalizeLineBreaks(html.append("</p>").toString());
		assertTrue(text.startsWith("\nA line") && !text.contains("<br>"));

		List pages = TextLayout.paginate("Chapter 1", text.toCharArray());
		assertTrue(pages.size() > 1);
		int offset = 0;
		for (int i = 0; i < pages.size(); i++) {
			NovelChapter page = (NovelChapter) pages.get(i);
			assertEquals(i, page.pageIndex);
			assertEquals(pages.size(), page.pageCount);
			assertEquals(offset, page.startOffset);
			assertTrue(page.endOffset > offset);
			offset = page.endOffset;
		}
		assertEquals(text.length(), offset);
	}
}
