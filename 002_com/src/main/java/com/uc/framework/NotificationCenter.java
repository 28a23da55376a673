package com.uc.framework;

import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.uc.browser.launcher.view.LauncherView;
import com.uc.util.system.SystemHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Routes notifications, keyed by a byte type, to weakly held observers. Deferred deliveries run on
 * the looper this handler is built with.
 */
public class NotificationCenter extends NamedHandler {
	private static byte typeCounter = 0;
	/**
	 * Hands out ids 0, 1, 2 and so on in declaration order. A byte turns negative after 127, and a
	 * negative id cannot index the observers array.
	 */
	private static byte nextTypeId() {
		return typeCounter++;
	}

	/**
	 * Ids follow static initialization order, so NOTIFY_TYPE_0 is 0 and NOTIFY_TYPE_59 is 59.
	 * Inserting a constant renumbers every one after it.
	 */
	public static final byte NOTIFY_TYPE_0 = nextTypeId();

	public static final byte NOTIFY_TYPE_1 = nextTypeId();

	public static final byte NOTIFY_TYPE_2 = nextTypeId();

	public static final byte NOTIFY_TYPE_3 = nextTypeId();

	public static final byte NOTIFY_TYPE_4 = nextTypeId();

	public static final byte NOTIFY_TYPE_5 = nextTypeId();

	public static final byte NOTIFY_TYPE_6 = nextTypeId();

	public static final byte NOTIFY_TYPE_7 = nextTypeId();

	public static final byte NOTIFY_TYPE_8 = nextTypeId();

	public static final byte NOTIFY_TYPE_9 = nextTypeId();

	public static final byte NOTIFY_TYPE_10 = nextTypeId();

	public static final byte NOTIFY_TYPE_11 = nextTypeId();

	public static final byte NOTIFY_TYPE_12 = nextTypeId();

	public static final byte NOTIFY_TYPE_13 = nextTypeId();

	public static final byte NOTIFY_TYPE_14 = nextTypeId();

	public static final byte NOTIFY_TYPE_15 = nextTypeId();

	public static final byte NOTIFY_TYPE_16 = nextTypeId();

	public static final byte NOTIFY_TYPE_17 = nextTypeId();

	public static final byte NOTIFY_TYPE_18 = nextTypeId();

	public static final byte NOTIFY_TYPE_19 = nextTypeId();

	public static final byte NOTIFY_TYPE_20 = nextTypeId();

	public static final byte NOTIFY_TYPE_21 = nextTypeId();

	public static final byte NOTIFY_TYPE_22 = nextTypeId();

	public static final byte NOTIFY_TYPE_23 = nextTypeId();

	public static final byte NOTIFY_TYPE_24 = nextTypeId();

	public static final byte NOTIFY_TYPE_25 = nextTypeId();

	public static final byte NOTIFY_TYPE_26 = nextTypeId();

	public static final byte NOTIFY_TYPE_27 = nextTypeId();

	public static final byte NOTIFY_TYPE_28 = nextTypeId();

	public static final byte NOTIFY_TYPE_29 = nextTypeId();

	public static final byte NOTIFY_TYPE_30 = nextTypeId();

	public static final byte NOTIFY_TYPE_31 = nextTypeId();

	public static final byte NOTIFY_TYPE_32 = nextTypeId();

	public static final byte NOTIFY_TYPE_33 = nextTypeId();

	public static final byte NOTIFY_TYPE_34 = nextTypeId();

	public static final byte NOTIFY_TYPE_35 = nextTypeId();

	public static final byte NOTIFY_TYPE_36 = nextTypeId();

	public static final byte NOTIFY_TYPE_37 = nextTypeId();

	public static final byte NOTIFY_TYPE_38 = nextTypeId();

	public static final byte NOTIFY_TYPE_39 = nextTypeId();

	public static final byte NOTIFY_TYPE_40 = nextTypeId();

	public static final byte NOTIFY_TYPE_41 = nextTypeId();

	public static final byte NOTIFY_TYPE_42 = nextTypeId();

