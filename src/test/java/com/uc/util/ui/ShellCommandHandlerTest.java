package com.uc.util.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.uc.framework.BaseHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Commands that web pages send to the browser shell ("shell.*"), as the page bridges hand them on. */
@RunWith(RobolectricTestRunner.class)
public class ShellCommandHandlerTest {
	@Test
	public void pageSetsTheUrlAndTitleThroughTheControllerThatTakesIt() {
		final List<Bundle> got = new ArrayList<Bundle>();
		BaseHandler controller = new BaseHandler() {
			@Override
			public void handleMessage(Message msg) {
				got.add((Bundle) msg.obj);
			}
		};
		controller.registerMessage(1333);
		ShellCommandHandler.getInstance();
		ShellCommandHandler.handleShellCommand("shell.setURLAndTitle", new String[] { "http://a.example/", "A" }, null);
		// Anything but a url and a title is ignored.
		ShellCommandHandler.handleShellCommand("shell.setURLAndTitle", new String[] { "http://b.example/" }, null);
		shadowOf(Looper.getMainLooper()).idle();
		controller.unregisterFromMsgDispatcher();

		assertEquals(1, got.size());
		assertEquals("http://a.example/", got.get(0).getString("url"));
		assertEquals("A", got.get(0).getString("title"));
	}

	@Test
	public void navigationNoticeSettingIsReadAndWrittenAndBlankCommandsAnswerEmpty() {
		ShellCommandHandler.handleShellCommand("shell.appUpdateNotice.myNavi", new String[] { "setValue", "false" }, null);
		assertEquals("false", ShellCommandHandler.handleShellCommand("shell.appUpdateNotice.myNavi", new String[] { "getValue" }, null));
		ShellCommandHandler.handleShellCommand("shell.appUpdateNotice.myNavi", new String[] { "setValue", "maybe" }, null);
		assertEquals("false", ShellCommandHandler.handleShellCommand("shell.appUpdateNotice.myNavi", new String[] { "getValue" }, null));
		assertEquals("", ShellCommandHandler.handleShellCommand("  ", null, null));
	}
}
