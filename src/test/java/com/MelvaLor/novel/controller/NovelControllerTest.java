package com.MelvaLor.novel.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;

import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.book.BookshelfList;
import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.catalog3.NovelReaderView;
import com.uc.framework.BaseHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The novel component (74) that the program builds through NovelDex, and its sub controllers. */
@RunWith(RobolectricTestRunner.class)
public class NovelControllerTest {
	private NovelController controller;

	@Before
	public void setUp() throws Exception {
		controller = NovelTestHost.start();
	}

	@Test
	public void pageCommandAddsTheBookToTheSavedShelf() throws Exception {
		String book = "{\"bookName\":\"Page Book\",\"author\":\"Page Author\",\"dlUrl\":\"http://dl.example/b\"}";
		assertEquals("", controller.handleMessageSync(shellCommand("shell.novelAddToBookshelf", new String[] {book, "1"})));

		NovelManager shelf = NovelManager.getInstance();
		assertTrue(shelf.containsNovel("Page Book", "Page Author"));
		shadowOf(shelf.workHandler.getLooper()).idle();
		BookshelfList saved = new BookshelfList();
		assertTrue(saved.parseFrom(shelf.backupStorage.loadBytes("novel", "novelinfo", false)));
		boolean found = false;
		for (Object entry : saved.getItems()) {
			found |= "Page Book".equals(((BookshelfEntry) entry).getName());
		}
		assertTrue(found);
	}

	@Test
	public void readerAddsTheOpenBookToTheShelf() {
		BookshelfEntry book = new BookshelfEntry();
		book.setName("Reader Book");
		book.setAuthor("Reader Author");
		NovelManager shelf = NovelManager.getInstance();
		assertTrue(shelf.addNovel(book));
		assertFalse(shelf.isOnShelf(book));

		controller.sendMessage(4, new BookMessage(0, "Reader Book", "Reader Author"));
		NovelReaderView reader = (NovelReaderView) BaseHandler.mWindowMgr.getCurrentWindow();
		reader.onAddShelfClick();
		assertTrue(shelf.isOnShelf(book));
	}

	@Test
	public void otherMessagesAndMalformedCommandsGetNoBookAnswer() throws Exception {
		Message other = Message.obtain();
		other.what = 1504;
		other.obj = new JSONObject();
		assertNull(controller.handleMessageSync(other));
		other.what = 1501;
		other.obj = "not json";
		assertEquals("", controller.handleMessageSync(other));
	}

	@Test
	public void chapterJumpIsRefusedBelowTheFirstChapterAndBeforeAReaderIsOpen() {
		assertEquals(4097, controller.request(4, 6, Integer.valueOf(-1)));
		assertEquals(4099, controller.request(4, 6, Integer.valueOf(0)));
	}

	/** The message that ShellCommandHandler sends for a page's "shell.novel..." command. */
	private static Message shellCommand(String function, String[] args) throws Exception {
		JSONObject code = new JSONObject();
		code.put("function", function);
		code.put("url", "http://book.example/");
		code.put("args", args);
		Message msg = Message.obtain();
		msg.what = 1501;
		msg.obj = code;
		return msg;
	}

	@Test
	public void aBookPageWhoseTitleHasABarePercentSignStillOpens() {
		PageMessage page = new PageMessage(4);
		page.searchWord = "http://book.example/read?id=7&c_title=100%";
		ControllerFactory.getInstance().createController(3, controller).onMessage(page);
		assertEquals(2, page.what);
		assertEquals("", page.text);
	}
}
