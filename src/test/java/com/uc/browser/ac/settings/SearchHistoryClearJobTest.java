package com.uc.browser.ac.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import com.MelvaLor.cmcc.R;
import com.MelvaLor.main.AppStart;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.ac.settings2.AbstractSettingsWindow;
import com.uc.browser.ac.settings2.ClearRecordDialog;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.BaseHandler;
import com.uc.widget.EditTextCandidate;
import com.uc.widget.dialog.DialogBuilder2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The clear-data job of ClearResetExitJobTest for the searches (a class of its own, as each job
 * test class starts the program once): two searches typed in the search box (the search key opens
 * it) are offered as "we" is typed, and BACK closes the box; after the settings' clear data with
 * only its search-history box ticked, neither is.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryClearJobTest {
	@Test
	public void clearDataEmptiesTheSearchHistory() throws Exception {
		InnerUCMobile activity = AppStart.startAndAgree();
		AppStart.closeGuide();
		search(activity, "weather").onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppStart.run(1000);
		// the first page's finish shows the guide's bubble, once; it takes the next key-up, or a tap
		AppStart.tap(BaseHandler.mPanelManager.getPanel(13));
		search(activity, "webcams").onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppStart.run(1000);
		EditText input = search(activity, "we");
		ListView offered = AppStart.find((View) BaseHandler.mWindowMgr.getCurrentWindow(), ListView.class);
		assertEquals(2, offered.getAdapter().getCount());
		ClearResetExitJobTest.key(activity, KeyEvent.KEYCODE_BACK); // BACK closes the box, back to the page
		assertFalse(input.isShown());
		assertTrue(((WebWindow) BaseHandler.mWindowMgr.getCurrentWindow()).getUrl().contains("webcams"));

		AppStart.tapMenuItem(activity, 10011);
		ClearResetExitJobTest.tapItem((AbstractSettingsWindow) BaseHandler.mWindowMgr.getCurrentWindow(), "CLEAR_DATA");
		Dialog clear = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 8; i++) {
			CheckBox box = (CheckBox) clear.findViewById(ClearRecordDialog.BASE_ID + i);
			if (box.isChecked() != (i == 1)) {
				AppStart.tap(box);
			}
		}
		AppStart.tap(clear.findViewById(DialogBuilder2.positiveButtonId));
		ClearResetExitJobTest.key(activity, KeyEvent.KEYCODE_BACK);
		search(activity, "we");
		assertTrue(offered.isShown());
		assertEquals(0, offered.getAdapter().getCount());
	}

	/** The search key opens the search box, and the text is typed into it; gives its input. */
	private static EditText search(InnerUCMobile activity, String text) throws InterruptedException {
		ClearResetExitJobTest.key(activity, KeyEvent.KEYCODE_SEARCH);
		EditText input = ((EditTextCandidate) ((View) BaseHandler.mWindowMgr.getCurrentWindow()).findViewById(R.id.edittext)).editText;
		assertTrue(input.isShown());
		input.setText(text);
		AppStart.run(500);
		return input;
	}
}
