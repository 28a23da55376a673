package com.uc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Notifications go by type to the observers added for it, as the controllers and views use them. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {
	static class Recorder implements Observer {
		final List<Message2> got = new ArrayList<Message2>();
		Thread on;

		@Override
		public void notify(Message2 message) {
			on = Thread.currentThread();
			got.add(message);
		}
	}

	static class RecordingView extends View implements Observer {
		final List<Message2> got = new ArrayList<Message2>();

		RecordingView() {
			super(RuntimeEnvironment.getApplication());
		}

		@Override
		public void notify(Message2 message) {
			got.add(message);
		}
	}

	@Test
	public void observerGetsNotificationsOfItsTypeUntilRemoved() {
		Recorder recorder = new Recorder();
		NotificationCenter center = NotificationCenter.getInstance();
		NotificationCenter.register(recorder, NotificationCenter.NETWORK_STATE_CHANGED);

		Message2 sent = NotificationCenter.createNotification(NotificationCenter.NETWORK_STATE_CHANGED, "wifi");
		center.dispatch(sent);
		// A type that no part of the program acts on: listeners that earlier tests left stay as they are.
		center.dispatch(NotificationCenter.createNotification(NotificationCenter.NOTIFY_TYPE_12));
		assertEquals(1, recorder.got.size());
		assertSame(sent, recorder.got.get(0));

		center.removeListener(recorder, NotificationCenter.NETWORK_STATE_CHANGED);
		center.dispatch(sent);
		assertEquals(1, recorder.got.size());
	}

	@Test
	public void hiddenViewsHearOfThemeChangeOnlyWhenTheMainLoopRuns() {
		RecordingView shown = new RecordingView();
		RecordingView hidden = new RecordingView();
		hidden.setVisibility(View.GONE);
		NotificationCenter.addListener(shown, NotificationCenter.THEME_CHANGED);
		NotificationCenter.addListener(hidden, NotificationCenter.THEME_CHANGED);

		NotificationCenter.getInstance().dispatch(NotificationCenter.createNotification(NotificationCenter.THEME_CHANGED));
		assertEquals(1, shown.got.size());
		assertEquals(0, hidden.got.size());

		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, hidden.got.size());
		assertEquals(1, shown.got.size());
		NotificationCenter.getInstance().removeListener(shown, NotificationCenter.THEME_CHANGED);
		NotificationCenter.getInstance().removeListener(hidden, NotificationCenter.THEME_CHANGED);
	}

	@Test
	public void hiddenViewGetsEachDeferredNotificationOnceInOrder() {
		RecordingView hidden = new RecordingView();
		hidden.setVisibility(View.GONE);
		NotificationCenter.addListener(hidden, NotificationCenter.THEME_CHANGED);
		Message2 first = NotificationCenter.createNotification(NotificationCenter.THEME_CHANGED, "first");
		Message2 second = NotificationCenter.createNotification(NotificationCenter.THEME_CHANGED, "second");

		NotificationCenter.getInstance().dispatch(first);
		NotificationCenter.getInstance().dispatch(second);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, hidden.got.size());
		assertSame(first, hidden.got.get(0));
		assertSame(second, hidden.got.get(1));
		NotificationCenter.getInstance().removeListener(hidden, NotificationCenter.THEME_CHANGED);
	}

	@Test
	public void notificationSentOffTheMainThreadArrivesOnIt() throws Exception {
		Recorder recorder = new Recorder();
		NotificationCenter.addListener(recorder, NotificationCenter.PAGE_FINISHED);
		Thread sender = new Thread(new Runnable() {
			@Override
			public void run() {
				NotificationCenter.getInstance().dispatch(NotificationCenter.createNotification(NotificationCenter.PAGE_FINISHED));
			}
		});
		sender.start();
		sender.join();
		assertTrue(recorder.got.isEmpty());

		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, recorder.got.size());
		assertSame(Looper.getMainLooper().getThread(), recorder.on);
		NotificationCenter.getInstance().removeListener(recorder, NotificationCenter.PAGE_FINISHED);
	}
}
