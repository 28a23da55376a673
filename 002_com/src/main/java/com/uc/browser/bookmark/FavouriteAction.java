package com.uc.browser.bookmark;

/** What the add-to-favourites panel asks its listener to do for the current page. */
public final class FavouriteAction {
	public static final int ADD_BOOKMARK = 0;
	public static final int REMOVE_BOOKMARK = 1;
	public static final int ADD_BOOKMARK_MANUALLY = 2;
	public static final int ADD_TO_NAVIGATION = 3;
	public static final int ADD_TO_DESKTOP = 4;
	public static final int ENTER_BOOKMARK = 5;

	private FavouriteAction() {
	}
}
