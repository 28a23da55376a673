package com.uc.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers messages by id to the controller that handles them: the handler that registered the id,
 * or the controller that the registry creates for it on first use. Sends without "Sync" in their
 * name queue the message on the main looper and reach the controller's handleMessage; the synchronous
 * ones (sendMessageSync, query, getValue, register, request...) call handleMessageSync at once and
 * return its result. An id that no controller takes is dropped, and a synchronous send returns null.
 */
public class MessageDispatcher {
	public ControllerRegistry controllerRegistry;

	private static MessageDispatcher instance;

	private final Handler queue = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			BaseHandler handler = handlerFor(msg.what);
			if (handler != null)
				handler.handleMessage(msg);
		}
	};

	public static synchronized MessageDispatcher getInstance() {
		if (instance == null)
			instance = new MessageDispatcher();
		return instance;
	}

	static BaseHandler handlerFor(int what) {
		ControllerRegistry registry = getInstance().controllerRegistry;
		if (registry == null)
			registry = getInstance().controllerRegistry = new ControllerRegistry();
		return registry.handlerFor(what);
	}

	/** Lets handler take the message id from now on. */
	public static void registerHandler(int what, BaseHandler handler) {
		handlerFor(0);
		getInstance().controllerRegistry.put(what, handler);
	}

	/** The handler takes no message id from now on. */
	public static void unregisterHandler(BaseHandler handler) {
		handlerFor(0);
		getInstance().controllerRegistry.remove(handler);
	}

	private static Message obtain(int what, int arg1, int arg2, Object obj) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.obj = obj;
		return msg;
	}

	// ---- asynchronous sends -------------------------------------------------------------

	public static boolean sendMessageDelayed(Message msg, long delay) {
		Message copy = Message.obtain(msg);
		return getInstance().queue.sendMessageDelayed(copy, delay);
	}

	public static boolean sendMessage(Message msg) {
		return sendMessageDelayed(msg, 0L);
	}

	public static boolean sendMessage(Message msg, long delay) {
		return sendMessageDelayed(msg, delay);
	}

	public static boolean sendMessage(int what) {
		return sendMessageDelayed(obtain(what, 0, 0, null), 0L);
	}

	public static boolean sendMessage(int what, long delay) {
		return sendMessageDelayed(obtain(what, 0, 0, null), delay);
	}

	public static boolean sendMessage(int what, Object obj) {
		return sendMessageDelayed(obtain(what, 0, 0, obj), 0L);
	}

	public static boolean sendMessage(int what, int arg1, int arg2) {
		return sendMessageDelayed(obtain(what, arg1, arg2, null), 0L);
	}

	public static boolean sendMessage(int what, int arg1, int arg2, Object obj) {
		return sendMessageDelayed(obtain(what, arg1, arg2, obj), 0L);
	}

	public static boolean sendMessage(int what, int arg1, int arg2, long delay) {
		return sendMessageDelayed(obtain(what, arg1, arg2, null), delay);
	}

	public static boolean sendMessage(int what, int arg1, int arg2, Object obj, long delay) {
		return sendMessageDelayed(obtain(what, arg1, arg2, obj), delay);
	}

	public static boolean sendMessageDelayed(int what, long delay) {
		return sendMessage(what, delay);
	}

	public static boolean sendMessageDelayed(int what, int arg1, int arg2, long delay) {
		return sendMessage(what, arg1, arg2, delay);
	}

	public static boolean sendMessageDelayed(int what, int arg1, int arg2, Object obj) {
		return sendMessage(what, arg1, arg2, obj);
	}

	public static boolean sendMessageDelayed(int what, int arg1, int arg2, Object obj, long delay) {
		return sendMessage(what, arg1, arg2, obj, delay);
	}

	public static boolean sendEmptyMessage(int what) {
		return sendMessage(what);
	}

	public static boolean sendEmptyMessage(int what, long delay) {
		return sendMessage(what, delay);
	}

	public static boolean sendEmptyMessageDelayed(int what, long delay) {
		return sendMessage(what, delay);
	}

	public static boolean sendEmptyDelayed(int what, long delay) {
		return sendMessage(what, delay);
	}

	public static boolean sendEmpty(int what) {
		return sendMessage(what);
	}

	public static boolean dispatchEmpty(int what) {
		return sendMessage(what);
	}

	public static boolean sendEvent(int what) {
		return sendMessage(what);
	}

	public static boolean sendEventDelayed(int what, long delay) {
		return sendMessage(what, delay);
	}

	public static boolean sendEventWithArgs(int what, int arg1, int arg2, Object obj) {
		return sendMessage(what, arg1, arg2, obj);
	}

	public static boolean send(int what, long delay) {
		return sendMessage(what, delay);
	}

	public static boolean send(Message msg) {
		return sendMessage(msg);
	}

	public static boolean send(Message msg, long delay) {
		return sendMessageDelayed(msg, delay);
	}

	public static boolean sendDelayed(Message msg, long delay) {
		return sendMessageDelayed(msg, delay);
	}

	public static boolean sendObjectMessage(int what, int arg1, int arg2, Object obj) {
		return sendMessage(what, arg1, arg2, obj);
	}

	public static boolean sendMessageWithObject(int what, int arg1, int arg2, Object obj) {
		return sendMessage(what, arg1, arg2, obj);
	}

	public static boolean sendMessageWithArgs(int what, int arg1, int arg2, long delay) {
		return sendMessage(what, arg1, arg2, delay);
	}

	public static boolean sendArgsMessageDelayed(int what, int arg1, int arg2, long delay) {
		return sendMessage(what, arg1, arg2, delay);
	}

	public static boolean post(Message msg) {
		return sendMessage(msg);
	}

	public static boolean post(int what, int arg1, int arg2, Object obj) {
		return sendMessage(what, arg1, arg2, obj);
	}

	public static boolean postEmpty(int what, long delay) {
		return sendMessage(what, delay);
	}

	public static boolean postMessage(Message msg) {
		return sendMessage(msg);
	}

	public static boolean postMessage(Message msg, long delay) {
		return sendMessageDelayed(msg, delay);
	}

	public static boolean postMessage(int what, long delay) {
		return sendMessage(what, delay);
	}

	public static boolean postMessage(int what, int arg1, int arg2, Object obj) {
		return sendMessage(what, arg1, arg2, obj);
	}

	public static boolean postMessage(int what, int arg1, int arg2, long delay) {
		return sendMessage(what, arg1, arg2, delay);
	}

	public static boolean postMessageDelayed(int what, long delay) {
		return sendMessage(what, delay);
	}

	public static boolean postMessageObject(int what, int arg1, int arg2, Object obj) {
		return sendMessage(what, arg1, arg2, obj);
	}

	/** The startup notices (1118, 1119, 1310, 1396...): their handlers answer them at once. */
	public static Object dispatch(int what) {
		return sendMessageSync(what);
	}

	public static boolean dispatch(Message msg) {
		return sendMessage(msg);
	}

	public static boolean dispatch(int what, int arg1, int arg2, Object obj) {
		return sendMessage(what, arg1, arg2, obj);
	}

	public static boolean dispatchMessage(Message msg) {
		return sendMessage(msg);
	}

	public static boolean dispatchMessage(Message msg, long delay) {
		return sendMessageDelayed(msg, delay);
	}

	public static boolean dispatchMessage(int what, int arg1, int arg2, Object obj) {
		return sendMessage(what, arg1, arg2, obj);
	}

	/** Sends the id to its controller, queued like sendMessage. */
	public static boolean broadcast(int what) {
		return sendMessage(what);
	}

	public static void removeMessages(int what) {
		getInstance().queue.removeMessages(what);
	}

	public static void removeMessage(int what) {
		removeMessages(what);
	}

	public static void clearMessage(int what) {
		removeMessages(what);
	}

	public static void clearQueue() {
		getInstance().queue.removeCallbacksAndMessages(null);
	}

	public static boolean hasMessages(int what) {
		return getInstance().queue.hasMessages(what);
	}

	// ---- synchronous sends --------------------------------------------------------------

	public static Object sendMessageSync(Message msg) {
		BaseHandler handler = handlerFor(msg.what);
		return handler != null ? handler.handleMessageSync(msg) : null;
	}

	public static Object sendMessageSync(int what) {
		return sendMessageSync(obtain(what, 0, 0, null));
	}

	public static Object sendMessageSync(int what, Object obj) {
		return sendMessageSync(obtain(what, 0, 0, obj));
	}

	public static Object sendMessageSync(int what, int arg1, int arg2) {
		return sendMessageSync(obtain(what, arg1, arg2, null));
	}

	public static Object sendMessageSync(int what, int arg1, int arg2, Object obj) {
		return sendMessageSync(obtain(what, arg1, arg2, obj));
	}

	public static Object sendMessageSyncWithArgs(int what, int arg1, int arg2, Object obj) {
		return sendMessageSync(what, arg1, arg2, obj);
	}

	public static Object sendSyncMessage(int what) {
		return sendMessageSync(what);
	}

	public static Object sendSyncMessage(int what, Object obj) {
		return sendMessageSync(what, obj);
	}

	public static Object sendSyncMessage(int what, int arg1, int arg2, Object obj) {
		return sendMessageSync(what, arg1, arg2, obj);
	}

	public static Object querySync(int what) {
		return sendMessageSync(what);
	}

	public static Object query(int what, Object obj) {
		return sendMessageSync(what, obj);
	}

	public static Object requestSync(int what, Object obj) {
		return sendMessageSync(what, obj);
	}

	public static Object getValue(int what) {
		return sendMessageSync(what);
	}

	public static Object register(int what, Object obj) {
		return sendMessageSync(what, obj);
	}
}