	public static final byte NOTIFY_TYPE_43 = nextTypeId();

	public static final byte NOTIFY_TYPE_44 = nextTypeId();

	public static final byte NOTIFY_TYPE_45 = nextTypeId();

	public static final byte NOTIFY_TYPE_46 = nextTypeId();

	public static final byte NOTIFY_TYPE_47 = nextTypeId();

	public static final byte NOTIFY_TYPE_48 = nextTypeId();

	public static final byte NOTIFY_TYPE_49 = nextTypeId();

	public static final byte NOTIFY_TYPE_50 = nextTypeId();

	public static final byte NOTIFY_TYPE_51 = nextTypeId();

	public static final byte NOTIFY_TYPE_52 = nextTypeId();

	public static final byte NOTIFY_TYPE_53 = nextTypeId();

	public static final byte NOTIFY_TYPE_54 = nextTypeId();

	public static final byte NOTIFY_TYPE_55 = nextTypeId();

	public static final byte NOTIFY_TYPE_56 = nextTypeId();

	public static final byte NOTIFY_TYPE_57 = nextTypeId();

	public static final byte NOTIFY_TYPE_58 = nextTypeId();

	public static final byte NOTIFY_TYPE_59 = nextTypeId();

	private static final NamedHandler dispatcher = new NamedHandler("NotificationCenter + 178");

	private static NotificationCenter instance = null;

	/**
	 * Built on the main looper, so handleMessage always runs on the main thread.
	 */
	public static synchronized NotificationCenter getInstance() {
		if (instance == null)
			instance = new NotificationCenter(Looper.getMainLooper());
		return instance;
	}

	/**
	 * Must stay after the last NOTIFY_TYPE constant. This call returns 60, which sizes the array
	 * for ids 0 to 59. A constant declared below it would get 61 and index out of bounds.
	 */
	private static final ArrayList[] observers = new ArrayList[nextTypeId()];

	/**
	 * Only a weak reference is kept, so the caller must hold the observer strongly or it stops
	 * receiving. Adding the same observer twice registers it twice.
	 */
	public static void addListener(Observer observer, byte type) {
		WeakReference observerWeakRef = new WeakReference(observer);
		observers[type].add(observerWeakRef);

	}

	/**
	 * Removes at most one registration of this observer for the type, plus at most one deferred
	 * entry waiting in pendingRefs.
	 */
	public final void removeListener(Observer observer, byte type) {
		WeakReference observerWeakRef;
		int observersSize = observers[type].size();
		for (int z = 0; z < observersSize; z++) {
			observerWeakRef = (WeakReference) observers[type].get(z);
			if (observerWeakRef != null) {
				Observer obs = (Observer) observerWeakRef.get();
				if (obs != null && obs == observer) {
					observers[type].remove(observerWeakRef);
					break;
				}
			}
		}
		observersSize = pendingRefs.size();
		for (int z = 0; z < observersSize; z++) {
			observerWeakRef = (WeakReference) pendingRefs.get(z);
			if (observerWeakRef != null) {
				Observer obs = (Observer) observerWeakRef.get();
				if (obs != null && obs == observer) {
					pendingRefs.remove(observerWeakRef);
					break;
				}
			}
		}
	}

	/**
	 * Scratch list for cleared references. It is emptied after each pass, so removals never shift
	 * indices in the middle of a loop.
	 */
	private ArrayList staleRefs = new ArrayList();

	/**
	 * Observers of NOTIFY_TYPE_2 held back until the posted message is handled.
	 */
	private ArrayList pendingRefs = new ArrayList();

	public ObserverTable observerTable;

	/**
	 * Off the main thread the notification is not delivered inline but posted through dispatcher.
	 */
	public final synchronized void dispatch(Message2 notification) {

		boolean condition = SystemHelper.isMainThread();
		if (condition) {
			dispatchNow(notification);
		} else {
			dispatcher.post(new NotificationDispatchTask(this, notification));
		}
	}

