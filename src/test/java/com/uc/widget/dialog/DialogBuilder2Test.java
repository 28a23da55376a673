package com.uc.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.MelvaLor.device.AppContextHolder;
import com.uc.framework.resources.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The confirm dialogs the program builds: a message, a row of OK/Cancel, the caller told of the button. */
@RunWith(RobolectricTestRunner.class)
public class DialogBuilder2Test {
	private Activity activity;
	private final List<Integer> clicked = new ArrayList<Integer>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// As the browser activity starts: its context, then the theme.
		AppContextHolder.setContext(activity);
		ResourceManager.initialize(activity);
	}

	private DialogBuilder2 confirm(final boolean keepOpen) {
		DialogBuilder2 dialog = DialogBuilder2.create(activity);
		dialog.addMessage("Open the light version of this page?");
		dialog.addCenteredRow().addText("It loads faster.");
		dialog.addCenteredRow().addDefaultButtons();
		dialog.clickInterceptor = new ClickInterceptor() {
			@Override
			public boolean onButtonClick(DialogBuilder2 d, int buttonId) {
				clicked.add(buttonId);
				return keepOpen;
			}
		};
		dialog.show();
		return dialog;
	}

	@Test
	public void buttonClickTellsTheCallerAndClosesTheDialog() {
		DialogBuilder2 dialog = confirm(false);
		assertTrue(dialog.isShowing());
		// Newer systems put Cancel before OK.
		ViewGroup row = (ViewGroup) dialog.findViewById(DialogBuilder2.positiveButtonId).getParent();
		assertEquals(DialogBuilder2.negativeButtonId, row.getChildAt(0).getId());
		assertEquals(DialogBuilder2.positiveButtonId, row.getChildAt(1).getId());

		dialog.findViewById(DialogBuilder2.positiveButtonId).performClick();
		assertEquals(1, clicked.size());
		assertEquals(DialogBuilder2.positiveButtonId, (int) clicked.get(0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void callerThatHandlesTheClickKeepsTheDialogOpen() {
		DialogBuilder2 dialog = confirm(true);
		dialog.findViewById(DialogBuilder2.negativeButtonId).performClick();
		assertEquals(DialogBuilder2.negativeButtonId, (int) clicked.get(0));
		assertTrue(dialog.isShowing());
	}
}
