/*
 * Grid cell for one bookmark that can swap its default icon for a cached site icon. setText keeps
 * the raw string in iconName and shows the URLUtil-normalised form. setIcon then uses iconName to
 * look up an IconCache path, so setText must run first for the cached icon to apply. Clicks go to
 * the item's BookmarkIconItemListener.
 */
package com.uc.browser.bookmark;

import android.graphics.drawable.Drawable;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.IconCache;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.customview.grid.GridItem;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class BookmarkIconItem extends GridItem {
	/**
	 * index and iconMode are what BookmarkGridView forwards as key and mode on a click.
	 */
	int index;
	int flags;
	int iconMode;
	String iconName;
	BookmarkIconItemListener listener;
	int displayMode;
	int sortOrder;

	public BookmarkIconItem() {

		displayMode = 0;
	}

	public final void setDisplayMode(int i) {

		// Only 0 and 1 are accepted; any other value leaves displayMode unchanged.
		if (i >= 0 && 1 >= i) {

			displayMode = i;
		}
	}

	@Override
	public final void setIcon(Drawable drawable) {

		String url = iconName;
		Drawable cachedIcon;
		// Each failed step (no name, no cached path, drawable not loaded) leaves cachedIcon null,
		// so the caller's drawable is used.
		if (url != null && url.length() != 0) {

			String iconPath = IconCache.getInstance().getIconPath(url);
			if (iconPath != null && iconPath.length() > 0) {

				ResourceStrings resourcestrings = ResourceManager.getInstance().getResources();
				cachedIcon = resourcestrings.getDrawable(iconPath);
				if (cachedIcon != null) {

					resourcestrings.transformDrawable(cachedIcon);
					// The cached icon is themed and given square bounds of the fav-icon dimension,
					// and slot 0 is resized to match.
					int size = (int) ResourceStrings.getDimension(R.dimen.bookmarkitem_fav_icon_size);
					setIconSize(0, size, size);
					cachedIcon.setBounds(0, 0, size, size);
				}
				else {

					cachedIcon = null;
				}
			}
			else {

				cachedIcon = null;
			}
		}
		else {

			cachedIcon = null;
		}
		// the cached site icon replaces the default only in icon mode 0
		if (cachedIcon != null && iconMode == 0) {

			super.setIcon(cachedIcon);
		}
		else {

			super.setIcon(drawable);
		}
	}

	@Override
	public final void setText(String s) {

		// The unnormalised string is kept because setIcon uses it as the IconCache key.
		iconName = s;
		super.setText(URLUtil.getValidUrl(s));
	}

	@Override
	protected final void onItemClicked(int i) {

		if (listener != null) {

			listener.onItemClick(this);
		}
	}

	@Override
	protected final void onItemPressed(int i) {

		if (listener != null) {

			BookmarkIconItemListener bookmarkiconitemlistener = listener;
		}
	}
}
