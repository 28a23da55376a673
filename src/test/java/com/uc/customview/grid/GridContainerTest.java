package com.uc.customview.grid;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.uc.customview.BaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A drag scrolls a grid of several columns no further than its last row. */
@RunWith(RobolectricTestRunner.class)
public class GridContainerTest {
	@Test
	public void dragStopsAtTheLastRow() {
		GridContainer grid = new GridContainer();
		grid.cellWidth = 100;
		grid.setItemHeight(50);
		grid.setSize(300, 100);
		for (int i = 0; i < 9; i++) {
			grid.addItem(new BaseView());
		}
		grid.reLayout();

		grid.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 90, 0));
		grid.onTouch(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10, 0));
		grid.onTouch(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 10, 0));
		// Three rows of 50 in a grid 100 high: scrolled by 50, the last row's bottom meets the grid's.
		assertEquals(50, grid.scrollY);
		assertEquals(100, grid.getItem(8).getY() + grid.getItem(8).getHeight());
	}
}
