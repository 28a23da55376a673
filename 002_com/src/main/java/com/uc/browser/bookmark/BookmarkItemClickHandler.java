/*
 * Handles taps on bookmark list items for a BookmarkListView3. Items with iconMode 1 are passed to
 * the owner's grid view; other items are either added as a bookmark, after which their right icons
 * switch to the owner's open buttons, or opened when already in display mode 1.
 */
package com.uc.browser.bookmark;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.toast.ToastManager;

final class BookmarkItemClickHandler implements BookmarkIconItemListener {

	final BookmarkListView3 owner;
	
	BookmarkItemClickHandler(BookmarkListView3 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(BookmarkIconItem item) {
		// Taps are ignored when there is no callback to act on.
		if (item != null && owner.callback != null) {
			// iconMode 1 is the folder mode set by populateItems; the grid treats it like its own
			// item click.
			if (item.iconMode == 1) {
				if (null != owner.itemList) {
					owner.itemList.onItemClick(item, 0, null);
				}
			} else {
				// Display mode 0 means the add button is showing; applyTheme chooses it when
				// isBookmarked returns false.
				if (item.displayMode == 0) {
					owner.callback.addBookmark(item.url, item.iconName);
					ToastManager.getInstance().showToast((byte) 0, ResourceManager.getInstance().getResources().getString(1162), 0);
					// Moving to display mode 1 makes the next tap on this item open it instead of
					// adding it again.
					item.setDisplayMode(1);
					ResourceStrings rs = ResourceManager.getInstance().getResources();
					if (item != null && rs != null) {
						item.setRightIcons(owner.openButtons, 0);
					}
					// Redraws the item so the new button shows at once.
					item.callInvalidate();
				} else if (item.displayMode == 1) {
					owner.callback.openBookmark(item.iconName);
				}
			}
			
		}
	}

}
