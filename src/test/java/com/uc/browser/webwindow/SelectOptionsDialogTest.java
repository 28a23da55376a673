package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.RadioGroup;

import com.MelvaLor.main.AppStart;
import com.uc.browser.BrowserTestHost;
import com.uc.framework.LoadRequest;
import com.uc.framework.MessageDispatcher;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page's single-choice list, as the engine asks a tab with a page for it. */
@RunWith(RobolectricTestRunner.class)
public class SelectOptionsDialogTest {
	@Rule
	public TemporaryFolder dataDir = new TemporaryFolder();

	@Test
	public void pickingAnItemSendsItsIndexToThePageAndClosesTheList() throws Exception {
		Activity activity = BrowserTestHost.start(dataDir.getRoot());
		new WebWindowController2();
		MessageDispatcher.sendMessageSync(1027);
		LoadRequest page = new LoadRequest();
		page.url = "http://localhost/form.html";
		MessageDispatcher.sendMessageSync(1141, page);
		AppStart.run(300);
		WebWindow tab = WebWindowController2.getActiveWindow();
		// The page's engine, with what it is told of the list kept.
		final WebWindowController engine = tab.webController;
		final List<Integer> answers = new ArrayList<Integer>();
		tab.webController = (WebWindowController) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { WebWindowController.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().equals("setScrollbarMode")) {
							answers.add((Integer) args[0]);
						}
						return method.invoke(engine, args);
					}
				});
		SelectOptionsDialog list = new SelectOptionsDialog(activity, tab, new String[] { "Red", "Green", "Blue" }, null, 0);
		list.show();
		AppStart.run(300);
		AppStart.tap(AppStart.find(list.dialog.getWindow().getDecorView(), RadioGroup.class).getChildAt(2));
		assertEquals(Arrays.asList(2), answers);
		assertFalse(list.dialog.isShowing());
		tab.webController = engine;
	}
}
