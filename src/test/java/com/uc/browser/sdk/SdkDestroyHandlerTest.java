package com.uc.browser.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.MelvaLor.cmcc.R;
import com.uc.browser.BrowserTestHost;
import com.uc.framework.BaseHandler;
import com.uc.framework.LoadRequest;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.EditTextCandidate;
import com.uc.widget.titlebar.SearchInputView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tapping the address bar (1030 with the page's address) opens the input; what is typed there is loaded. */
@RunWith(RobolectricTestRunner.class)
public class SdkDestroyHandlerTest {
	@Rule
	public TemporaryFolder dataDir = new TemporaryFolder();

	@Test
	public void anAddressTypedInTheAddressBarIsLoaded() {
		Activity activity = BrowserTestHost.start(dataDir.getRoot());
		BrowserTestHost.addRootPage(activity);
		// Component 80, which the program builds for the input messages outside the international build.
		BrowserTestHost.route(80, 1030, 1032);
		BrowserTestHost.Recorder loads = new BrowserTestHost.Recorder(1141);
		Message tap = new Message();
		tap.what = 1030;
		tap.obj = "http://localhost/a.html";
		tap.arg1 = 1001;
		MessageDispatcher.sendMessage(tap, 0L);
		shadowOf(Looper.getMainLooper()).idle();

		SearchInputView input = (SearchInputView) BaseHandler.mWindowMgr.getCurrentWindow();
		assertEquals("http://localhost/a.html", input.getQuery());
		EditText edit = ((EditTextCandidate) input.findViewById(R.id.edittext)).editText;
		edit.setText("localhost/b.html");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("localhost/b.html", ((LoadRequest) loads.last().obj).url);
	}
}
