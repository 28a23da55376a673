package com.uc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.uc.framework.resources.ResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The window manager: pages of window stacks in the activity's content, as controllers use it. */
@RunWith(RobolectricTestRunner.class)
public class WindowLayerTest {
	private Activity activity;
	private WindowLayer layer;
	private final List<String> states = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ResourceManager.initialize(activity);
		layer = new WindowLayer(activity);
	}

	private BaseWindow window(final String name, int type) {
		return new BaseWindow(activity, new BaseHandler() {
			@Override
			public void onWindowStateChange(byte state) {
				states.add(name + state);
			}
		}, type);
	}

	@Test
	public void pushedWindowCoversTheRootAndPoppingUncoversIt() {
		BaseWindow root = window("root", WindowType.NORMAL);
		BaseWindow child = window("child", WindowType.NORMAL);
		layer.addPage(root);
		layer.pushWindow(child, false);

		assertSame(child, layer.getCurrentWindow());
		assertSame(root, layer.getRootWindow());
		assertEquals(View.INVISIBLE, root.getVisibility());
		assertTrue(states.containsAll(Arrays.asList("child2", "root5", "child12")));

		layer.popWindow(false);
		assertSame(root, layer.getCurrentWindow());
		assertEquals(View.VISIBLE, root.getVisibility());
		assertNull(child.getParent());
		assertTrue(states.contains("child13"));
		// The root window never leaves its page.
		layer.popWindow(false);
		assertSame(root, layer.getCurrentWindow());
	}

	@Test
	public void coveredWindowStaysUnderTranslucentAndGoesUnderFullCover() {
		BaseWindow root = window("root", WindowType.NORMAL);
		layer.addPage(root);
		layer.pushWindow(window("plain", WindowType.PLAIN), false);
		assertEquals(View.VISIBLE, root.getVisibility());
		BaseWindow plain = layer.getCurrentWindow();
		layer.pushWindow(window("cover", WindowType.FULL_COVER), false);
		assertEquals(View.GONE, plain.getVisibility());
	}

	@Test
	public void pagesSwitchAndRemovingTheCurrentOneFallsBackToItsNeighbour() {
		BaseWindow first = window("first", WindowType.NORMAL);
		BaseWindow second = window("second", WindowType.NORMAL);
		layer.addPage(first);
		layer.addPage(second);
		// A page added while another shows waits behind it.
		assertEquals(2, layer.getPageCount());
		assertSame(first, layer.getCurrentWindow());

		layer.switchToPage(1);
		assertSame(second, layer.getCurrentWindow());
		assertEquals(View.INVISIBLE, ((View) first.getParent()).getVisibility());
		assertEquals(1, layer.indexOfWindow(second));

		assertTrue(layer.removePage(1));
		assertEquals(0, layer.getCurrentPageIndex());
		assertSame(first, layer.getCurrentWindow());
		assertTrue(states.contains("second15"));
		// The last page and an index out of range are refused.
		assertFalse(layer.removePage(0));
		assertFalse(layer.removePage(3));
	}
}
