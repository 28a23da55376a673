package com.MelvaLor.novel.bookshelf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.controller.ControllerFactory;
import com.MelvaLor.novel.controller.NovelController;
import com.MelvaLor.novel.controller.NovelTestHost;
import com.uc.widget.dialog.DialogBuilder2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bookshelf window (256): the delete prompt's OK takes the book off the shelf. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfJobsTest {
	@Test
	public void deletePromptOkTakesTheBookOffTheShelf() throws Exception {
		NovelController controller = NovelTestHost.start();
		NovelManager shelf = NovelManager.getInstance();
		BookshelfEntry book = new BookshelfEntry();
		book.setName("Shelf Book");
		book.setAuthor("Shelf Author");
		assertTrue(shelf.addToShelf(book));

		BookshelfWindow window = (BookshelfWindow) ControllerFactory.getInstance().createWindow(NovelTestHost.activity, 256, controller);
		new DeleteMenuListener(window, book).onButtonClick(null, DialogBuilder2.positiveButtonId);
		assertFalse(shelf.isOnShelf(book));
		assertFalse(shelf.containsNovel("Shelf Book", "Shelf Author"));
	}
}
