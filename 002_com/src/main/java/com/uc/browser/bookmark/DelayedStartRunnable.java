/*
 * Starts the owner list's animation with argument 2, then starts its animator if one exists;
 * posted from toolbar item 30017.
 */
package com.uc.browser.bookmark;

final class DelayedStartRunnable implements Runnable {
	final BookmarkListView2 owner;

	DelayedStartRunnable(BookmarkListView2 booklistview2) {

		owner = booklistview2;
	}

	@Override
	public final void run() {

		AnimatedBookmarkView animatedbookmarkview = owner.listView;
		animatedbookmarkview.startAnimation(2);
		if (animatedbookmarkview.animator != null) {

			animatedbookmarkview.animator.start();
		}
	}
}
