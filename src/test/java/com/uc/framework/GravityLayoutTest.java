package com.uc.framework;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A window's content layer: title bar on top, toolbar at the bottom, content between them. */
@RunWith(RobolectricTestRunner.class)
public class GravityLayoutTest {
	@Test
	public void barsTakeTheEdgesAndContentFillsWhatIsLeft() {
		GravityLayout layout = new GravityLayout(RuntimeEnvironment.getApplication());
		View title = add(layout, 2, 50);
		View toolbar = add(layout, 3, 80);
		View content = add(layout, 1, -1);
		View background = add(layout, 0, -1);

		layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 480, 800);

		assertEquals(0, title.getTop());
		assertEquals(50, title.getBottom());
		assertEquals(720, toolbar.getTop());
		assertEquals(800, toolbar.getBottom());
		assertEquals(50, content.getTop());
		assertEquals(720, content.getBottom());
		assertEquals(480, content.getWidth());
		assertEquals(800, background.getHeight());
	}

	@Test
	public void hiddenTitleBarLeavesNoGapAtTheNextMeasure() {
		GravityLayout layout = new GravityLayout(RuntimeEnvironment.getApplication());
		View title = add(layout, 2, 50);
		View content = add(layout, 1, -1);
		measureAndLay(layout);
		title.setVisibility(View.GONE);
		measureAndLay(layout);

		assertEquals(0, content.getTop());
		assertEquals(800, content.getHeight());
	}

	private static void measureAndLay(GravityLayout layout) {
		layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 480, 800);
	}

	private static View add(GravityLayout layout, int gravity, int height) {
		View view = new View(layout.getContext());
		GravityLayoutParams params = new GravityLayoutParams(height);
		params.gravity = gravity;
		layout.addView(view, params);
		return view;
	}
}
