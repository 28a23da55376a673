package com.uc.framework.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Theme colours, images and selectors looked up by name, as every window and dialog asks for them. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
	private static final int[] ENABLED = { android.R.attr.state_enabled };
	private static final int[] PRESSED = { android.R.attr.state_enabled, android.R.attr.state_pressed };

	@Before
	public void setUp() {
		ResourceManager.initialize(RuntimeEnvironment.getApplication());
	}

	@Test
	public void coloursAndSelectorsComeFromTheThemeFolders() {
		assertEquals(0xFF333333, ResourceStrings.getColor("dialog_text_color"));
		ColorStateList text = ResourceStrings.getColorStateList("dialog_button_text_color_selector.xml");
		assertEquals(0xFF333333, text.getColorForState(ENABLED, 0));
		assertEquals(0xFF1E88E5, text.getColorForState(PRESSED, 0));
		assertEquals(0xFF9E9E9E, text.getColorForState(new int[0], 0));

		Drawable background = ResourceStrings.getDrawable("dialog_button_bg_selector.xml");
		assertTrue(background instanceof StateListDrawable);
		background.setState(ENABLED);
		Drawable normal = background.getCurrent();
		background.setState(PRESSED);
		assertNotNull(normal);
		assertNotSame(normal, background.getCurrent());

		assertNull(ResourceStrings.getDrawable("no_such_image.png"));
		assertEquals(0, ResourceStrings.getColor("no_such_colour"));
		assertEquals(0xFF102030, ResourceStrings.getColor("#FF102030"));
	}

	@Test
	public void nightThemeDimsImagesAndTheDayThemeUndoesIt() {
		Theme theme = ResourceManager.getInstance().getTheme();
		Drawable icon = ResourceStrings.getDrawable("close.png");
		assertNotNull(icon);
		theme.setThemeType(ResourceStrings.THEME_NIGHT);
		theme.transformDrawable(icon);
		assertNotNull(icon.getColorFilter());
		theme.setThemeType(ResourceStrings.THEME_DAY);
		theme.transformDrawable(icon);
		assertNull(icon.getColorFilter());
	}
}
