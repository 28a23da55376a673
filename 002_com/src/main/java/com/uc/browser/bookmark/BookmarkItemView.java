/*
 * Bookmark row that swaps in a cached favicon the first time it is drawn. draw checks iconLoaded,
 * which is true from construction and again after each reset, and clears it at once, so a failed
 * lookup is not retried until the next reset. It then asks IconCache for an icon path for the
 * row's URL. When a drawable is found, it is themed and sized to the owner's iconSize square
 * before the normal drawing runs.
 */
package com.uc.browser.bookmark;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.MelvaLor.model.IconCache;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

final class BookmarkItemView extends BookmarkItem {

    final BookmarkView owner;
    private boolean iconLoaded = true;

    BookmarkItemView(BookmarkView view) {
        super();
        owner = view;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (iconLoaded) {
            iconLoaded = false;
            IconCache cache = IconCache.getInstance();
            String iconUrl = this.url;
            if (iconUrl != null && iconUrl.length() != 0) {
                String iconPath = cache.getIconPath(iconUrl);
                if (iconPath != null && iconPath.length() > 0) {
                    ResourceStrings strings = ResourceManager.getInstance().getResourceStrings();
                    Drawable drawableicon = strings.getDrawable(iconPath);
                    if (drawableicon != null) {
                        strings.transformDrawable(drawableicon);
                        int iconSize = owner.iconSize;
                        int maxsize = owner.iconSize;
                        setIconBounds(0, owner.iconSize, owner.iconSize);
                        drawableicon.setBounds(0, 0, iconSize, maxsize);
                        setIcon(drawableicon);
                    }
                }
            }
        }
        super.draw(canvas);
    }

    @Override
    public final void reset() {
        iconLoaded = true;
        super.reset();
    }
}