	final synchronized void dispatchNow(Message2 notification) {

		int i;
		// 先处理Listener里面。
		if (observerTable != null) {
			ObserverTable t = this.observerTable;
			if (t.source.configs != null && t.source.configs.size() > 0) {
				Iterator it = t.source.configs.iterator();
				while (it.hasNext()) {
					ObserverConfig ooc = (ObserverConfig) it.next();
					boolean contains = false;
					byte[] types = ooc.types;
					int count = types.length;
					for (int j = 0; j < count; j++) {
						byte listenTyte = types[j];
						if (listenTyte == notification.type) {
							contains = true;
							break;
						}
					}
					if (contains) {
						if (ooc.mode == 0) {
							BaseHandler h = t.source.createHandler(ooc);
							for (byte listenNotificationType : ooc.types) {
								getInstance().addListener(h, listenNotificationType);
							}
						}
						it.remove();
					}
				}
			}
		}
		WeakReference observerWeakRef;
		Observer obs;
		// Visible views, ready LauncherViews and non-view observers get it now; the rest are
		// queued for the main loop.
		if (notification.type == NOTIFY_TYPE_2) {
			// 不可见的观察者延后到消息循环中再通知
			for (i = 0; i < observers[notification.type].size(); i++) {
				observerWeakRef = (WeakReference) observers[notification.type].get(i);
				obs = (Observer) observerWeakRef.get();
				if (obs != null) {
					if (obs instanceof View) {
						View view = (View) obs;
						if (view.getVisibility() == View.VISIBLE) {
							if (!(obs instanceof LauncherView) || ((LauncherView) obs).ready) {
								obs.notify(notification);
							} else {
								pendingRefs.add(observerWeakRef);
							}
						} else {
							pendingRefs.add(observerWeakRef);
						}
					} else {
						obs.notify(notification);
					}
				} else {
					staleRefs.add(observerWeakRef);
				}
			}
			for (i = 0; i < staleRefs.size(); i++) {
				observers[notification.type].remove(staleRefs.get(i));
			}
			staleRefs.clear();
			// what 0 is the only code handleMessage acts on. The queued observers get this same
			// notification later.
			sendMessage(Message.obtain(this, 0, notification));
		} else {
			for (i = 0; i < observers[notification.type].size(); i++) {
				observerWeakRef = (WeakReference) observers[notification.type].get(i);
				obs = (Observer) observerWeakRef.get();
				if (obs != null) {
					obs.notify(notification);
				} else {
					staleRefs.add(observerWeakRef);
				}
			}
			for (i = 0; i < staleRefs.size(); i++) {
				observers[notification.type].remove(staleRefs.get(i));
			}
			staleRefs.clear();
		}
	}

	private NotificationCenter(Looper looper) {
		super(NotificationCenter.class.getName(), looper);
	}

	public static Message2 createNotification(byte type, Object extra) {
		return new Message2(type, extra);
	}

	public static Message2 createNotification(byte type) {
		return new Message2(type);
	}

	/**
	 * Cleared references found here are removed from the list for the notification's type.
	 */
	public void handleMessage(Message msg) {
		int i;
		if (msg.what == 0) {
			Message2 notification = (Message2) msg.obj;
			for (i = 0; i < pendingRefs.size(); i++) {
				WeakReference observerWeakRef = (WeakReference) pendingRefs.get(i);
				Observer obs = (Observer) observerWeakRef.get();
				if (obs != null) {
					obs.notify(notification);
				} else {
					staleRefs.add(observerWeakRef);
				}
			}
			for (i = 0; i < staleRefs.size(); i++) {
				observers[notification.type].remove(staleRefs.get(i));
			}
			staleRefs.clear();

			pendingRefs.clear();
		}
	}

	static {
		// 最后一个槽位不初始化
		for (int i = 0; i < typeCounter - 1; i++) {
			// typeCounter is 61 here because sizing the array used one more id, so the bound 60
			// covers every slot from 0 to 59.
			observers[i] = new ArrayList();
		}
	}
}
