package com.uc.widget.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.device.AppContextHolder;
import com.uc.framework.resources.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A window's bottom toolbar: the items a window gives it, laid out in a row, a tap naming the item. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarContainerTest {
	private Activity activity;
	private ToolbarContainer toolbar;
	private final List<ToolbarItem> tapped = new ArrayList<ToolbarItem>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppContextHolder.setContext(activity);
		ResourceManager.initialize(activity);
		toolbar = new ToolbarContainer(activity);
		toolbar.setListener(new ItemActionListener() {
			@Override
			public void onItemClick(ToolbarItem item) {
				tapped.add(item);
			}

			@Override
			public void onItemLongClick() {
			}
		});
	}

	@Test
	public void tappingAnItemOfTheWindowsListNamesIt() {
		ToolbarItemList items = new ToolbarItemList();
		items.addItem(new ToolbarItem(activity, 30063, null, null, "Select all"));
		items.addItem(new ToolbarItem(activity, 30064, null, null, "Delete"));
		items.addItem(new ToolbarItem(activity, 30065, null, null, "Done"));
		toolbar.setItemGroup(items);
		assertEquals(3, toolbar.getChildCount());

		items.findItemById(30064).performClick();
		assertEquals(1, tapped.size());
		assertEquals(30064, tapped.get(0).itemId);
	}

	@Test
	public void aTapBeforeTheWindowGaveItemsNamesNone() {
		// A window (the bookshelf's) adds its toolbar first and gives it items later.
		toolbar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		toolbar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(0, tapped.size());
	}

	@Test
	public void oneItemTakesTheRightThirdAndTwoItemsTheEnds() {
		ToolbarItemList one = new ToolbarItemList();
		ToolbarItem done = new ToolbarItem(activity, 1, null, null, "Done");
		one.addItem(done);
		toolbar.setItemGroup(one);
		assertEquals(3, toolbar.getChildCount());
		assertSame(done, toolbar.getChildAt(2));

		ToolbarItemList two = new ToolbarItemList();
		ToolbarItem back = new ToolbarItem(activity, 2, null, null, "Back");
		ToolbarItem next = new ToolbarItem(activity, 3, null, null, "Next");
		two.addItem(back);
		two.addItem(next);
		toolbar.setItemGroup(two);
		assertSame(back, toolbar.getChildAt(0));
		assertEquals(View.class, toolbar.getChildAt(1).getClass());
		assertSame(next, toolbar.getChildAt(2));
	}
}
