/*
 * Builds a panel that lists preset navigation links for the current language. The constructor
 * reads title and URL pairs from an asset file and turns each pair into a ListItemView with shared
 * text sizes and padding. It adds these items to a NaviListView and then calls applyTheme to paint
 * the list and every item. Taps reach the listener passed to the constructor.
 */
package com.uc.browser.navi;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import com.MelvaLor.cmcc.R;
import com.uc.customview.list.ListItemView;
import com.uc.customview.panel.ContentPanel;
import com.uc.framework.resources.ResourceStrings;
import com.uc.framework.resources.ResourceManager;
import com.uc.util.system.SystemUtil;
import com.uc.util.ui.ThemeResources;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NaviPanel extends ContentPanel
{
	/**
	 * Created in the constructor and also used by applyTheme, which styles whatever items the list
	 * holds when it runs.
	 */
	private NaviListView listView;

	public NaviPanel(final Context context, final NaviListener listener)
	{
		super(context);
		listView = new NaviListView(context, listener);
		setContentView(listView);
		final List<NaviEntry> entryList = loadPresets();
		listView.clearItems();
		final NaviListView navilistview1 = listView;
		// The returned object is not kept; the dimensions below are read through ResourceStrings'
		// static getDimension.
		ResourceManager.getInstance().getResourceStrings();
		final int titleTextSize = (int)ResourceStrings.getDimension(R.dimen.bookmarkitem_title);
		final int descTextSize = (int)ResourceStrings.getDimension(R.dimen.bookmarkitem_desc);
		final int paddingLeft = (int)ResourceStrings.getDimension(R.dimen.bookmarkitem_paddingleft);
		final int paddingTop = (int)ResourceStrings.getDimension(R.dimen.bookmarkitem_paddingtop);
		final int paddingRight = (int)ResourceStrings.getDimension(R.dimen.bookmarkitem_paddingright);
		final int paddingBottom = (int)ResourceStrings.getDimension(R.dimen.bookmarkitem_paddingbottom);
		final int leftIconMargin = (int)ResourceStrings.getDimension(R.dimen.bookmarkitem_lefticon_margin);
		// Every item gets the same text sizes, padding and icon margins, and the left margin value
		// is used on both sides of the icon.
		final Iterator<NaviEntry> iterator = entryList.iterator();
		while (iterator.hasNext())
		{
			final NaviEntry entry = iterator.next();
			final ListItemView item = new ListItemView();
			item.setTitle(entry.title);
			String url = entry.url;
			// "ext:" entries carry the real address after an embedded "http" or the last colon
			if (url.startsWith("ext:"))
			{
				final int httpIndex = url.indexOf("http");
				if (httpIndex >= 0)
				{
					url = url.substring(httpIndex);
				}
				else
				{
					final int colonIndex = url.lastIndexOf(':');
					if (colonIndex >= 0)
					{
						// A colon in the last position leaves nothing after it, so the item gets a
						// null URL. For example, "ext:abc" becomes "abc", while "ext:" becomes
						// null.
						if (colonIndex != -1 + url.length())
						{
							final int k = colonIndex + 1;
							url = url.substring(k);
						}
						else
						{
							url = null;
						}
					}
				}
			}
			item.setUrl(url);
			item.titleTextSize = titleTextSize;
			item.descTextSize = descTextSize;
			item.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			item.iconMarginLeft = leftIconMargin;
			item.iconMarginRight = leftIconMargin;
			item.setLongClickable(false);
			item.enableFadeBackground();
			navilistview1.addItem(item);
		}
		applyTheme();
	}

	/**
	 * Styles only the items already in the list, so the constructor must call it after the loop
	 * that adds them. Slot 0 of the title and description color arrays takes the normal color, and
	 * slot 1 takes the focused color, which both texts share.
	 */
	final void applyTheme()
	{
		final ResourceStrings stringassets = ResourceManager.getInstance().getResourceStrings();
		final ThemeResources previewAssets = new ThemeResources();
		final Drawable[] drawables = previewAssets.getBookmarkFocusedBackgrounds();
		listView.setBackgroundDrawable(previewAssets.getHistoryWindowBackground());
		final int color = ResourceStrings.getColor("baselist_divider_color");
		listView.dividerColor = color;
		final Drawable drawable = stringassets.getDrawable("baselist_scrollbar_bg.xml");
		listView.setScrollbarDrawable(drawable);
		final Drawable d = stringassets.getDrawable("bookmark_item_lefticon.png");
		final int c = ResourceStrings.getColor("bookmark_item_title_color");
		final int c2 = ResourceStrings.getColor("bookmark_item_desc_color");
		final int c3 = ResourceStrings.getColor("bookmark_item_text_focused_color");
		for (int i = 0, count = listView.getItemCount(); i < count; ++i)
		{
			final ListItemView item = (ListItemView)listView.getItem(i);
			if (item != null)
			{
				item.setBackgroundDrawable(drawables);
				item.setIcon(d);
				item.titleColors[0] = c;
				item.titleColors[1] = c3;
				item.descColors[0] = c2;
				item.descColors[1] = c3;
			}
		}
	}

	/**
	 * The asset holds alternating lines, a title followed by its URL, and a title with no
	 * following line is dropped. Any exception, such as no file for the current language, stops
	 * reading and returns the entries collected so far, which may be an empty list.
	 */
	private List<NaviEntry> loadPresets()
	{
		final List<NaviEntry> list = new ArrayList<NaviEntry>();
		try
		{
			final String s = "UCMobile/setting/" + SystemUtil.getLanguage() + "/mynavi_preset";
			final AssetManager assets = getContext().getAssets();
			final InputStreamReader reader = new InputStreamReader(assets.open(s));
			final BufferedReader bufferedreader = new BufferedReader(reader);
			while (true)
			{
				final String title = bufferedreader.readLine();
				if (title == null) break;
				final String url = bufferedreader.readLine();
				if (url == null) break;
				final NaviEntry entry = new NaviEntry();
				entry.title = title;
				entry.url = url;
				list.add(entry);
			}
			bufferedreader.close();
			reader.close();
		}
		catch (Exception exception)
		{
		}
		return list;
	}
}
