package com.uc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Controllers talk by message ids, and are built when the first notification they observe comes. */
@RunWith(RobolectricTestRunner.class)
public class ControllerMessagesTest {
	static class Recorder extends BaseHandler {
		final List<String> got = new ArrayList<String>();

		@Override
		public void handleMessage(Message msg) {
			got.add(msg.what + ":" + msg.arg1 + ":" + msg.obj);
		}

		@Override
		public Object handleMessageSync(Message msg) {
			return "answer to " + msg.obj;
		}

		@Override
		public void notify(Message2 message) {
			got.add("notify " + message.type);
		}
	}

	@Test
	public void controllerGetsQueuedAndSynchronousMessagesOfTheIdsItRegistered() {
		Recorder controller = new Recorder();
		controller.registerMessage(9101);
		controller.sendMessage(9101, 7, 0, "url");
		assertEquals(0, controller.got.size());

		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("9101:7:url", controller.got.get(0));
		assertEquals("answer to q", MessageDispatcher.sendMessageSync(9101, "q"));

		controller.unregisterFromMsgDispatcher();
		assertNull(MessageDispatcher.sendMessageSync(9101, "q"));
		MessageDispatcher.sendMessage(9101);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, controller.got.size());
	}

	@Test
	public void firstNotificationOfAnObservedTypeBuildsTheControllerOnce() {
		final List<Integer> built = new ArrayList<Integer>();
		final Recorder controller = new Recorder();
		ControllerRegistry registry = new ControllerRegistry();
		registry.creator = new ComponentCreator() {
			@Override
			public BaseHandler createComponent(int id) {
				built.add(id);
				return controller;
			}
		};
		MessageRouter router = new MessageRouter(registry);
		router.configs.add(ObserverConfig.create(77, new byte[] { NotificationCenter.NOTIFY_SPLASH_CLOSED }));
		NotificationCenter center = NotificationCenter.getInstance();
		center.observerTable = new ObserverTable(router);
		try {
			center.dispatch(new Message2(NotificationCenter.NOTIFY_TYPE_44));
			assertEquals(0, built.size());
			center.dispatch(new Message2(NotificationCenter.NOTIFY_SPLASH_CLOSED));
			center.dispatch(new Message2(NotificationCenter.NOTIFY_SPLASH_CLOSED));
			assertEquals(1, built.size());
			assertEquals(77, (int) built.get(0));
			assertEquals(2, controller.got.size());
			assertEquals("notify " + NotificationCenter.NOTIFY_SPLASH_CLOSED, controller.got.get(0));
		} finally {
			center.observerTable = null;
			center.removeListener(controller, NotificationCenter.NOTIFY_SPLASH_CLOSED);
		}
	}
}
