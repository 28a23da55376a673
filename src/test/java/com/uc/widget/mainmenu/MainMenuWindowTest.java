package com.uc.widget.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.uc.framework.Panel;
import com.uc.framework.ToolbarMenuPanel;

import com.MelvaLor.device.AppContextHolder;
import com.uc.framework.resources.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main menu the toolbar opens: a grid of items; a tap closes the menu and names the item. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuWindowTest {
	@Test
	public void tappingAnItemHidesTheMenuAndTellsWhichItemItWas() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppContextHolder.setContext(activity);
		ResourceManager.initialize(activity);
		ToolbarMenuPanel menu = new ToolbarMenuPanel(activity);
		final List<MenuItemView> tapped = new ArrayList<MenuItemView>();
		menu.setListener(new MenuItemListener() {
			@Override
			public void onMenuItemClick(MenuItemView item) {
				tapped.add(item);
			}

			@Override
			public void onPanelShown(Panel panel) {
			}

			@Override
			public void onPanelHidden(Panel panel) {
			}
		});
		menu.show(false);
		assertTrue(menu.showing);

		MenuPages pages = menu.getPageManager();
		MenuItemView refresh = pages.findItemById(10003);
		assertNotNull(refresh);
		assertNull(pages.findItemById(-5));
		GridView grid = (GridView) pages.getGridView(0);
		int position = ((List) pages.pages.get(0)).indexOf(refresh);
		grid.performItemClick(refresh, position, position);

		assertEquals(1, tapped.size());
		assertSame(refresh, tapped.get(0));
		assertFalse(menu.showing);
	}

	@Test
	public void itemsAddedToALaterPageGetTheEmptyPagesBeforeIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MenuPages pages = new MenuPages(activity);
		MenuItemView item = new MenuItemView(activity, 42, null, "Help");
		pages.addItemToPage(item, 2);
		assertEquals(3, pages.pages.size());
		assertTrue(((List) pages.pages.get(0)).isEmpty());
		pages.finishPages();
		assertEquals(3, ((GridView) pages.getGridView(2)).getAdapter().getCount() + 2);
		assertSame(item, pages.findItemById(42));
	}
}
