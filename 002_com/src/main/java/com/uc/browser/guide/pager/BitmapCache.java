package com.uc.browser.guide.pager;

import android.graphics.Bitmap;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.SystemUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide image cache keyed by path. A failed load stores the shared 1x1 placeholder, so it
 * is not retried.
 */
public final class BitmapCache {
	private static final Bitmap placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
	private static HashMap cache = new HashMap();
	
	public static Bitmap loadImage(String path) {
		Bitmap bmp = (Bitmap)cache.get(path);
		if (bmp == null) {
			ResourceManager.getInstance().getResourceStrings();
			bmp = ResourceStrings.loadBitmap("UCMobile/images/" + path);
			if(bmp == null) {
				bmp = placeholder;
			}
			cache.put(path, bmp);
		}
		return bmp;
	}
	
	/**
	 * Recycles every cached bitmap except the shared placeholder before clearing and requesting a GC. Bitmaps handed out earlier
	 * must not be drawn after this.
	 */
	public static void clearCache() {
		for(Map.Entry entry: ((Set<Map.Entry>)cache.entrySet())) {
			if(entry != null && entry.getValue() != placeholder)
				((Bitmap)entry.getValue()).recycle();
		}
		cache.clear();
		SystemUtil.requestGc(0);
	}
}
