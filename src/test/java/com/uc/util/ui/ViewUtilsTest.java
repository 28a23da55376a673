package com.uc.util.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Helpers the windows use for their texts and for placing popups over views. */
@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {
	@Test
	public void placeholdersOfATextAreFilledInOrder() {
		assertEquals("3 of 5 selected", ViewUtils.replaceStringPlaceholders("[spstr1] of [spstr2] selected", "3", "5"));
		assertEquals("7 left [spstr2]", ViewUtils.replaceIntPlaceholders("[spstr1] left [spstr2]", 7, 9));
		assertEquals(null, ViewUtils.replaceStringPlaceholders(null, "x"));
	}

	@Test
	public void locationOfAViewIsSummedUpToItsAncestorOnly() {
		FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
		FrameLayout middle = new FrameLayout(root.getContext());
		View leaf = new View(root.getContext());
		root.addView(middle);
		middle.addView(leaf);
		root.layout(0, 0, 400, 400);
		middle.layout(10, 20, 300, 300);
		leaf.layout(5, 7, 50, 50);

		int[] location = new int[2];
		assertTrue(ViewUtils.computeRelativeLocation(root, leaf, location));
		assertArrayEquals(new int[] { 15, 27 }, location);
		assertFalse(ViewUtils.computeRelativeLocation(new FrameLayout(root.getContext()), leaf, location));
	}
}
